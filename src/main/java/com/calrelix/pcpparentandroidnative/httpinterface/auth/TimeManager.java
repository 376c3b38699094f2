/*
 * Estimates server time from the HTTP Date headers that HttpInterfaceBase's response proxy passes
 * in. updateTime records a pair of server and local timestamps only when they differ by more than
 * ten minutes, and clears the pair otherwise. getCurrentTime shifts the local clock by the
 * recorded pair, or returns plain local time when no pair is recorded.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.auth;

import com.calrelix.pekallandroidutility.utility.DateUtil;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

/**
 * 与服务器通信保持时间的一致
 * 提供一种机制从服务器保持时间统一
 */
public class TimeManager {
    private static TimeManager mInstance;

    private long mSystemTime = 0;
    private long mServerTime = 0;

    private TimeManager() {
        mServerTime = 0;
        mSystemTime = 0;
    }

    public static TimeManager getInstance() {
        synchronized (TimeManager.class) {
            if (mInstance == null) {
                mInstance = new TimeManager();
            }
            return mInstance;
        }
    }

    /**
     * @param headers 服务器返回的headers
     */
    public void updateTime(Header[] headers) {
        if (headers != null) {
            for (Header header : headers) {
                if ("Date".equals(header.getName())) {
                    Date date = DateUtil.getHttpHeaderDate(header.getValue());
                    if (date != null) {
                        // getTimezoneOffset is in minutes. With an offset of -480, this adds
                        // 28,800,000 ms to the parsed instant.
                        long serverTime = date.getTime() - date.getTimezoneOffset() * 60 * 1000L;
                        long systemTime = System.currentTimeMillis();
                        long gap = 10 * 60 * 1000;
                        // Within 600,000 ms the pair is cleared, so getCurrentTime falls back to
                        // the plain local clock.
                        if (Math.abs(systemTime - serverTime) <= gap) {
                            mServerTime = 0;
                            mSystemTime = 0;
                            return;
                        }
                        mServerTime = serverTime;
                        mSystemTime = systemTime;
                    }
                    // Only the first Date header is used. If its value does not parse, the
                    // previous pair is kept.
                    break;
                }
            }
        }
    }

    public long getCurrentTime() {
        long now = System.currentTimeMillis();
        if (mServerTime > 0) {
            // Example: with a recorded server time of 1,000,000, a recorded system time of 400,000
            // and now at 500,000, the result is 1,100,000.
            now = now - mSystemTime + mServerTime;
        }
        return now;
    }
}
