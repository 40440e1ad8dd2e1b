/*
 * Untitled dialog built from the common_dialog layout, with its text and button label set from
 * string resources. The layout has to contain dialog_message and dialog_button, since findViewById
 * returns null for ids it lacks.
 */
package com.vellatia.wifipoint.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.vellatia.wifipoint.R;

/**
 * A message with one button; a click on the button runs its listener and closes the dialog.
 */
public class CommonDialog extends Dialog {
    private TextView messageView;
    private Button button;

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);
        messageView = (TextView) findViewById(R.id.dialog_message);
        button = (Button) findViewById(R.id.dialog_button);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setButton(int resId, final View.OnClickListener listener) {
        button.setText(resId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, so it still sees the dialog showing;
                // calling setButton again replaces the earlier listener.
                listener.onClick(v);
                dismiss();
            }
        });
    }
}
