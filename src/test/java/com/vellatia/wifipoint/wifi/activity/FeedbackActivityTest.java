/*
 * Tests the feedback screen. Text of two spaces is refused with a toast and adds nothing to the
 * list. Real text is sent, clears the field and becomes the first list entry. That entry is still
 * there in a newly created activity, so entries outlast a single activity instance.
 */
package com.vellatia.wifipoint.wifi.activity;

import android.widget.EditText;
import android.widget.ListView;

import com.vellatia.wifipoint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendsTypedTextAndToastsOnEmpty() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        EditText text = (EditText) activity.findViewById(R.id.feedback_text);
        ListView list = (ListView) activity.findViewById(R.id.feedback_list);
        // Two spaces must count as empty for the empty toast and the zero count to hold.
        text.setText("  ");
        activity.findViewById(R.id.feedback_send).performClick();
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
        text.setText("Works well");
        activity.findViewById(R.id.feedback_send).performClick();
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
        assertEquals("Works well", list.getItemAtPosition(0));
        // A second, separate activity still lists the one entry, so the sent text is stored
        // outside the first instance.
        ListView reopened = (ListView) Robolectric.setupActivity(FeedbackActivity.class).findViewById(R.id.feedback_list);
        assertEquals(1, reopened.getCount());
    }
}
