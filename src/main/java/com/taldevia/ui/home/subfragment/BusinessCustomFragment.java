/*
 * Lets the user reorder menu entries in two grids and move them between the grids, then saves both
 * lists when the user goes back. The top grid holds the chosen entries and the bottom grid holds
 * the rest. The page index in the arguments picks which pair of default lists is loaded and which
 * pair of preference keys they are saved under. Each grid's drag listener reorders its own list in
 * place and notifies its adapter, while ferashDate1 and ferashDate2 move one entry between the
 * lists. The lists, adapters and views are static, so the static methods act on whichever instance
 * last ran initializeWidgets.
 */
package com.taldevia.ui.home.subfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.ChangeDataManage;
import com.taldevia.ui.BaseFragment;
import com.taldevia.ui.adapter.OptionsAdapter;
import com.taldevia.widget.ChildrenMenuModel;
import com.taldevia.widget.DragGridView;
import com.taldevia.widget.NoSelectGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusinessCustomFragment extends BaseFragment{


	private TextView title;

    private RelativeLayout backLayout;
	
	private ImageButton back_btn;

	private SharedPreferences changePreferences;
	
	private SharedPreferences.Editor prEditor;
	/**
	 * Keys used by onBack to save the top and bottom lists; they stay empty unless initData
	 * matched a page index from 0 to 3.
	 */
	private String selectKey = "";
	private String unSelectKey = "";

	//提供获取数据的方法，判断应该获取哪个界面的数据
	private ChangeDataManage mChangeDataManage;
	
	private static DragGridView grdSelectedBusinuess;
	private static NoSelectGridView grdMenuBase; 
	
	private static OptionsAdapter selectedBusinessAdapter;
	private static OptionsAdapter menuBaseAdapter;
	
	/**
	 * Top list: initData replaces it, the drag listener reorders it, and ferashDate1 and
	 * ferashDate2 shrink or grow it.
	 */
	private static List<ChildrenMenuModel>  selectedBusinesses= new ArrayList<ChildrenMenuModel>();
	private static List<ChildrenMenuModel> menuBase = new ArrayList<ChildrenMenuModel>();
	
	private static TextView txtAllSelected;
	/**
	 * Every reorder or move sets this flag, and callBack clears it.
	 */
	private static Boolean is_move = false;
	private int curVersionCode;

	//传过来的id
	private int id = 0;
	static int select_position = -1;
	private static LinearLayout noselect_lay;
	private static LinearLayout select_lay;
	private static PopWin popWindow;

	private String TAG = "BusinessCustomFragment"; 

	//下部分数据全部移走后隐藏下部分
	public Handler animHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only a message whose what is 1 can hide anything, and only once the bottom list is
			// empty; the label and the bottom grid are then both hidden.
			int what = msg.what;
			if (what != 0 && what == 1 && menuBase.size() == 0) {
				txtAllSelected.setVisibility(View.GONE);
				grdMenuBase.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.businesses_custom, container, false);
		return mView;
	}
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Order matters: initView creates mChangeDataManage, which initData needs to load the
		// lists, and initializeWidgets builds its adapters over the lists that initData assigned.
		super.onActivityCreated(savedInstanceState);
		
		this.initView();
		this.initData();
		this.initializeWidgets();
	}
	
    //接受数据方法
	private void initData(){
		// Requires an arguments bundle. Page index n loads default data set 2n for the top list
		// and 2n+1 for the bottom list; for example, index 2 loads sets 4 and 5 with the life_sel
		// and life_unsel keys. Any other index leaves the keys empty and both lists as they were.
		if(getArguments().containsKey("postion")){
			id = getArguments().getInt("postion");
			switch(id){
				case 0:
					
					selectKey = "goveinfo_sel";
					unSelectKey = "goveinfo_unsel";
					//得到上部分数据
					selectedBusinesses = mChangeDataManage.getDefaultData(0);
					//得到下部分数据
					menuBase = mChangeDataManage.getDefaultData(1);
					break;
					
				case 1:
					
					selectKey = "public_sel";
					unSelectKey = "public_unsel";
					//得到上部分数据
					selectedBusinesses = mChangeDataManage.getDefaultData(2);
					//得到下部分数据
					menuBase = mChangeDataManage.getDefaultData(3);
					break;
				case  2:
					
					
					selectKey = "life_sel";
					unSelectKey = "life_unsel";
					//得到上部分数据
					selectedBusinesses = mChangeDataManage.getDefaultData(4);
					//得到下部分数据
					menuBase = mChangeDataManage.getDefaultData(5);
					break;
				case 3:
					
					selectKey = "discount_sel";
					unSelectKey = "discount_unsel";
					//得到上部分数据
					selectedBusinesses = mChangeDataManage.getDefaultData(6);
					//得到下部分数据
					menuBase = mChangeDataManage.getDefaultData(7);
					break;
			}
		}
	}
	
	private void initView(){
		
		
		title = (TextView) mView.findViewById(R.id.title);
		title.setText(getActivity().getResources().getText(R.string.change_title));
        backLayout = (RelativeLayout) mView.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
		//设置sharedPreferences
		changePreferences = getActivity().getSharedPreferences("shenyang_change", Context.MODE_PRIVATE);
		//拿到编辑器
		prEditor = changePreferences.edit();
		//实例化对象
		mChangeDataManage = new ChangeDataManage(getActivity());
	}

	
	private void initializeWidgets(){
		grdSelectedBusinuess = (DragGridView) mView.findViewById(R.id.dgv_business_custom_selected_menu);
		grdMenuBase = (NoSelectGridView) mView.findViewById(R.id.grd_business_custom_menu_base);
		// The top grid gets an adapter and a drag listener only when initData produced a non-null
		// list.
		if(selectedBusinesses!=null){

			selectedBusinessAdapter = new OptionsAdapter(getActivity(),selectedBusinesses);
			grdSelectedBusinuess.setAdapter(selectedBusinessAdapter);
			grdSelectedBusinuess.setSelector(R.drawable.trspanrent_bg);
			grdSelectedBusinuess.setOnChangeListener(new DragGridView.OnChanageListener() {
				
				@Override
				public void onChange(int from, int to) {
					// Moves the dragged entry from index from to index to by adjacent swaps, which
					// shifts each entry in between one place toward from. Example: [A,B,C,D] with
					// from 0 and to 2 swaps (0,1) then (1,2) to give [B,C,A,D], and the final set
					// writes A at index 2. When from equals to, the order does not change.
					ChildrenMenuModel temp = selectedBusinesses.get(from);
					if(from < to){
						for(int i=from; i<to; i++){
							Collections.swap(selectedBusinesses, i, i+1);
						}
					}else if(from > to){
						for(int i=from; i>to; i--){
							Collections.swap(selectedBusinesses, i, i-1);
						}
					}
					selectedBusinesses.set(to, temp);
					selectedBusinessAdapter.notifyDataSetChanged();
					is_move = true;
				}
			});
		}
		
		// A new adapter is built only when the grid has none; otherwise the static adapter from an
		// earlier call is notified and set again.
		if(grdMenuBase.getAdapter()==null){
			menuBaseAdapter = new OptionsAdapter(getActivity(), menuBase);
		}else{
			menuBaseAdapter.notifyDataSetChanged();
		}
		grdMenuBase.setAdapter(menuBaseAdapter);
		grdMenuBase.setSelector(R.drawable.trspanrent_bg);
		grdMenuBase.setOnChangeListener2(new NoSelectGridView.OnChanageListener2() {
			
			@Override
			public void onChange(int from, int to) {
				// Same in-place move as the top grid's listener, applied to the bottom list.
				ChildrenMenuModel temp = menuBase.get(from);
				if(from < to){
					for(int i=from; i<to; i++){
						Collections.swap(menuBase, i, i+1);
					}
				}else if(from > to){
					for(int i=from; i>to; i--){
						Collections.swap(menuBase, i, i-1);
					}
				}
				menuBase.set(to, temp);
				menuBaseAdapter.notifyDataSetChanged();
				is_move = true;
			}
		});
		
		txtAllSelected = (TextView) mView.findViewById(R.id.txt_business_menu_all_items_selected);
	
		noselect_lay =(LinearLayout) mView.findViewById(R.id.noselect_lay);
		select_lay =  (LinearLayout) mView.findViewById(R.id.select_lay);
	}
	
	/**
	 * Shrinks the view to nothing about its centre while fading it out over 200 ms; fillAfter
	 * keeps the view in that final invisible state.
	 */
	private Animation animDismiss(){
		ScaleAnimation animScale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animScale.setDuration(200);
    	AlphaAnimation animAlpha = new AlphaAnimation(1.0f, 0.0f);
    	animAlpha.setDuration(200);
    	AnimationSet animSet = new AnimationSet(true);
    	animSet.addAnimation(animScale);
    	animSet.addAnimation(animAlpha);
    	animSet.setFillAfter(true);
    	animSet.setRepeatCount(1); //设置循环一次
    	
    	return animSet;
	}
	
	private Animation animInsight(){
		// Grows the view to 1.2 times its size about the centre in 200 ms, then the reverse repeat
		// brings it back to normal size.
		ScaleAnimation animScale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animScale.setDuration(200);
		
		animScale.setRepeatCount(1);
		animScale.setRepeatMode(Animation.REVERSE);

    	return animScale;
	}
	
	private Animation animScaleSmallAndBack(){
		// Same bounce as animInsight, but it shrinks to 0.9 times and takes 100 ms each way.
		ScaleAnimation animScale = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animScale.setDuration(100);
		
		animScale.setRepeatCount(1);
		animScale.setRepeatMode(Animation.REVERSE);

    	return animScale;
	}
	
	 private  void callBack() {   
		 // Numbers the top entries 1 to n and continues the bottom entries from n+1, so with three
		 // top entries the first bottom entry gets 4; the flag is then cleared.
		 if(is_move){
		        for(int i=0;i<selectedBusinesses.size();i++){  
		        	int sort = i+1;  
		        }   
		        
		        for(int j=0;j<menuBase.size();j++){  
		        	int sort = j+1+selectedBusinesses.size();  
		        }   
		        
		        is_move=false;  
		 }
	 }
	 
	 
	 //移动数据 上-->下
		public static void ferashDate1(int position){
		    // Takes the entry at position out of the top list and appends it to the end of the
		    // bottom list. position must be a valid index of the top list, and the label ends up
		    // hidden afterwards.
		    ChildrenMenuModel model = selectedBusinesses.get(position);
		    //首先从selectedBusinesses中移除
		    selectedBusinesses.remove(position);
		    selectedBusinessAdapter.notifyDataSetChanged();
		   //在menuBase中添加
		    menuBase.add(model);
		    menuBaseAdapter.notifyDataSetChanged();
		    
		    is_move=true; 
		    if(menuBase.size()==0){  
		    	txtAllSelected.setVisibility(View.GONE);  
		    }else{  
		    	txtAllSelected.setVisibility(View.GONE);  
		    }
		   
		}
		
		//移动数据 下-->上
		public static void ferashDate2(int position){
			// Reverse of ferashDate1: the entry at position leaves the bottom list and is appended
			// to the end of the top list.
			ChildrenMenuModel model = menuBase.get(position);
		    //首先从menuBase中移除
		    menuBase.remove(position);
		    menuBaseAdapter.notifyDataSetChanged();
		   //在selectedBusinesses中添加
		    selectedBusinesses.add(model);
		    selectedBusinessAdapter.notifyDataSetChanged();
		    
		    is_move=true; 
		    if(menuBase.size()==0){  
		    	txtAllSelected.setVisibility(View.GONE);  
		    }else{  
		    	txtAllSelected.setVisibility(View.GONE);  
		    }
		    
		}
	 
		
		//获取动画滑动距离
		public static int getMoveY() {
		    int[] location1 = new int[2]; // 已选
		    int[] location2 = new int[2]; // 未选
		    // Returns the window y of noselect_lay minus that of select_lay, which is the vertical
		    // distance between the two sections and is positive when noselect_lay lies lower.
		    // initializeWidgets must have found both views first.
		    noselect_lay.getLocationInWindow(location1);
		    select_lay.getLocationInWindow(location2);
		    return (location1[1] - location2[1]);
		}

	@Override
	public boolean onBack() {
		// Saves both lists under the keys chosen in initData, top list first, then returns false.
		mChangeDataManage.saveGridDataInfo(selectedBusinesses, selectKey);
		mChangeDataManage.saveGridDataInfo(menuBase,unSelectKey);
		return false;
	}

}
