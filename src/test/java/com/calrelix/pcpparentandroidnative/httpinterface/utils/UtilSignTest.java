/*
 * Checks UtilSign.sign on a fixed four-entry map: the string form of its result must contain the
 * expected signature and still contain the original entries.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.utils;

import static org.junit.Assert.assertTrue;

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
        // HashMap iteration order is unspecified, so the fixed hash below can only match if sign
        // sorts the keys itself.
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", "1000");
        map.put("os", "51201");
        map.put("nonce", "abc123");
        map.put("deviceUuid", "u1");

        String params = UtilSign.sign(map).toString();

        // MD5("deviceUuid=u1&nonce=abc123&os=51201&timestamp=1000")
        assertTrue(params, params.contains("sign=C06BC66CF2BBCE4D3150ACC5786A2926"));
        // The entries are sent next to the sign, so each original pair must survive signing.
        assertTrue(params, params.contains("nonce=abc123"));
    }
}
