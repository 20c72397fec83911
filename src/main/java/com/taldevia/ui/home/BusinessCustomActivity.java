/*
 * Lets the user move five ImageInfo entries between a selected grid, which shows the first four
 * entries of imgList, and an unselected grid, which shows the fifth. imgList is loaded from the
 * "order" preference as a serialized list, or built from defaults on first use, and is then split
 * into imgSelectList and imgNotList. Drag and add or remove callbacks from the two grids swap
 * banner numbers, and for drags in the selected grid also list positions. Each callback then
 * re-sorts imgList, refills the display lists in place, refreshes the adapters and saves the list
 * again. The grids, the notice text and both section layouts sit in static fields, which the
 * static getMoveY reads.
 */
package com.taldevia.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.dao.ImageInfo;
import com.taldevia.interfaces.CustomChangeListenter;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.ChangeAdapter;
import com.taldevia.utils.CacheDataUtil;
import com.taldevia.widget.DragGridView;
import com.taldevia.widget.NoSelectGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 业务定制页面
 */
public class BusinessCustomActivity extends BaseActivity {

    /**
     * Static, like the grids and layouts below, so each new instance overwrites the same shared
     * reference; it is assigned only at the end of initializeWidgets.
     */
    private static TextView txtAllSelected;

    /**
     * Its add callback (onRefresh) moves an entry into the selected section, and initView hands it
     * the selected grid through setGridView.
     */
    private static NoSelectGridView grdMenuBase;
    private static DragGridView grdSelectedBusinuess;

    /**
     * Set to true after every reorder and every add; being static, the value outlives this
     * activity instance.
     */
    private static Boolean is_move = false;
    static int select_position = -1;
    private ChangeAdapter changeNotSelectAdapter;
    private ChangeAdapter changeSelectAdapter;

    /**
     * Filled by initOrder and splitList, and stays null if the stored list has fewer than five
     * entries. It is the same object the unselected adapter wraps, so it is cleared and refilled
     * rather than replaced.
     */
    private List<ImageInfo> imgNotList;
    private List<ImageInfo> imgSelectList;
    /**
     * Full ordered list: the selected list comes from indices 0 to 3 and the unselected list from
     * index 4, and every change is written back under the "order" key.
     */
    private List<ImageInfo> imgList;

    private String[] squaredArray;//小方图地址数组

