/*
 * Shows one category of messages chosen by the "title" extra, mapping four known titles to the
 * type keys people, conv, info and fre. Rows come from the local message database through
 * showNewsListView. A network request on a worker thread runs when the stored request date for
 * that type does not match, or when the local list is still empty. The response handler saves the
 * day for that type in preferences and rereads the database. Tapping a row with a URL marks it
 * read in memory and in the database, then opens it in NewsDetailActivity.
 */
package com.taldevia.ui.activity.affair;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.logic.MsgDbLogic;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.PeoplefocusRequest;
import com.taldevia.http.response.PeopleFocusNewsResponse;
import com.taldevia.model.MsgDetail;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.activity.news.NewsDetailActivity;
import com.taldevia.utils.DateUtils;
import com.taldevia.utils.MyLog;
import com.taldevia.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 事务提醒消息列表
 */
public class AffairNewListAcitivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView titleTv;
    private ListView msgListView;
    private AffairNewAdapter newAdapter;

    /**
     * Receives results of sendNewsListReq; the request thread hands it to the response object, so
     * it must exist before any request.
     */
    private BaseHandler handler;
    /**
     * Type of the latest request, read by the handler to choose which date to save and which rows
     * to reload.
     */
    private String newsTypeName;
    /**
     * Handed to the adapter by reference, so clearing and refilling it changes the adapter's data
     * directly.
     */
    private List<MsgDetail> newsList = new ArrayList<MsgDetail>();

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affair_list_view);
        // Must run before queryNewDataByType, otherwise the request would be built with a null
        // handler.
        createHandler();
        findViewById(R.id.back_btn).setOnClickListener(this);
        msgListView = (ListView) findViewById(R.id.msg_lv);
        msgListView.setOnItemClickListener(this);

        newAdapter = new AffairNewAdapter(this);
        msgListView.setAdapter(newAdapter);

        titleTv = (TextView) findViewById(R.id.title_tv);
        // Titles other than the four known ones leave the list empty and send no request.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                if ("百姓关注".equals(title)) {
                    titleTv.setText("百姓关注");
                    queryNewDataByType("people");
                } else if ("便民提示".equals(title)) {
                    titleTv.setText("便民提示");
                    queryNewDataByType("conv");
                } else if ("信息公开".equals(title)) {
                    titleTv.setText("信息公开");
                    queryNewDataByType("info");
                } else if ("法规公文".equals(title)) {
                    titleTv.setText("法规公文");
                    queryNewDataByType("fre");
                }
            }
        }

    }

    //根据类型取新闻数据
    private void queryNewDataByType(String typeName) {
        newsTypeName = typeName;//记录分类型请求结果
        // Cached rows are shown first, so the screen fills before any network reply.
        showNewsListView(typeName);
        String preDate = null;
        //根据每次请求时间，判断是否需要请求。请求的结果类型需要以列表备用。
        if (typeName.equals("people")) {
            preDate = PreferenceUtil.getIns().getPeopleApplyDate();
        } else if (typeName.equals("conv")) {
            preDate = PreferenceUtil.getIns().getConvApplyDate();
        } else if (typeName.equals("info")) {
            preDate = PreferenceUtil.getIns().getInfoApplyDate();
        } else if (typeName.equals("fre")) {
            preDate = PreferenceUtil.getIns().getFreApplyDate();
        }
        // For type "conv", a stored value equal to the current day string followed by "conv" sends
        // a request only when the database gave no rows; any other stored value, including null,
        // always sends one.
        if ((DateUtils.getCurDayTime() + typeName).equals(preDate)) {//是否是同一天
            if (newsList.isEmpty()) {
                sendNewsListReq(typeName);
            }
        } else {//不是同一天 发送请求，
            sendNewsListReq(typeName);
        }
    }

    private void createHandler() {
        handler = new BaseHandler(this) {
            @Override
            protected void onResponse(Message msg) {
                // An empty type means no category was requested, so nothing is saved or redrawn.
                if (!TextUtils.isEmpty(newsTypeName)) {//请求后，记录结果请求的时间，以备下次判断是否需要请求
                    if (newsTypeName.equals("people")) {
                        PreferenceUtil.getIns().savePeopleApplyDate(DateUtils.getCurDayTime());
                    } else if (newsTypeName.equals("conv")) {
                        PreferenceUtil.getIns().saveConvApplyDate(DateUtils.getCurDayTime());
                    } else if (newsTypeName.equals("info")) {
                        PreferenceUtil.getIns().saveInfoApplyDate(DateUtils.getCurDayTime());
                    } else if (newsTypeName.equals("fre")) {
                        PreferenceUtil.getIns().saveFreApplyDate(DateUtils.getCurDayTime());
                    }
                    showNewsListView(newsTypeName);
                }
            }

            // Errors are ignored, and with no date saved the next visit requests again.
            @Override
            protected void onErrorResponse(Message msg) {

            }
        };
    }

    private void showNewsListView(String typeName) { //取同一天的各分类数据，刷新UI
        // Fully qualified because android.os.Message is also imported here.
        List<com.taldevia.db.dao.Message> messageList = MsgDbLogic.queryMsgListByType(typeName);
        // The list is replaced only when the database returns rows; an empty result keeps whatever
        // newsList already held.
        if (messageList != null && !messageList.isEmpty()) {
            newsList.clear();
            for (com.taldevia.db.dao.Message message : messageList) {
                newsList.add(new MsgDetail().getMsgByMessage(message));
            }
        }
        // The adapter is only handed data when there is at least one row.
        if (!newsList.isEmpty()) {
            newAdapter.setDataSoure(newsList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MsgDetail topNews = newAdapter.getItem(position);
        if (topNews != null) {
            String url = topNews.getUrl();
            // Rows open only when both a URL and the screen title exist.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
                // Status is set in memory first so notifyDataSetChanged redraws the row in the
                // read color, and the database update by message id keeps it read after a reload.
                topNews.setStatus(1);
                com.taldevia.db.dao.Message msg = topNews.getMsg(topNews);
                MsgDbLogic.updateMessageStatus(msg.getId(), 1);
                newAdapter.notifyDataSetChanged();
                Intent intent = new Intent(this, NewsDetailActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    public void sendNewsListReq(final String typeName) {
        // Each call starts a new thread; the response reaches the UI through handler rather than a
        // return value.
        new Thread() {
            @Override
            public void run() {
                MyLog.e("test", "@$@$@ ");
                new ShenYangHttpService(AffairNewListAcitivity.this, new PeoplefocusRequest(typeName), new PeopleFocusNewsResponse(handler, typeName)).getResponse();
            }
        }.start();
    }
}
