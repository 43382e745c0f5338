/*
 * Shows the pay ways in a grid and returns the picked one to the caller as the activity result.
 * onCreate fills the grid from PAY_WAYS, with icons picked by type. A grid click, the close view
 * and the back key all end in returnPayWay, which sets the result and finishes. Because cancel and
 * choice share one extra key, the caller reads a single field either way and tells them apart by
 * result code.
 */
package com.talvavia.dysdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.talvavia.dysdk.SdkConstants;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;
import com.talvavia.dysdk.entity.PayWay;
import com.talvavia.dysdk.ui.adapter.BaseListAdapter;
import com.talvavia.dysdk.ui.adapter.ListItemHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 支付方式选择界面. Every way out hands PayActivity a PayWay under "payType": the chosen way, or
 * type -1 when closed.
 */
@TableName(name = "shunbdysdk_activity_payway")
public class PayWayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * MyCard and PayPal pay on the server's web pages, Google Play in the app. Icons by type.
	 */
	private static final List<PayWay> PAY_WAYS = Arrays.asList(new PayWay(0, "payment/mycard"),
			new PayWay(1, "payment/paypal"), new PayWay(2, null));
	/**
	 * Indexed by PayWay type, so each type must equal its entry's position here: 0 MyCard, 1
	 * PayPal, 2 Google Play.
	 */
	private static final String[] ICONS = {"shunbdy_sdk_macard", "shunbdy_sdk_paypal", "shunbdy_sdk_googlepay"};

	@ResInject(name = "shunbdy_sdk_payway_gridview", type = ResInjectType.VIEW)
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so these calls come
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the window don't dismiss it, so every way out passes through
		// returnPayWay and sets a result.
		setFinishOnTouchOutside(false);
		super.onCreate(savedInstanceState);
		findViewById(getResId("shunbdy_sdk_payway_close")).setOnClickListener(this);
		gridView.setAdapter(new BaseListAdapter<PayWay>(this, PAY_WAYS, "shunbdy_sdk_item_payway") {
			@Override
			public void bindView(ListItemHolder holder, PayWay object) {
				ImageView icon = holder.findView("shunbdy_sdk_payway_gridview_item_iview_icon");
				// Only PAY_WAYS entries are bound, so the -1 cancel type never reaches this
				// lookup.
				icon.setImageResource(getResId(ICONS[object.getType()]));
			}
		});
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter shows PAY_WAYS in list order, so the grid position is the list index.
		returnPayWay(PAY_WAYS.get(position));
	}

	@Override
	public void onClick(View v) {
		returnPayWay(new PayWay(-1, null));
	}

	@Override
	public void onBackPressed() {
		returnPayWay(new PayWay(-1, null));
	}

	private void returnPayWay(PayWay payWay) {
		Intent data = new Intent();
		data.putExtra(SdkConstants.PAY_TYPE_KEY, payWay);
		// Type -1 maps to RESULT_CANCELED and any other type to RESULT_OK; the extra is attached
		// in both cases.
		setResult(payWay.getType() == -1 ? RESULT_CANCELED : RESULT_OK, data);
		finish();
	}
}
