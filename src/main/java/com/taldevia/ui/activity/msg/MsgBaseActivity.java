/*
 * Base screen for message lists. It sets the shared message layout and finds the list, the
 * empty-result layout and the title bar. It then asks the subclass for an adapter and attaches it
 * to the list. Subclasses supply the adapter through obatinAdapter and reuse the task and message
 * ids declared here; the TaskListener callbacks do nothing unless overridden.
 */
package com.taldevia.ui.activity.msg;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taldevia.R;
import com.taldevia.interfaces.TaskListener;
import com.taldevia.ui.BaseActivity;

public abstract class MsgBaseActivity extends BaseActivity implements TaskListener {

    private RelativeLayout relativeLayoutTitle;

    /**
     * These ids are shared with subclasses, whose handlers may switch on them next to their own
     * ids, so all of them must stay distinct from each other.
     */
    protected final static int TASK_SEND_REQ = 2097117;

    protected final static int TASK_REFRESH = 4194235;

    protected final static int TASK_READ_STATU_ID = 16776942;

    protected final static int TASK_DELETE_ID = 8388471;

    protected final static int TASK_SET_ALL_ID = 33553885;

    protected final static int TASK_GET_DB_DATA_ID = 67107771;

    protected final static int MSG_SHOW_PROGRESS = 268431086;

    protected final static int MSG_CLOSE_DIALOG = 134215543;

    protected BaseAdapter mMsgBaseAdapter;

    protected ListView mMsgBaseListView;

    protected LinearLayout rechFailLayout;

    /**
     * Called from onCreate after initView, so implementations may use the views found there but
     * not state that a subclass sets after super.onCreate returns. A null result makes onCreate
     * throw.
     */
    protected abstract BaseAdapter obatinAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_base);
        initView();
        if (obatinAdapter() == null) {
            throw new IllegalStateException("the adapter must be not null!");
        }
        mMsgBaseAdapter = obatinAdapter();
        mMsgBaseListView.setAdapter(mMsgBaseAdapter);
    }

    private void initView() {
        mMsgBaseListView = (ListView) findViewById(R.id.id_message_base_list);
        rechFailLayout = (LinearLayout) findViewById(R.id.rech_fail_layout);
        relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
        relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));
    }

    @Override
    public void taskStarted() {

    }

    @Override
    public void taskCompleted(Object taskResult) throws InterruptedException {

    }

    @Override
    public void taskFailed(Object taskResult, Throwable ex) {

    }
}
