/*
 * Supplies the notice rows for JDAdverView. It counts and fetches notices from the list it was
 * given, inflates an empty row view on request, and copies a notice's label and title into a row
 * view that already exists.
 */
package com.velrimex.smartdoor.kehu.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velrimex.smartdoor.R;

import java.util.List;

/**
 * 滚动快讯的数据：直接引用调用者的列表，每行一个标签加一个标题
 */
public class JDViewAdapter {
	private List<AdverNotice> mDatas;

	public JDViewAdapter(List<AdverNotice> mDatas) {
		this.mDatas = mDatas;
	}

	public int getCount() {
		// A null list counts as empty, which keeps JDAdverView from adding rows or starting to
		// scroll.
		return mDatas == null ? 0 : mDatas.size();
	}

	/**
	 * Performs no bounds check; JDAdverView passes only indices it has already reduced modulo
	 * getCount.
	 */
	public AdverNotice getItem(int position) {
		return mDatas.get(position);
	}

	/**
	 * 生成一行
	 */
	public View getView(JDAdverView parent) {
		// Inflated with attachToRoot false, so the caller must add the returned view itself, as
		// setAdapter does.
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jdadver, parent, false);
	}

	/**
	 * 把一条快讯填进一行
	 */
	public void setItem(View view, AdverNotice data) {
		((TextView) view.findViewById(R.id.adver_label)).setText(data.getLabel());
		((TextView) view.findViewById(R.id.adver_title)).setText(data.getTitle());
	}
}
