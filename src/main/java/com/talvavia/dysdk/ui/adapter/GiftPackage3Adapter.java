/*
 * Row adapter for invite-style gift packages: each row shows a title, content, an icon loaded with
 * Picasso, and an invite button whose look depends on status. The click listener is attached once
 * per inflated row in onViewCreated and forwards to the single listener set through
 * setInviteListener. bindView tags the button with the row position so the listener can tell which
 * row was clicked.
 */
package com.talvavia.dysdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavia.dysdk.business.model.response.GiftPackageInfo2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GiftPackage3Adapter extends BaseListAdapter<GiftPackageInfo2> {

	private InviteClickListener inviteListener;

	public GiftPackage3Adapter(Context context, List<GiftPackageInfo2> items) {
		super(context, items, "shunbdy_sdk_item_share_giftpackage3");
	}

	@Override
	protected void onViewCreated(ListItemHolder holder) {
		super.onViewCreated(holder);
		Button btnInvite = holder.findView("shunbdy_sdk_share_giftpackage_3_item_btn_invite");
		btnInvite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is checked at click time, so it can be set after rows already
				// exist.
				if (null != inviteListener) {
					inviteListener.onInviteClick(v);
				}
			}
		});
	}

	@Override
	public void bindView(ListItemHolder holder, GiftPackageInfo2 object) {
		TextView tvTitle = holder.findView("shunbdy_sdk_share_giftpackage_3_item_tview_title");
		tvTitle.setText(object.getTitle());
		TextView tvContent = holder.findView("shunbdy_sdk_share_giftpackage_3_item_tview_content");
		tvContent.setText(object.getContent());
		Button btnInvite = holder.findView("shunbdy_sdk_share_giftpackage_3_item_btn_invite");
		// The tag is refreshed on every bind because recycled rows change position, while the
		// click listener from onViewCreated stays the same.
		btnInvite.setTag(holder.getPosition());
		// Status 0 shows the invite style and label; any other value shows the sent state.
		if (object.getStatus() == 0) {
			btnInvite.setBackgroundResource(getResId("shunbdy_sdk_btn_invite_bg"));
			// setText(int) treats the number as a string resource id, so this shows the resolved
			// text, not the number.
			btnInvite.setText(getResId("shunbdy_sdk_share_giftpackage_btn_invite"));
		} else {
			btnInvite.setBackgroundResource(getResId("shunbdy_sdk_btn_send_bg"));
			btnInvite.setText(getResId("shunbdy_sdk_share_giftpackage_btn_sended"));
		}

		ImageView ivIcon = holder.findView("shunbdy_sdk_share_giftpackage_3_item_iview_icon");
		Picasso.with(context).load(object.getIconUrl())
				.placeholder(getResId("shunbdy_sdk_icon_invite"))
				.error(getResId("shunbdy_sdk_icon_invite"))
				.into(ivIcon);
	}
	
	public void setInviteListener (InviteClickListener listener) {
		this.inviteListener = listener;
	}
	
	public interface InviteClickListener {
		void onInviteClick(View v);
	}

}
