/*
 * Shows three gift panels behind three tabs and fetches the gift packages once, on create.
 * loadGiftPackages hands each panel the package of its type from the server's list and then
 * selects the first tab. showTab keeps exactly one tab selected and only its panel visible. Panels
 * 2 and 3 share one Facebook CallbackManager, which onActivityResult feeds with every result this
 * activity receives.
 */
package com.talvavia.dysdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.facebook.CallbackManager;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;
import com.talvavia.dysdk.business.ResponseCallback;
import com.talvavia.dysdk.business.model.response.GiftListResult;
import com.talvavia.dysdk.business.model.response.GiftPackageInfo;
import com.talvavia.dysdk.ui.widget.ShareGiftPackage1Layout;
import com.talvavia.dysdk.ui.widget.ShareGiftPackage2Layout;
import com.talvavia.dysdk.ui.widget.ShareGiftPackage3Layout;

import java.util.HashMap;

/**
 * 分享界面: three tabs, one per gift package type (1 like, 2 share, 3 invite).
 */
@TableName(name = "shunbdysdk_activity_share")
public class ShareActivity extends BaseActivity implements View.OnClickListener {
	@ResInject(name = "shunbdy_sdk_share_layout_giftpackage_1", type = ResInjectType.VIEW)
	private ShareGiftPackage1Layout giftPackage1Layout;
	@ResInject(name = "shunbdy_sdk_share_layout_giftpackage_2", type = ResInjectType.VIEW)
	private ShareGiftPackage2Layout giftPackage2Layout;
	@ResInject(name = "shunbdy_sdk_share_layout_giftpackage_3", type = ResInjectType.VIEW)
	private ShareGiftPackage3Layout giftPackage3Layout;
	@ResInject(name = "shunbdy_sdk_share_tview_tab1", type = ResInjectType.VIEW)
	private View tab1;
	@ResInject(name = "shunbdy_sdk_share_tview_tab2", type = ResInjectType.VIEW)
	private View tab2;
	@ResInject(name = "shunbdy_sdk_share_tview_tab3", type = ResInjectType.VIEW)
	private View tab3;

	private CallbackManager callbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before the content view is set, hence before
		// super.onCreate.
		super.onCreate(savedInstanceState);
		// The share and invite dialogs answer through the activity result, fed to this manager.
		callbackManager = CallbackManager.Factory.create();
		giftPackage2Layout.setCallbackManager(callbackManager);
		giftPackage3Layout.setCallbackManager(callbackManager);
		findViewById(getResId("shunbdy_sdk_share_btn_close")).setOnClickListener(this);
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		// Loading starts only after every listener and the callback manager are in place.
		loadGiftPackages();
	}

	/**
	 * Each panel gets its package first, then the first tab shows, which loads its gifts.
	 */
	private void loadGiftPackages() {
		showLoadingByKey("shunbdy_sdk_msg_loading");
		business.getGiftList(new HashMap<String, String>(), new ResponseCallback<GiftListResult>() {
			@Override
			public void onResponse(GiftListResult response) {
				// The loading indicator is dismissed before the success check, so it closes on
				// failure too.
				dismissLoading();
				if (!response.isSuccess()) {
					showToast(response.getMessage());
					// On failure the server's message is toasted and no tab gets selected, so the
					// panels stay as the layout has them.
					return;
				}
				for (GiftPackageInfo giftPackage : response.getList()) {
					// Types other than 1, 2 and 3 are skipped; if two packages share a type, the
					// later one in the list is set last.
					if (giftPackage.getGiftType() == 1) {
						giftPackage1Layout.setGiftPackageBaseItem(giftPackage);
					} else if (giftPackage.getGiftType() == 2) {
						giftPackage2Layout.setGiftPackageBaseItem(giftPackage);
					} else if (giftPackage.getGiftType() == 3) {
						giftPackage3Layout.setGiftPackageBaseItem(giftPackage);
					}
				}
				// The first tab is shown only after every panel has received its package.
				showTab(tab1);
			}
		});
	}

	/**
	 * Compares by identity against the three tab views; any other view deselects every tab and
	 * hides all three panels.
	 */
	private void showTab(View tab) {
		tab1.setSelected(tab == tab1);
		tab2.setSelected(tab == tab2);
		tab3.setSelected(tab == tab3);
		giftPackage1Layout.setVisibility(tab == tab1 ? View.VISIBLE : View.GONE);
		giftPackage2Layout.setVisibility(tab == tab2 ? View.VISIBLE : View.GONE);
		giftPackage3Layout.setVisibility(tab == tab3 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getResId("shunbdy_sdk_share_btn_close")) {
			finish();
		} else {
			// Only the close button and the three tabs use this listener, so any view other than
			// close is a tab.
			showTab(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded whatever its request code; the manager acts only on the
		// requests it registered.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
