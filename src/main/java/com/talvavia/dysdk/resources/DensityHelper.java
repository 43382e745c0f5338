/*
 * Converts between dp and pixels using the display density of the context it holds; the context is
 * kept as given, not replaced by its application context.
 */
package com.talvavia.dysdk.resources;

import android.content.Context;

/**
 * 单位换算
 */
@SuppressWarnings("unused")
public final class DensityHelper {
	private Context context;

	@SuppressWarnings("unused")
	private DensityHelper() {
	}

	/**
	 * 初始化实例，内部将该context缓存起来，生命周期不能超过当前Activity的生命周期;
	 * 否则可能造成内存泄露
	 * 
	 * @param context 当前Activity
	 */
	public DensityHelper(Context context) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		this.context = context;
	}

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dpToPx(float dpValue) {
    	if (context == null) {
    		return 0;
    	}
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int pxToDp(float pxValue) {
    	if (context == null) {
    		return 0;
    	}
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
