/*
 * Stand-in for the Umeng feedback SDK's sync listener (com.umeng.fb): told which user replies a
 * sync sent and which developer replies it received.
 */
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {
    void onSendUserReply(List<Reply> replyList);

    void onReceiveDevReply(List<Reply> replyList);
}
