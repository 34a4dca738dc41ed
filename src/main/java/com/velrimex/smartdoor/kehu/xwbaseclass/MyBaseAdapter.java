/*
 * Backs a list view with an in-memory list of T that subclasses draw through getView. Each mutator
 * edits that list and calls notifyDataSetChanged only when its notify flag is true, so callers can
 * batch several edits and notify once on the last.
 */
package com.velrimex.smartdoor.kehu.xwbaseclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter{
	protected List<T> lists;
	protected Context context;
	protected LayoutInflater inflater;

	public MyBaseAdapter(Context context) {
		lists = new ArrayList<T>();
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	
	/**
	 * Keeps the caller's list itself as the backing list, so later edits made through either
	 * reference change what the adapter shows.
	 */
	public MyBaseAdapter(Context context,List<T> lists) {
		this.lists=lists;
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	
	public List<T> getList() {
		return lists;
	}

	/**
	 * 
	 * <p>Title: addData</p>
	 * @param t
	 * @param notify 是否需要更新显示，当连续添加很多数据时可以不用每次都更新
	 */
	public void addData(T t,boolean notify){
		lists.add(t);
		if (notify) {
			notifyDataSetChanged();
		}
	}
	
	public void removeData(T t,boolean notify){
		lists.remove(t);
		if (notify) {
			notifyDataSetChanged();
		}
	}
	
	public void addList(List<T> list,boolean notify){
		lists.addAll(list);
		if (notify) {
			notifyDataSetChanged();
		}
	}
	
	public void removeList(List<T> list,boolean notify){
		lists.removeAll(list);
		if (notify) {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Clearing before adding leaves only the new items, not a merge with the old ones.
	 */
	public void updataLists(List<T> list,boolean notify) {
		lists.clear();
		lists.addAll(list);
		if (notify) {
			notifyDataSetChanged();
		}
	}
	
	public void clear(boolean notify) {
		lists.clear();
		if (notify) {
			notifyDataSetChanged();
		}
	}
	
	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		// A null list passed to the second constructor reports zero rows instead of throwing.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public T getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

}
