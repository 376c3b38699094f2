package com.calrelix.pcpparentandroidnative.httpinterface.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilSignTest {

    /**
     * sign = upper-case MD5 of the entries sorted by key as "k=v&...", sent with the entries.
     */
    @Test
    public void signAddsMd5OfSortedEntries() {
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", "1000");
        map.put("os", "51201");
        map.put("nonce", "abc123");
        map.put("deviceUuid", "u1");

        String params = UtilSign.sign(map).toString();

        // MD5("deviceUuid=u1&nonce=abc123&os=51201&timestamp=1000")
        assertTrue(params, params.contains("sign=C06BC66CF2BBCE4D3150ACC5786A2926"));
        assertTrue(params, params.contains("nonce=abc123"));
    }

    /**
     * The pay sign covers the JSON entries sorted by key, then "&key=" and the app key.
     */
    @Test
    public void getSignAppendsTheKey() throws Exception {
        JSONObject json = new JSONObject();
        json.put("timestamp", "100");
        json.put("prepayid", "pp1");
        json.put("partnerid", "p1");
        json.put("package", "Sign=WXPay");
        json.put("noncestr", "n1");
        json.put("appid", "wx1");

        assertEquals("7924B64682F59A915344095F63CFBE46", UtilSign.getSign(json, "K1"));
    }
}
