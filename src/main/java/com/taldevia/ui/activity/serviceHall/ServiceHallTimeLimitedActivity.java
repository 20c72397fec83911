/*
 * Shows the office-hours and time-limit text for one service-hall item, whose id comes in the
 * "itemId" extra. initData puts any cached text on screen at once and then requests fresh data.
 * The request is silent when cached text exists and shows a loading dialog otherwise. The request
 * runs on a background thread through ShenYangHttpService. The handler joins the "content" field
 * of each returned object into one string, and caches and displays it only when that string is not
 * empty.
 */
package com.taldevia.ui.activity.serviceHall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.ServiceHallTimeLimitedRequest;
import com.taldevia.http.response.ServiceHallResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.ACache;
import com.taldevia.utils.DialogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务大厅 办公时间
 */
public class ServiceHallTimeLimitedActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvContent;
    private String id;
    private String cacheKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_hall_time_limited);
        id = getIntent().getStringExtra("itemId");
        // Combines the class name and item id so each item has its own cached text; for example,
        // id "12" gives
        // "serviceHallMainGrid$com.taldevia.ui.activity.serviceHall.ServiceHallTimeLimitedActivity$12".
        cacheKey = "serviceHallMainGrid$" + getClass().getName() + "$" + id;
        // Must run before initData, whose request passes mHandler to ServiceHallResponse.
        createHandler();
        initTitleBar();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("办公时间及办理时限");
        setTitleColor(getResources().getColor(R.color.title_back));
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.content);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        String cache = ACache.get(this).getAsString(cacheKey);
        // Cached text is shown before the request starts, so the screen keeps content even if the
        // refresh fails.
        if (cache != null && cache.length()>0) {
            tvContent.setText(cache);
            try {
                //有缓存则静默刷新
                requestRefshData(true);
            } catch (Exception e) {
                e.printStackTrace();
                //刷新失败则显示加载框刷新
                requestRefshData(false);
            }
        } else {
            //无缓存显示加载框刷新
            requestRefshData(false);
        }
    }

    /**
     * 发起请求(办公时间及办理时限-查询)
     */
    private void requestRefshData(boolean isSilence) {
        // The dialog is stored in the inherited httpDialog so either handler callback can dismiss
        // it.
        if (!isSilence) {
            httpDialog = DialogUtil.showLoadingDialog(this, R.string.net_loading_txt);
        }
        new Thread() {
            @Override
            public void run() {
                new ShenYangHttpService(ServiceHallTimeLimitedActivity.this,
                        new ServiceHallTimeLimitedRequest(id),
                        new ServiceHallResponse(mHandler)
                ).getResponse();
            }
        }.start();
    }

    private void createHandler() {
        mHandler = new BaseHandler() {
            @Override
            protected void onResponse(Message msg) {
                // Dismissed on both success and error, so a shown loading dialog closes whatever
                // the outcome.
                DialogUtil.dismiss(httpDialog);
                //解析数据并显示
                if (msg.obj != null && msg.obj instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    String content = jsonToString(jsonArray);
                    // An empty result, such as an empty array or one whose objects all lack
                    // "content", neither overwrites the cache nor clears the text on screen.
                    if(!TextUtils.isEmpty(content)){
                        //放入缓存
                        ACache.get(ServiceHallTimeLimitedActivity.this).put(cacheKey, content);
                        //显示内容
                        tvContent.setText(content);
                    }
                }
            }

            @Override
            protected void onErrorResponse(Message msg) {
                DialogUtil.dismiss(httpDialog);
            }
        };
    }

    /**
     * Each object's "content" is followed by a newline, so [{"content":"a"},{"content":"b"}]
     * yields "a\nb\n". An object without "content" makes getString throw JSONException; it is left
     * out and the rest are kept.
     */
    private String jsonToString(JSONArray json){
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject jsonObject = json.getJSONObject(i);
                str.append(jsonObject.getString("content"));
                str.append("\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return str.toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
