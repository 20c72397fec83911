/*
 * Builds the signed-in user's profile tab: nickname, round avatar and entries that open settings,
 * password change, sign-in, the message center and a share dialog. The avatar comes from
 * ImageCache, keyed by the user's mobile number, or else is downloaded on a worker thread and
 * handed to mDownloadActPhotoHandler, which rounds, shows and caches it. On each resume, until the
 * application-wide isAlreadyGetNew flag is set, messages newer than the saved last apply date are
 * fetched; msgHandler stores them and saves the newest receive time as the next start date. A new
 * avatar passed to updateHeadBitmap is compressed, Base64-encoded and uploaded, and uploadHandler
 * caches it, records the returned photo URL and writes the user bean to ACache. The three handlers
 * are built in onActivityCreated before initViews, because the worker threads started from there
 * and from onResume post their results to them.
 */
package com.taldevia.ui.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldevia.R;
import com.taldevia.db.logic.MsgDbLogic;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.GetMsgCenterRequest;
import com.taldevia.http.request.UploadUserIconRequest;
import com.taldevia.http.response.GetMsgCenterResponse;
import com.taldevia.http.response.UploadUserIconResponse;
import com.taldevia.interfaces.UpdateHeadCallback;
import com.taldevia.model.UserBean;
import com.taldevia.ui.BaseFragment;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.msg.MsgCenterActivity;
import com.taldevia.ui.activity.pwd.PwdModifyActivity;
import com.taldevia.ui.activity.setting.SetActivity;
import com.taldevia.ui.activity.signin.SignInActivity;
import com.taldevia.ui.home.MainActivityOld;
import com.taldevia.utils.ACache;
import com.taldevia.utils.Base64;
import com.taldevia.utils.DateUtils;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.ImageCache;
import com.taldevia.utils.PhotoModule;
import com.taldevia.utils.PreferenceUtil;
import com.taldevia.utils.shareUtils.WXShareUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 我的 tab
 */
@SuppressLint("SimpleDateFormat")
public class MineFragment extends BaseFragment implements View.OnClickListener, UpdateHeadCallback {
    @SuppressWarnings("hiding")
    public static final String tag = MineFragment.class.getSimpleName();
    private ImageView headIv;
    /**
     * Receives the message-center result. It is built in createHandler from onActivityCreated,
     * which the fragment lifecycle runs before onResume calls sendMsgReq.
     */
    private BaseHandler msgHandler;
    private TextView nickNameTv;
    /**
     * Last avatar bitmap: read from the cache in initViews, or set by updateHeadBitmap's worker
     * thread before the upload so uploadHandler can show and cache it on success.
     */
    private Bitmap map = null;

