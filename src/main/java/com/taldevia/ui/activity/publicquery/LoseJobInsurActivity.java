/*
 * Displays a list of unemployment-insurance records handed over by the previous screen. initView
 * must run before the extras are read, because it creates the backing list and the adapter that
 * shares it. The incoming records are then copied into that list, sorted and shown by notifying
 * the adapter.
 */
package com.taldevia.ui.activity.publicquery;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.taldevia.R;
import com.taldevia.model.UnemploymentModel;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.activity.publicquery.adapter.LoseJobInsurAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class LoseJobInsurActivity extends BaseActivity implements View.OnClickListener {

    private ListView Insur_lv;
    private LoseJobInsurAdapter insurAdapter;
    private ArrayList<UnemploymentModel> insurList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lose_job_insur);
        setTitle("失业保险");
        setTitleColor(getResources().getColor(R.color.title_back));
        initView();
        Bundle bundle =  getIntent().getExtras();
        // When the key is absent or its value is null, the list stays empty and the screen shows
        // no rows.
        if(bundle.containsKey("UnemploymentList")){
        	ArrayList<UnemploymentModel> unemploymentList = (ArrayList<UnemploymentModel>) bundle.getSerializable("UnemploymentList");
        	
        	if(unemploymentList!=null){
        		insurList.clear();
        		insurList.addAll(unemploymentList);
        		// Sorting uses UnemploymentModel's natural order, so that class must be
        		// Comparable; the sort works on the list the adapter already holds.
        		Collections.sort(insurList);
        		insurAdapter.notifyDataSetChanged();
        	}
        	
        }

        showShareLayout();
    }

    private void initView() {
        Insur_lv = (ListView) findViewById(R.id.list);
        insurList = new ArrayList<UnemploymentModel>();

        // The adapter is given the same list object that onCreate later fills, so clearing,
        // refilling and notifying it is enough to redraw the rows.
        insurAdapter = new LoseJobInsurAdapter(this, insurList);
        Insur_lv.setAdapter(insurAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
