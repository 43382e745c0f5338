/*
 * Shows an account info text and forwards clicks on three controls (switch account, enter game and
 * close) to an AccountActionListener. A click is ignored when no listener has been set through
 * setCallBack.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;

@TableName(name = "shunbdysdk_layout_switch_account")
public class SwitchAccountLayout extends BaseRelativeLayout implements
		android.view.View.OnClickListener {
	@ResInject(name = "shunbdy_sdk_switch_account_tview_accountInfo", type = ResInjectType.VIEW)
	private TextView accountInfoView;
	private AccountActionListener listener;

	public SwitchAccountLayout(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public SwitchAccountLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}
	public SwitchAccountLayout(Context context) {
		super(context);
	}
	@Override
	protected void onInitViews() {
		super.onInitViews();
		this.findViewByName("shunbdy_sdk_switch_account_btn_switch_account")
				.setOnClickListener(this);
		this.findViewByName("shunbdy_sdk_switch_account_btn_enter_game")
				.setOnClickListener(this);
		this.findViewByName("shunbdy_sdk_switch_account_iview_close")
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Resource ids are looked up by name on each click and compared with the clicked view's
		// id.
		int id = v.getId();
		if (id == getResourceId("shunbdy_sdk_switch_account_btn_switch_account")) {
			if (this.listener != null) {
				this.listener.onSwitchAccountClick(v);
			}
		} else if (id == this.getResourceId("shunbdy_sdk_switch_account_btn_enter_game")) {
			if (this.listener != null) {
				this.listener.onEnterGameClick(v);
			}
		} else if (id == this.getResourceId("shunbdy_sdk_switch_account_iview_close")) {
			if (this.listener != null) {
				this.listener.onCloseClick(v);
			}
		}
	}

	/**
	 * Null or whitespace-only input leaves the text that is already shown.
	 */
	public void setAccountInfo(String accountInfo) {
		if (accountInfo != null && accountInfo.trim().length() != 0) {
			this.accountInfoView.setText(accountInfo);
		}
	}

	public void setCallBack(AccountActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Implemented by the host to react to the panel's three actions; each method receives the
	 * clicked view.
	 */
	public interface AccountActionListener {
		public void onEnterGameClick(View v);

		public void onSwitchAccountClick(View v);

		public void onCloseClick(View v);
	}
}
