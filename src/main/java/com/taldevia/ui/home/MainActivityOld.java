/*
 * Hosts the main screen, where a bottom radio group picks one of three fragments, each created on
 * first use, swapped into the container and pushed onto the back stack. The Mine tab opens
 * LoginActivity for a result when no user is logged in, and onActivityResult uses that result to
 * decide which tab to show. Two background threads call the HTTP service: a version check once per
 * creation and a home data request at every onStart. Their replies come back through checkHandler
 * and mainHandler. The activity also handles camera, album and crop results, sending picked images
 * to a crop activity and the cropped bitmap to the Mine fragment.
 */
package com.taldevia.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.CheckVersionRequest;
import com.taldevia.http.request.MainRequest;
import com.taldevia.http.response.CheckVersionResponse;
import com.taldevia.http.response.MainResponse;
import com.taldevia.impl.BackHandledInterface;
import com.taldevia.interfaces.UpdateHeadCallback;
import com.taldevia.logic.AppUpdateLogic;
import com.taldevia.logic.DownWelPicLogin;
import com.taldevia.logic.PersonChenalLogic;
import com.taldevia.model.ImageJumpBean;
import com.taldevia.model.VersionUpdate;
import com.taldevia.ui.AppManager;
import com.taldevia.ui.BaseFragment;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.login.LoginActivity;
import com.taldevia.ui.home.fragment.CategoryFragment;
import com.taldevia.ui.home.fragment.HomeFragment;
import com.taldevia.ui.home.fragment.MineFragment;
import com.taldevia.utils.MyLog;
import com.taldevia.utils.PreferenceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivityOld extends FragmentActivity implements BackHandledInterface {
    /**
     * The index of the Home tab
     */
    public static final int HOME_ACTIVITY_HOME_POS = 0;
    /**
     * The index of the Category tab
     */
    public static final int HOME_ACTIVITY_CATEGORY_POS = 1;
    /**
     * The index of the Mine tab
     */
    public static final int HOME_ACTIVITY_MINE_POS = 2;

    /**
     * Request code for LoginActivity, handled only by the checks at the top of onActivityResult.
     */
    public static final int MY_CENTER_REQ = 0x111;
    /**
     * Current tab index; a tap on Mine while logged out leaves it at the previous tab.
     */
    private int mCurPos;
    /**
     * Fragment asked first in onBackPressed; only createFragment and setSelectedFragment change
     * it, and popping the back stack does not.
     */
    private BaseFragment mFragment;
    /**
     * Each tab fragment is created once and reused on later switches, so it keeps its object
     * across tab changes.
     */
    private BaseFragment mHomeFragment;
    private BaseFragment mCategoryFragment;
    private BaseFragment mMineFragment;
    /**
     * Set at the end of onCreate; getInstance returns null before the first creation finishes and
     * the most recently created activity after that.
     */
    private static MainActivityOld instance;
    private AppUpdateLogic appUpdateLogic;

    private RadioGroup radioGroup;
    private RadioButton homeButton;
    private RadioButton categoryButton;
    private RadioButton mineButton;
    private Bitmap personBgbitmap;
    /**
     * Read when the activity object is built; onStart rounds it to a tier before it is sent.
     */
    private int width = TaldeViaApplication.getInstance().getScreenWidth();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Created in onCreate, before onStart starts the home data request whose handler uses it.
        downWelPicLogin = new DownWelPicLogin(this);
        setContentView(R.layout.activity_main_old);
        appUpdateLogic = new AppUpdateLogic(this);
        initView();
        // mCurPos is still 0 here, so the first screen is the Home tab.
        setFragment();

        new Thread() {
            @Override
            public void run() {
                // Sends the installed version code; the reply reaches checkHandler.
                ShenYangHttpService httpService = new ShenYangHttpService(MainActivityOld.this, new CheckVersionRequest(String.valueOf(TaldeViaApplication.getInstance().getVersionCode())), new CheckVersionResponse(checkHandler, true));
                httpService.getResponse();
            }
        }.start();
        instance = this;
    }

    BaseHandler checkHandler = new BaseHandler() {
        @Override
        protected void onResponse(Message msg) {
            // Anything other than a VersionUpdate, a null result included, is ignored.
            if (msg.obj == null || !(msg.obj instanceof VersionUpdate)) {
                return;
            }
            VersionUpdate appUpdate = (VersionUpdate) msg.obj;
            appUpdateLogic.dealAppUpdateLogic(appUpdate, false);
        }

        @Override
        protected void onErrorResponse(Message msg) {
        }

    };

    public static MainActivityOld getInstance() {
        return instance;
    }

    /**
     * Initialize subviews
     */
    private void initView() {
        radioGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
        homeButton = (RadioButton) this.findViewById(R.id.bottom_home);
        categoryButton = (RadioButton) this.findViewById(R.id.bottom_category);
        mineButton = (RadioButton) this.findViewById(R.id.bottom_mine);
        // Fires for user taps and also when createFragment calls setChecked on a button that is
        // not yet checked, in which case setFragment runs again from here.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    //首页
                    case R.id.bottom_home:
                        mCurPos = HOME_ACTIVITY_HOME_POS;
                        setFragment();
                        break;

                    //分类
                    case R.id.bottom_category:
                        mCurPos = HOME_ACTIVITY_CATEGORY_POS;
                        setFragment();
                        break;

                    //我的
                    case R.id.bottom_mine:
                        // Logged out, the Mine button stays checked from the tap, but mCurPos and
                        // the shown fragment are unchanged until the login result arrives.
                        boolean isLogin = TaldeViaApplication.getInstance().isLogin();
                        if (isLogin) {
                            mCurPos = HOME_ACTIVITY_MINE_POS;
                            setFragment();
                        } else {
                            jumpToLogin();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setFragment() {
        // createFragment must run first, since loadFragment shows whatever mFragment holds.
        createFragment(mCurPos);
        loadFragment();
    }

    private void jumpToLogin() {
        // 跳转到登录界面
        Intent intent = new Intent(MainActivityOld.this, LoginActivity.class);
        startActivityForResult(intent, MY_CENTER_REQ);
    }
    /**
     * Each branch reuses its fragment if it exists and checks the matching button; an unknown
     * position clears mFragment.
     */
    public void createFragment(int position) {
        switch (position) {
            case HOME_ACTIVITY_HOME_POS:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                }
                mFragment = mHomeFragment;
                homeButton.setChecked(true);
                break;
            case HOME_ACTIVITY_CATEGORY_POS:
                if (mCategoryFragment == null) {
                    mCategoryFragment = new CategoryFragment();
                }
                mFragment = mCategoryFragment;
                categoryButton.setChecked(true);
                break;
            case HOME_ACTIVITY_MINE_POS:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                }
                mFragment = mMineFragment;
                mineButton.setChecked(true);
                break;
            default:
                mFragment = null;
                break;
        }
    }

    public void loadFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes the fragment now in the container, and every call also pushes a back
        // stack entry named "tag", so each tab switch adds one entry.
        ft.replace(R.id.fragment_container, mFragment);
        ft.addToBackStack("tag");
        // commitAllowingStateLoss lets this run after state is saved, as it can from
        // onActivityResult, without throwing, at the cost that the change may be lost if the
        // activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // When the fragment's onBack returns false, a single entry means the first screen is
        // showing, so the activity closes; otherwise the last switch is popped. Example: Home then
        // Category gives two entries, so one press returns to Home and the next closes. With
        // mFragment null a press does nothing.
        if (mFragment != null && !mFragment.onBack()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        // Lets a fragment register, through BackHandledInterface, as the one onBackPressed asks
        // first.
        this.mFragment = selectedFragment;
    }

    // 拍照上传的结果
    private static final int REQ_CAMERA_UPLOAD = 0;
    // 从相册里读取的结果
    private static final int REQ_PHOTO_ALBUM = 1;
    // 裁剪图片的结果
    private static final int REQ_CROP_PHOTO = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Result 546 switches to the Mine tab, and 819 reloads the current tab. Any other result
            // checks the current tab's button again in place of Mine, so Mine can be tapped again.
            if (requestCode==MY_CENTER_REQ&&resultCode==546) {//登录界面登录
                mCurPos = HOME_ACTIVITY_MINE_POS;
                createFragment(HOME_ACTIVITY_MINE_POS);
                loadFragment();
            } else if (requestCode==MY_CENTER_REQ&&resultCode==819) {
                createFragment(mCurPos);
                loadFragment();
            } else if (requestCode==MY_CENTER_REQ) {
                createFragment(mCurPos);
            }
        // MY_CENTER_REQ matches none of these cases and ends at default; the position of the 1911
        // case after default does not change which branch runs.
        switch (requestCode) {
            case REQ_CAMERA_UPLOAD:// 拍照
                if (resultCode == RESULT_OK) {
                    // Without mounted external storage the method returns before any crop starts.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, "SD不可用!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The photo is read from the path PersonChenalLogic reports, not from the
                    // returned intent.
                    File f = new File(PersonChenalLogic.getInstance().getCamoraIMGPath());
                    Uri uri = Uri.fromFile(f);
                    startPhotoZoom(uri);
                } else {
                    Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQ_PHOTO_ALBUM:// 相册选择图片
                // A null intent counts as a cancel even before resultCode is checked.
                if (data == null) {
                    Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (resultCode == RESULT_OK) {
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, "SD不可用!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Uri newUri = data.getData();
                    startPhotoZoom(newUri);
                } else {
                    Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQ_CROP_PHOTO:// 获取裁剪照片
                // Crop results are used whatever resultCode says, as long as an intent comes back.
                if (data == null) {
                    Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    saveCropPhoto(data);
                }
                break;
            default:
                break;
            case 1911:
                if(resultCode == 2199){//重新加载首页
                    mCurPos = HOME_ACTIVITY_HOME_POS;
                    createFragment(HOME_ACTIVITY_HOME_POS);
                    loadFragment();
                }
                break;
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a square crop (aspect 3 by 3) scaled to 240 by 240
        // pixels; return-data puts the bitmap in the result's "data" extra, which saveCropPhoto
        // reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 240);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQ_CROP_PHOTO);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    private void saveCropPhoto(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // Reads the "data" extra set by return-data in startPhotoZoom; the cast below requires
            // MineFragment to implement UpdateHeadCallback.
            personBgbitmap = extras.getParcelable("data");
            // After the activity is recreated, no Mine fragment is held to take the picture.
            if (personBgbitmap != null && mMineFragment != null) {
                ((UpdateHeadCallback) mMineFragment).updateHeadBitmap(personBgbitmap);
            }
        } else {
            Toast.makeText(this, "获取裁剪照片失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 页面跳转,SDK会自动统计,每次进入页面调用
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        // Paired with StatService.onPause so the stats SDK sees the start and end of each visit.
        super.onResume();

        // 页面跳转,SDK会自动统计,每次进入页面调用
        StatService.onResume(this);
    }

    private DownWelPicLogin downWelPicLogin;
    /**
     * Latest callback passed to setBannerOnClickListener; while it is null, banner lists from
     * mainHandler are dropped.
     */
    BannerDataInterface bannerData;
    @Override
    protected void onStart() {
        super.onStart();

        //按手机像素宽度取档位
        if(width <= 480){
            width = 480;
        }else if(width > 480 && width <=720){
            width = 720;
        }else if(width > 720 && width <=1080){
            width = 1080;
        }else{
            width = 1080;
        }

        // Runs at every onStart, so returning to this screen fetches the welcome image and banners
        // again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ShenYangHttpService httpService = new ShenYangHttpService(MainActivityOld.this,
                        new MainRequest(""+width), new MainResponse(mainHandler, true));
                httpService.getResponse();
            }
        }).start();
    }

    BaseHandler mainHandler = new BaseHandler() {

        @Override
        protected void onResponse(Message msg) {
            // The reply must be a HashMap whose "wel" key holds an ImageJumpBean and whose
            // "banner" key holds a List<ImageJumpBean>; the casts below rely on that.
            if (msg.obj == null || !(msg.obj instanceof HashMap)) {
                return;
            }

            Map<String, Object> maps = (Map) msg.obj;
            if (maps != null) {
                ImageJumpBean imageWel = (ImageJumpBean) maps.get("wel");
                if(imageWel != null){
                    // A welcome entry starts a download of its image; without one, the stored
                    // welcome-picture record is removed.
                    downWelPicLogin.downWelSkin(imageWel.getImgUrl());
                }else{
                    PreferenceUtil.getIns().delWelPicHasCode();//删除欢迎页有码记录
                }

                List<ImageJumpBean> imageJumps = (List<ImageJumpBean>) maps.get("banner");

                //banner
                if (imageJumps != null && !imageJumps.isEmpty()) {
                    if (bannerData!= null) {
                        bannerData.setBannerData(imageJumps);
                        Log.v("MainActivity", ""+ imageJumps.toString());
                    }

                    // The first banner is only logged, and only when a welcome entry was also
                    // returned.
                    ImageJumpBean jumpBeanTmp = imageJumps.get(0);
                    //欢迎页
                    if (imageWel != null) {
                        MyLog.d("MainActivity", jumpBeanTmp.getImgUrl());
                        MyLog.d("MainActivity", jumpBeanTmp.getSkipUrl());
                    }
                }
            }
        }

        @Override
        protected void onErrorResponse(Message msg) {
        }

    };


    //首页数据接口
    public interface BannerDataInterface {
        /**
         * mainHandler calls this only with a non-empty list.
         */
        public void setBannerData(List<ImageJumpBean> imageJumps);
    }

    public void setBannerOnClickListener(BannerDataInterface bannerDataCallback) {
        // Only the latest callback is kept; passing null stops banner delivery.
        this.bannerData = bannerDataCallback;
    }
}
