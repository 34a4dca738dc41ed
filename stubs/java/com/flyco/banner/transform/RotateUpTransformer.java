// 替身：FlycoBanner 的 RotateUpTransformer 翻页效果，只含本项目调用的成员
package com.flyco.banner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页时页面绕顶边中点轻微转动，离中间越远转得越多（最多 15 度）
 */
public class RotateUpTransformer implements ViewPager.PageTransformer {

    private static final float MAX_ROTATION = 15f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setRotation(0f);
            return;
        }
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(0f);
        page.setRotation(-MAX_ROTATION * position);
    }
}
