/*
 * Stand-in for the Umeng feedback SDK's reply (com.umeng.fb.model): one message the user wrote.
 */
package com.umeng.fb.model;

public class Reply {
    public final String content;

    public Reply(String content) {
        this.content = content;
    }
}
