/*
 * Shows one message from the launching Intent's extras; if an extra is missing, getStringExtra
 * returns null and the text view is left empty. The back button finishes the screen.
 */
package com.taldevia.ui.activity.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;

/**
 * 消息详情：显示消息中心传来的标题（"title"）和内容（"content"）
 */
public class MsgDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relativeLayoutTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_detail);
        findViewById(R.id.back_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.msg_detail_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.msg_detail_content)).setText(getIntent().getStringExtra("content"));
        relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
        // The title bar colour is set in code from a colour resource, not taken from the layout.
        relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so the default branch does
        // nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
