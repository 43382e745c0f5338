/*
 * Shows a gift package's image and lets the user share it through the Facebook share dialog, then
 * claims the gift using the post id the share returns. The image loads through Picasso the first
 * time the view becomes visible, and sharing stays blocked until a bitmap has arrived.
 * setGiftPackageBaseItem must be called before the view is first shown, or nothing loads.
 * setCallbackManager must be called after onInitViews has built the share dialog, so that share
 * results reach shareCallback. On success, submitShare sends the gift id and post id to claimGift.
 */
package com.talvavia.dysdk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;
import com.talvavia.dysdk.business.ResponseCallback;
import com.talvavia.dysdk.business.model.response.ApiResponse;
import com.talvavia.dysdk.business.model.response.GiftPackageInfo;
import com.talvavia.dysdk.ui.dialog.ShareTipsDialog;
import com.talvavia.dysdk.utils.LogHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.Map;

@TableName(name = "shunbdy_sdk_layout_share_giftpackge2")
public class ShareGiftPackage2Layout extends BaseRelativeLayout implements
		View.OnClickListener {
	@ResInject(name = "shunbdy_sdk_share_2_iview", type = ResInjectType.VIEW)
	private ImageView shareImage; 
	@ResInject(name = "shunbdy_sdk_share_2_btn_share", type = ResInjectType.VIEW)
	private Button shareButton;    
	/**
	 * Set on the first switch to VISIBLE, so the image is requested at most once per instance,
	 * even if the view is hidden and shown again.
	 */
	private boolean loaded = false;

	public ShareGiftPackage2Layout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ShareGiftPackage2Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShareGiftPackage2Layout(Context context) {
		super(context);
	}

	private ShareTipsDialog remarkDialog;

	@Override
	protected void onInitViews() {
		// initialize share dialog
		this.shareDialog = new ShareDialog((Activity) this.context);
		// to show remark dialog
		findViewByName("shunbdy_sdk_share_2_tview_remark")
				.setOnClickListener(this);
		// share button
		this.shareButton.setOnClickListener(this);
	}

	@Override
	protected int getMinWidth() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == this.getResourceId("shunbdy_sdk_share_2_tview_remark")) {
			// show remark
			this.getRemarkDialog().show();
		} else if (id == this.getResourceId("shunbdy_sdk_share_2_btn_share")) {
			// share
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				// With no gift item set, a share click does nothing and shows no message.
				if (giftPackageItem != null) {
					// bitmap is null both while the image is still loading and after a failed
					// load, so either case shows the failure toast instead of sharing.
					if (this.bitmap == null) {
						this.showToastRes("shunbdy_sdk_msg_fail_load_image"); 
					} else {
						// Both the content URL and the image URL of the shared link come from the
						// gift's image URL.
						ShareLinkContent shareContent = new ShareLinkContent.Builder()
								.setContentUrl(
										Uri.parse(giftPackageItem.getImageUrl()))
								.setImageUrl(
										Uri.parse(giftPackageItem.getImageUrl()))
								.build();
						this.shareDialog.show(shareContent);
					}
				}
			} else {
				this.showToast(this.getString("shunbdy_sdk_msg_share_support_not"));
			}
		}
	}

	private ShareDialog shareDialog;
	private CallbackManager callbackManager;
	/**
	 * Receives results only after setCallbackManager registers it with the share dialog; a success
	 * claims the gift and relabels the share button.
	 */
	private FacebookCallback shareCallback = new FacebookCallback() {
		@Override
		public void onSuccess(Object o) {
			// The raw FacebookCallback hands over an Object, so it is cast to the share result
			// type.
			handleResult((Sharer.Result) o);
		}

		public void handleResult(Sharer.Result result) {
			showToast(getString("shunbdy_sdk_msg_succ_share"));
			LogHelper.e("share", "ok");
			// The post id becomes the "extend" parameter of the claim request.
			submitShare(result.getPostId());
			int id =  getResourceId("shunbdy_sdk_share_giftpackage_2_share_txt_2");
			shareButton.setText(context.getString(id)); 			
			System.out.println("=============share ok");
		}

		@Override
		public void onCancel() {
			showToast(getString("shunbdy_sdk_msg_fail_share_cancel"));
			LogHelper.e("share", "cancel");
			System.out.println("=============share cancel");
		}

		@Override
		public void onError(FacebookException error) {
			showToast(getString("shunbdy_sdk_msg_fail_share_exception") + " "
					+ error.getMessage());
			LogHelper.e("share", "e " + error.getMessage());
			System.out.println("=============share e " + error.getMessage());
		}
	};

	public void setCallbackManager(CallbackManager callbackManager) {
		this.callbackManager = callbackManager;
		// shareDialog is created in onInitViews, so this must run after view initialisation.
		this.shareDialog.registerCallback(callbackManager, shareCallback);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE && loaded == false) {
			loaded = true;
			loadGiftImage();
		}
	}

	private Bitmap bitmap = null;
	/** Picasso holds its target weakly, so the layout keeps it until the image arrives. */
	private Target giftImageTarget;

	/**
	 * A missing gift item skips the load, and the loading dialog is then never shown. Both
	 * finishing callbacks dismiss the dialog, while onPrepareLoad only shows the placeholder.
	 */
	private void loadGiftImage() {
		if (this.giftPackageItem != null) {
			this.showDialogRes("shunbdy_sdk_msg_loading");
			Picasso.with(this.context)
					.load(giftPackageItem.getImageUrl())
					.placeholder(getResourceId("shunbdy_sdk_fail_loadimage"))
					.error(getResourceId("shunbdy_sdk_fail_loadimage"))
					.into(giftImageTarget = new Target() {

						@Override
						public void onBitmapLoaded(Bitmap bitmap,
								Picasso.LoadedFrom from) {
							// Stored even when null, so a null bitmap keeps sharing blocked just
							// as a failure does.
							ShareGiftPackage2Layout.this.bitmap = bitmap;
							if (bitmap == null) {
								int id = getResourceId("shunbdy_sdk_fail_loadimage");
								shareImage.setImageResource(id);
							} else {
								shareImage.setImageBitmap(bitmap);
							}
							dismissDialog();
						}

						@Override
						public void onBitmapFailed(Drawable drawable) {
							ShareGiftPackage2Layout.this.bitmap = null;
							shareImage.setImageDrawable(drawable);
							dismissDialog();
						}

						@Override
						public void onPrepareLoad(Drawable drawable) {
							shareImage.setImageDrawable(drawable);
						}
					});
		}
	}

	private GiftPackageInfo giftPackageItem;

	/**
	 * A null item leaves the remark dialog with its default empty-content text.
	 */
	public void setGiftPackageBaseItem(GiftPackageInfo item) {
		this.giftPackageItem = item;
		if (this.giftPackageItem != null) {
			this.getRemarkDialog().setContent(this.giftPackageItem.getRemark());
		}
	}

	/**
	 * Created on first use with a localized title and empty-content text; onClick and
	 * setGiftPackageBaseItem share this instance, so remark text set before the first show is
	 * kept.
	 */
	private ShareTipsDialog getRemarkDialog() {
		if (this.remarkDialog == null) {
			this.remarkDialog = new ShareTipsDialog(this.context);
			this.remarkDialog
					.setTitleText(this
							.getString("shunbdy_sdk_share_msg_remark"));
			this.remarkDialog.setContent(this
					.getString("shunbdy_sdk_msg_empty_content"));
			this.remarkDialog
					.setOnCloseClickListener(new ShareTipsDialog.OnCloseListener() {
						@Override
						public void onClose(View v) {
						}
					});
		}
		return this.remarkDialog;
	}

	// submit share
	private void submitShare(String sharePostId) {
		// The processing dialog is dismissed whatever the response says; the reply's content is
		// not read.
		this.showDialogRes("shunbdy_sdk_msg_processing");
		Map<String, String> params = new HashMap<String, String>();
		params.put("gift_id", giftPackageItem.getGiftId());
		params.put("extend", sharePostId);
		this.userService.claimGift(params,
				new ResponseCallback<ApiResponse>() {
					@Override
					public void onResponse(ApiResponse response) {
						dismissDialog();
					}
				});
	}

}
