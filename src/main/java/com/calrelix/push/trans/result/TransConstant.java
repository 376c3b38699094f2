package com.calrelix.push.trans.result;

/**
 * Integer result codes for transaction results, with 0 meaning done and small positive values for
 * loading, network, server and parse errors.
 */
public class TransConstant {
    public static final int BASE_INDEX = 0;

    public static final int RESULT_DONE = BASE_INDEX;
    public static final int RESULT_ERR_UNKNOWN = BASE_INDEX + 1;
    public static final int RESULT_LOADING = BASE_INDEX + 2;

    public static final int RESULT_ERR_NET_GENERAL = BASE_INDEX + 3;
    public static final int RESULT_ERR_NET_DOWN = BASE_INDEX + 4;
    public static final int RESULT_ERR_NET_TIMEOUT = BASE_INDEX + 5;
    public static final int RESULT_ERR_NET_NULL_RESP = BASE_INDEX + 6;

    public static final int RESULT_ERR_SVR_GENERAL = BASE_INDEX + 7;
    public static final int RESULT_ERR_NULL_POINTER_EXCEPTION = BASE_INDEX + 8;
    public static final int RESULT_ERR_SVR_JSON_SYNTAX_EXCEPTION = BASE_INDEX + 9;

    /**
     * No constant here takes 10 to 15; these two and the index at 100 stand apart from the
     * contiguous block above.
     */
    public static final int RESULT_UPLOAD_MEDIA_FAILED = BASE_INDEX + 16;
    public static final int RESULT_AUTH_FAILED = BASE_INDEX + 17;

    public static final int INDEX_UPLOAD_DOC_STATUS = BASE_INDEX + 100;
}
