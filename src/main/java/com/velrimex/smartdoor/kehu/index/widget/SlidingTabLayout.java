/*
 * setViewPager builds one tab per pager page from the layout given to setCustomTabView and links
 * tabs and pager both ways: a tab click changes the page, and pager scroll events move the
 * indicator and scroll the row. The inner TabStrip stores the current page and scroll fraction and
 * draws the indicator between the matching tab edges.
 */
package com.velrimex.smartdoor.kehu.index.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的一排标签：每页一个标签（文字取自 getPageTitle），点标签翻到该页，
 * 当前页的标签下画一条指示线，翻页时指示线跟着移动
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private TabStrip strip;
    private ViewPager viewPager;
    private int tabLayoutId;
    private int tabTextId;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs are narrower than the view, which
        // even distribution needs.
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** 标签用的布局和其中显示标题的 TextView */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabLayoutId = layoutResId;
        tabTextId = textViewId;
    }

    /** 指示线颜色，按页轮流使用 */
    public void setSelectedIndicatorColors(int... colors) {
        strip.colors = colors;
        strip.invalidate();
    }

    /** 为 true 时各标签平分宽度 */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * setCustomTabView must be called first, and the pager must already have its adapter; each
     * call rebuilds the tabs but adds one more page listener to the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(tabLayoutId, strip, false);
            ((TextView) tab.findViewById(tabTextId)).setText(adapter.getPageTitle(i));
            if (distributeEvenly) {
                // Inflating with strip as the parent gives LinearLayout params, so width 0 with
                // weight 1 shares the row equally.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(page);
                }
            });
            strip.addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                strip.moveTo(position, positionOffset);
                View tab = strip.getChildAt(position);
                if (tab != null) {
                    // Keeps the moving tab about a third of the way in from the left: a tab at 300
                    // px, 100 px wide, with offset 0.5 and a view 900 px wide gives 300 + 50 - 300
                    // = 50.
                    smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                strip.moveTo(position, 0);
            }
        });
        // Draws the indicator under the pager's current page right away, before any scroll event
        // arrives.
        strip.moveTo(viewPager.getCurrentItem(), 0);
    }

    /** 放标签的横排，并在当前标签下方画指示线 */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final int lineHeight;
        int[] colors = {0xFF1E88E5};
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns it on so the indicator gets drawn.
            setWillNotDraw(false);
            lineHeight = (int) (3 * getResources().getDisplayMetrics().density);
        }

        void moveTo(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (next != null && offset > 0) {
                // Slides both edges toward the next tab: edges 0..100 with the next tab at
                // 100..250 and offset 0.4 give 40..160.
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            // colors must hold at least one value; with three colors, page 4 uses colors[1].
            paint.setColor(colors[position % colors.length]);
            canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
        }
    }
}
