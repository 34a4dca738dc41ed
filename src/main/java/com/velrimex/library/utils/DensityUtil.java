/*
 * Converts pixel sizes to dp.
 */
package com.velrimex.library.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * px 转 dp（四舍五入）
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the result: 25 px at density 2 gives 12.5 + 0.5, which
        // is 13.
        return (int) (pxValue / scale + 0.5f);
    }
}
