/*
 * Abstract list adapter over a List<T>. It resolves its row layout by name once and recycles rows
 * through ListItemHolder. getView obtains a new or reused holder, calls onViewCreated only for
 * freshly inflated rows, then calls bindView for every row. Subclasses implement bindView and can
 * override onViewCreated for one-time setup such as click listeners.
 */
package com.talvavia.dysdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvavia.dysdk.resources.ResourceHelper;
import com.talvavia.dysdk.utils.ToastUtils;

import java.util.List;

/**
 * 抽象的列表适配器
 *
 * @param <T> 列表项数据类型
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	/**
	 * The list is held by reference, so outside changes appear after notifyDataSetChanged; a null
	 * list counts as empty.
	 */
	protected List<T> items;
	protected ResourceHelper helper;
	protected final int layoutResId;

	public BaseListAdapter(Context context, List<T> items, String layoutName) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		this.context = context;
		this.items = items;
		helper = new ResourceHelper(context);
		// The layout is resolved once here and reused for every row inflated by this adapter.
		this.layoutResId = helper.getResourceId(layoutName);
	}


	protected void showToast(String msg) {
		ToastUtils.showToast(context, msg);
	}

	protected void showToastByKey(String key) {
		showToast(helper.getString(key));
	}

	protected void showToastRes(int id) {
		showToast(context.getString(id));
	}


	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		// An out-of-range position or a null list yields null, which bindView then receives as its
		// object.
		if (position >= 0 && items != null && position <= items.size() - 1) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This is captured before createHolder, because afterwards the holder always has a view
		// and a fresh row could no longer be told apart from a recycled one.
		boolean needsUpdate = convertView == null;
		ListItemHolder holder = createHolder(position, convertView, parent);
		if (needsUpdate) {
			onViewCreated(holder);
		}
		bindView(holder, getItem(position));
		return holder.getItemView();
	}

	/**
	 * 创建具体的某个列表项的数据存储器
	 */
	private ListItemHolder createHolder(int position, View convertView, ViewGroup parent) {
		return ListItemHolder.obtain(context, convertView, parent, layoutResId, position);
	}

	/**
	 * 第一次创建View是会被调用
	 */
	protected void onViewCreated(ListItemHolder holder) {
	}

	public abstract void bindView(ListItemHolder holder, T object);

	public int getResId(String name) {
		return helper.getResourceId(name);
	}

}
