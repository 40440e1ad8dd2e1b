/*
 * Horizontal row built in code: a description that takes all leftover width, then a state label at
 * the end. The three show methods set the label's text and colour together from resources, so its
 * colour always matches its wording.
 */
package com.vellatia.wifipoint.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatia.wifipoint.R;

/**
 * One row of the safety check: what is checked and its state (checking, safe or danger).
 */
public class CheckItemView extends LinearLayout {
    private TextView descText;
    private TextView stateText;

    public CheckItemView(Context context) {
        super(context);
        // 16 dp at the sides and half that above and below; at density 2 this is 32 px and 16 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        descText = new TextView(context);
        descText.setTextColor(getResources().getColor(R.color.text_primary));
        addView(descText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        stateText = new TextView(context);
        addView(stateText);
    }

    public void setDescText(int resId) {
        descText.setText(resId);
    }

    public void showChecking() {
        showState(R.string.wifiscan_item_checking, R.color.text_primary);
    }

    public void showSafe() {
        showState(R.string.wifiscan_item_safe, R.color.safe);
    }

    public void showDanger() {
        showState(R.string.wifiscan_item_danger, R.color.danger);
    }

    private void showState(int textId, int colorId) {
        stateText.setText(textId);
        stateText.setTextColor(getResources().getColor(colorId));
    }
}
