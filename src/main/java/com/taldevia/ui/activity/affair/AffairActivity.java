/*
 * Shows four message categories keyed "people", "conv", "info" and "fre", each as a panel of up to
 * three rows with a title and a receive time. On every resume, each category is first loaded from
 * the local database through MsgDbLogic into a MsgDetail list, and a per-type code is posted to
 * the main-thread handler, which fills the rows. A per-type date string stored in PreferenceUtil
 * then decides whether to start a background ShenYangHttpService request. On success, that type's
 * BaseHandler stores today's date and reloads the list from the database. Tapping a row opens its
 * URL, sets the stored message status to 1 and greys the row; tapping a panel header opens
 * AffairNewListAcitivity for that category.
 */
package com.taldevia.ui.activity.affair;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.logic.MsgDbLogic;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.PeoplefocusRequest;
import com.taldevia.http.response.PeopleFocusNewsResponse;
import com.taldevia.model.MsgDetail;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.DateUtils;
import com.taldevia.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 我的事项
 */
@SuppressLint("HandlerLeak")
public class AffairActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Title and time text views for the three rows of the "people" panel, looked up in initView
     * and filled by the handler for code 273.
     */
    private TextView peoFirTitleTv;
    private TextView peoSecTitleTv;
    private TextView peoTrdTitleTv;
    private TextView peoFirTimeTv;
    private TextView peoSecTimeTv;
    private TextView peoTrdTimeTv;

    /**
     * Divider views in the "conv" panel: the first divider is shown only when a second row exists,
     * and the second only when a third row exists.
     */
    private View convFirLine;
    private View convSecLine;
    private TextView convFirTitleTv;
    private TextView convSecTitleTv;
    private TextView convTrdTitleTv;
    private TextView convFirTimeTv;
    private TextView convSecTimeTv;
    private TextView convTrdTimeTv;

    /**
     * Dividers and row text views for the "info" panel, shown and filled in the same way as the
     * other panels.
     */
    private View infoFirLine;
    private View infoSecLine;
    private TextView infoFirTitleTv;
    private TextView infoSecTitleTv;
    private TextView infoTrdTitleTv;
    private TextView infoFirTimeTv;
    private TextView infoSecTimeTv;
    private TextView infoTrdTimeTv;

    /**
     * Dividers and row text views for the "fre" panel, shown and filled by the handler for code
     * 1092.
     */
    private View freFirLine;
    private View freSecLine;
    private TextView freFirTitleTv;
    private TextView freSecTitleTv;
    private TextView freTrdTitleTv;
    private TextView freFirTimeTv;
    private TextView freSecTimeTv;
    private TextView freTrdTimeTv;

    /**
     * Dividers in the "people" panel, with the same rule as the other panels: the first goes with
     * row two, the second with row three.
     */
    private View peoFirLine;
    private View peoSecLine;
    /**
     * Clickable row containers; row N is tied to list index N-1 in both the handler and onClick.
     */
    private View peoFirView;
    private View peoSecView;
    private View peoTrdView;

    private View convFirView;
    private View convSecView;
    private View convTrdView;

    private View infoFirView;
    private View infoSecView;
    private View infoTrdView;

    private View freFirView;
    private View freSecView;
    private View freTrdView;
    /**
     * Title bar, whose background is set from R.color.title_back in initView.
     */
    private RelativeLayout relativeLayoutTitle;


    /**
     * One response handler per category, created in createHandler and passed to
     * PeopleFocusNewsResponse by sendNewsListReq so each request reports back to its own type.
     */
    private BaseHandler peopleHandler;
    private BaseHandler convHandler;
    private BaseHandler infoHandler;
    private BaseHandler freHandler;
    /**
     * In-memory copies of each category's database rows, cleared and refilled by showNewsListView,
     * then read by index in the handler and in onClick.
     */
    private ArrayList<MsgDetail> peopleNewsList = new ArrayList<MsgDetail>();
    private ArrayList<MsgDetail> convNewsList = new ArrayList<MsgDetail>();
    private ArrayList<MsgDetail> infoNewsList = new ArrayList<MsgDetail>();
    private ArrayList<MsgDetail> freNewsList = new ArrayList<MsgDetail>();


    /**
     * Binds all views before onResume runs, because onResume calls showNewsListView, which posts
     * the messages whose handling dereferences these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affair);

        // The handlers must exist before onResume can call sendNewsListReq, which passes them into
        // the response objects.
        createHandler();
        findViewById(R.id.back_btn).setOnClickListener(this);

        initView();

        // Rows are click targets; onClick reads the list entry at the row's fixed index.
        peoFirView = findViewById(R.id.people_fir_layout);
        peoFirView.setOnClickListener(this);
        peoSecView = findViewById(R.id.people_sec_layout);
        peoSecView.setOnClickListener(this);
        peoTrdView = findViewById(R.id.people_third_layout);
        peoTrdView.setOnClickListener(this);

        convFirView = findViewById(R.id.conv_fir_layout);
        convFirView.setOnClickListener(this);
        convSecView = findViewById(R.id.conv_sec_layout);
        convSecView.setOnClickListener(this);
        convTrdView = findViewById(R.id.conv_trd_layout);
        convTrdView.setOnClickListener(this);

        infoFirView = findViewById(R.id.info_fir_layout);
        infoFirView.setOnClickListener(this);
        infoSecView = findViewById(R.id.info_sec_layout);
        infoSecView.setOnClickListener(this);
        infoTrdView = findViewById(R.id.info_trd_layout);
        infoTrdView.setOnClickListener(this);

        freFirView = findViewById(R.id.fre_fir_layout);
        freFirView.setOnClickListener(this);
        freSecView = findViewById(R.id.fre_sec_layout);
        freSecView.setOnClickListener(this);
        freTrdView = findViewById(R.id.fre_trd_layout);
        freTrdView.setOnClickListener(this);

        // Panel headers open the full list screen for their category instead of a single message.
        findViewById(R.id.people_layout).setOnClickListener(this);
        findViewById(R.id.conv_layout).setOnClickListener(this);
        findViewById(R.id.info_layout).setOnClickListener(this);
        findViewById(R.id.fre_layout).setOnClickListener(this);

        // Dividers are looked up here and toggled by the handler, depending on how many rows are
        // shown.
        peoFirLine = findViewById(R.id.peo_fir_line);
        peoSecLine = findViewById(R.id.peo_sec_line);

        convFirLine = findViewById(R.id.conv_fir_line);
        convSecLine = findViewById(R.id.conv_sec_line);

        infoFirLine = findViewById(R.id.info_fir_line);
        infoSecLine = findViewById(R.id.info_sec_line);

        freFirLine = findViewById(R.id.fre_fir_line);
        freSecLine = findViewById(R.id.fre_sec_line);

    }

    /**
     * Builds the four category handlers. Each one, on success, stores today's day string for its
     * type and reloads that type from the database. The error callbacks do nothing, so a failed
     * request leaves the stored date unchanged, and the next resume requests again.
     */
    private void createHandler() {
        //百姓关注handler
        peopleHandler = new BaseHandler(this) {
            @Override
            protected void onResponse(Message msg) {
                // Saving the date marks "people" as fetched today, which queryNewDataByType checks
                // before requesting again.
                PreferenceUtil.getIns().savePeopleApplyDate(DateUtils.getCurDayTime());
                // Rereads "people" from the database so the rows pick up what the request
                // produced.
                showNewsListView("people");
            }

            @Override
            protected void onErrorResponse(Message msg) {

            }
        };

        //便民提示handler
        convHandler = new BaseHandler(this) {
            @Override
            protected void onResponse(Message msg) {
                // Marks "conv" as fetched today, then refreshes its rows from the database.
                PreferenceUtil.getIns().saveConvApplyDate(DateUtils.getCurDayTime());
                showNewsListView("conv");
            }

            @Override
            protected void onErrorResponse(Message msg) {

            }
        };

        //信息公开handler
        infoHandler = new BaseHandler(this) {
            @Override
            protected void onResponse(Message msg) {
                // Marks "info" as fetched today, then refreshes its rows from the database.
                PreferenceUtil.getIns().saveInfoApplyDate(DateUtils.getCurDayTime());
                showNewsListView("info");
            }

            @Override
            protected void onErrorResponse(Message msg) {

            }
        };

        //法规公文handler
        freHandler = new BaseHandler(this) {
            @Override
            protected void onResponse(Message msg) {
                // Marks "fre" as fetched today, then refreshes its rows from the database.
                PreferenceUtil.getIns().saveFreApplyDate(DateUtils.getCurDayTime());
                showNewsListView("fre");
            }

            @Override
            protected void onErrorResponse(Message msg) {

            }
        };
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, which
     * is the main thread, so view updates run there. Each code is the one posted by
     * showNewsListView for one category.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 273:
                    //百姓关注
                    peoFirView.setVisibility(View.GONE);
                    peoSecView.setVisibility(View.GONE);
                    peoTrdView.setVisibility(View.GONE);
                    peoFirLine.setVisibility(View.GONE);
                    peoSecLine.setVisibility(View.GONE);
                    // Reveals rows by list size. With two entries, rows one and two and the first
                    // divider become visible, while row three and the second divider stay hidden.
                    if (peopleNewsList != null && !peopleNewsList.isEmpty()) {
                        int listSize = peopleNewsList.size();
                        if (listSize > 0) {
                            peoFirView.setVisibility(View.VISIBLE);
                            MsgDetail msgDetail = peopleNewsList.get(0);
                            // A null entry still leaves its row visible, but keeps whatever text
                            // and colour that row had before.
                            if (null != msgDetail) {
                                peoFirTitleTv.setText(msgDetail.getTitle());
                                peoFirTimeTv.setText(msgDetail.getReceiveTime());

                                // Colours the row by read status after the text is set.
                                setNewsIsRead(msgDetail, peoFirTitleTv, peoFirTimeTv);
                            }

                        }
                        // The first divider appears only with the second row, so it always sits
                        // between two visible rows.
                        if (listSize > 1) {
                            peoSecView.setVisibility(View.VISIBLE);
                            peoFirLine.setVisibility(View.VISIBLE);
                            MsgDetail msgDetail = peopleNewsList.get(1);
                            if (null != msgDetail) {
                                peoSecTitleTv.setText(msgDetail.getTitle());
                                peoSecTimeTv.setText(msgDetail.getReceiveTime());

                                setNewsIsRead(msgDetail, peoSecTitleTv, peoSecTimeTv);
                            }
                        }
                        // A fourth or later entry is never shown here; the panel displays at most
                        // indexes 0 to 2.
                        if (listSize > 2) {
                            peoTrdView.setVisibility(View.VISIBLE);
                            peoSecLine.setVisibility(View.VISIBLE);
                            MsgDetail msgDetail = peopleNewsList.get(2);
                            if (null != msgDetail) {
                                peoTrdTitleTv.setText(msgDetail.getTitle());
                                peoTrdTimeTv.setText(msgDetail.getReceiveTime());

                                setNewsIsRead(msgDetail, peoTrdTitleTv, peoTrdTimeTv);
                            }
                        }
                    }
                    break;
                // Same hide-then-reveal sequence for the "conv" panel, posted by showNewsListView
                // after refilling convNewsList.
                case 546:
                    convFirView.setVisibility(View.GONE);
                    convSecView.setVisibility(View.GONE);
                    convTrdView.setVisibility(View.GONE);
                    convFirLine.setVisibility(View.GONE);
                    convSecLine.setVisibility(View.GONE);
                    //便民提示
                    if (convNewsList != null && !convNewsList.isEmpty()) {
                        int listSize = convNewsList.size();
                        if (listSize > 0) {
                            convFirView.setVisibility(View.VISIBLE);
                            MsgDetail msgDetail = convNewsList.get(0);
                            if (null != msgDetail) {
                                convFirTitleTv.setText(msgDetail.getTitle());
                                convFirTimeTv.setText(msgDetail.getReceiveTime());

                                setNewsIsRead(msgDetail, convFirTitleTv, convFirTimeTv);
                            }

                        }
                        if (listSize > 1) {
                            convSecView.setVisibility(View.VISIBLE);
                            convFirLine.setVisibility(View.VISIBLE);
                            MsgDetail msgDetail = convNewsList.get(1);
                            if (null != msgDetail) {
                                convSecTitleTv.setText(msgDetail.getTitle());
                                convSecTimeTv.setText(msgDetail.getReceiveTime());

                                setNewsIsRead(msgDetail, convSecTitleTv, convSecTimeTv);
                            }
                        }
                        if (listSize > 2) {
                            convTrdView.setVisibility(View.VISIBLE);
                            convSecLine.setVisibility(View.VISIBLE);
                            MsgDetail msgDetail = convNewsList.get(2);
                            if (null != msgDetail) {
                                convTrdTitleTv.setText(msgDetail.getTitle());
                                convTrdTimeTv.setText(msgDetail.getReceiveTime());

                                setNewsIsRead(msgDetail, convTrdTitleTv, convTrdTimeTv);
                            }
                        }
                    }
                    break;
                // Same hide-then-reveal sequence for the "info" panel, driven by infoNewsList.
                case 819:
                    infoFirView.setVisibility(View.GONE);
                    infoSecView.setVisibility(View.GONE);
                    infoTrdView.setVisibility(View.GONE);
                    infoFirLine.setVisibility(View.GONE);
                    infoSecLine.setVisibility(View.GONE);
                    //信息公开
                    if (infoNewsList != null && !infoNewsList.isEmpty()) {
                        int listSize = infoNewsList.size();
                        if (listSize > 0) {
                            infoFirView.setVisibility(View.VISIBLE);
                            MsgDetail msgDetail = infoNewsList.get(0);
                            if (null != msgDetail) {
                                infoFirTitleTv.setText(msgDetail.getTitle());
                                infoFirTimeTv.setText(msgDetail.getReceiveTime());

                                setNewsIsRead(msgDetail, infoFirTitleTv, infoFirTimeTv);
                            }

                        }
                        if (listSize > 1) {
                            infoSecView.setVisibility(View.VISIBLE);
                            infoFirLine.setVisibility(View.VISIBLE);
                            MsgDetail msgDetail = infoNewsList.get(1);
                            if (null != msgDetail) {
                                infoSecTitleTv.setText(msgDetail.getTitle());
                                infoSecTimeTv.setText(msgDetail.getReceiveTime());

                                setNewsIsRead(msgDetail, infoSecTitleTv, infoSecTimeTv);
                            }
                        }
                        if (listSize > 2) {
                            infoTrdView.setVisibility(View.VISIBLE);
                            infoSecLine.setVisibility(View.VISIBLE);
                            MsgDetail msgDetail = infoNewsList.get(2);
                            if (null != msgDetail) {
                                infoTrdTitleTv.setText(msgDetail.getTitle());
                                infoTrdTimeTv.setText(msgDetail.getReceiveTime());

                                setNewsIsRead(msgDetail, infoTrdTitleTv, infoTrdTimeTv);
                            }
                        }
                    }
                    break;
                // Same hide-then-reveal sequence for the "fre" panel, driven by freNewsList.
                case 1092:
                    freFirView.setVisibility(View.GONE);
                    freSecView.setVisibility(View.GONE);
                    freTrdView.setVisibility(View.GONE);
                    freFirLine.setVisibility(View.GONE);
                    freSecLine.setVisibility(View.GONE);
                    //法规公文
                    if (freNewsList != null && !freNewsList.isEmpty()) {
                        int listSize = freNewsList.size();
                        if (listSize > 0) {
                            freFirView.setVisibility(View.VISIBLE);
                            MsgDetail msgDetail = freNewsList.get(0);
                            if (null != msgDetail) {
                                freFirTitleTv.setText(msgDetail.getTitle());
                                freFirTimeTv.setText(
                                        msgDetail.getReceiveTime());

                                setNewsIsRead(msgDetail, freFirTitleTv, freFirTimeTv);
                            }

                        }
                        if (listSize > 1) {
                            freSecView.setVisibility(View.VISIBLE);
                            freFirLine.setVisibility(View.VISIBLE);
                            MsgDetail msgDetail = freNewsList.get(1);
                            if (null != msgDetail) {
                                freSecTitleTv.setText(msgDetail.getTitle());
                                freSecTimeTv.setText(msgDetail.getReceiveTime());

                                setNewsIsRead(msgDetail, freSecTitleTv, freSecTimeTv);
                            }
                        }
                        if (listSize > 2) {
                            freTrdView.setVisibility(View.VISIBLE);
                            freSecLine.setVisibility(View.VISIBLE);
                            MsgDetail msgDetail = freNewsList.get(2);
                            if (null != msgDetail) {
                                freTrdTitleTv.setText(msgDetail.getTitle());
                                freTrdTimeTv.setText(msgDetail.getReceiveTime());

                                setNewsIsRead(msgDetail, freTrdTitleTv, freTrdTimeTv);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Caches every row text view so the handler and onClick can update them without further
     * lookups, and colours the title bar.
     */
    private void initView() {
        peoFirTitleTv = (TextView) findViewById(R.id.peo_fir_title_tv);
        peoSecTitleTv = (TextView) findViewById(R.id.peo_sec_title_tv);
        peoTrdTitleTv = (TextView) findViewById(R.id.peo_trd_title_tv);
        peoFirTimeTv = (TextView) findViewById(R.id.peo_fir_time_tv);
        peoSecTimeTv = (TextView) findViewById(R.id.peo_sec_time_tv);
        peoTrdTimeTv = (TextView) findViewById(R.id.peo_trd_time_tv);

        convFirTitleTv = (TextView) findViewById(R.id.conv_fir_title_tv);
        convSecTitleTv = (TextView) findViewById(R.id.conv_sec_title_tv);
        convTrdTitleTv = (TextView) findViewById(R.id.conv_trd_title_tv);
        convFirTimeTv = (TextView) findViewById(R.id.conv_fir_time_tv);
        convSecTimeTv = (TextView) findViewById(R.id.conv_sec_time_tv);
        convTrdTimeTv = (TextView) findViewById(R.id.conv_trd_time_tv);

        infoFirTitleTv = (TextView) findViewById(R.id.info_fir_title_tv);
        infoSecTitleTv = (TextView) findViewById(R.id.info_sec_title_tv);
        infoTrdTitleTv = (TextView) findViewById(R.id.info_trd_title_tv);
        infoFirTimeTv = (TextView) findViewById(R.id.info_fir_time_tv);
        infoSecTimeTv = (TextView) findViewById(R.id.info_sec_time_tv);
        infoTrdTimeTv = (TextView) findViewById(R.id.info_trd_time_tv);

        freFirTitleTv = (TextView) findViewById(R.id.fre_fir_title_tv);
        freSecTitleTv = (TextView) findViewById(R.id.fre_sec_title_tv);
        freTrdTitleTv = (TextView) findViewById(R.id.fre_trd_title_tv);
        freFirTimeTv = (TextView) findViewById(R.id.fre_fir_time_tv);
        freSecTimeTv = (TextView) findViewById(R.id.fre_sec_time_tv);
        freTrdTimeTv = (TextView) findViewById(R.id.fre_trd_time_tv);

        relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
        relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));
    }

    /**
     * Routes clicks: the back button closes the screen, panel headers open the category list, and
     * each row opens its message. A row reads the list at a fixed index, so list.get throws if the
     * list has fewer entries. The handler hides such rows once a list has been shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.people_layout:
                jumpNewsDetailView("百姓关注");
                break;
            case R.id.people_fir_layout: {
                // Index 0 matches the first "people" row, as filled by the handler for code 273.
                MsgDetail msgDetail0 = peopleNewsList.get(0);
                if (null != msgDetail0) {
                    // Opens the message URL with the category label as the page title.
                    jumpToWebView(msgDetail0.getUrl(), "百姓关注");

                    // Converts the MsgDetail back to a database Message so its id can be used for
                    // the status update.
                    com.taldevia.db.dao.Message msg = msgDetail0.getMsg(msgDetail0);

                    // Status 1 is the value setNewsIsRead treats as read, so the next reload from
                    // the database will also show this row as read.
                    MsgDbLogic.updateMessageStatus(msg.getId(), 1);
                    // Greys the row at once, using the read colour from setNewsIsRead; the
                    // in-memory MsgDetail status is not changed here.
                    peoFirTitleTv.setTextColor(Color.parseColor("#999999"));
                    peoFirTimeTv.setTextColor(Color.parseColor("#999999"));
                }

                break;
            }
            case R.id.people_sec_layout: {
                // Index 1 matches the second "people" row, which is shown only when the list has
                // at least two entries.
                MsgDetail msgDetail1 = peopleNewsList.get(1);
                if (null != msgDetail1) {
                    jumpToWebView(msgDetail1.getUrl(), "百姓关注");

                    com.taldevia.db.dao.Message msg = msgDetail1.getMsg(msgDetail1);

                    MsgDbLogic.updateMessageStatus(msg.getId(), 1);
                    peoSecTitleTv.setTextColor(Color.parseColor("#999999"));
                    peoSecTimeTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
            }
            case R.id.people_third_layout: {
                // Index 2 matches the third "people" row, which is shown only when the list has at
                // least three entries.
                MsgDetail msgDetail2 = peopleNewsList.get(2);
                if (null != msgDetail2) {
                    jumpToWebView(msgDetail2.getUrl(), "百姓关注");

                    com.taldevia.db.dao.Message msg = msgDetail2.getMsg(msgDetail2);

                    MsgDbLogic.updateMessageStatus(msg.getId(), 1);
                    peoTrdTitleTv.setTextColor(Color.parseColor("#999999"));
                    peoTrdTimeTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
            }

            // Opens the full "conv" list, titled with the same label that the rows pass to the web
            // view.
            case R.id.conv_layout:
                jumpNewsDetailView("便民提示");
                break;
            case R.id.conv_fir_layout: {
                // First "conv" row: open, mark status 1 in the database, and grey the row, as for
                // the "people" rows.
                MsgDetail msgDetail3 = convNewsList.get(0);
                if (null != msgDetail3) {
                    jumpToWebView(msgDetail3.getUrl(), "便民提示");

                    com.taldevia.db.dao.Message msg = msgDetail3.getMsg(msgDetail3);

                    MsgDbLogic.updateMessageStatus(msg.getId(), 1);
                    convFirTitleTv.setTextColor(Color.parseColor("#999999"));
                    convFirTimeTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
            }
            case R.id.conv_sec_layout: {
                // Second "conv" row, read from index 1 of convNewsList.
                MsgDetail msgDetail4 = convNewsList.get(1);
                if (null != msgDetail4) {
                    jumpToWebView(msgDetail4.getUrl(), "便民提示");

                    com.taldevia.db.dao.Message msg = msgDetail4.getMsg(msgDetail4);

                    MsgDbLogic.updateMessageStatus(msg.getId(), 1);
                    convSecTitleTv.setTextColor(Color.parseColor("#999999"));
                    convSecTimeTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
            }
            case R.id.conv_trd_layout: {
                // Third "conv" row, read from index 2 of convNewsList.
                MsgDetail msgDetail5 = convNewsList.get(2);
                if (null != msgDetail5) {
                    jumpToWebView(msgDetail5.getUrl(), "便民提示");

                    com.taldevia.db.dao.Message msg = msgDetail5.getMsg(msgDetail5);
                    MsgDbLogic.updateMessageStatus(msg.getId(), 1);
                    convTrdTitleTv.setTextColor(Color.parseColor("#999999"));
                    convTrdTimeTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
            }
            // Opens the full "info" list with its category label.
            case R.id.info_layout:
                jumpNewsDetailView("信息公开");
                break;
            case R.id.info_fir_layout: {
                // First "info" row: open its URL, store status 1, and grey the title and time.
                MsgDetail msgDetail6 = infoNewsList.get(0);
                if (null != msgDetail6) {
                    jumpToWebView(msgDetail6.getUrl(), "信息公开");

                    com.taldevia.db.dao.Message msg = msgDetail6.getMsg(msgDetail6);

                    MsgDbLogic.updateMessageStatus(msg.getId(), 1);
                    infoFirTitleTv.setTextColor(Color.parseColor("#999999"));
                    infoFirTimeTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
            }
            case R.id.info_sec_layout: {
                // Second "info" row, read from index 1 of infoNewsList.
                MsgDetail msgDetail7 = infoNewsList.get(1);
                if (null != msgDetail7) {
                    jumpToWebView(msgDetail7.getUrl(), "信息公开");

                    com.taldevia.db.dao.Message msg = msgDetail7.getMsg(msgDetail7);

                    MsgDbLogic.updateMessageStatus(msg.getId(), 1);
                    infoSecTitleTv.setTextColor(Color.parseColor("#999999"));
                    infoSecTimeTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
            }
            case R.id.info_trd_layout: {
                // Third "info" row, read from index 2 of infoNewsList.
                MsgDetail msgDetail8 = infoNewsList.get(2);
                if (null != msgDetail8) {
                    jumpToWebView(msgDetail8.getUrl(), "信息公开");

                    com.taldevia.db.dao.Message msg = msgDetail8.getMsg(msgDetail8);
                    MsgDbLogic.updateMessageStatus(msg.getId(), 1);
                    infoTrdTitleTv.setTextColor(Color.parseColor("#999999"));
                    infoTrdTimeTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
            }
            // Opens the full "fre" list with its category label.
            case R.id.fre_layout:
                jumpNewsDetailView("法规公文");
                break;
            case R.id.fre_fir_layout: {
                // First "fre" row: open its URL, store status 1, and grey the title and time.
                MsgDetail msgDetail9 = freNewsList.get(0);
                if (null != msgDetail9) {
                    jumpToWebView(msgDetail9.getUrl(), "法规公文");

                    com.taldevia.db.dao.Message msg = msgDetail9.getMsg(msgDetail9);

                    MsgDbLogic.updateMessageStatus(msg.getId(), 1);
                    freFirTitleTv.setTextColor(Color.parseColor("#999999"));
                    freFirTimeTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
            }
            case R.id.fre_sec_layout: {
                // Second "fre" row, read from index 1 of freNewsList.
                MsgDetail msgDetail10 = freNewsList.get(1);
                if (null != msgDetail10) {
                    jumpToWebView(msgDetail10.getUrl(), "法规公文");

                    com.taldevia.db.dao.Message msg = msgDetail10.getMsg(msgDetail10);

                    MsgDbLogic.updateMessageStatus(msg.getId(), 1);
                    freSecTitleTv.setTextColor(Color.parseColor("#999999"));
                    freSecTimeTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
            }
            case R.id.fre_trd_layout: {
                // Third "fre" row, read from index 2 of freNewsList.
                MsgDetail msgDetail11 = freNewsList.get(2);
                if (null != msgDetail11) {
                    jumpToWebView(msgDetail11.getUrl(), "法规公文");

                    com.taldevia.db.dao.Message msg = msgDetail11.getMsg(msgDetail11);
                    MsgDbLogic.updateMessageStatus(msg.getId(), 1);
                    freTrdTitleTv.setTextColor(Color.parseColor("#999999"));
                    freTrdTimeTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
            }

        }
    }

    /**
     * Passes the category label as the "title" extra; the list screen receives the label, not the
     * short type key.
     */
    private void jumpNewsDetailView(String title) {
        Intent intent = new Intent(AffairActivity.this, AffairNewListAcitivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Maps status to text colour: 0 gives #666666 (unread) and 1 gives #999999 (read). Any other
     * status leaves both views with their previous colour, which may be left over from an earlier
     * message in the same row.
     */
    private void setNewsIsRead(MsgDetail msgDetail, TextView titleTv, TextView timeTv) {
        int isRead = msgDetail.getStatus();
        if (isRead == 0) {
            titleTv.setTextColor(Color.parseColor("#666666"));
            timeTv.setTextColor(Color.parseColor("#666666"));
        } else if (isRead == 1) {
            titleTv.setTextColor(Color.parseColor("#999999"));
            timeTv.setTextColor(Color.parseColor("#999999"));
        }

    }

    /**
     * Reloads every time the screen returns to the foreground, so a status change made after
     * opening a message is read back from the database.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initNewsData();
    }

    //初始化四类新闻列表
    private void initNewsData() {
        queryNewDataByType("people");
        queryNewDataByType("conv");
        queryNewDataByType("info");
        queryNewDataByType("fre");
    }

    /**
     * Shows the cached database rows first, then decides whether to fetch. The fetch check
     * compares the stored value with today's day string followed by the type name. If today's
     * string is D and the stored "people" value equals D + "people", a request is sent only when
     * peopleNewsList is empty. If the stored value comes from another day, a request is always
     * sent. For a type outside the four, preDate stays null, the equals check fails, and
     * sendNewsListReq is called, but it matches no branch.
     */
    private void queryNewDataByType(String typeName) {
        // Runs before the date check, so the emptiness tests below see whatever the database
        // already held.
        showNewsListView(typeName);

        String preDate = null;
        if (typeName.equals("people")) {
            preDate = PreferenceUtil.getIns().getPeopleApplyDate();
        } else if (typeName.equals("conv")) {
            preDate = PreferenceUtil.getIns().getConvApplyDate();
        } else if (typeName.equals("info")) {
            preDate = PreferenceUtil.getIns().getInfoApplyDate();
        } else if (typeName.equals("fre")) {
            preDate = PreferenceUtil.getIns().getFreApplyDate();
        }

        // Calling equals on the concatenated string makes a null stored date a mismatch instead of
        // an exception.
        if ((DateUtils.getCurDayTime() + typeName).equals(preDate)) {
            //如果已经请求过
            if (typeName.equals("people") && peopleNewsList.isEmpty()) {
                //如果数据为空，再去请求一次
                sendNewsListReq(typeName);
            } else if (typeName.equals("conv") && convNewsList.isEmpty()) {
                //如果数据为空，再去请求一次
                sendNewsListReq(typeName);
            } else if (typeName.equals("info") && infoNewsList.isEmpty()) {
                //如果数据为空，再去请求一次
                sendNewsListReq(typeName);
            } else if (typeName.equals("fre") && freNewsList.isEmpty()) {
                //如果数据为空，再去请求一次
                sendNewsListReq(typeName);
            }


        } else {
            //如果没有请求过，则去请求
            sendNewsListReq(typeName);
        }
    }

    /**
     * Replaces a category's list only when the database returns at least one row; for null or
     * empty results, the old list and the rows on screen stay as they were and no message is
     * posted. Each list is cleared before refilling, so repeated calls never duplicate entries.
     */
    private void showNewsListView(String typeName) {
        //从数据库读取对应类型的列表并显示
        List<com.taldevia.db.dao.Message> messageList = MsgDbLogic.queryMsgListByType(typeName);
        if (messageList != null && !messageList.isEmpty()) {
            if ("people".equals(typeName)) {
                peopleNewsList.clear();
                for (com.taldevia.db.dao.Message message : messageList) {
                    // Each database row is converted into a new MsgDetail, in the order the query
                    // returns them, so the first three rows of the query become the three panel
                    // rows.
                    peopleNewsList.add(new MsgDetail().getMsgByMessage(message));
                }
                // Posts code 273 so the "people" rows are redrawn from the refilled list on the
                // main thread.
                handler.sendEmptyMessage(273);
            } else if ("conv".equals(typeName)) {
                convNewsList.clear();
                for (com.taldevia.db.dao.Message message : messageList) {
                    convNewsList.add(new MsgDetail().getMsgByMessage(message));
                }
                // Posts code 546 so the "conv" rows are redrawn from the refilled list.
                handler.sendEmptyMessage(546);
            } else if ("info".equals(typeName)) {
                infoNewsList.clear();
                for (com.taldevia.db.dao.Message message : messageList) {
                    infoNewsList.add(new MsgDetail().getMsgByMessage(message));
                }
                // Posts code 819 so the "info" rows are redrawn from the refilled list.
                handler.sendEmptyMessage(819);
            } else if ("fre".equals(typeName)) {
                freNewsList.clear();
                for (com.taldevia.db.dao.Message message : messageList) {
                    freNewsList.add(new MsgDetail().getMsgByMessage(message));
                }
                // Posts code 1092 so the "fre" rows are redrawn from the refilled list.
                handler.sendEmptyMessage(1092);
            }
        }

    }

    /**
     * Starts a new thread for each call, so getResponse runs off the main thread. All four
     * categories use the same request and response classes; only the type key and the handler that
     * receives the result differ. Repeated calls for the same type each start another thread and
     * request.
     */
    public void sendNewsListReq(final String typeName) {
        new Thread() {
            @Override
            public void run() {
                if (typeName.equals("people")) {
                    // The response object carries peopleHandler, whose onResponse saves the date
                    // and reloads "people" from the database.
                    ShenYangHttpService service = new ShenYangHttpService(AffairActivity.this, new PeoplefocusRequest(typeName), new PeopleFocusNewsResponse(peopleHandler, typeName));
                    service.getResponse();
                } else if (typeName.equals("conv")) {
                    // "conv" results are delivered to convHandler.
                    ShenYangHttpService service = new ShenYangHttpService(AffairActivity.this, new PeoplefocusRequest(typeName), new PeopleFocusNewsResponse(convHandler, typeName));
                    service.getResponse();
                } else if (typeName.equals("info")) {
                    // "info" results are delivered to infoHandler.
                    ShenYangHttpService service = new ShenYangHttpService(AffairActivity.this, new PeoplefocusRequest(typeName), new PeopleFocusNewsResponse(infoHandler, typeName));
                    service.getResponse();
                } else if (typeName.equals("fre")) {
                    // "fre" results are delivered to freHandler; any other type key falls through,
                    // and the thread ends without a request.
                    ShenYangHttpService service = new ShenYangHttpService(AffairActivity.this, new PeoplefocusRequest(typeName), new PeopleFocusNewsResponse(freHandler, typeName));
                    service.getResponse();
                }
            }

        }.start();
    }
}
