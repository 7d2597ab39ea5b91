/*
 * Process-wide static state for the signed-in user, the device and the app version. init fills
 * deviceId and versionName, and versionName keeps its declared default when the package lookup
 * fails. reset returns the user fields to their declared defaults but leaves deviceId and
 * versionName untouched.
 */
package com.lanneto.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppConfig {
    
    public static String avatarUrl;

    public static String deviceId;
    
    public static int gameAreaId = 1000;

    public static double defaultLatitude = 190;

    public static double defaultLongitude = 190;
    
    public static String versionName = "1.0.1";

    public static String nickName;

    public static String loginName;
    
    public static String accessToken;

    public static long userId;
    
    /**
     * Restores the same values as the field initialisers, so the two must be kept in step.
     */
    public static void reset() {
        userId = 0;
        loginName = null;
        nickName = null;
        gameAreaId = 1000;
        accessToken = null;
        avatarUrl = null;
        defaultLatitude = 190;
        defaultLongitude = 190;
    }

    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            Logger.verbose("xyz, currentVersionName=" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        
        deviceId = AppUtils.getDeviceId(context);
    }
}
