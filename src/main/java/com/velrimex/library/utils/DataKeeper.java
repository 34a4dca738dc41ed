/*
 * Thin static wrappers that read and write string and long values through SharedPreferencesUtil
 * for a given Context.
 */
package com.velrimex.library.utils;

import android.content.Context;

import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;

/**
 * 本地保存的键值，与 SharedPreferencesUtil 共用 "_VER_DATA_KEEPER" 文件。
 * putString 存 null 即删除该键。
 */
public class DataKeeper {

    public static String getString(Context context, String key, String defValue) {
        return SharedPreferencesUtil.getInstance(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // Each put opens, fills and commits its own edit, so two puts in a row make two separate
        // commits rather than one batch.
        SharedPreferencesUtil.getInstance(context).edit().putString(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return SharedPreferencesUtil.getInstance(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferencesUtil.getInstance(context).edit().putLong(key, value).commit();
    }
}
