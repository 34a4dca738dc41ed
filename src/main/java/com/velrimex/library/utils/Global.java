/*
 * Holds the signed-in user's session values (phone number, display name, token, user id) and three
 * timing values in static fields shared across the app, loaded from and written to DataKeeper.
 * sync reads every field, falling back to defaults for missing keys; save writes them all back;
 * clear drops the identity fields. isLogin reads only the in-memory tokenId, so after a process
 * start sync must run before login state or any field is trusted.
 */
package com.velrimex.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class Global {

    public static String mblNo;
    public static String userName;
    public static String tokenId;
    public static String userId;

    public static long idleTime;
    public static long updateTime;
    public static long changeTime;

    /**
     * Login depends only on the token: null or "" means logged out, while userId and mblNo are not
     * checked.
     */
    public static boolean isLogin() {
        if (TextUtils.isEmpty(tokenId))
            return false;
        return true;
    }

    public static synchronized void sync(Context context) {
        userId = DataKeeper.getString(context, "userId", null);
        mblNo = DataKeeper.getString(context, "mblNo", null);
        userName = DataKeeper.getString(context, "userName", "智能小区门禁");
        tokenId = DataKeeper.getString(context, "tokenId", null);
        idleTime = DataKeeper.getLong(context, "idleTime", 10000);
        updateTime = DataKeeper.getLong(context, "updateTime", 180000);
        changeTime = DataKeeper.getLong(context, "changeTime", 3000);
        Log.i("Global", "userId:" + userId);
        Log.i("Global", "mblNo:" + mblNo);
        // The token is printed as-is only when it is null or empty; any real token is replaced by
        // "***" in the log.
        Log.i("Global", "tokenId:" + (TextUtils.isEmpty(tokenId) ? tokenId : "***"));
        Log.i("Global", "idleTime:" + idleTime);
        Log.i("Global", "updateTime:" + updateTime);
        Log.i("Global", "changeTime:" + changeTime);
    }

    public static synchronized void save(Context context) {
        DataKeeper.putString(context, "userId", userId);
        DataKeeper.putString(context, "mblNo", mblNo);
        DataKeeper.putString(context, "tokenId", tokenId);
        DataKeeper.putLong(context, "idleTime", idleTime);
        DataKeeper.putLong(context, "updateTime", updateTime);
        DataKeeper.putLong(context, "changeTime", changeTime);
        DataKeeper.putString(context, "userName", userName);
    }

    /**
     * Three fields are nulled in memory but only userId and tokenId are overwritten in DataKeeper,
     * so a later sync still loads the stored mblNo; userName and the timing values are left
     * untouched.
     */
    public static synchronized void clear(Context context) {
        mblNo = null;
        tokenId = null;
        userId = null;
        DataKeeper.putString(context, "userId", null);
        DataKeeper.putString(context, "tokenId", null);
    }

}
