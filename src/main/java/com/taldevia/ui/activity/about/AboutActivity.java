/*
 * Shows a fixed description text under a title bar tinted with the title_back color; the back
 * button closes the screen.
 */
package com.taldevia.ui.activity.about;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView aboutTv;
    private RelativeLayout relativeLayoutTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        // This activity is the click listener, and onClick tells the button apart by its view id.
        findViewById(R.id.back_btn).setOnClickListener(this);
        aboutTv = (TextView) findViewById(R.id.about_tv);
        // The description text is set directly in code instead of coming from a layout or intent.
        aboutTv.setText("\"我的沈阳\"是沈阳市大数据管理局重点打造以生活服务、便民缴费、新闻资讯等服务为一体的无线应用客户端。为沈阳市民提供便捷服务、生活缴费等各种与百姓生活相关的服务实用信息。全面迅捷的信息资源、灵活的社交沟通方式、便捷的消费体验，成为无线领域的全新媒体和信息集散的主流平台。让我们一起创造沈阳、感知沈阳、分享沈阳！智慧沈阳，精彩无限！");
        relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
        relativeLayoutTitle.setBackgroundColor(getResources().getColor(
                R.color.title_back));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered here, so any other id falls to the empty default.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }

    }

}
