// 替身：FlycoBanner 的 BaseIndicatorBanner（带指示点的轮播横幅基类），只含本项目调用的成员
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flyco.banner.anim.BaseAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播横幅：一个 ViewPager，每页由子类的 onCreateItemView 创建；右下角一排指示点。
 * 用法：setSource(数据) 之后 startScroll()，每隔几秒自动翻到下一页（最后一页之后回到第一页）。
 *
 * @param <E> 每页的数据
 * @param <T> 子类自身，供链式调用
 */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends FrameLayout {

    /** 自动翻页间隔（毫秒） */
    private static final long PERIOD = 5000;

    protected List<E> mDatas = new ArrayList<E>();

    private final ViewPager mViewPager;
    private final LinearLayout mIndicators;
    private Class<? extends BaseAnimator> mSelectAnimClass;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mScrolling = false;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            }
            mHandler.postDelayed(this, PERIOD);
        }
    };

    /**
     * FlycoBanner reads banner settings such as period and indicator look from layout attributes;
     * this stub only passes attrs to FrameLayout, so the period stays 5 s, the dots 6 dp and their
     * colours fixed.
     */
    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicators = new LinearLayout(context);
        int padding = dp(8);
        mIndicators.setPadding(padding, padding, padding, padding);
        addView(mIndicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position, true);
            }
        });
    }

    /** 创建第 position 页的视图（数据在 mDatas 里） */
    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    /** 指示点被选中时播放的动画 */
    @SuppressWarnings("unchecked")
    public T setSelectAnimClass(Class<? extends BaseAnimator> selectAnimClass) {
        mSelectAnimClass = selectAnimClass;
        return (T) this;
    }

    /** 翻页效果 */
    @SuppressWarnings("unchecked")
    public T setTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        mViewPager.setPageTransformer(true, newInstance(transformerClass));
        return (T) this;
    }

    /** 按当前数据建好页面和指示点，开始自动翻页 */
    public void startScroll() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = onCreateItemView(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        mIndicators.removeAllViews();
        if (mDatas.size() > 1) {
            for (int i = 0; i < mDatas.size(); i++) {
                View dot = new View(getContext());
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                dot.setBackground(circle);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                mIndicators.addView(dot, params);
            }
            selectIndicator(mViewPager.getCurrentItem(), false);
        }

        mScrolling = true;
        mHandler.removeCallbacks(mTurnPage);
        mHandler.postDelayed(mTurnPage, PERIOD);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            mHandler.removeCallbacks(mTurnPage);
            mHandler.postDelayed(mTurnPage, PERIOD);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 不在界面上时停止翻页，重新显示时再继续
        mHandler.removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    private void selectIndicator(int position, boolean animate) {
        for (int i = 0; i < mIndicators.getChildCount(); i++) {
            View dot = mIndicators.getChildAt(i);
            ((GradientDrawable) dot.getBackground()).setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            if (i == position && animate && mSelectAnimClass != null) {
                newInstance(mSelectAnimClass).playOn(dot);
            }
        }
    }

    private static <A> A newInstance(Class<A> clazz) {
        try {
            return clazz.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("无法创建 " + clazz.getName(), e);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
