/*
 * Per-row holder that inflates the row layout once, stores itself as the row view's tag, and
 * caches child views looked up by resource name. obtain either builds a new holder or takes the
 * existing one back from a recycled view's tag and updates its position.
 */
package com.talvavia.dysdk.ui.adapter;

import android.content.Context;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvavia.dysdk.resources.ResourceHelper;

/**
 * 列表项缓存管理器
 */
public class ListItemHolder {
	private Context context;
	/**
	 * This holds up to 50 looked-up child views per row, keyed by resource name.
	 */
	private final LruCache<String, View> viewCache;
	/**
	 * 列表项的根View
	 */
	private View itemView;
	/**
	 * 当前列表项所在位置
	 */
	private int position;
	protected ResourceHelper resHelper;

	/**
	 * 获取数据存储器，如果convertView不为null，则直接复用该对象，否则创建并返回
	 */
	public static ListItemHolder obtain(Context context, View convertView, ViewGroup parent, int layoutResId,
			int position) {
		ListItemHolder holder = null;
		if (convertView == null) {
			holder = new ListItemHolder(context, parent, layoutResId, position);
		} else {
			// This relies on the tag set in the constructor; a convertView that was not inflated
			// here would fail this cast.
			holder = (ListItemHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	private ListItemHolder(Context context, ViewGroup parent, int layoutResId, int position) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		resHelper = new ResourceHelper(context);
		this.context = context;
		this.position = position;
		this.viewCache = new LruCache<String, View>(50);
		// With attachToRoot false, the parent only supplies layout params; the ListView attaches
		// the row itself.
		this.itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
		// Setting the tag is what lets obtain recover this holder from a recycled convertView.
		itemView.setTag(this);
	}

	/**
	 * 按资源名查找子View并缓存
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(String name) {
		View view = viewCache.get(name);
		if (view == null) {
			// LruCache rejects null values, so a name with no matching child in this row throws at
			// put instead of returning null.
			view = itemView.findViewById(getResId(name));
			viewCache.put(name, view);
		}
		return (T) view;
	}

	public View getItemView() {
		return itemView;
	}

	public int getPosition() {
		return position;
	}

	public Context getContext() {
		return context;
	}

	public int getResId(String name) {
		return resHelper.getResourceId(name);
	}

}
