package com.taldevia.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.taldevia.model.UserBean;
import com.taldevia.utils.ACache;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.Base64;
import com.taldevia.utils.CacheDataUtil;
import com.taldevia.utils.DateUtils;
import com.taldevia.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Random;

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

        assertEquals(true, ACache.get(ctx).remove("mainUserBean"));
        assertNull(ACache.get(ctx).getAsObject("mainUserBean"));
        assertNull(ACache.get(ctx).getAsJSONArray("never-stored"));
    }

    @Test
    public void jsonUtilsNeverThrows() throws Exception {
        JSONObject json = new JSONObject("{\"state\":0,\"n\":null,\"body\":{\"ok\":true},\"list\":[1]}");
        assertNull(JsonUtils.getString(null, "state"));
        assertNull(JsonUtils.getString(json, "missing"));
        assertNull(JsonUtils.getString(json, "n"));
        assertEquals("0", JsonUtils.getString(json, "state"));
        assertNull(JsonUtils.getJSONObject(json, "list"));
        assertNull(JsonUtils.getJSONArray(json, "body"));
        assertNull(JsonUtils.getJSONArray(null, "list"));
        assertEquals(true, JsonUtils.getBoolean(JsonUtils.getJSONObject(json, "body"), "ok"));
        assertFalse(JsonUtils.getBoolean(null, "ok"));
    }

    @Test
    public void base64RoundTripsWithoutLineBreaks() throws Exception {
        Random random = new Random(7);
        for (int len = 0; len < 200; len += 37) {
            byte[] data = new byte[len];
            random.nextBytes(data);
            String text = Base64.encode(data);
            assertEquals(java.util.Base64.getEncoder().encodeToString(data), text);
            assertArrayEquals(data, Base64.decode(text));
        }
        assertArrayEquals("abcd".getBytes(), Base64.decode("YW\r\nJj ZA=="));

        String body = "{\"username\":\"沈阳用户\",\"list\":\"" + new String(new char[300]).replace('\0', 'x') + "\"}";
        String sealed = AesEncodeUtil.encrypt(body);
        assertFalse(sealed.contains("\n"));
        assertEquals(body, AesEncodeUtil.decrypt(sealed));

        ArrayList<String> history = new ArrayList<String>();
        history.add("沈阳站 - 青年大街");
        assertEquals(history, CacheDataUtil.readObjectFromShared(CacheDataUtil.saveObjectToShared(history)).readObject());
    }

    @Test
    public void dateTextRoundTripsAndBadTextIsMinusOne() {
        long value = DateUtils.getDateValue("2026-12-16 08:30:05");
        assertEquals("2026-12-16 08:30:05", DateUtils.convertDataStr(value));
        assertEquals(-1, DateUtils.getDateValue(null));
        assertEquals(-1, DateUtils.getDateValue("yesterday"));
    }
}
