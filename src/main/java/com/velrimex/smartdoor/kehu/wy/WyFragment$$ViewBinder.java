/*
 * Wires the eight TextView fields of WyFragment to views found by id in its inflated layout and
 * clears them again. bind looks each id up in source with findRequiredView and hands the result to
 * castView, which assigns it to the matching field; the quoted field text names that field in the
 * error raised if the id is missing. unbind sets the same eight fields back to null. WyFragment
 * reaches this through ButterKnife.bind(this, rootView), and because the binder writes the fields
 * directly they cannot be private.
 */
package com.velrimex.smartdoor.kehu.wy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrimex.smartdoor.R;

public class WyFragment$$ViewBinder<T extends WyFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.butZTWY, "field 'ztwyTv'");
		target.ztwyTv = finder.castView(view, R.id.butZTWY, "field 'ztwyTv'");
		view = finder.findRequiredView(source, R.id.butXQGG, "field 'zqggTv'");
		target.zqggTv = finder.castView(view, R.id.butXQGG, "field 'zqggTv'");
		view = finder.findRequiredView(source, R.id.butCXJF, "field 'cxjfTv'");
		target.cxjfTv = finder.castView(view, R.id.butCXJF, "field 'cxjfTv'");
		view = finder.findRequiredView(source, R.id.butXQDT, "field 'xqdtTv'");
		target.xqdtTv = finder.castView(view, R.id.butXQDT, "field 'xqdtTv'");
		view = finder.findRequiredView(source, R.id.butBX, "field 'bxTv'");
		target.bxTv = finder.castView(view, R.id.butBX, "field 'bxTv'");
		view = finder.findRequiredView(source, R.id.butTS, "field 'tsTv'");
		target.tsTv = finder.castView(view, R.id.butTS, "field 'tsTv'");
		view = finder.findRequiredView(source, R.id.butZYH, "field 'zyhTv'");
		target.zyhTv = finder.castView(view, R.id.butZYH, "field 'zyhTv'");
		view = finder.findRequiredView(source, R.id.butWYFC, "field 'wyfcTv'");
		target.wyfcTv = finder.castView(view, R.id.butWYFC, "field 'wyfcTv'");
	}

	/**
	 * Nulling every field drops the fragment's references to the old views, so a later click
	 * comparison sees no stale instances.
	 */
	@Override public void unbind(T target) {
		target.ztwyTv = null;
		target.zqggTv = null;
		target.cxjfTv = null;
		target.xqdtTv = null;
		target.bxTv = null;
		target.tsTv = null;
		target.zyhTv = null;
		target.wyfcTv = null;
	}
}