    public MineFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; mView is the inherited root that initViews searches.
        mView = inflater.inflate(R.layout.minefragment, container, false);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the message fetch is retried each time the tab returns until
        // some response carries a non-empty list.
        sendMsgReq();
    }

    private void sendMsgReq() {
        // Within this class only msgHandler sets this flag, and only after a non-empty list, so an
        // empty or failed response leaves later resumes asking again.
        if(!TaldeViaApplication.isAlreadyGetNew){
            new Thread(){
                public void run() {
                    // The request runs on this worker thread and starts from the receive time
                    // msgHandler saved last; the response object is given msgHandler to deliver
                    // its result.
                    new ShenYangHttpService(MainActivityOld.getInstance(),new GetMsgCenterRequest(PreferenceUtil.getIns().getLastApplyDate()),new GetMsgCenterResponse(msgHandler)).getResponse();
                };
            }.start();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews may start a download thread that posts to
        // mDownloadActPhotoHandler, so the handlers must exist first.
        createHandler();
        initViews();
    }

    public void initViews()
    {
        setTtile(MainActivityOld.getInstance().getResources().getString(R.string.personel_tab));
        hideBackLayout();
        showShareLayout();
        shareLayout.setOnClickListener(this);
        mView.findViewById(R.id.set_btn).setOnClickListener(this);
        mView.findViewById(R.id.pwd_modify_layout).setOnClickListener(this);
        mView.findViewById(R.id.msg_center_layout).setOnClickListener(this);
        headIv = (ImageView) mView.findViewById(R.id.head_iv);
        headIv.setOnClickListener(this);
        mView.findViewById(R.id.sign_in_layout).setOnClickListener(this);
        mView.findViewById(R.id.score_layout).setOnClickListener(this);
        mView.findViewById(R.id.real_auth_layout).setOnClickListener(this);
        mView.findViewById(R.id.task_layout).setOnClickListener(this);
        nickNameTv = (TextView) mView.findViewById(R.id.nick_name_tv);
        // When no user bean is present, the nickname and avatar keep whatever the layout shows.
        final UserBean userBean = TaldeViaApplication.getInstance().getMainAppUserBean();
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.getUserName())) {
                nickNameTv.setText(userBean.getUserName());
            }
            if (!TextUtils.isEmpty(userBean.getMobile())) {
                // The mobile number is the cache key; the download and upload handlers store
                // bitmaps under the same key, so later views reuse them without a network call.
                map=ImageCache.getInstance().getBitmapFromMemCache(userBean.getMobile());
            }
        }
        if (map != null) {
            headIv.setImageBitmap(PhotoModule.toRoundBitmap(map));
        }else {
            if(userBean!=null && userBean.getUserPhotoUrl()!=null){
                new Thread(){
                    public void run() {
                        new ShenYangHttpService(MainActivityOld.getInstance(), 2).downloadBitmap(userBean.getUserPhotoUrl(), mDownloadActPhotoHandler);
                        Log.i("zkp", "userBean.getUserPhotoUrl()"+userBean.getUserPhotoUrl());
                    };
                }.start();
            }
        }
    }

    private void createHandler() {
        msgHandler=new BaseHandler(MainActivityOld.getInstance()) {
            @SuppressWarnings("unchecked")
            @Override
            protected void onResponse(Message msg) {
                if(msg==null || msg.obj==null || !(msg.obj instanceof List<?>)){
                    return;
                }

                List<com.taldevia.db.dao.Message> msgList = (List<com.taldevia.db.dao.Message>)msg.obj;
                if(!msgList.isEmpty()){
                    TaldeViaApplication.isAlreadyGetNew = true;

                    // -1 marks "no usable time", matching the value the check below treats as an
                    // unparseable date. Example: receive times parsing to 1000, -1 and 3000 leave
                    // 3000, which convertDataStr turns back into a string for the next request.
                    long nLargestApplyDate = -1L;
                    for(int i=0; i<msgList.size(); ++i){
                        com.taldevia.db.dao.Message message = msgList.get(i);
                        // Messages without an id are not stored, but their receive time still
                        // counts toward the newest date.
                        if(!TextUtils.isEmpty(message.getId())){
                            MsgDbLogic.addMsgToDb(message);
                        }

                        if(!TextUtils.isEmpty(message.getReceiveTime())){
                            long nCurApplyDate = DateUtils.getDateValue(message.getReceiveTime());
                            if(-1L != nCurApplyDate && nCurApplyDate > nLargestApplyDate){
                                nLargestApplyDate = nCurApplyDate;
                            }
                        }
                    }
                    // If no message had a parseable time, the saved date is left unchanged, so the
                    // next request starts from the old date.
                    if(-1L != nLargestApplyDate){
                        PreferenceUtil.getIns().saveApplyDate(DateUtils.convertDataStr(nLargestApplyDate));
                    }
                }
            }

            @Override
            protected void onErrorResponse(Message msg) {
            }
        };

        // Expects msg.obj to be the downloaded Bitmap; it is rounded for display and cached under
        // the current user's mobile number.
        mDownloadActPhotoHandler = new BaseHandler(MainActivityOld.getInstance()) {

            @Override
            protected void onResponse(Message msg) {
                Log.i("zkp", "mDownloadActPhotoHandler-onResponse");
                Bitmap actPhoto = (Bitmap) msg.obj;
                headIv.setImageBitmap(PhotoModule.toRoundBitmap(actPhoto));
                ImageCache.getInstance().addBitmapToCache(TaldeViaApplication.getInstance().getMainAppUserBean().getMobile(), actPhoto);
            }

            @Override
            protected void onErrorResponse(Message msg) {
            }

        };
        uploadHandler =  new BaseHandler(MainActivityOld.getInstance()) {

            @Override
            protected void onResponse(Message msg) {
                DialogUtil.dismiss(httpDialog);
                // Caches map, the bitmap handed to updateHeadBitmap, not the compressed JPEG that
                // was sent.
                ImageCache.getInstance().addBitmapToCache(TaldeViaApplication.getInstance().getMainAppUserBean().getMobile(), map);
                if(msg.obj!=null){
                    // A non-null payload is the new photo URL; the user bean is then written to
                    // ACache under "mainUserBean".
                    TaldeViaApplication.getInstance().getMainAppUserBean().setUserPhotoUrl((String)msg.obj);
                    ACache.get(MainActivityOld.getInstance()).put("mainUserBean", TaldeViaApplication.userBean);
                }
                headIv.setImageBitmap(PhotoModule.toRoundBitmap(map));
            }



            @Override
            protected void onErrorResponse(Message msg) {
                // Both outcomes dismiss the loading dialog opened in updateHeadBitmap; a toast
                // appears only when the error payload is a String.
                DialogUtil.dismiss(httpDialog);
                if(msg.obj!=null){
                    if(msg.obj instanceof String)
                    {
                        Toast.makeText(MainActivityOld.getInstance(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        };
    }

    @Override
    public boolean onBack() {
        // Returning true reports the back press as handled after the host activity is finished.
        MainActivityOld.getInstance().finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv:
                // Opens the camera or gallery chooser dialog on the host activity with the given
                // title.
                PhotoModule photoModule = new PhotoModule(MainActivityOld.getInstance());
                photoModule.setTitle("背景选择");
                photoModule.showCameraPhotoDialog();
                break;
            case R.id.set_btn:
                jumpSetView();
                break;
            case R.id.sign_in_layout:
                jumpSignView();
                break;
            case R.id.score_layout:			//以下3个项目都会弹出对话框
            case R.id.task_layout:
            case R.id.real_auth_layout:
                showExpectDialog();
                break;
            case R.id.pwd_modify_layout:
                jumpPwdModifyView();
                break;
            case R.id.msg_center_layout:
                jumpMsgView();
                break;
            // The first two targets share the same text and link through WXShareUtil and differ
            // only in the first boolean argument.
            case R.id.share://分享
                DialogParamsShare params = new DialogParamsShare();
                params.setConfirmListener_haoyou(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        WXShareUtil.getInstance().share(MainActivityOld.getInstance(),"“我的沈阳”APP来啦！公积金、社保查询，生活缴费，挂号预约通通一网打尽！还等什么，快来下载吧！","http://app.cityportal.example",false,false);
                    }
                });
                params.setConfirmListener_penyouquan(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        WXShareUtil.getInstance().share(MainActivityOld.getInstance(),"“我的沈阳”APP来啦！公积金、社保查询，生活缴费，挂号预约通通一网打尽！还等什么，快来下载吧！","http://app.cityportal.example",true,false);

                    }
                });
                params.setConfirmListener_sina(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View arg0) {
                    }
                });
                showShareDialog(params);

                break;
            default:
                break;

        }
    }

    private void jumpMsgView() {
        startActivity(new Intent(MainActivityOld.getInstance(),MsgCenterActivity.class));
    }

    private void jumpPwdModifyView() {
        Intent intent = new Intent(MainActivityOld.getInstance(),PwdModifyActivity.class);
        startActivity(intent);
    }

    /**
     * Because the host activity starts SetActivity, the result for this code is delivered to
     * MainActivityOld's onActivityResult, not to this fragment.
     */
    public static final int MINE_FRAGMENT_REQ = 1911;
    private void jumpSetView() {
        Intent intent = new Intent(MainActivityOld.getInstance(),SetActivity.class);
        MainActivityOld.getInstance().startActivityForResult(intent, MINE_FRAGMENT_REQ);
    }
    private void jumpSignView() {
        Intent intent = new Intent(MainActivityOld.getInstance(),SignInActivity.class);
        startActivity(intent);
    }

    private BaseHandler mDownloadActPhotoHandler;
    private BaseHandler uploadHandler;
    @Override
    public void updateHeadBitmap(final Bitmap bitmap) {
        Log.i("asd", "updateHeadBitmap");

        // The loading dialog is shown on the calling thread and is dismissed by uploadHandler on
        // success or error.
        httpDialog = DialogUtil.showLoadingDialog(MainActivityOld.getInstance(), R.string.uploadingIcon);
        new Thread() {
            public void run() {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality starts at 50 and drops by 5 while the output is above 10 KB. Integer
                // division means up to 11263 bytes pass. Example: 40 KB at 50 and 12 KB at 45,
                // then 9 KB at 40, which ends the loop. At most ten retries run, the last at
                // quality 0.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                int options = 50;
                while (baos.toByteArray().length / 1024 > 10 && options > 0) {
                    baos.reset();
                    options -= 5;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                }
                // Keeps the full bitmap, not the compressed bytes, for uploadHandler to display
                // and cache.
                map = bitmap;
                try {

                    // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
                    // the compressed data.
                    baos.close();
                    byte[] buffer = baos.toByteArray();
                    // The JPEG bytes travel as a Base64 string inside the request, which is sent
                    // with the user's mobile number.
                    String photo = Base64.encode(buffer);
                    new ShenYangHttpService(MainActivityOld.getInstance(), new UploadUserIconRequest(TaldeViaApplication.getInstance().getMainAppUserBean().getMobile(), photo), new UploadUserIconResponse(uploadHandler)).getResponse();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }
    /**
     * Builds the share dialog from share_dialog_layout. Only targets whose listener is set get a
     * click handler, and the confirm button only dismisses the dialog.
     */
    public void showShareDialog(DialogParamsShare params) {
        final Dialog dialog = DialogUtil.initializeDialog(MainActivityOld.getInstance(), R.layout.share_dialog_layout);
        TextView title = (TextView) dialog.findViewById(R.id.d_one_title_tv);
        title.setVisibility(View.VISIBLE);

        title.setText("分享");

        ImageView img_haoyou = (ImageView) dialog.findViewById(R.id.haoyou);
        ImageView img_pengyouquan = (ImageView) dialog.findViewById(R.id.pengyouquan);
        ImageView img_sina = (ImageView) dialog.findViewById(R.id.sina);

        if (params.confirmListener_haoyou != null) {
            img_haoyou.setOnClickListener(params.getConfirmListener_haoyou());
        }

        if (params.confirmListener_penyouquan != null) {
            img_pengyouquan.setOnClickListener(params.getConfirmListener_penyouquan());
        }
        if (params.confirmListener_sina != null) {
            img_sina.setOnClickListener(params.getConfirmListener_sina());
        }



        Button button = (Button) dialog.findViewById(R.id.confirmButton01);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DialogUtil.dismiss(dialog);
            }
        });
        try {
            // The dialog is shown only while the host activity is not finishing, since showing a
            // dialog on a finishing activity can throw; any exception from show is printed
            // instead.
            if(MainActivityOld.getInstance() instanceof Activity){
                Activity activity = (Activity)MainActivityOld.getInstance();
                if( !activity.isFinishing() ){
                    dialog.show();
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Holds the click listeners for the three share targets passed to showShareDialog; a null
     * listener leaves that icon without a handler. Being a non-static inner class, each instance
     * keeps a reference to the enclosing fragment.
     */
    public class DialogParamsShare {
        View.OnClickListener confirmListener_penyouquan;
        View.OnClickListener confirmListener_haoyou;
        View.OnClickListener confirmListener_sina;


        public View.OnClickListener getConfirmListener_penyouquan() {
            return confirmListener_penyouquan;
        }

        public void setConfirmListener_penyouquan(
                View.OnClickListener confirmListener_penyouquan) {
            this.confirmListener_penyouquan = confirmListener_penyouquan;
        }

        public View.OnClickListener getConfirmListener_haoyou() {
            return confirmListener_haoyou;
        }

        public void setConfirmListener_haoyou(View.OnClickListener confirmListener_haoyou) {
            this.confirmListener_haoyou = confirmListener_haoyou;
        }

        public View.OnClickListener getConfirmListener_sina() {
            return confirmListener_sina;
        }

        public void setConfirmListener_sina(View.OnClickListener confirmListener_sina) {
            this.confirmListener_sina = confirmListener_sina;
        }


    }
}
