/*
 * Shows the gifts of one gift package, along with a Facebook LikeView for the package's page and a
 * remark dialog. setGiftPackageBaseItem supplies the package: it sets the remark text, points the
 * LikeView at the package's Facebook page id and, when the layout is visible, fetches the gift
 * list by gift id. Fetched items are given the package's gift type and appended to the same list
 * the adapter was built on, and then the adapter is notified.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.share.internal.LikeButton;
import com.facebook.share.widget.LikeView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;
import com.talvavia.dysdk.business.ResponseCallback;
import com.talvavia.dysdk.business.model.response.GiftPackageInfo;
import com.talvavia.dysdk.business.model.response.GiftPackageInfo2;
import com.talvavia.dysdk.business.model.response.GiftPackageListResult;
import com.talvavia.dysdk.ui.adapter.GiftPackage1Adapter;
import com.talvavia.dysdk.ui.dialog.ShareTipsDialog;
import com.talvavia.dysdk.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TableName(name = "shunbdy_sdk_layout_share_giftpackge1")
public class ShareGiftPackage1Layout extends BaseRelativeLayout implements View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_share_1_listview", type = ResInjectType.VIEW)
    private ListView giftListView;
    @ResInject(name = "shunbdy_sdk_share_1_fb_likeview", type = ResInjectType.VIEW)
    private LikeView likeView;//点赞控件

    private ShareTipsDialog remarkDialog;

    private GiftPackageInfo giftPackage;
    private List<GiftPackageInfo2> gifts;
    private GiftPackage1Adapter giftAdapter;


    public ShareGiftPackage1Layout(Context context) {
        super(context);

    }

    public ShareGiftPackage1Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareGiftPackage1Layout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Returns 0 as this layout's minimum width for BaseRelativeLayout.
     */
    @Override
    protected int getMinWidth() {
        return 0;
    }

    @Override
    protected void onInitViews() {

        findViewByName("shunbdy_sdk_share_1_tview_remark").setOnClickListener(this);
        // The adapter holds this same list instance, so loadGifts adds to it and then calls
        // notifyDataSetChanged.
        gifts = new ArrayList<>();
        giftAdapter = new GiftPackage1Adapter(context, gifts);
        giftListView.setAdapter(giftAdapter);
        likeView.setLikeViewStyle(LikeView.Style.BUTTON);
        // Casts the LikeView's first child to a LinearLayout and that view's first child to a
        // LikeButton. A different internal view tree makes these casts throw.
        LinearLayout viewGroup = (LinearLayout) likeView.getChildAt(0);
        LikeButton likeButton = (LikeButton) viewGroup.getChildAt(0);
        // Returning false leaves the touch unconsumed, so the button's own handling still runs.
        likeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == getResourceId("shunbdy_sdk_share_1_tview_remark")) {
            getRemarkDialog().show();
        }
    }


    /**
     * Does nothing while no package is set. Results are appended to gifts without clearing it
     * first.
     */
    private void loadGifts() {
        if (giftPackage != null) {
            Map<String, String> params = new HashMap<>();
            params.put("gift_id", giftPackage.getGiftId());
            showDialogRes("shunbdy_sdk_msg_loading");
            userService.getGiftPackageList(params, new ResponseCallback<GiftPackageListResult>() {
                @Override
                public void onResponse(GiftPackageListResult result) {
                    dismissDialog();
                    if (!result.isSuccess()) {
                        showToast(result.getMessage());
                    } else {
                        List<GiftPackageInfo2> list = result.getGifts();
                        for (int i = 0, size = list.size(); i < size; i++) {
                            GiftPackageInfo2 item = list.get(i);
                            // Each item takes the package's gift type, and the value returned by
                            // setGiftType is what gets added.
                            item=item.setGiftType(giftPackage.getGiftType());
                            gifts.add(item);
                        }
                        giftAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private ShareTipsDialog getRemarkDialog() {
        if (remarkDialog == null) {
            remarkDialog = new ShareTipsDialog(context);
            // The title is read through context.getString on the resource id and the default
            // content through the base getString. setGiftPackageBaseItem later replaces the
            // content with the package remark.
            remarkDialog.setTitleText(context.getString(getResourceId("shunbdy_sdk_share_msg_remark")));
            remarkDialog.setContent(getString("shunbdy_sdk_msg_empty_content"));
            remarkDialog.setOnCloseClickListener(new ShareTipsDialog.OnCloseListener() {
                @Override
                public void onClose(View view) {

                }
            });
        }
        return remarkDialog;
    }

    /**
     * Stores the package, updates the remark dialog and the LikeView's page, and fetches gifts
     * only while the layout is visible; otherwise no request is made here.
     */
    public void setGiftPackageBaseItem(GiftPackageInfo item) {
        this.giftPackage = item;
        if (this.giftPackage != null) {
            getRemarkDialog().setContent(giftPackage.getRemark());
        }
        LogHelper.e("setGiftPackageBase", "=====" + this.giftPackage.getFacebookPageId());
        likeView.setObjectIdAndType(this.giftPackage.getFacebookPageId(), LikeView.ObjectType.PAGE);
        if (getVisibility() == View.VISIBLE) {
            loadGifts();
        }
    }

}
