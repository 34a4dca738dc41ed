package com.velrimex.smartdoor.kehu.xwxlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新和加载更多的 ListView。
 * 构造时先加一个自己的头部（下拉刷新提示），它排在所有调用方头部之前，
 * 所以点击回调里的位置都要减 1；加载更多是底部的脚部，不影响位置。
 */
public class XListView extends ListView {

	/** 在顶部下拉超过这个距离（dp）再松手就刷新 */
	private static final int PULL_DISTANCE_DP = 60;

	private XListViewListener mListener;
	private final TextView mHeaderText;
	private final TextView mFooterText;
	private final int mPullDistance;

	private boolean mPullRefreshEnable = true;
	private boolean mPullLoadEnable = false;
	private boolean mAbleLoadMore = true;
	private boolean mRefreshing = false;
	private boolean mLoading = false;

	/** 在顶部开始下拉时手指的位置，-1 表示还没开始 */
	private float mStartY = -1;
	private boolean mPullReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);

		// 头部一直在列表里，隐藏时只把文字收起来
		LinearLayout header = new LinearLayout(context);
		mHeaderText = makeText(context);
		mHeaderText.setVisibility(View.GONE);
		header.addView(mHeaderText);
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		mFooterText = makeText(context);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(mFooterText);
		addFooterView(footer, null, false);
		updateFooter();

		// 滑到底停下时加载更多
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private TextView makeText(Context context) {
		TextView text = new TextView(context);
		int padding = mPullDistance / 4;
		text.setPadding(0, padding, 0, padding);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		text.setTextColor(Color.GRAY);
		text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return text;
	}

	public void setXListViewListener(XListViewListener listener) {
		mListener = listener;
	}

	/** 是否允许下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
		if (!enable && !mRefreshing) {
			mHeaderText.setVisibility(View.GONE);
		}
	}

	/** 是否显示“加载更多” */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		updateFooter();
	}

	/** false：没有更多数据了，不再触发加载更多 */
	public void setIsAbleLoadMore(boolean able) {
		mAbleLoadMore = able;
		updateFooter();
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderText.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		mLoading = false;
		updateFooter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPullRefreshEnable && !mRefreshing) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (!isAtTop()) {
					// 还没到顶，从到顶那一刻才开始算下拉距离
					mStartY = -1;
					break;
				}
				if (mStartY < 0) {
					mStartY = ev.getRawY();
				}
				float distance = ev.getRawY() - mStartY;
				if (distance > 0) {
					mPullReady = distance >= mPullDistance;
					showHeader(mPullReady ? "松开刷新" : "下拉刷新");
				} else {
					mPullReady = false;
					mHeaderText.setVisibility(View.GONE);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mPullReady) {
					startRefresh();
				} else {
					mHeaderText.setVisibility(View.GONE);
				}
				mStartY = -1;
				mPullReady = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				mHeaderText.setVisibility(View.GONE);
				mStartY = -1;
				mPullReady = false;
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	private void showHeader(String text) {
		mHeaderText.setText(text);
		mHeaderText.setVisibility(View.VISIBLE);
	}

	private void startRefresh() {
		mRefreshing = true;
		showHeader("正在刷新...");
		if (mListener != null) {
			mListener.onListViewRefresh(this);
		}
	}

	private void startLoadMore() {
		if (!mPullLoadEnable || !mAbleLoadMore || mLoading || mListener == null) {
			return;
		}
		mLoading = true;
		updateFooter();
		mListener.onListViewLoadMore(this);
	}

	private void updateFooter() {
		if (!mPullLoadEnable) {
			mFooterText.setVisibility(View.GONE);
			return;
		}
		mFooterText.setVisibility(View.VISIBLE);
		if (mLoading) {
			mFooterText.setText("正在加载...");
		} else if (mAbleLoadMore) {
			mFooterText.setText("加载更多");
		} else {
			mFooterText.setText("没有更多了");
		}
	}

	public interface XListViewListener {
		void onListViewRefresh(XListView listView);

		void onListViewLoadMore(XListView listView);
	}
}
