/*
 * Shares a web page link to WeChat, either as a chat message or as a timeline post, with a
 * thumbnail from a saved screenshot or a bundled logo. share registers a fresh API handle on every
 * call. It then checks, in order, that WeChat is installed, that it supports the API and, for
 * timeline posts, that it reports at least TIMELINE_SUPPORTED_VERSION, and it shows a toast at the
 * first failed check. wxShare builds the web page message and sends it. One lazily created
 * instance keeps the latest context and API handle.
 */
package com.taldevia.utils.shareUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.taldevia.R;
import com.taldevia.utils.ImageFileUtils;
import com.taldevia.utils.shareUtils.weixinutils.WXUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;

public class WXShareUtil {


    private IWXAPI wxApi;
    private Context mContext;
    private static WXShareUtil instance;
    public static final String APP_ID = "YOUR_WX_APP_ID";
    // 支持分享到朋友圈的最低微信 API 版本
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    public static WXShareUtil getInstance() {
        if (instance == null) {
            instance = new WXShareUtil();

        }
        return instance;
    }

    /**
     * scene true sends to the timeline as request scene 1, false to a chat as scene 0; isShot asks
     * for the screenshot thumbnail.
     */
    public void share( Context context, String shareContent, String shareLink,
                            boolean scene ,boolean isShot ) {

        mContext = context;
        initData();
        if (isWXAppInstalled()) {
            if (isWXAppSupportAPI()) {
                if (scene) {
                    if (isWXPYQ()) {
                        wxShare(shareContent, shareLink, 1, isShot);
                    } else {
                        tip("当前微信版本不支持朋友圈");
                    }
                } else {
                    wxShare(shareContent, shareLink, 0, isShot);
                }
            } else {
                // isWXAppSupportAPI has already shown its own toast here, so an unsupported client
                // produces two messages.
                tip("当前微信版本不支持分享");
            }
        } else {
            tip("您还没有安装微信,暂不支持此功能!");
        }

    }


    private void initData() {
        regToWx();
    }

    /**
     * Description: 注册到微信
     */
    private void regToWx() {
        // Created again on each share with that call's context, replacing the previous handle.
        wxApi = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
        wxApi.registerApp(APP_ID);
    }

    /**
     * Description: 微信:是否安装微信客户端
     */
    private boolean isWXAppInstalled() {
        boolean flag = wxApi.isWXAppInstalled();
        return flag;
    }

    /**
     * Description:支持微信的API
     */
    private boolean isWXAppSupportAPI() {
        boolean flag;
        if (wxApi.isWXAppSupportAPI()) {
            flag = true;
        } else {
            flag = false;
            tip("你安装的微信版本不支持分享");
        }
        return flag;
    }

    private boolean isWXPYQ() {
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
            return true;
        } else {
            return false;
        }
    }

    private void wxShare(String shareContent, String shareLink, int scene,boolean isShot) {
        // Null content or link becomes an empty string before being placed in the message.
        shareContent = shareContent == null ? "" : shareContent;
        shareLink = shareLink == null ? "" : shareLink;
        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = shareLink;// 此处是连接
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(
                localWXWebpageObject);
        // A timeline post puts the content in the title, while a chat message gets a fixed title
        // with the content as its description. Any other scene value returns before anything is
        // sent.
        switch (scene) {
            case 1:// 朋友圈
                localWXMediaMessage.title = shareContent;
                break;
            case 0:// 微信
                localWXMediaMessage.title = "我的沈阳";
                localWXMediaMessage.description =shareContent;
                break;

            default:
                return;
        }

        // 设置图片,缩略图
        Bitmap bmp = null;
        if (isShot){
            File file = null;
            // Falls back to the bundled share_logo below when screen.jpg does not exist or decodes
            // to null.
            file = ImageFileUtils.readSDFile("screen.jpg");
            if (file.exists()){
                bmp = ImageFileUtils.decodeFileDescriptor(file);
            }
        }

        if (bmp == null){
            bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_logo);

        }
        localWXMediaMessage.thumbData = WXUtils.bmpToByteArray(bmp, true);
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        // With type "webpage" and a clock value of 1234, the transaction id is "webpage1234", so
        // two shares in the same millisecond get the same id.
        localReq.transaction = buildTransaction("webpage");

        localReq.message = localWXMediaMessage;
        localReq.scene = scene;
        wxApi.sendReq(localReq);


    }

    public void tip(String failMessage) {
        Toast.makeText(mContext, "" + failMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * A null type gives the bare millisecond timestamp.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
}
