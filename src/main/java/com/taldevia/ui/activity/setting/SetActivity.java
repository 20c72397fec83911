/*
 * Drives the settings screen, which offers feedback, about, an update check and logout, and shows
 * a version label and an update tip. The tip's visibility follows the static
 * TaldeViaApplication.isAppUpdate and is refreshed on every resume. The update check sends the
 * current version code on a background thread, and checkHandler passes any VersionUpdate result to
 * AppUpdateLogic. Logout shows a dialog and waits one second. It then clears a logged-in user from
 * memory and from ACache, opens MainActivity and closes this screen.
 */
package com.taldevia.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.CheckVersionRequest;
import com.taldevia.http.response.CheckVersionResponse;
import com.taldevia.logic.AppUpdateLogic;
import com.taldevia.model.UserBean;
import com.taldevia.model.VersionUpdate;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.about.AboutActivity;
import com.taldevia.ui.activity.feedback.FeedBackActivity;
import com.taldevia.ui.home.MainActivity;
import com.taldevia.utils.ACache;
import com.taldevia.utils.DialogUtil;

public class SetActivity extends BaseActivity implements OnClickListener {

    public static final int SET_RESULT_CODE = 2199;
    private TextView aboutVersionTv;
    private ImageView newsTip;
    private RelativeLayout relativeLayoutTitle;
    private AppUpdateLogic appUpdateLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        appUpdateLogic = new AppUpdateLogic(this);
        aboutVersionTv = (TextView) findViewById(R.id.about_version_tv);
        // Prefixes the version name with "V", so "1.2.0" shows as "V1.2.0".
        aboutVersionTv.setText("V"+TaldeViaApplication.getInstance().getVersionName());
        relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
        relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));
        newsTip = (ImageView) findViewById(R.id.news_tip);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.feed_back_layout).setOnClickListener(this);
        findViewById(R.id.about_layout).setOnClickListener(this);
        findViewById(R.id.check_update_layout).setOnClickListener(this);
        findViewById(R.id.logout_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the tip follows TaldeViaApplication.isAppUpdate after
        // returning from other screens.
        setNewsTipShow();
    }

    private void setNewsTipShow() {
        if (TaldeViaApplication.isAppUpdate) {
            newsTip.setVisibility(View.VISIBLE);
        } else {
            newsTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.feed_back_layout:
                jumpFeedBackView();
                break;
            case R.id.about_layout:
                jumpAboutView();
                break;
            case R.id.check_update_layout:
                dealCheckUpdate();
                break;
            case R.id.logout_btn:
                dealLogout();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is shown first and the work is posted with a 1000 ms delay on a Handler bound to
     * the thread running onClick, so the loading dialog stays up for at least that second.
     */
    private void dealLogout() {
        httpDialog = DialogUtil.showLoadingDialog(this, R.string.login_out);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // When nobody is logged in, nothing is cleared, but the dialog is still dismissed
                // and MainActivity still opened.
                if(TaldeViaApplication.getInstance().isLogin()){
                    // The in-memory user is cleared, and the cached UserBean when there is one.
                    TaldeViaApplication.userBean = null;
                    Object object = ACache.get(SetActivity.this).getAsObject("mainUserBean");
                    // Any other kind of object stored under "mainUserBean" is left in place.
                    if(object != null&&object instanceof UserBean){
                        ACache.get(SetActivity.this).remove("mainUserBean");
                    }
                }
                DialogUtil.dismiss(httpDialog);
                Intent intent = new Intent(SetActivity.this,MainActivity.class);
                startActivity(intent);
                // Calling finish after startActivity removes this settings screen from the back
                // stack, so back from MainActivity does not return here.
                finish();
            }
        }, 1000);
    }

    /**
     * Built as a field initializer with this activity passed in, so it exists before any tap can
     * start a check. It receives the result that CheckVersionResponse posts.
     */
    BaseHandler checkHandler = new BaseHandler(this) {
        @Override
        protected void onResponse(Message msg) {
            DialogUtil.dismiss(httpDialog);
            // Any other result, including a null object, only closes the dialog.
            if (msg.obj != null && msg.obj instanceof VersionUpdate) {
                VersionUpdate versionUpdate = (VersionUpdate) msg.obj;
                // Passes true on this path, which runs only after a tap on the check-update row.
                appUpdateLogic.dealAppUpdateLogic(versionUpdate,true);
            }
        }

        @Override
        protected void onErrorResponse(Message msg) {
            DialogUtil.dismiss(httpDialog);
        }
    };

    private void dealCheckUpdate() {
        // Unlike the logout dialog, this one is shown without a custom text resource.
        httpDialog = DialogUtil.showLoadingDialog(this);
        new Thread() {
            @Override
            public void run() {
                // String.valueOf turns the version code into text for the request, so a code of 15
                // is sent as "15".
                new ShenYangHttpService(SetActivity.this,
                        new CheckVersionRequest(String
                                .valueOf(TaldeViaApplication
                                        .getInstance().getVersionCode())),
                        new CheckVersionResponse(checkHandler))
                        .getResponse();
            }
        }.start();
    }

    private void jumpAboutView() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    private void jumpFeedBackView() {
        Intent intent = new Intent(this, FeedBackActivity.class);
        // The feedback screen receives "个人中心" as its "title" extra.
        intent.putExtra("title","个人中心");
        startActivity(intent);
    }

}
