// 替身：FlycoBanner 的 RotateEnter 选中动画，只含本项目调用的成员
package com.flyco.banner.anim.select;

import android.view.View;

import com.flyco.banner.anim.BaseAnimator;

/**
 * 选中的指示点转半圈进入
 */
public class RotateEnter extends BaseAnimator {

    @Override
    public void playOn(View view) {
        view.setRotation(-180f);
        view.animate().rotation(0f).setDuration(300).start();
    }
}
