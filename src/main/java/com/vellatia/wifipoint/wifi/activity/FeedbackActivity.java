package com.vellatia.wifipoint.wifi.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.vellatia.wifipoint.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Lists the feedback conversation and sends what the user types.
 */
public class FeedbackActivity extends ActionBarActivity implements View.OnClickListener {

    private Conversation conversation;
    private ArrayAdapter<String> adapter;
    private EditText textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.wifimgr_feedback);
        textView = (EditText) findViewById(R.id.feedback_text);
        findViewById(R.id.feedback_send).setOnClickListener(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        conversation = new FeedbackAgent(this).getDefaultConversation();
        for (Reply reply : conversation.getReplyList()) {
            adapter.add(reply.content);
        }
        ((ListView) findViewById(R.id.feedback_list)).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        String text = textView.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        conversation.addUserReply(text);
        adapter.add(text);
        textView.setText("");
        conversation.sync(new SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> replyList) {
                Toast.makeText(FeedbackActivity.this, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceiveDevReply(List<Reply> replyList) {
                for (Reply reply : replyList) {
                    adapter.add(reply.content);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
