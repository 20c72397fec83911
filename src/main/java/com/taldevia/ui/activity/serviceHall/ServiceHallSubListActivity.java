/*
 * Shows the sub-items of one service-hall category, whose name arrives as the "serviceName" intent
 * extra and serves as the title, the request parameter and part of the cache key. onCreate builds
 * the handler, title and list, then initData parses any cached JSONArray into dataList and starts
 * a network request. The request is silent when the cache parsed and shows a loading dialog
 * otherwise. A background thread runs ShenYangHttpService, and the handler it is given stores each
 * returned array in ACache but fills the list only while it is still empty. Tapping an item with a
 * non-empty id and name opens ServiceHallItemActivity with that item.
 */
package com.taldevia.ui.activity.serviceHall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.ServiceHallSubListRequest;
import com.taldevia.http.response.ServiceHallResponse;
import com.taldevia.model.ServiceHallSubItemBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.ServiceHallListItemAdapter;
import com.taldevia.utils.ACache;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.JsonUtils;
import com.taldevia.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务大厅 子项列表
 */
public class ServiceHallSubListActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener{
    private String mainServiceName;
    private ListView listView;
    private ServiceHallListItemAdapter adapter;
    private String cacheKey;
    /**
     * Filled from the cached array or from the server response; it stays null until jsonToListBean
     * runs, so the adapter can first receive null.
     */
    private List<ServiceHallSubItemBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_hall_sub_list);
        mainServiceName = getIntent().getStringExtra("serviceName");
        // Keys the cache per category: a serviceName of "Tax" gives "serviceHall_$Tax", and a
        // missing extra gives "serviceHall_$null" through string concatenation.
        cacheKey = "serviceHall_$" + mainServiceName;
        // The handler must exist before initData, because requestRefshData hands mHandler to
        // ServiceHallResponse on its worker thread.
        createHandler();
        initTitleBar();
        // initView must come before initData, which uses the adapter and listView created here.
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
        titleTv.setText(mainServiceName);
        setTitleColor(getResources().getColor(R.color.title_back));
    }

    private void initView(){
        listView = (ListView)findViewById(R.id.list);
        adapter = new ServiceHallListItemAdapter(this);
        listView.setOnItemClickListener(this);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        JSONArray cache = ACache.get(this).getAsJSONArray(cacheKey);
        // An empty cached array counts as no cache, so the user sees the loading dialog.
        if (cache != null && cache.length()>0) {
            //解析缓存数据
            try {
                jsonToListBean(cache);
                //读取成功则静默刷新
                requestRefshData(true);
            } catch (Exception e) {
                e.printStackTrace();
                //读取失败则显示加载框刷新
                requestRefshData(false);
            }
        } else {
            //无缓存显示加载框刷新
            requestRefshData(false);
        }
        //初始化适配器
        adapter.setDataSoure(dataList);
        // This runs right after the request has been started, not after it finishes, so on a first
        // visit the adapter gets whatever dataList holds now, possibly null, and the handler
        // supplies the data later.
        listView.setAdapter(adapter);
    }


    /**
     * 发起请求(服务大厅子列表-查询)
     */
    private void requestRefshData(boolean isSilence) {
        // A silent refresh leaves the cached list on screen without a dialog; otherwise the dialog
        // is kept in the inherited httpDialog so the handler can dismiss it.
        if (!isSilence) {
            httpDialog = DialogUtil.showLoadingDialog(this, R.string.net_loading_txt);
        }
        // The HTTP call runs off the UI thread, and its result reaches this activity only through
        // mHandler.
        new Thread() {
            @Override
            public void run() {
                new ShenYangHttpService(ServiceHallSubListActivity.this,
                        new ServiceHallSubListRequest(mainServiceName),
                        new ServiceHallResponse(mHandler)
                ).getResponse();
            }
        }.start();
    }

    /**
     * Appends to dataList rather than replacing it, so calling it on a filled list would repeat
     * entries; the handler calls it only while the list is empty.
     */
    private void jsonToListBean(JSONArray json) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject jsonObject = json.getJSONObject(i);
                ServiceHallSubItemBean itemBean = new ServiceHallSubItemBean();
                itemBean.setId(JsonUtils.getString(jsonObject, "item_id"));
                itemBean.setName(JsonUtils.getString(jsonObject, "item_name"));
                itemBean.setType(JsonUtils.getString(jsonObject,"type"));
                dataList.add(itemBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void createHandler() {
        mHandler = new BaseHandler(){
            @Override
            protected void onResponse(Message msg) {
                // Dismissed on both success and error, so the loading dialog closes whatever the
                // outcome.
                DialogUtil.dismiss(httpDialog);
                //解析数据，并设置适配器
                if (msg.obj != null && msg.obj instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    //放入缓存
                    ACache.get(ServiceHallSubListActivity.this).put(cacheKey, jsonArray);
                    //添加到当前列表中
                    if (dataList == null || dataList.size()<=0) {
                        jsonToListBean(jsonArray);
                        adapter.setDataSoure(dataList);
                    }
                }
            }

            @Override
            protected void onErrorResponse(Message msg) {
                DialogUtil.dismiss(httpDialog);
            }
        };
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(adapter != null){
            ServiceHallSubItemBean itemBean = adapter.getItem(position);
            // Items without an id or a name are ignored, so tapping them does nothing.
            if(itemBean != null && !TextUtils.isEmpty(itemBean.getId()) && !TextUtils.isEmpty(itemBean.getName())){
                Intent intent = new Intent();
                intent.setClass(this,ServiceHallItemActivity.class);
                intent.putExtra("subItem",itemBean);
                MyLog.e("test","__"+mainServiceName);
                itemBean.setMainName(mainServiceName);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
