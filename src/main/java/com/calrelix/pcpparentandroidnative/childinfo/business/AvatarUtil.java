/*
 * Builds a device's avatar URL with a version query value, so the URL changes whenever updateTime
 * records a new time. The value is cached in a static field and persisted in shared preferences;
 * on first use it is created if none is stored.
 */
package com.calrelix.pcpparentandroidnative.childinfo.business;

import android.net.Uri;

import com.calrelix.pekallandroidutility.SharedPreferences.SharedPreferencesUtil;

public class AvatarUtil {
    private static final String AVATAR_TIME="AVATAR_TIME";
    private static String mTime;
    public static Uri getUri(String deviceID){
        if(mTime==null){
            mTime= SharedPreferencesUtil.getString(AVATAR_TIME,null);
        }
        if(mTime==null){
            mTime=String.valueOf(System.currentTimeMillis());
            SharedPreferencesUtil.setString(AVATAR_TIME, mTime);
        }

        return Uri.parse("http://"+System.getProperty("pcp.server", "avatar.cdn.example")+"/"+deviceID+"?v="+mTime);
    }

    public static void updateTime(){
        mTime=String.valueOf(System.currentTimeMillis());
        SharedPreferencesUtil.setString(AVATAR_TIME, mTime);
    }
}