    private static final String SHARED_NAME = "change";
    /**
     * One editor is reused for every save; each put of "order" is followed by apply, which updates
     * memory at once and writes the file in the background.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    private RelativeLayout relativeLayout;
    private TextView tvTitle;

    private static LinearLayout select_lay, noselect_lay;
    private String TAG = "BusinessCustomActivity";

    // hides the unselected section once it has no more items
    public Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Needs a message with what 1; any other message, or one that arrives while unselected
            // entries remain, leaves both views as they are.
            if (msg.what == 1 && imgNotList.size() == 0) {
                txtAllSelected.setVisibility(View.GONE);
                grdMenuBase.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.businesses_custom);
        // Order matters: initData supplies the preferences, editor and string array that initOrder
        // and initSquared read, and initOrder builds the lists the adapters in initializeWidgets
        // wrap.
        initView();
        initData();
        initOrder();
        initializeWidgets();

    }

    private void initData() {
        sharedPreferences = getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        squaredArray = getResources().getStringArray(R.array.squaredpic);
    }


    private void initOrder() {
        // An empty string, as on first launch, falls back to the default entries.
        String sList = sharedPreferences.getString("order", "");
        if (TextUtils.isEmpty(sList)) {
            initSquared();
        } else {
            try {
                // The cast assumes the stored object is the ArrayList written by
                // saveObjectToShared.
                imgList = (ArrayList<ImageInfo>) CacheDataUtil.readObjectFromShared(sList)
                        .readObject();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading, including a cast mismatch, replaces the stored order
                // with the defaults.
                initSquared();
            }
        }
        // Entries past index 4 stay in imgList but appear in neither grid; a list shorter than
        // five leaves both display lists null.
        if (imgList != null && imgList.size() >= 5) {
            imgSelectList = new ArrayList<>();
            imgNotList = new ArrayList<>();
            imgSelectList.addAll(imgList.subList(0, 4));
            imgNotList.addAll(imgList.subList(4, 5));
        }
    }

    private void initView() {
        relativeLayout = (RelativeLayout) findViewById(R.id.back_layout);
        setTitleColor(getResources().getColor(R.color.title_back));
        tvTitle = (TextView) findViewById(R.id.title);

        grdSelectedBusinuess = (DragGridView) findViewById(R.id.dgv_business_custom_selected_menu);
        grdMenuBase = (NoSelectGridView) findViewById(R.id.grd_business_custom_menu_base);

        grdMenuBase.setGridView(grdSelectedBusinuess);
    }

    private void initializeWidgets() {
        tvTitle.setText(getResources().getString(R.string.change_title));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both this back button and onBackPressed return RESULT_OK, so the caller gets an
                // OK result either way.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        // The null check keeps the adapter and its listeners from being set a second time if this
        // method runs again.
        if (changeSelectAdapter == null) {
            changeSelectAdapter = new ChangeAdapter(this, imgSelectList);
            grdSelectedBusinuess.setAdapter(changeSelectAdapter);
            grdSelectedBusinuess.setSelector(R.drawable.trspanrent_bg);
            //更改监听
            grdSelectedBusinuess.setOnChangeListener(new DragGridView.OnChanageListener() {
                @Override
                public void onChange(int from, int to) {

                    // Each step swaps both the banner numbers and the positions of neighbouring
                    // entries. For example, from=0 and to=2 swap 0↔1 and then 1↔2, so entries
                    // A,B,C numbered "1","2","3" become B,C,A numbered "1","2","3".
                    if (from < to) {
                        for (int index = from; index < to; index++) {
                            replaceImageInfo(index, index + 1);
                            Collections.swap(imgList, index, index + 1);
                        }
                    } else if (from > to) {
                        for (int index = from; index > to; index--) {
                            replaceImageInfo(index, index - 1);
                            Collections.swap(imgList, index, index - 1);
                        }
                    }

                    // Re-sorts by ImageInfo's natural ordering, then refills imgSelectList in
                    // place so its adapter sees the change; the unselected grid is not refreshed
                    // here.
                    Collections.sort(imgList);
                    imgSelectList.clear();
                    imgSelectList.addAll(imgList.subList(0, 4));
                    changeSelectAdapter.notifyDataSetChanged();

                    editor.putString("order", CacheDataUtil.saveObjectToShared(imgList));
                    editor.apply();
                    is_move = true;
                }
            });

            //删除监听
            grdSelectedBusinuess.setChangeListener(new CustomChangeListenter() {
                @Override
                public void onChange(int position) {
                    // Only logs; the actual removal happens in onRefresh.
                    Log.v(TAG, "position1:" + position);
                }

                @Override
                public void onRefresh(int position) {
                    // Swaps banner numbers between the removed entry and the last entry of
                    // imgList, and splitList then re-sorts and re-splits. Example: with five
                    // entries, position 1 swaps numbers with index 4.
                    replaceImageInfo(position, imgList.size() - 1);
                    splitList();

                    changeSelectAdapter.notifyDataSetChanged();
                    changeNotSelectAdapter.notifyDataSetChanged();
                    txtAllSelected.setVisibility(View.GONE);

                    editor.putString("order", CacheDataUtil.saveObjectToShared(imgList));
                    editor.apply();
                }
            });

        }

        if (changeNotSelectAdapter == null) {
            changeNotSelectAdapter = new ChangeAdapter(this, imgNotList);
            grdMenuBase.setAdapter(changeNotSelectAdapter);
            grdMenuBase.setSelector(R.drawable.trspanrent_bg);
            //更换监听
            grdMenuBase.setOnChangeListener2(new NoSelectGridView.OnChanageListener2() {
                @Override
                public void onChange(int from, int to) {
                    // Unselected-grid positions are shifted by 3 before the swaps, so from=0 and
                    // to=1 swap the banner numbers of entries 3 and 4. Only numbers move here; the
                    // sort below reorders the entries.
                    to += 3;
                    from += 3;
                    if (from < to) {
                        for (int index = from; index < to; index++) {
                            replaceImageInfo(index, index + 1);
                        }
                    } else if (from > to) {
                        for (int index = from; index > to; index--) {
                            replaceImageInfo(index, index - 1);
                        }
                    }

                    Collections.sort(imgList);
                    imgNotList.clear();
                    // Only the unselected list is refilled and refreshed; the selected adapter is
                    // not notified by this callback.
                    imgNotList.addAll(imgList.subList(4, 5));
                    changeNotSelectAdapter.notifyDataSetChanged();

                    editor.putString("order", CacheDataUtil.saveObjectToShared(imgList));
                    editor.apply();

                    is_move = true;
                }
            });
            //添加监听
            grdMenuBase.setChangeListener(new CustomChangeListenter() {
                @Override
                public void onChange(int position) {

                }

                @Override
                public void onRefresh(int position) {
                    // Swaps banner numbers between the fourth entry (index 3) and the unselected
                    // entry at index position + 4, so position 0 pairs entries 3 and 4; splitList
                    // then re-sorts and re-splits both lists.
                    replaceImageInfo(3, position + 4);
                    splitList();

                    changeNotSelectAdapter.notifyDataSetChanged();
                    changeSelectAdapter.notifyDataSetChanged();

                    is_move = true;
                    txtAllSelected.setVisibility(View.GONE);

                    editor.putString("order", CacheDataUtil.saveObjectToShared(imgList));
                    editor.apply();
                }
            });
        }

        // Found after the listeners are set, which works because the listeners only read
        // txtAllSelected when they fire; getMoveY needs the two layouts found here.
        txtAllSelected = (TextView) findViewById(R.id.txt_business_menu_all_items_selected);
        noselect_lay = (LinearLayout) findViewById(R.id.noselect_lay);
        select_lay = (LinearLayout) findViewById(R.id.select_lay);
    }

    /**
     * Vertical distance between the unselected layout and the selected layout in the window.
     */
    public static int getMoveY() {
        // getLocationInWindow fills [x, y] and only y is used. Example: unselected layout at y 900
        // and selected at y 300 give 600, positive when the unselected section is lower. It needs
        // initializeWidgets to have run, and it measures the most recently created instance's
        // layouts.
        int[] location1 = new int[2];
        int[] location2 = new int[2];
        noselect_lay.getLocationInWindow(location1);
        select_lay.getLocationInWindow(location2);
        int dis = location1[1] - location2[1];
        return dis;
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void initSquared() {
        // Builds five entries with banner numbers "1" to "5", all of type "squaredpic", with skip
        // URLs taken from squaredArray. It saves them at once, so the next launch reads them from
        // "order".
        imgList = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setBanner_number("1");
        imageInfo.setBanner_url("public_query");
        imageInfo.setDesc("公共查询");
        imageInfo.setSkip_url(squaredArray[0]);
        imageInfo.setType("squaredpic");

        imgList.add(imageInfo);

        ImageInfo imageInfo1 = new ImageInfo();
        imageInfo1.setBanner_number("2");
        imageInfo1.setBanner_url("life_pay");
        imageInfo1.setDesc("生活缴费");
        imageInfo1.setSkip_url(squaredArray[1]);
        imageInfo1.setType("squaredpic");

        imgList.add(imageInfo1);

        ImageInfo imageInfo2 = new ImageInfo();
        imageInfo2.setBanner_number("3");
        imageInfo2.setBanner_url("intimate_pay");
        imageInfo2.setDesc("贴心服务");
        imageInfo2.setSkip_url(squaredArray[2]);
        imageInfo2.setType("squaredpic");

        imgList.add(imageInfo2);

        ImageInfo imageInfo3 = new ImageInfo();
        imageInfo3.setBanner_number("4");
        imageInfo3.setBanner_url("information_feedback");
        imageInfo3.setDesc("民意反馈");
        imageInfo3.setSkip_url(squaredArray[3]);
        imageInfo3.setType("squaredpic");

        imgList.add(imageInfo3);

        ImageInfo imageInfo4 = new ImageInfo();
        imageInfo4.setBanner_number("5");
        imageInfo4.setBanner_url("affair_icon");
        imageInfo4.setDesc("政务公开");
        imageInfo4.setSkip_url(squaredArray[5]);
        imageInfo4.setType("squaredpic");

        imgList.add(imageInfo4);

        editor.putString("order", CacheDataUtil.saveObjectToShared(imgList));
        editor.apply();
    }

    /****
     * swap the banner numbers of two square pic entries
     */
    private void replaceImageInfo(int i, int j) {
        // The swap is skipped when either index is not below imgList.size(). Only banner numbers
        // change; entries keep their positions until a sort.
        if (i < imgList.size() && j < imgList.size()) {
            ImageInfo imgInfo = imgList.get(i);
            ImageInfo imgInfoNext = imgList.get(j);
            String sTop = imgInfo.getBanner_number();
            imgInfo.setBanner_number(imgInfoNext.getBanner_number());
            imgInfoNext.setBanner_number(sTop);
        }
    }

    private void splitList() {
        // Needs at least five entries in imgList and non-null display lists; both lists are
        // refilled in place because the adapters hold these same objects.
        Collections.sort(imgList);
        imgSelectList.clear();
        imgNotList.clear();
        imgSelectList.addAll(imgList.subList(0, 4));
        imgNotList.addAll(imgList.subList(4, 5));
    }
}
