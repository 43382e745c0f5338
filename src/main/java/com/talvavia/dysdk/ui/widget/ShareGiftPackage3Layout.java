/*
 * Lists invite entries for a gift package and lets the user send Facebook game requests, then
 * reports each request to the server and shows the invite progress it returns. When first shown,
 * it fetches the package's entries with getGiftPackageList and appends them to friends, the list
 * given to the adapter. Tapping invite on a row sends a game request with that row's message. A
 * successful request sends its id and recipients as JSON to claimGift, whose reply rewrites the
 * progress text and may replace the listed entries. setGiftPackageBaseItem must come before the
 * first show, and setCallbackManager after onInitViews.
 */
package com.talvavia.dysdk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;
import com.talvavia.dysdk.business.ResponseCallback;
import com.talvavia.dysdk.business.model.response.ApiResponse;
import com.talvavia.dysdk.business.model.response.GiftPackageInfo;
import com.talvavia.dysdk.business.model.response.GiftPackageInfo2;
import com.talvavia.dysdk.business.model.response.GiftPackageListResult;
import com.talvavia.dysdk.ui.adapter.GiftPackage3Adapter;
import com.talvavia.dysdk.ui.dialog.ShareTipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@TableName(name = "shunbdy_sdk_layout_share_giftpackge3")
public class ShareGiftPackage3Layout extends BaseRelativeLayout implements
		View.OnClickListener {
	@ResInject(name = "shunbdy_sdk_share_3_listview", type = ResInjectType.VIEW)
	private ListView listView;
	@ResInject(name = "shunbdy_sdk_share_3_tview_invite_progress", type = ResInjectType.VIEW)
	private TextView inviteProgressView;
	private List<GiftPackageInfo2> friends;
	private GiftPackage3Adapter friendAdapter;
	/**
	 * Token in the progress template that is replaced by "count/target"; for example, count 2 and
	 * target 5 gives "<label> (2/5)".
	 */
	private final String progressPlaceholder = "#inviteProgress#";
	private String progressTemplate = "邀请好友数量 ("
			+ progressPlaceholder + ")";

	public ShareGiftPackage3Layout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ShareGiftPackage3Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShareGiftPackage3Layout(Context context) {
		super(context);
	}

	@Override
	protected void onInitViews() {
		// to show remark dialog
		this.findViewByName("shunbdy_sdk_share_3_tview_remark")
				.setOnClickListener(this);
		// Rebuilds the template from the localized label, replacing the default set on the field.
		progressTemplate = this
				.getString("shunbdy_sdk_msg_invite_friend_num") + " ("
				+ progressPlaceholder + ")";
		// friends is passed to the adapter and later changed in place, so every change is followed
		// by notifyDataSetChanged.
		this.friends = new ArrayList<GiftPackageInfo2>();
		this.friendAdapter = new GiftPackage3Adapter(this.context, this.friends);
		this.listView.setAdapter(this.friendAdapter);
		this.friendAdapter
				.setInviteListener(new GiftPackage3Adapter.InviteClickListener() {
					@Override
					public void onInviteClick(View v) {
						// the view tag holds the list position
						int position = Integer.parseInt(v.getTag().toString());
						// The tag's position indexes friends, so it has to match the adapter's
						// rows.
						GameRequestContent gameRequestContent = new GameRequestContent.Builder()
								.setMessage(
										friends.get(position).getRequestMessage())
								.build();
						requestDialog.show(gameRequestContent);
					}
				});

		// The SDK is initialised before the request dialog is built. The invite listener above
		// only reads requestDialog when clicked, so assigning it last is enough.
		FacebookSdk.sdkInitialize(context.getApplicationContext());
		requestDialog = new GameRequestDialog((Activity) context);
	}

	@Override
	protected int getMinWidth() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == this.getResourceId("shunbdy_sdk_share_3_tview_remark")) {
			// show remark
			this.getRemarkDialog().show();
		}
	}

	private ShareTipsDialog remarkDialog;
	private GameRequestDialog requestDialog;
	private CallbackManager callbackManager;

	public void setCallbackManager(CallbackManager callbackManager) {
		this.callbackManager = callbackManager;
		// requestDialog is created in onInitViews, so this must run after view initialisation.
		this.requestDialog.registerCallback(callbackManager,
				new FacebookCallback() {
					@Override
					public void onSuccess(Object o) {
						handleResult((GameRequestDialog.Result) o);
					}

					public void handleResult(GameRequestDialog.Result result) {
						String requestId = result.getRequestId();
						// Builds a payload such as {"request":"<id>","to":["r1","r2"]}; null or
						// empty recipients give "to":[].
						org.json.JSONObject postParams = new org.json.JSONObject();
						try {
							postParams.put("request", requestId);
							org.json.JSONArray sendToEntities = new org.json.JSONArray();
							List<String> sendToRecipients = result.getRequestRecipients();
							if (sendToRecipients != null
									&& sendToRecipients.size() > 0) {
								for (int i = 0; i < sendToRecipients.size(); i++)
									sendToEntities.put(sendToRecipients.get(i));
							}
							postParams.put("to", sendToEntities);
							 
							submitInvite(postParams.toString());
						} catch (Exception e) {
							e.printStackTrace();
							showToast(e == null ? "Exception is null" : e.toString());
						}

					}

					@Override
					public void onCancel() {
						showToastRes("shunbdy_sdk_msg_fail_invite_cancel");
					}

					@Override
					public void onError(FacebookException error) {
						showToast(getString("shunbdy_sdk_msg_fail_invite_exception")
								+ " " + error.getMessage());
					}
				});
	}

	private boolean loaded = false;

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE && loaded == false) {
			loaded = true;
			// load data
			loadInvites();
		}
	}

	/**
	 * With no gift item this does nothing, and because loaded is already true the fetch is not
	 * retried.
	 */
	private void loadInvites() {
		if (this.giftPackageItem != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("gift_id", giftPackageItem.getGiftId());
			this.showDialogRes("shunbdy_sdk_msg_loading");
			this.userService.getGiftPackageList(params,
					new ResponseCallback<GiftPackageListResult>() {
						@Override
						public void onResponse(GiftPackageListResult response) {
							dismissDialog();
							if (response.isSuccess() == false) {
								// notify load error
								showToast(response.getMessage());
							} else {
								// success
								List<GiftPackageInfo2> loadedGifts = response.getGifts();
								// Entries are appended, and each one gets the package's image URL
								// through withImageUrl before it is added.
								int size = loadedGifts.size();
								GiftPackageInfo2 gift;
								for (int i = 0; i < size; i++) {
									gift = loadedGifts.get(i)
											.withImageUrl(giftPackageItem.getImageUrl());
									friends.add(gift);
								}
								friendAdapter.notifyDataSetChanged();
							}
						}
					});
		}
	}

	private GiftPackageInfo giftPackageItem;

	/**
	 * Sets the remark text and the starting progress; for example, invite count 1 and target 3
	 * shows "<label> (1/3)".
	 */
	public void setGiftPackageBaseItem(GiftPackageInfo item) {
		this.giftPackageItem = item;
		if (this.giftPackageItem != null) {
			this.getRemarkDialog().setContent(this.giftPackageItem.getRemark());
			// set init target
			this.inviteProgressView.setText(progressTemplate
					.replace(progressPlaceholder,
							giftPackageItem.getInviteCount()
									+ "/"
									+ giftPackageItem
											.getInviteTarget()));
		}
	}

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

	private void submitInvite(String requestPayload) {
		this.showDialogRes("shunbdy_sdk_msg_processing");
		Map<String, String> params = new HashMap<String, String>();
		params.put("gift_id", giftPackageItem.getGiftId());
		params.put("extend", requestPayload);
		this.userService.claimGift(params,
				new ResponseCallback<ApiResponse>() {
					@Override
					public void onResponse(ApiResponse response) {
						dismissDialog();
						// A failed response only dismisses the dialog; the progress and the list
						// stay as they were.
						if (response.isSuccess()) {
							try {
								// The response data is parsed as a JSON object; optInt returns 0
								// for a missing positive_num or next_taget.
								org.json.JSONObject data = new org.json.JSONObject(
										response.getData());
								// set value
								inviteProgressView
										.setText(progressTemplate.replace(
												progressPlaceholder,
												data.optInt("positive_num")
														+ "/"
														+ data.optInt("next_taget")));
								org.json.JSONArray array = data
										.optJSONArray("list");
								// A missing or empty "list" keeps the current rows. Otherwise all
								// rows are replaced by entries whose title is each array string
								// and whose icon data is null.
								if (array != null && array.length() != 0) {
									// has friends
									friends.clear();
									friendAdapter.notifyDataSetChanged();
									int len = array.length();
									GiftPackageInfo2 info;
									for (int i = 0; i < len; i++) {
										info = new GiftPackageInfo2();
										info.setTitle(array.optString(i));
										info.setIconData(null);
										friends.add(info);
										friendAdapter.notifyDataSetChanged();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}
}
