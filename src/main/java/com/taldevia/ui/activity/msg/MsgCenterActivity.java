/*
 * Message center screen. It loads stored messages whose type is null, newest first, and shows them
 * sorted with MsgComparator. In edit mode the user can select messages, select all, and mark the
 * selected ones read or delete them. Each action is a Runnable posted to a handler on the main
 * looper. The action changes selection flags or database rows, reloads the list, and ends with
 * TASK_REFRESH, which refreshView handles by redrawing the empty state, toolbar and list. Opening
 * a row marks it read and starts the detail screen with its title and content.
 */
package com.taldevia.ui.activity.msg;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldevia.R;
import com.taldevia.db.dao.Message;
import com.taldevia.db.dao.MessageDao;
import com.taldevia.db.logic.LocalDBController;
import com.taldevia.model.MsgComparator;
import com.taldevia.model.MsgDetail;
import com.taldevia.ui.TaldeViaApplication;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgCenterActivity extends MsgBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private View editIvView;

    private View editTvView;

    // 列表数据源
    private List<MsgDetail> mListDetailMsg = new ArrayList<MsgDetail>();

    private LinearLayout mTitleToolBar;

    private MsgCenterAdapter mDetailAdapter;

    private ImageView mAllImg;

    private TextView mAllTxt;

    private TextView mReadStatus;

    private TextView mDel;

    /**
     * Tracks whether every listed message is selected. The select-all control sets it, read and
     * delete recompute it, and refreshView draws it.
     */
    private boolean mIsSelectAll = false;

    private MyHandler mHandler;

    /**
     * Runs on the main thread, because the handler uses the main looper. Loading comes before the
     * refresh message so that refreshView sees the new list.
     */
    private final Runnable loadDbRunnable = new Runnable() {
        @Override
        public void run() {
            loadLocalMsgOnbackground();
            mHandler.sendEmptyMessage(TASK_REFRESH);
        }
    };

    /**
     * With nothing selected, a toast is shown and the screen only refreshes. Otherwise the read
     * flags are written, the list is reloaded, and MSG_READ is sent, which in turn sends
     * TASK_REFRESH.
     */
    private final Runnable readRunnable = new Runnable() {
        @Override
        public void run() {
            if (checkIsCanOperator()) {
                setReadStatusInfoDb();
                loadLocalMsgOnbackground();
                mIsSelectAll = isHaveSelectAll();
                mHandler.sendEmptyMessage(MSG_READ);
            } else {
                mHandler.sendEmptyMessage(TASK_REFRESH);
            }
        }
    };

    /**
     * Same flow as readRunnable, except that the selected rows are deleted and MSG_DELET shows a
     * tip before the refresh.
     */
    private final Runnable delRunnable = new Runnable() {
        @Override
        public void run() {
            if (checkIsCanOperator()) {
                delMsgDataFromDb();
                loadLocalMsgOnbackground();
                mIsSelectAll = isHaveSelectAll();
                mHandler.sendEmptyMessage(MSG_DELET);
            } else {
                mHandler.sendEmptyMessage(TASK_REFRESH);
            }

        }
    };

    /**
     * Local ids handled by MyHandler next to the base TASK_REFRESH; they must differ from every
     * base id.
     */
    private static final int MSG_READ = 101123;

    private static final int MSG_DELET = 101224;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created after super.onCreate, which has already called obatinAdapter, so
        // the adapter exists before any runnable is posted.
        mHandler = new MyHandler(getMainLooper());
        mListDetailMsg.clear();
        initCenterDetailView();
        getLocalDB();
    }

    /**
     * Sorts and rebinds the list on every resume, so a row opened and marked read while the detail
     * screen was in front is shown with its new status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 重新绑定数据源
        if (mDetailAdapter != null) {
            Collections.sort(mListDetailMsg, new MsgComparator());
            mDetailAdapter.setDataSource(mListDetailMsg);
        }
    }

    private void getLocalDB() {
        mHandler.post(loadDbRunnable);
    }

    private void initCenterDetailView() {
        // 标题提示
        editIvView = findViewById(R.id.edit_iv);
        editIvView.setOnClickListener(this);
        editTvView = findViewById(R.id.edit_tv);
        editTvView.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        mTitleToolBar = (LinearLayout) findViewById(R.id.msg_center_title_bar);
        initChildToolBar(mTitleToolBar);
        mMsgBaseListView.setOnItemClickListener(this);
    }

    /**
     * The toolbar content is inflated fresh and replaces any views already in the bar. The
     * select-all click target is looked up on the activity, not inside the inflated view.
     */
    private void initChildToolBar(LinearLayout toolbar) {
        View tool_bar_view = LayoutInflater.from(this).inflate(R.layout.msg_center_detail_bar, null);
        toolbar.removeAllViews();
        toolbar.addView(tool_bar_view);
        toolbar.requestLayout();

        mAllImg = (ImageView) tool_bar_view.findViewById(R.id.id_msg_center_detail_img_select_all);
        mAllTxt = (TextView) tool_bar_view.findViewById(R.id.id_msg_center_detail_txt_select_all);
        View selView = findViewById(R.id.msg_select_layout);
        selView.setOnClickListener(this);

        mReadStatus = (TextView) tool_bar_view.findViewById(R.id.id_msg_center_detail_read_flag);
        mReadStatus.setOnClickListener(this);

        mDel = (TextView) tool_bar_view.findViewById(R.id.id_msg_center_detail_delete);
        mDel.setOnClickListener(this);

    }

    /**
     * Called by the base onCreate. The adapter is given the same list object that this activity
     * clears and refills.
     */
    @Override
    protected BaseAdapter obatinAdapter() {
        Collections.sort(mListDetailMsg,new MsgComparator());
        mDetailAdapter = new MsgCenterAdapter(this, android.R.layout.simple_list_item_1, mListDetailMsg);
        return mDetailAdapter;
    }

    /**
     * Entering edit mode swaps the edit icon for the edit text. Only if the toolbar was hidden
     * does it show the toolbar and turn on the selection marks in rows; setMenuGone does the
     * reverse.
     */
    private void setMenuVisible(){
        editIvView.setVisibility(View.GONE);
        editTvView.setVisibility(View.VISIBLE);
        if (mTitleToolBar.getVisibility() == View.GONE) {
            mTitleToolBar.setVisibility(View.VISIBLE);
            setIsShowSelect(true);
        }
    }

    private void setMenuGone() {
        editIvView.setVisibility(View.VISIBLE);
        editTvView.setVisibility(View.GONE);
        if (mTitleToolBar.getVisibility() == View.VISIBLE) {
            mTitleToolBar.setVisibility(View.GONE);
            setIsShowSelect(false);
        }
    }

    private void setIsShowSelect(boolean isShowSelect) {
        if (mMsgBaseAdapter instanceof MsgCenterAdapter) {
            mDetailAdapter.setIsShowFlag(isShowSelect);
            mDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.edit_iv:
                setMenuVisible();
                break;
            case R.id.edit_tv:
                setMenuGone();
                break;
            case R.id.msg_select_layout:
                // Posts the opposite of the current state: a tap selects all unless everything is
                // already selected, in which case it clears all.
                mHandler.post(new SelectAllRunnable(!mIsSelectAll));
                break;
            case R.id.id_msg_center_detail_read_flag:
                setMsgRead();
                break;
            case R.id.id_msg_center_detail_delete:
                delMsg();
                break;
            default:
                break;
        }
    }

    private void setMsgRead() {
        mHandler.post(readRunnable);
    }

    private void delMsg() {
        mHandler.post(delRunnable);
    }

    /**
     * Gate for read and delete: returns false and shows a toast when no row is selected.
     */
    private boolean checkIsCanOperator() {
        boolean canOperate = false;
        if (!isHaveSelect()) {
            Toast.makeText(this, "必须先选择一条数据", Toast.LENGTH_SHORT).show();
        } else {
            canOperate = true;
        }
        return canOperate;
    }

    private boolean isHaveSelect() {
        List<MsgDetail> listdetail = mDetailAdapter.getMsgDetailMsg();
        boolean hasSelect = false;
        for (MsgDetail detail : listdetail) {
            if (detail.getMsgIsSelect()) {
                hasSelect = true;
                break;
            }
        }
        return hasSelect;
    }

    /**
     * Sets the same selection flag on every row the adapter holds, stores that flag in
     * mIsSelectAll, and requests a refresh.
     */
    private class SelectAllRunnable implements Runnable {

        private boolean isSelectAll = false;

        public SelectAllRunnable(boolean isSelAll) {
            isSelectAll = isSelAll;
        }

        @Override
        public void run() {
            List<MsgDetail> listdetails = mDetailAdapter.getMsgDetailMsg();
            for (MsgDetail detail : listdetails) {
                detail.setmMsgIsSelect(isSelectAll);
            }
            mIsSelectAll = isSelectAll;
            mHandler.sendEmptyMessage(TASK_REFRESH);
        }
    }

    /**
     * Shows the pressed drawable when everything is selected and the normal one otherwise.
     */
    private void showIsAllSelectStatus(boolean isSelectAll) {
        ImageView img = (ImageView) findViewById(R.id.id_msg_center_detail_img_select_all);
        Drawable drawable = null;
        if (!isSelectAll) {
            drawable = getResources().getDrawable(R.drawable.msg_center_all_select_normal);
        } else {
            drawable = getResources().getDrawable(R.drawable.msg_center_all_select_press);
        }
        img.setImageDrawable(drawable);
    }

    /**
     * Marks the row read in memory and in the database before opening the detail screen. The row
     * is taken from mListDetailMsg by position, so that list must be in the same order as the
     * adapter's rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MsgDetail detail = mListDetailMsg.get(position);
        if (detail != null) {
            detail.setStatus(1);
            Message msg = detail.getMsgByMessage(detail);
            msg.setStatus(1);
            LocalDBController.getDaoSession().getMessageDao().update(msg);
            // 跳转至详情界面
            Intent intent = new Intent(this, MsgDetailActivity.class);
            intent.putExtra("title", detail.getTitle());
            intent.putExtra("content", detail.getContent());
            startActivity(intent);
        }

    }

    /**
     * 加载本地数据
     */
    private void loadLocalMsgOnbackground() {
        mListDetailMsg.clear();
        synchronized (mListDetailMsg) {
            QueryBuilder<Message> qb = LocalDBController.getDaoSession().getMessageDao().queryBuilder();
            List<Message> listMsg = qb.where(MessageDao.Properties.Type.isNull()).orderDesc(MessageDao.Properties.ReceiveTime).list();
            for (Message msg : listMsg) {
                mListDetailMsg.add(new MsgDetail().getMsgByMessage(msg));
            }
        }

    }

    /**
     * 设置选中短信的阅读状态 并更新数据库的记录
     */
    private void setReadStatusInfoDb() {
        List<MsgDetail> listDetail = mDetailAdapter.getMsgDetailMsg();
        synchronized (listDetail) {
            for (MsgDetail detail : listDetail) {
                if (detail.getStatus().intValue() == 0 && detail.getMsgIsSelect()) {
                    // 选中并且并未读 则更新至数据库
                    MsgDetail details = detail;
                    Message message = details.getMsg(detail);
                    message.setStatus(1);
                    LocalDBController.getDaoSession().getMessageDao().update(message);
                }
            }
        }
    }

    /**
     * 从数据库中删除选定的数据
     */
    private void delMsgDataFromDb() {
        List<MsgDetail> listDetail = mDetailAdapter.getMsgDetailMsg();
        synchronized (listDetail) {
            for (MsgDetail detail : listDetail) {
                if (detail.getMsgIsSelect()) {
                    // 选中 则从数据库中删除
                    LocalDBController.getDaoSession().getMessageDao().delete(detail.getMsg(detail));
                }
            }
        }
    }

    /**
     * 转态是否全选
     */
    private boolean isHaveSelectAll() {
        List<MsgDetail> list = mDetailAdapter.getMsgDetailMsg();
        if (list != null && list.size() > 0) {
            for (MsgDetail detail : list) {
                if (!detail.getMsgIsSelect()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        boolean isSelectAll = mIsSelectAll;
        if (mListDetailMsg.size() == 0) {
            rechFailLayout.setVisibility(View.VISIBLE);
            mMsgBaseListView.setVisibility(View.GONE);
            mAllImg.setEnabled(!isSelectAll);
            mAllTxt.setEnabled(!isSelectAll);
            mReadStatus.setEnabled(!isSelectAll);
            mDel.setEnabled(!isSelectAll);
        } else {
            rechFailLayout.setVisibility(View.GONE);
            mMsgBaseListView.setVisibility(View.VISIBLE);
        }

        if (mListDetailMsg.size() == 0) {
            int color = getResources().getColor(R.color.dialog_title_color);
            mAllTxt.setTextColor(color);
            mReadStatus.setTextColor(color);
            mDel.setTextColor(color);
            showIsAllSelectStatus(true);
        } else {
            int textColor = getResources().getColor(R.color.dialog_title_color);
            int delColor = getResources().getColor(R.color.msg_del_color);
            mAllImg.setBackgroundColor(getResources().getColor(R.color.transparent));
            mAllTxt.setTextColor(textColor);
            mReadStatus.setTextColor(textColor);
            mDel.setTextColor(delColor);
            showIsAllSelectStatus(isSelectAll);
        }
        Collections.sort(mListDetailMsg, new MsgComparator());
        mDetailAdapter.setDataSource(mListDetailMsg);
    }

    /**
     * MSG_READ and MSG_DELET both end in TASK_REFRESH, so every action reaches refreshView;
     * MSG_DELET shows a success tip first.
     */
    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_READ:
                    mHandler.sendEmptyMessage(TASK_REFRESH);
                    break;
                case MSG_DELET:
                    TaldeViaApplication.getInstance().tip("删除成功！");
                    mHandler.sendEmptyMessage(TASK_REFRESH);
                    break;
                case TASK_REFRESH:
                    refreshView();
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
