/*
 * Tests the account-linking screen against the test server. setUp adds a new user and logs the app
 * in as them. filled() opens the screen and types all four fields. The first test submits and
 * waits for the app's user bean to gain an account. It then checks the relation the server stored,
 * reads the link back through the same HTTP query the home screen's auto-login uses, and reopens
 * the screen to find the job number filled in. The second test submits under a name the server has
 * no user for, and expects nothing bound, no toast, and the screen still open.
 */
package com.taldevia.person;

import static com.taldevia.Backend.click;
import static com.taldevia.Backend.open;
import static com.taldevia.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.AccountAssociatedQueryRequest;
import com.taldevia.http.response.AccountAssociatedQueryResponse;
import com.taldevia.model.AccountBean;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.associatedAccount.AssociatedAccountActivity;
import com.taldevia.utils.AesEncodeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import server.Server;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class AssociatedAccountTest {
    /**
     * Kept so the tests can read what the server stored for the user.
     */
    private Server server;
    private Users.User user;

    @Before
    public void setUp() {
        server = Backend.start();
        user = Person.newUser(server);
        // The static user bean set here supplies the name the linking request is sent under.
        Person.login(user.name);
    }

    private static AssociatedAccountActivity filled() {
        AssociatedAccountActivity screen = open(AssociatedAccountActivity.class, new Intent());
        type(screen, R.id.idNum, "210102198001011234");
        type(screen, R.id.ssNum, "SS1001");
        type(screen, R.id.jobNum, "E2002");
        type(screen, R.id.pwd, "med123");
        return screen;
    }

    @Test
    public void linkAccounts() {
        AssociatedAccountActivity screen = filled();
        click(screen, R.id.complate);
        // Linking is asynchronous. A non-null account on the static bean means the server accepted
        // it.
        Backend.await(() -> TaldeViaApplication.userBean.getAccount() != null);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("SS1001", user.relation.optString("ss_no"));
        // The server keeps the password in the same form AesEncodeUtil.encrypt gives for the typed
        // text.
        assertEquals(AesEncodeUtil.encrypt("med123"), user.relation.optString("hc_pwd"));

        // The home's auto-login reads them back.
        AtomicReference<AccountBean> read = new AtomicReference<>();
        // The response parser puts an AccountBean in msg.obj. The handler stores it for the await
        // below.
        BaseHandler handler = new BaseHandler() {
            @Override
            protected void onResponse(Message msg) {
                read.set((AccountBean) msg.obj);
            }
        };
        // getResponse sends the query, and the answer reaches the handler on the main looper.
        new ShenYangHttpService(screen, new AccountAssociatedQueryRequest(), new AccountAssociatedQueryResponse(handler)).getResponse();
        Backend.await(() -> read.get() != null);
        assertEquals("210102198001011234", read.get().getIdCardNumber());
        // The query gives back the plain password, not its encrypted form.
        assertEquals("med123", read.get().getMedicarePassword());

        AssociatedAccountActivity again = open(AssociatedAccountActivity.class, new Intent());
        // A new screen opens with the bound job number already in its field.
        assertEquals("E2002", ((android.widget.EditText) again.findViewById(R.id.jobNum)).getText().toString());
    }

    @Test
    public void linkAccountsRefusedForUnknownUser() {
        // Prefixing the name gives a user the server does not know.
        Person.login("nobody-" + user.name);
        AssociatedAccountActivity screen = filled();
        click(screen, R.id.complate);
        // The loading dialog is captured right after the click, before the answer can dismiss it.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog hiding marks the end of the request, because no toast or other signal follows
        // a refusal.
        Backend.await(() -> !loading.isShowing());
        assertNull(TaldeViaApplication.userBean.getAccount());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
