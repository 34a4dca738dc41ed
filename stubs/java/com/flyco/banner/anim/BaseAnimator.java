// 替身：FlycoBanner 的选中动画基类，只含本项目调用的成员
package com.flyco.banner.anim;

import android.view.View;

/**
 * 指示点被选中时播放的动画；子类须有无参构造（横幅按 Class 创建它）
 */
public abstract class BaseAnimator {

    public abstract void playOn(View view);
}
