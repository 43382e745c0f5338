/*
 * Lists saved accounts by user name, with a delete control on each row that reports the row's
 * position to an optional listener.
 */
package com.talvavia.dysdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvavia.dysdk.database.model.AccountRecord;

import java.util.List;

/**
 * 已保存账号的下拉列表适配器
 */
public class AccountAdapter extends BaseListAdapter<AccountRecord> {

	private OnItemDeleteListener onItemDeleteListener;

	public AccountAdapter(Context context, List<AccountRecord> items) {
		super(context, items, "shunbdysdk_list_item_login_account");
	}

	@Override
	protected void onViewCreated(ListItemHolder holder) {
		super.onViewCreated(holder);
		// The listener reads the row position from the delete view's tag, set on every bind.
		holder.findView("shunbdy_sdk_list_item_login_account_view_delete").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener, delete clicks are ignored; the field is read at click time,
				// so the listener can be set after rows exist.
				if (null != onItemDeleteListener) {
					// The tag holds the Integer set in bindView; toString and then parseInt turn
					// it back into the row index, for example 0 for the first row.
					onItemDeleteListener.onItemDelete(v, Integer.parseInt(v.getTag().toString()));
				}
			}
		});
	}

	@Override
	public void bindView(ListItemHolder holder, AccountRecord object) {
		TextView tvName = holder.findView("shunbdy_sdk_list_item_login_account_tview_name");
		tvName.setText(object.getUsername());
		// Rebinding a reused row overwrites the tag, so a delete reports the account that row
		// shows now.
		holder.findView("shunbdy_sdk_list_item_login_account_view_delete").setTag(holder.getPosition());
	}

	public void setOnItemDeleteListener(OnItemDeleteListener listener) {
		this.onItemDeleteListener = listener;
	}

	public interface OnItemDeleteListener {
		void onItemDelete(View v, int index);
	}

}
