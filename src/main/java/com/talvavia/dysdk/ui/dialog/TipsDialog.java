/*
 * Dialog with a title, content text and an OK button, sized to 80% of the shorter screen side. A
 * null or blank title falls back to a string resource looked up by name, and null content shows as
 * empty text. The OK button dismisses the dialog only when no listener is set. A listener that is
 * set takes over and must dismiss the dialog itself.
 */
package com.talvavia.dysdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;

@TableName(name = "shunbdysdk_dialog_tips")
public class TipsDialog extends BaseDialog implements View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_tips_tview_title", type = ResInjectType.VIEW)
    private TextView titleView;
    @ResInject(name = "shunbdy_sdk_tips_tview_content", type = ResInjectType.VIEW)
    private TextView contentView;

    private String title;
    private String content;

    private View.OnClickListener okListener;

    public TipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewByName("shunbdy_sdk_tips_btn_ok").setOnClickListener(this);
        int screenWOrH = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        rootLayout.getLayoutParams().width = (int) (screenWOrH * 0.8);
        rootLayout.requestLayout();

        // A title of only spaces, e.g. "  ", trims to empty and also gets the fallback.
        titleView.setText(title == null || title.trim().isEmpty() ? context.getText(getResId("shunbdy_sdk_title_tip")) : title);
        contentView.setText(content == null ? "" : content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getResId("shunbdy_sdk_tips_btn_ok")) {
            if (okListener != null) {
                okListener.onClick(v);
            } else {
                dismiss();
            }
        }
    }

    public TipsDialog setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title == null || title.trim().isEmpty() ? context.getText(getResId("shunbdy_sdk_title_tip")) : title);
        }
        return this;
    }

    public TipsDialog setContentText(String content) {
        this.content = content;
        if (contentView != null) {
            // Unlike onCreate, this passes the content straight to the view, so a null here goes
            // to setText without the empty-string substitution.
            contentView.setText(content);
        }
        return this;
    }

    public TipsDialog setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

}
