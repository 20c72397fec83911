/*
 * Common base for fragments shown in the host activity's fragment_container. onCreate requires the
 * host to implement BackHandledInterface and keeps a reference to it, and onStart reports this
 * fragment to the host as the selected one. Subclasses must implement onBack. loadFragment swaps
 * in another BaseFragment and adds the swap to the back stack. setTtile binds the host's title bar
 * and must run before hideBackLayout or showShareLayout, which use the views it finds.
 */
package com.taldevia.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.impl.BackHandledInterface;
import com.taldevia.ui.activity.MyWebView;
import com.taldevia.utils.DialogUtil;
import com.taldevia.widget.ChildrenMenuModel;

public abstract class BaseFragment extends Fragment {

	private RelativeLayout leftbut;

	protected BackHandledInterface mBackHandledInterface;
	protected View mView;
	private TextView title;
	protected RelativeLayout shareLayout;
	protected BaseHandler mHandler;
	public Dialog httpDialog;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A host without the interface fails fast with ClassCastException rather than at the first
		// back press.
		if(!(this.getActivity() instanceof BackHandledInterface)){
			throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
		}else{
			this.mBackHandledInterface = (BackHandledInterface)this.getActivity();
		}
	}

	public abstract boolean onBack();
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the fragment started most recently is the one the host holds.
		mBackHandledInterface.setSelectedFragment(this);
	}

	/**
	 * Replaces whatever is in fragment_container. Every transaction uses the same back-stack name
	 * "tag", so a back press restores the previous fragment.
	 */
	public void loadFragment(BaseFragment fragment) {
		BaseFragment curFragment = fragment;
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_container, curFragment);
		ft.addToBackStack("tag");
		ft.commit();
	}

	public void loadFragment(BaseFragment fragment,Bundle bundle) {
		BaseFragment curFragment = fragment;
		// Arguments have to be set before the fragment is added, so this comes before the
		// transaction.
		curFragment.setArguments(bundle);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_container, curFragment);
		ft.addToBackStack("tag");
		ft.commit();
	}

	public void hideBackLayout(){
		leftbut.setVisibility(View.GONE);
	}
	protected void showShareLayout(){
		shareLayout.setVisibility(View.VISIBLE);
	}
	public void setTtile(String titleTxt) {
		title = (TextView) getActivity().findViewById(R.id.title);
		shareLayout = (RelativeLayout) getActivity().findViewById(R.id.share);
		leftbut = (RelativeLayout) getActivity().findViewById(R.id.back_layout);
		if (titleTxt != null && !titleTxt.equals("")) {
			title.setText(titleTxt);
		}
		leftbut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The back button goes through the host's onBackPressed rather than finishing the
				// activity, so the back stack is popped.
				getActivity().onBackPressed();
			}

		});
	}

	/**
	 * Opens MyWebView with the menu model's urlOrClass as URL and its name as TITLE.
	 */
	public void ChildeJumpToWebView(ChildrenMenuModel model){
		Intent intent = new Intent(getActivity(), MyWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("URL", model.urlOrClass);
		bundle.putString("TITLE", model.name);
		intent.putExtras(bundle);
		if(bundle==null||bundle.isEmpty()){
			return;
		}else{
			startActivity(intent);
		}
	}
	public void jumpToWebView(String url, String title) {
		Intent intent = new Intent(getActivity(), MyWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("URL", url);
		bundle.putString("TITLE", title);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/** 敬请期待 */
	protected void showExpectDialog() {
		final DialogUtil.DialogParams params = new DialogUtil.DialogParams(
				"敬请期待!", "确认");
		params.setConfirmListener(new View.OnClickListener() {
			public void onClick(View v) {
				params.dismiss();
			}
		});
		DialogUtil.showOneButtonDialog(getActivity(), params);
	}
}
