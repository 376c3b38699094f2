/*
 * Holds the integer result codes used by transactions and turns a result code into a short toast.
 * Network-down, timeout, JSON-parse and empty-response codes each get their own message. Every
 * other code is logged and shown as an unknown error.
 */
package com.calrelix.push.trans.control;

import android.content.Context;
import android.widget.Toast;

import com.calrelix.push.R;
import com.calrelix.push.utils.Util;

public class TransHelper {
    public static final int RESULT_DONE = 0;

    public static final int RESULT_ERR_UNKNOWN = 1;

    public static final int RESULT_LOADING = 2;

    public static final int RESULT_ERR_NET_GENERAL = 3;

    public static final int RESULT_ERR_NET_DOWN = 4;

    public static final int RESULT_ERR_NET_TIMEOUT = 5;

    public static final int RESULT_ERR_NET_NULL_RESP = 6;

    public static final int RESULT_ERR_SVR_GENERAL = 7;

    public static final int RESULT_ERR_NULL_POINTER_EXCEPTION = 8;

    public static final int RESULT_ERR_SVR_JSON_SYNTAX_EXCEPTION = 9;

    public static final int RESULT_AUTH_FAILED = 17;

    public static final int RESULT_UPLOAD_MEDIA_FAILED = 16;

    /**
     * Shows a short toast describing the given result code.
     */
    public static void dealResultError(int state, Context context) {
        // Toast needs a thread with a Looper, so call this from the main thread or a Looper
        // thread.
        switch (state) {

        case RESULT_ERR_NET_DOWN:
            Toast.makeText(context, R.string.error_network_link,
                    Toast.LENGTH_SHORT).show();
            break;
        case RESULT_ERR_NET_TIMEOUT:
            Toast.makeText(context, R.string.error_network_timeout,
                    Toast.LENGTH_SHORT).show();
            break;
        case RESULT_ERR_SVR_JSON_SYNTAX_EXCEPTION:
            Toast.makeText(context, R.string.error_parse_error,
                    Toast.LENGTH_SHORT).show();
            break;
        case RESULT_ERR_NET_NULL_RESP:
            Toast.makeText(context, R.string.error_result_empty,
                    Toast.LENGTH_SHORT).show();
            break;
        // Any code not matched above lands here, including RESULT_DONE, RESULT_LOADING,
        // RESULT_AUTH_FAILED and RESULT_UPLOAD_MEDIA_FAILED.
        default:
            Util.log("error result === > " + state);
            Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT)
                    .show();
            break;
        }
    }
}
