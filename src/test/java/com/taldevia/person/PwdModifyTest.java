/*
 * Drives the password-change screen against the test backend with a newly created user logged in.
 * It then checks the outcome in four places: the server-side user record, the latest toast, the
 * activity result and the cached main user bean. Every password comparison uses
 * AesEncodeUtil.encrypt, because the server record and the cached bean both hold the encrypted
 * form. setUp must run first, so that `user` is the same record the screen edits.
 */
package com.taldevia.person;

import static com.taldevia.Backend.click;
import static com.taldevia.Backend.open;
import static com.taldevia.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.model.UserBean;
import com.taldevia.ui.activity.pwd.PwdModifyActivity;
import com.taldevia.utils.ACache;
import com.taldevia.utils.AesEncodeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Users;

@RunWith(RobolectricTestRunner.class)
public class PwdModifyTest {
    /**
     * Server-side record of the user created in setUp. Its pwd field is read after the screen
     * acts, to see whether the password really changed.
     */
    private Users.User user;

    @Before
    public void setUp() {
        user = Person.newUser(Backend.start());
        Person.login(user.name);
    }

    @Test
    public void passwordChange() {
        PwdModifyActivity screen = open(PwdModifyActivity.class, new Intent());
        type(screen, R.id.old_pwd_et, Person.PWD);
        type(screen, R.id.new_pwd_et, "xyz789");
        type(screen, R.id.confirm_pwd_et, "xyz789");
        assertTrue(screen.findViewById(R.id.confirm_btn).isEnabled());
        click(screen, R.id.confirm_btn);
        // Confirming sends a request and does not finish at once. Waiting until the activity is
        // finishing keeps the assertions below from running before the answer arrives.
        Backend.await(screen::isFinishing);
        assertEquals(AesEncodeUtil.encrypt("xyz789"), user.pwd);
        assertEquals("密码修改成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(PwdModifyActivity.RESULT_CODE_MODIFY_PWD_SUCCESS, shadowOf(screen).getResultCode());
        // The new encrypted password must also reach the bean cached under mainUserBean, not only
        // the server record.
        UserBean cached = (UserBean) ACache.get(RuntimeEnvironment.getApplication()).getAsObject("mainUserBean");
        assertEquals(AesEncodeUtil.encrypt("xyz789"), cached.getEncryptPwd());
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() {
        PwdModifyActivity screen = open(PwdModifyActivity.class, new Intent());
        // Only the new and confirm fields are filled here. The disabled confirm button therefore
        // shows that the old-password field is required.
        type(screen, R.id.confirm_pwd_et, "xyz789");
        type(screen, R.id.new_pwd_et, "xyz789");
        assertFalse(screen.findViewById(R.id.confirm_btn).isEnabled());

        // A wrong but non-empty old password is enough to enable confirm. It is the backend's
        // refusal that keeps the password unchanged.
        type(screen, R.id.old_pwd_et, "wrong1");
        assertTrue(screen.findViewById(R.id.confirm_btn).isEnabled());
        click(screen, R.id.confirm_btn);
        // The loading dialog is captured right after the click. Because the screen does not finish
        // on failure, the dialog closing is the only sign that the request has ended.
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.await(() -> !loading.isShowing());
        assertFalse(screen.isFinishing());
        // The server still holds the encrypted original Person.PWD.
        assertEquals(AesEncodeUtil.encrypt(Person.PWD), user.pwd);
    }
}
