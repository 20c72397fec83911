/*
 * Tests the person centre for a new server user logged in by setUp. The tests cover loading the
 * profile, being sent to gesture setup when none is set, and taking an avatar photo through
 * capture and crop and uploading it. They also cover cancelling an album pick, the real-name
 * labels for names the server answers differently, and the share dialog with the result screens of
 * the WeChat SDK's entry activity. proveStateOf reads the real-name state the screen keeps in the
 * "prove" preferences. The owner check makes a state saved for another user read as null.
 */
package com.taldevia.person;

import static com.taldevia.Backend.click;
import static com.taldevia.Backend.open;
import static com.taldevia.Backend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.logic.PersonChenalLogic;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.gesture.CheckPasswordActivity;
import com.taldevia.ui.activity.gesture.GesturePasswordActivity;
import com.taldevia.ui.activity.msg.MsgCenterActivity;
import com.taldevia.ui.activity.setting.SetActivity;
import com.taldevia.ui.activity.signin.SignInActivity;
import com.taldevia.ui.home.PersonCenterActivity;
import com.taldevia.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import server.Server;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {
    private Server server;
    private Users.User user;

    @Before
    public void setUp() {
        server = Backend.start();
        user = Person.newUser(server);
        Person.login(user.name);
    }

    /** The real-name state the screen saved from the server's answer for the user, null before it. */
    private static String proveStateOf(Activity activity, String name) {
        SharedPreferences prove = activity.getSharedPreferences("prove", Context.MODE_PRIVATE);
        // The state counts only when the stored name matches, so a test cannot pass on a value
        // left by an earlier login.
        return name.equals(prove.getString("name", null)) ? prove.getString("state", null) : null;
    }

    @Test
    public void profile() {
        // The server serves a 64-pixel-wide image at this per-user path, and the width check waits
        // for that image to load.
        TaldeViaApplication.userBean.setUserPhotoUrl(server.base() + "/img/face-" + user.name + ".png");
        PersonCenterActivity center = open(PersonCenterActivity.class, new Intent());
        assertEquals(user.name, ((TextView) center.findViewById(R.id.nick_name_tv)).getText().toString());
        ImageView head = center.findViewById(R.id.head_iv);
        Backend.await(() -> ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 64);
        Backend.await(() -> center.findViewById(R.id.news_tip).getVisibility() == View.VISIBLE);
        // The real-name answer arrives asynchronously. The stored state and the label are checked
        // only once it has been saved.
        Backend.await(() -> proveStateOf(center, user.name) != null);
        assertEquals("3", proveStateOf(center, user.name));
        assertEquals("未认证", ((TextView) center.findViewById(R.id.tvProveState)).getText().toString());
        click(center, R.id.sign_in_layout);
        // started() reads the next started intent, so each click must start exactly one screen
        // before the next click is made.
        assertEquals(SignInActivity.class.getName(), started(center).getComponent().getClassName());
        click(center, R.id.msg_center_layout);
        assertEquals(MsgCenterActivity.class.getName(), started(center).getComponent().getClassName());
        click(center, R.id.set_btn);
        assertEquals(SetActivity.class.getName(), started(center).getComponent().getClassName());
        click(center, R.id.gesture_pwd_modify_layout);
        assertEquals(CheckPasswordActivity.class.getName(), started(center).getComponent().getClassName());
    }

    @Test
    public void profileSendsUserWithoutGestureToSetOne() {
        // A user with no gesture set is not allowed to stay on the person centre.
        TaldeViaApplication.userBean.setGestureSet(false);
        PersonCenterActivity center = open(PersonCenterActivity.class, new Intent());
        // The screen finishes during setup and starts gesture setup instead.
        assertTrue(center.isFinishing());
        assertEquals(GesturePasswordActivity.class.getName(), started(center).getComponent().getClassName());
    }

    @Test
    public void avatar() throws Exception {
        // Storage is reported mounted before the screen opens, and the capture intent then writes
        // to the path PersonChenalLogic gives.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonCenterActivity center = open(PersonCenterActivity.class, new Intent());
        click(center, R.id.head_iv);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the chooser is the camera and item 1 is the album.
        shadowOf(chooser).clickOnItem(0);
        Intent camera = shadowOf(center).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(PersonChenalLogic.getInstance().getCamoraIMGPath(),
                ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The capture result has no data, because the photo is expected at the output path. The
        // screen then starts a crop of that same file.
        shadowOf(center).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(center).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.parse("file://" + PersonChenalLogic.getInstance().getCamoraIMGPath()), crop.getData());

        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // The crop returns a 240×240 bitmap under "data", which the screen shows and uploads.
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        Backend.await(() -> TaldeViaApplication.userBean.getUserPhotoUrl() != null);
        // The server's stored photo URL and the app's bean agree once the upload completes.
        assertEquals(user.photoUrl, TaldeViaApplication.userBean.getUserPhotoUrl());
        assertTrue(user.photoUrl.startsWith(server.base() + "/img/"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) center.findViewById(R.id.head_iv)).getDrawable()).getBitmap();
        assertEquals(240, shown.getWidth());
        try (InputStream in = new URL(user.photoUrl).openStream()) {
            byte[] served = in.readAllBytes();
            // The first two bytes, 0xFF 0xD8, are the JPEG start-of-image marker, so the upload
            // was JPEG-encoded.
            assertEquals(0xFF, served[0] & 0xFF);
            assertEquals(0xD8, served[1] & 0xFF);
        }
    }

    @Test
    public void avatarCancelled() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonCenterActivity center = open(PersonCenterActivity.class, new Intent());
        click(center, R.id.head_iv);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Cancelling the album pick only shows a toast and uploads nothing.
        shadowOf(center).receiveResult(album, Activity.RESULT_CANCELED, null);
        assertEquals("取消上传", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameStates() {
        // Names the server answers with other real-name states. Each one gets a fresh login and
        // screen, and the test waits for its label.
        String[][] cases = {{"zhangsan", "已认证"}, {"lisi", "认证失败"}};
        for (String[] c : cases) {
            Person.login(c[0]);
            PersonCenterActivity center = open(PersonCenterActivity.class, new Intent());
            TextView state = center.findViewById(R.id.tvProveState);
            Backend.await(() -> c[1].equals(state.getText().toString()));
        }
        Person.login(user.name);
        PersonCenterActivity center = open(PersonCenterActivity.class, new Intent());
        Backend.await(() -> proveStateOf(center, user.name) != null);
        assertEquals("未认证", ((TextView) center.findViewById(R.id.tvProveState)).getText().toString());
        click(center, R.id.relativeProve);
        Intent prove = shadowOf(center).getNextStartedActivity();
        assertEquals(CheckPasswordActivity.class.getName(), prove.getComponent().getClassName());
        // The real-name row first asks for the password, passing type "prove".
        assertEquals("prove", prove.getStringExtra("type"));
    }

    @Test
    public void shareApp() {
        PersonCenterActivity center = open(PersonCenterActivity.class, new Intent());
        click(center, R.id.share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.haoyou).performClick();
        // The WeChat app is not installed here, so the friend-share button shows a toast and
        // closes the dialog.
        assertEquals("您还没有安装微信,暂不支持此功能!", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());

        // A non-zero error code finishes the entry activity and shows a failure dialog without the
        // share buttons.
        WXEntryActivity refused = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, -4)).setup().get();
        assertTrue(refused.isFinishing());
        Dialog failure = ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());
        assertEquals(null, failure.findViewById(R.id.haoyou));
        // Confirming the failure closes it and shows a dialog with the share buttons again.
        failure.findViewById(R.id.confirmButton01).performClick();
        assertFalse(failure.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.haoyou) != null);

        // Code 0 shows a different dialog, which also lacks the share buttons.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0)).setup();
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertEquals(null, success.findViewById(R.id.haoyou));
        assertTrue(success != failure);
    }
}
