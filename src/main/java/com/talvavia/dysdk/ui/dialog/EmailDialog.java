/*
 * Dialog with two buttons, enter and register. Each button dismisses the dialog and then forwards
 * the click to its own listener, if one was set. onCreate wires both buttons to this dialog and
 * sizes the root layout to 80% of the screen's shorter side, so the width is the same in portrait
 * and landscape. The setters return the dialog so calls can be chained before show.
 */
package com.talvavia.dysdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talvavia.dysdk.annotation.TableName;

@TableName(name = "shunbdysdk_dialog_reg_email")
public class EmailDialog extends BaseDialog implements View.OnClickListener {

    private View.OnClickListener enterListener;
    private View.OnClickListener regListener;

    public EmailDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewByName("shunbdy_sdk_reg_email_btn_enter").setOnClickListener(this);
        findViewByName("shunbdy_sdk_reg_email_btn_reg").setOnClickListener(this);
        // For a 1080x1920 screen the shorter side is 1080, giving a root width of 864 pixels.
        int screenWOrH = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        rootLayout.getLayoutParams().width = (int) (screenWOrH * 0.8);
        rootLayout.requestLayout();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getResId("shunbdy_sdk_reg_email_btn_enter")) {
            dismiss();
            if (enterListener != null) {
                enterListener.onClick(v);
            }
        } else if (id == getResId("shunbdy_sdk_reg_email_btn_reg")) {
            dismiss();
            if (regListener != null) {
                regListener.onClick(v);
            }
        }
    }

    public EmailDialog setEnterListener(View.OnClickListener listener) {
        this.enterListener = listener;
        return this;
    }

    public EmailDialog setRegListener(View.OnClickListener listener) {
        this.regListener = listener;
        return this;
    }

}
