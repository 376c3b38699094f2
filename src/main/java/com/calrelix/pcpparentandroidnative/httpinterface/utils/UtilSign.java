/*
 * Computes request signatures: sign(Map) copies a map into loopj RequestParams and adds its sign,
 * while getSign(JSONObject, key) first flattens a JSON object into a string map. Both paths end in
 * the private getSign(Map, key), which sorts and joins the entries and passes the text to md5.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.utils;

import com.calrelix.pcpparentandroidnative.httpinterface.config.ConfigParams;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing.
 * <p>
 * The sign is the upper-case hex MD5 of the UTF-8 string "k1=v1&k2=v2...", keys in ascending
 * order, entries with a null value left out (RequestParams does not send them either). When a key
 * is given, "&key=" + key is appended before hashing. A server checks sign(Map) by taking every
 * received parameter except sign itself and comId (comId is added after signing), and hashing
 * them the same way without a key.
 */
public class UtilSign {

    /**
     * Puts every entry of the map into the request parameters, plus its sign under "sign".
     */
    public static RequestParams sign(Map<String, String> pParams) {
        // The sign is computed from pParams and not from params, so it covers exactly the entries
        // copied here. The key is null, so no "&key=" part is added.
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> entry : pParams.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        params.put(ConfigParams.SIGN, getSign(pParams, null));
        return params;
    }

    /**
     * Sign of the JSON object's values, with pAppKey appended as "key".
     */
    public static String getSign(JSONObject pJson, String pAppKey) {
        // Values are turned into text with String.valueOf, so a number 5 signs as "5" and a nested
        // object signs as its JSON text.
        Map<String, String> map = new TreeMap<>();
        Iterator<String> keys = pJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = pJson.opt(key);
            // Missing and JSONObject.NULL values are dropped here, just as null map values are
            // skipped later, so both entry points sign the same set of entries.
            if (value != null && value != JSONObject.NULL) {
                map.put(key, String.valueOf(value));
            }
        }
        return getSign(map, pAppKey);
    }

    private static String getSign(Map<String, String> pParams, String pKey) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap puts the keys in ascending order whatever the caller's map type.
        // For example {b=2, a=1, c=null} with key "k" hashes "a=1&b=2&key=k".
        for (Map.Entry<String, String> entry : new TreeMap<>(pParams).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // The '&' goes only between entries, never before the first one, and skipped nulls
            // leave no gap.
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (pKey != null) {
            builder.append("&key=").append(pKey);
        }
        return md5(builder.toString());
    }

    private static String md5(String pText) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(pText.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, so -1 becomes "FF" and not a negative
                // number; each byte gives exactly two upper-case hex digits.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 must be supported on every Java platform, so this wrapper is only a
            // formality for the checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
