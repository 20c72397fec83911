/*
 * Checks how ShenYangHttpService hands its outcome to a BaseHandler. Each call builds one of two
 * requests, a version check or a login with a wrong password, and runs it on a fresh thread.
 * Meanwhile the test thread idles the main looper through Backend.await until the recording
 * handler holds a message. The first test varies the URL to get an answer, a refused login, a
 * non-JSON body and a failed connection; the second checks a cancelled handler.
 */
package com.taldevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.taldevia.constants.GlobalVariable;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.CheckVersionRequest;
import com.taldevia.http.request.LoginRequest2;
import com.taldevia.http.response.CheckVersionResponse;
import com.taldevia.http.response.LoginResponse2;
import com.taldevia.model.VersionUpdate;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.utils.AesEncodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The client of the backend: how answers, server errors and transport failures reach a handler. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    /** Remembers the last message that reached onResponse or onErrorResponse. */
    static class Last extends BaseHandler {
        Message msg;

        @Override
        protected void onResponse(Message m) {
            // A copy is kept because the looper recycles a dispatched message once the handler
            // returns, which would clear its what and obj.
            msg = Message.obtain(m);
        }

        @Override
        protected void onErrorResponse(Message m) {
            msg = Message.obtain(m);
        }
    }

    private static Last call(String url, boolean checkVersion) {
        Last handler = new Last();
        new Thread(() -> {
            // The service reads this static URL when it is built, so each call sets its own target
            // first.
            GlobalVariable.SY_SERVICE_URL = url;
            ShenYangHttpService service = checkVersion
                    ? new ShenYangHttpService(RuntimeEnvironment.getApplication(), new CheckVersionRequest("1"),
                            new CheckVersionResponse(handler))
                    : new ShenYangHttpService(RuntimeEnvironment.getApplication(),
                            new LoginRequest2("zhangsan", AesEncodeUtil.encrypt("wrong"), "0"),
                            new LoginResponse2(handler), "1.1");
            service.getResponse();
        }).start();
        Backend.await(() -> handler.msg != null);
        return handler;
    }

    @Test
    public void answersReachTheHandlerByState() {
        String url = Backend.start().url();
        Message ok = call(url, true).msg;
        assertEquals(1, ok.what);
        assertTrue(((VersionUpdate) ok.obj).getVersionUrl().startsWith("http://127.0.0.1"));

        Message refused = call(url, false).msg;
        // For the refused login, what carries the error code itself and obj the application's text
        // for that code.
        assertEquals(43, refused.what);
        assertEquals(TaldeViaApplication.errorMap.get("43"), refused.obj);

        // an answer that is no JSON (a picture) is what 0, no connection what 2
        assertEquals(0, call(Backend.start().base() + "/img/x.png", true).msg.what);
        // Nothing listens on port 1 of the loopback address, so the connection itself fails.
        assertEquals(2, call("http://127.0.0.1:1/router", true).msg.what);
        // Points the static URL back at the replacement server, since the call before left it on
        // the dead port.
        Backend.start();
    }

    @Test
    public void aCancelledHandlerDropsAnswers() {
        Last handler = new Last();
        handler.isCancelReq = true;
        handler.sendMessage(handler.obtainMessage(1, "late"));
        // Waits until the message has left the queue, that is, has been dispatched; msg staying
        // null shows that neither callback ran for a cancelled handler.
        Backend.await(() -> !handler.hasMessages(1));
        assertNull(handler.msg);
    }
}
