/*
 * Dialog with a title, content text and a close icon, sized to 62% of the shorter screen side with
 * a height of 73% of that width. Title and content have placeholder defaults and can be set before
 * or after onCreate. The close icon dismisses the dialog and then calls the optional
 * OnCloseListener.
 */
package com.talvavia.dysdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;

@TableName(name = "shunbdy_sdk_dialog_share_tips")
public class ShareTipsDialog extends BaseDialog implements View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_sharetips_tview_title", type = ResInjectType.VIEW)
    private TextView titleView;
    @ResInject(name = "shunbdy_sdk_sharetips_tview_content", type = ResInjectType.VIEW)
    private TextView contentView;

    /**
     * Placeholder values shown when no title or content was set before the dialog is created.
     */
    private String title = "标题";
    private String content = "内容";

    private OnCloseListener closeListener;

    public ShareTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(title);
        contentView.setText(content);
        findViewByName("shunbdy_sdk_sharetips_iview_close").setOnClickListener(this);
        int screenWOrH = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        // For a 1080-pixel shorter side, the width is 669 pixels and the height 488 (669 × 0.73 =
        // 488.37, truncated).
        rootLayout.getLayoutParams().width = (int) (screenWOrH * 0.62f);
        rootLayout.getLayoutParams().height = (int) (rootLayout.getLayoutParams().width * 0.73f);
        rootLayout.requestLayout();
    }

    public void setContent(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setContentRes(int contentResId) {
        this.content = context.getString(contentResId);
        setContent(this.content);
    }

    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Overrides Dialog.setTitle(int) so the resource string goes to the layout's own title view
     * instead of the window title.
     */
    @Override
    public void setTitle(int titleId) {
        this.title = context.getString(titleId);
        setTitleText(this.title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getResId("shunbdy_sdk_sharetips_iview_close")) {
            dismiss();
            if (closeListener != null) {
                closeListener.onClose(v);
            }
        }
    }

    public void setOnCloseClickListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Callback for the close icon, invoked after the dialog is dismissed.
     */
    public interface OnCloseListener {
        void onClose(View view);
    }
}
