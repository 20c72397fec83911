/*
 * Robolectric tests for two shared utilities. ACache keeps objects, JSON arrays and strings under
 * string keys. AesEncodeUtil produces encrypted text that must fit inside JSON fields. The cache
 * test fetches the cache again through ACache.get for every call, so the stored values must
 * survive between those lookups.
 */
package com.taldevia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.taldevia.model.UserBean;
import com.taldevia.utils.ACache;
import com.taldevia.utils.AesEncodeUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared utilities the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void aCacheKeepsObjectsTextAndArraysUntilRemoved() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setMobile("13800000001");
        ACache.get(ctx).put("mainUserBean", user);
        ACache.get(ctx).put("serviceHall_1", new JSONArray("[{\"a\":\"甲\"}]"));
        ACache.get(ctx).put("text", "沈阳");

        assertEquals("13800000001", ((UserBean) ACache.get(ctx).getAsObject("mainUserBean")).getMobile());
        assertEquals("甲", ACache.get(ctx).getAsJSONArray("serviceHall_1").getJSONObject(0).getString("a"));
        assertEquals("沈阳", ACache.get(ctx).getAsString("text"));

        // remove answers true for a key that was stored. Reading the removed key, or a key never
        // stored, gives null rather than throwing.
        assertEquals(true, ACache.get(ctx).remove("mainUserBean"));
        assertNull(ACache.get(ctx).getAsObject("mainUserBean"));
        assertNull(ACache.get(ctx).getAsJSONArray("never-stored"));
    }

    /** The AES text goes into JSON fields: it holds no line breaks and reads back. */
    @Test
    public void aesTextHasNoLineBreaksAndReadsBack() throws Exception {
        // The 300 x characters make the text long enough that any encoding which wraps long output
        // into lines would put a break in it.
        String body = "{\"username\":\"沈阳用户\",\"list\":\"" + new String(new char[300]).replace('\0', 'x') + "\"}";
        String sealed = AesEncodeUtil.encrypt(body);
        assertFalse(sealed.contains("\n"));
        assertEquals(body, AesEncodeUtil.decrypt(sealed));
    }
}
