/*
 * Stand-in for the Umeng feedback SDK's conversation (com.umeng.fb.model): the user's replies are
 * kept in SharedPreferences; sync reports those not reported before as sent. There is no
 * developer side, so no developer replies are ever received.
 */
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final SharedPreferences prefs;
    private final List<Reply> replies = new ArrayList<>();

    public Conversation(Context context) {
        prefs = context.getSharedPreferences("umeng_fb_conversation", Context.MODE_PRIVATE);
        try {
            JSONArray array = new JSONArray(prefs.getString("replies", "[]"));
            for (int i = 0; i < array.length(); i++) {
                replies.add(new Reply(array.getString(i)));
            }
        } catch (JSONException e) {
            replies.clear();
        }
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        replies.add(new Reply(content));
        JSONArray array = new JSONArray();
        for (Reply reply : replies) {
            array.put(reply.content);
        }
        prefs.edit().putString("replies", array.toString()).apply();
    }

    public void sync(SyncListener listener) {
        int sent = prefs.getInt("sent", 0);
        List<Reply> sentNow = new ArrayList<>(replies.subList(sent, replies.size()));
        prefs.edit().putInt("sent", replies.size()).apply();
        listener.onSendUserReply(sentNow);
        listener.onReceiveDevReply(new ArrayList<Reply>());
    }
}
