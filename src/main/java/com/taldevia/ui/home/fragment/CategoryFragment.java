/*
 * Builds a two-pane category screen: the left list shows four fixed main categories and the right
 * list shows the child menu items of the selected one. subList holds one item list per main
 * category in the same order, loaded from ChangeDataManage with keys 0, 2, 4 and 6. mainSelIndex
 * indexes both lists. onActivityCreated wires the views before loading data, since initData sets
 * adapters on those views. Pressing back finishes the hosting activity.
 */
package com.taldevia.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldevia.R;
import com.taldevia.db.ChangeDataManage;
import com.taldevia.ui.BaseFragment;
import com.taldevia.ui.adapter.CategoryAdapter;
import com.taldevia.ui.adapter.CategorySubAdapter;
import com.taldevia.ui.home.MainActivityOld;
import com.taldevia.widget.ChildrenMenuModel;

import java.util.ArrayList;

public class CategoryFragment extends BaseFragment {
	private ListView mainListView, subListView;
	private CategoryAdapter categoryAdapter;
	private CategorySubAdapter categorySubAdapter;
	/**
	 * The three arrays run in parallel: index i gives a category's title and the names of its
	 * selected and unselected icons.
	 */
	private String[] mainList = { "政务新闻", "公共服务", "生活服务", "优惠服务" };
	private String[] mainSelList = { "category_zw_selctor", "category_gg_selctor", "category_fl_selctor",
			"category_yh_selctor" };
	private String[] mainUnSelList = { "category_zw_unselctor", "category_gg_unselctor", "category_fl_unselctor",
			"category_yh_unselctor" };
	/**
	 * Entry i holds the child items for mainList[i]; filled in initData.
	 */
	private ArrayList<ArrayList<ChildrenMenuModel>> subList = new ArrayList<ArrayList<ChildrenMenuModel>>();
	private String[] subStrings = new String[] {  };

	private int mainSelIndex = 0;
	private ChangeDataManage mChangeDataManage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mView is kept for initView, which looks up both lists from it.
		mView = inflater.inflate(R.layout.category_layout, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
		setTtile(MainActivityOld.getInstance().getResources()
				.getString(R.string.category_tab));
		
		hideBackLayout();
	}

	private void initView() {
		mainListView = (ListView) mView.findViewById(R.id.category_main_list);
		subListView = (ListView) mView.findViewById(R.id.category_sub_list);

		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Highlights the tapped category, then rebuilds the right-hand list for it.
				categoryAdapter.setSelIndex(position);
				categoryAdapter.notifyDataSetChanged();
				mainSelIndex = position;
				setSubAdapter();
			}
		});
		
		subListView
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the child list of the current category, because setSubAdapter
				// built the adapter from that same list.
				ChildeJumpToWebView(subList.get(mainSelIndex).get(position));
			}
		});
	}

	private void setSubAdapter() {
		// Nothing is shown until initData has filled subList.
		if (subList == null || subList.isEmpty()) {
			return;
		}
		categorySubAdapter = new CategorySubAdapter(subList.get(mainSelIndex), MainActivityOld.getInstance());
		subListView.setAdapter(categorySubAdapter);
	}

	private void initData() {
		mChangeDataManage = new ChangeDataManage(MainActivityOld.getInstance());
		// The key order maps to the categories: tapping index 2, "生活服务", shows getDefaultData(4).
		subList.add(mChangeDataManage.getDefaultData(0));
		subList.add(mChangeDataManage.getDefaultData(2));
		subList.add(mChangeDataManage.getDefaultData(4));
		subList.add(mChangeDataManage.getDefaultData(6));
		
		if (mainList != null && mainList.length > 0) {
			categoryAdapter = new CategoryAdapter(mainList, mainSelList, mainUnSelList, MainActivityOld.getInstance(), mainSelIndex);
			mainListView.setAdapter(categoryAdapter);
		}
		// Shows the items of category 0 at first, since mainSelIndex starts at 0.
		setSubAdapter();
	}
	
	
	
	@Override
	public boolean onBack() {
		// Back closes the whole hosting activity rather than popping this fragment.
		MainActivityOld.getInstance().finish();
		return true;
	}


}
