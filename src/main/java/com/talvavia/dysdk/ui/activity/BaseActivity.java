/*
 * Base activity that sets up the shared resource, preferences, dispatcher and business helpers in
 * onCreate. It gives subclasses shortcuts for looking up resources by name, showing toasts, and
 * managing one loading dialog. Only one loading dialog is tracked at a time: showLoading replaces
 * any earlier one, and onDestroy dismisses it.
 */
package com.talvavia.dysdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.business.SdkFacade;
import com.talvavia.dysdk.resources.ApiDispatcher;
import com.talvavia.dysdk.resources.PreferencesStore;
import com.talvavia.dysdk.resources.ResourceHelper;
import com.talvavia.dysdk.ui.dialog.ProcessDialog;
import com.talvavia.dysdk.utils.ActivityUtils;
import com.talvavia.dysdk.utils.ToastUtils;

/**
 * 提供子类快速的一些方法
 *
 */
public class BaseActivity extends Activity {
	protected SdkFacade business;
	protected PreferencesStore sdkHelper;
	protected ApiDispatcher dispatcher;
	protected ResourceHelper resHelper;
	protected ProcessDialog loadingDialog;
	/**
	 * 根布局
	 */
	@ResInject(name = "shunbdy_activity_root_layout", type = ResInjectType.VIEW)
	protected View rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resHelper = new ResourceHelper(this);
		sdkHelper = new PreferencesStore(this);
		dispatcher = new ApiDispatcher(this);
		business = SdkFacade.getInstance(this);
		// This call runs last, after the helpers are built; subclasses such as LoginActivity use
		// their @ResInject view fields only after super.onCreate returns.
		ActivityUtils.injectResources(this);
	}

	@Override
	protected void onDestroy() {
		// A loading dialog still showing would leak its window past this activity.
		dismissLoading();
		super.onDestroy();
	}

	protected int getResId(String name) {
		// resHelper is created in onCreate, so calling this earlier throws a NullPointerException.
		return resHelper.getResourceId(name);
	}

	/**
	 * 显示提示信息
	 * 
	 * @param msg 提示内容
	 */
	protected void showToast(String msg) {
		ToastUtils.showToast(this, msg);
	}

	protected void showToastByKey(String key) {
		showToast(resHelper.getString(key));
	}

	protected String lookupString(String key) {
		return resHelper.getString(key);
	}

	protected void showToastRes(int id) {
		// This uses the Activity's own lookup by numeric id, unlike showToastByKey, which resolves
		// the text by resource name through resHelper.
		showToast(getString(id));
	}

	protected ProcessDialog showLoadingByKey(String key) {
		return showLoading(lookupString(key));
	}

	/**
	 * 显示进度框
	 * 
	 * @param message 进度框信息
	 * @return 新建的进度框
	 */
	protected ProcessDialog showLoading(String message) {
		// 如果进度框存在则尝试取消
		if (loadingDialog != null) {
			// The old dialog is dismissed before its reference is overwritten; otherwise it would
			// stay on screen with nothing left to close it.
			loadingDialog.dismiss();
		}
		loadingDialog = new ProcessDialog(this);
		loadingDialog.setMessage(message);
		loadingDialog.show();
		return loadingDialog;
	}

	/**
	 * 更新进度框信息
	 * 
	 * @param msg 进度框信息
	 * @return 当前进度框，不存在时为null
	 */
	protected ProcessDialog updateLoading(String msg) {
		// A missing dialog is reported as null rather than created, so callers must call
		// showLoading first.
		if (loadingDialog == null) {
			return null;
		}
		loadingDialog.setMessage(msg);
		return loadingDialog;
	}

	/**
	 * 关闭进度框
	 */
	protected void dismissLoading() {
		if (loadingDialog != null) {
			// The field is not cleared here, so a later updateLoading still returns this dismissed
			// dialog instead of null.
			loadingDialog.dismiss();
		}
	}
}
