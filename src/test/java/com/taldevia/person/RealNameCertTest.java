/*
 * Exercises real-name certification by filling in a name, an ID number and two camera photos, then
 * submitting them to the test backend. The outcome is checked in the toast, the activity result,
 * the "prove" shared preferences and the person-centre screen. Photos are faked: the test catches
 * the camera intent the screen starts and answers it with a bitmap thumbnail. setUp logs in a new
 * user and reports external storage as mounted before any screen opens.
 */
package com.taldevia.person;

import static com.taldevia.Backend.click;
import static com.taldevia.Backend.open;
import static com.taldevia.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.activity.certificate.RealNameCertActivity;
import com.taldevia.ui.home.PersonCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameCertTest {

    @Before
    public void setUp() {
        Person.login(Person.newUser(Backend.start()).name);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Takes the photo of one side: the camera answers with its thumbnail in the "data" extra. */
    private static void photo(RealNameCertActivity cert, int side) {
        // Clicking the image view for a side must start an image-capture intent. That intent is
        // answered with RESULT_OK and a 160 x 100 ARGB_8888 bitmap, so the screen gets a photo
        // without a real camera.
        click(cert, side);
        Intent camera = shadowOf(cert).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        shadowOf(cert).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
    }

    /**
     * Returns a screen with the name and both photos filled in, so the ID number is the only thing
     * that varies between callers.
     */
    private static RealNameCertActivity filled(String idCard) {
        RealNameCertActivity cert = open(RealNameCertActivity.class, new Intent());
        type(cert, R.id.cer_name_et, "王五");
        type(cert, R.id.cer_ids_et, idCard);
        photo(cert, R.id.cer_front_iv);
        photo(cert, R.id.cer_back_iv);
        return cert;
    }

    @Test
    public void realNameCertification() {
        RealNameCertActivity cert = filled("21010219900101123X");
        click(cert, R.id.cer_submit_btn);
        Backend.await(cert::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cert).getResultCode());
        assertEquals("提交审核成功!", ShadowToast.getTextOfLatestToast());
        // A state of "0" in the prove preferences is what a successful submit leaves behind. The
        // refusal test checks that no state is written at all.
        assertEquals("0", cert.getSharedPreferences("prove", Context.MODE_PRIVATE).getString("state", null));

        PersonCenterActivity center = open(PersonCenterActivity.class, new Intent());
        TextView state = center.findViewById(R.id.tvProveState);
        // The centre screen loads the certification state asynchronously, so the test waits for
        // the under-review label to appear before tapping.
        Backend.await(() -> "审核中".equals(state.getText().toString()));
        click(center, R.id.relativeProve);
        // While the review is pending, tapping the prove row starts no activity.
        assertEquals(null, shadowOf(center).getNextStartedActivity());
    }

    @Test
    public void realNameCertificationRefusals() {
        // Each submit with a missing part shows its own toast, in the order name, ID number,
        // photos. Filling one part moves the refusal on to the next.
        RealNameCertActivity cert = open(RealNameCertActivity.class, new Intent());
        click(cert, R.id.cer_submit_btn);
        assertEquals("您的真实姓名不能为空!", ShadowToast.getTextOfLatestToast());
        type(cert, R.id.cer_name_et, "王五");
        click(cert, R.id.cer_submit_btn);
        assertEquals("您的身份证号不能为空!", ShadowToast.getTextOfLatestToast());
        type(cert, R.id.cer_ids_et, "210102199001011234");
        click(cert, R.id.cer_submit_btn);
        assertEquals("请上传相片", ShadowToast.getTextOfLatestToast());

        // With every part present, a five-character ID gets through to the submit and ends in the
        // failure toast. The screen stays open, and the "none" default proves the state key was
        // never written.
        RealNameCertActivity badId = filled("12345");
        click(badId, R.id.cer_submit_btn);
        Backend.await(() -> "提交审核失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(badId.isFinishing());
        assertTrue(badId.getSharedPreferences("prove", Context.MODE_PRIVATE).getString("state", "none").equals("none"));
    }
}
