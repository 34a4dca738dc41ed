/*
 * The scroller keeps exactly two row views stacked vertically and reuses them forever instead of
 * adding a view per notice. Each tick animates both rows up by one row height. When the animation
 * ends, the position advances, both rows are refilled with the next pair of notices, and their
 * offsets snap back to zero, so the new top row sits where the old one started. The adapter
 * supplies the row views and fills them, and this view only tracks the position and the timing.
 * Ticking runs on the view's own message queue through postDelayed, so start and stop must be
 * called on the UI thread.
 */
package com.velrimex.smartdoor.kehu.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 竖向滚动的一行快讯：每隔 INTERVAL 毫秒向上滚出当前一条，换上下一条，循环显示。
 * 控件高度取一行的高度，第二行在下方等着滚上来。
 */
public class JDAdverView extends LinearLayout {
	private static final int INTERVAL = 3000;
	private static final int DURATION = 500;

	private JDViewAdapter mAdapter;
	private View mFirst;
	private View mSecond;
	private int mPosition;
	private boolean mRunning;

	/**
	 * Re-posts itself after every scroll, so the loop keeps ticking until stop removes the pending
	 * callback.
	 */
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			scrollNext();
			postDelayed(this, INTERVAL);
		}
	};

	public JDAdverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Resets to the first notice and rebuilds both rows, so calling it again with a new list
	 * starts over from item 0.
	 */
	public void setAdapter(JDViewAdapter adapter) {
		mAdapter = adapter;
		mPosition = 0;
		removeAllViews();
		// With no notices no rows are added, and start will not run because it needs more than one
		// item.
		if (adapter.getCount() == 0) {
			return;
		}
		mFirst = adapter.getView(this);
		mSecond = adapter.getView(this);
		addView(mFirst);
		addView(mSecond);
		showItems();
	}

	/**
	 * 开始滚动（多于一条时）
	 */
	public void start() {
		// The mRunning flag stops a second call from posting a duplicate callback, which would
		// double the scroll speed.
		if (!mRunning && mAdapter != null && mAdapter.getCount() > 1) {
			mRunning = true;
			postDelayed(mNext, INTERVAL);
		}
	}

	public void stop() {
		mRunning = false;
		removeCallbacks(mNext);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stop();
	}

	/**
	 * Indices wrap with modulo, so with 3 notices and mPosition 2 the top row shows item 2 and the
	 * lower row shows item 0.
	 */
	private void showItems() {
		int count = mAdapter.getCount();
		mAdapter.setItem(mFirst, mAdapter.getItem(mPosition % count));
		mAdapter.setItem(mSecond, mAdapter.getItem((mPosition + 1) % count));
		mFirst.setTranslationY(0);
		mSecond.setTranslationY(0);
	}

	/**
	 * The end action is attached only to the second row's animation; both animations share the
	 * same duration, so one callback is enough to advance and reset the pair.
	 */
	private void scrollNext() {
		int height = mFirst.getHeight();
		mFirst.animate().translationY(-height).setDuration(DURATION);
		mSecond.animate().translationY(-height).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				mPosition = (mPosition + 1) % mAdapter.getCount();
				showItems();
			}
		});
	}
}
