/*
 * Reads and writes JSON through one Gson instance, shared by every call because Gson can be used
 * from several threads. Both read methods catch every exception and return null, so a caller
 * cannot tell bad text from text that is JSON null.
 */
package com.calrelix.pekallandroidutility.utility;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonUtils {

    private static final Gson sGson = new Gson();

    /**
     * Returns null when the text cannot be read as a T (for example "true" for an object type).
     */
    public static <T> T jsonDeserializer(String json, Class<T> cls) {
        try {
            // Text that is JSON null also gives null, with no exception.
            return sGson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like jsonDeserializer, for generic types such as List&lt;T&gt;.
     */
    public static <T> T jsonDeserializerCollection(String json, TypeToken<T> typeToken) {
        try {
            return sGson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String jsonSerializer(Object object) {
        // A null object gives the text "null".
        return sGson.toJson(object);
    }
}
