/*
 * Stand-in for the Umeng feedback SDK's agent (com.umeng.fb): no feedback service is had here,
 * so the default conversation is kept on the device.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public Conversation getDefaultConversation() {
        return new Conversation(context);
    }
}
