/*
 * Row adapter for a gift-package list: each row shows a title, content, a reached or not-reached
 * status icon, and an icon loaded from a URL with Picasso.
 */
package com.talvavia.dysdk.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavia.dysdk.business.model.response.GiftPackageInfo2;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 分享礼包列表适配器
 */
public class GiftPackage1Adapter extends BaseListAdapter<GiftPackageInfo2> {

	public GiftPackage1Adapter(Context context, List<GiftPackageInfo2> items) {
		super(context, items, "shunbdy_sdk_item_share_giftpackage1");
	}

	@Override
	public void bindView(ListItemHolder holder, GiftPackageInfo2 object) {
		TextView tvTitle = holder.findView("shunbdy_sdk_share_giftpackage_1_item_tview_title");
		tvTitle.setText(object.getTitle());
		TextView tvContent = holder.findView("shunbdy_sdk_share_giftpackage_1_item_tview_content");
		tvContent.setText(object.getContent());

		ImageView ivStatus = holder.findView("shunbdy_sdk_share_giftpackage_1_item_iview_status");
		// Status 0 shows the not-reached icon; any other value shows the reached one.
		if (object.getStatus() == 0) {
			ivStatus.setImageResource(getResId("shunbdy_sdk_icon_reach_no"));
		} else {
			ivStatus.setImageResource(getResId("shunbdy_sdk_icon_reach"));
		}
		
		ImageView ivIcon = holder.findView("shunbdy_sdk_share_giftpackage_1_item_iview_icon");
		// The same drawable is used as placeholder and on error, so a row never shows a stale icon
		// from a recycled view while loading.
		Picasso.with(context).load(object.getIconUrl())
				.placeholder(getResId("shunbdy_sdk_icon_praise"))
				.error(getResId("shunbdy_sdk_icon_praise"))
				.into(ivIcon);
	}

}
