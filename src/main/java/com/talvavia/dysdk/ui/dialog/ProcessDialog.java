/*
 * Dialog showing a single message line, held in a field so it can be set before or after the view
 * exists.
 */
package com.talvavia.dysdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;

@TableName(name = "shunbdysdk_dialog_pprocess")
public class ProcessDialog extends BaseDialog {

    @ResInject(name = "shunbdy_sdk_dialog_pprocess_tview_msg", type = ResInjectType.VIEW)
    private TextView messageView;

    /**
     * Starts empty, so onCreate sets blank text when no message was given.
     */
    private String message = "";

    public ProcessDialog(Context context) {
        super(context, "shunbdy_sdk_dialog_common");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView.setText(message);
    }

    /**
     * Before onCreate the view field is still null, so only the field is stored and onCreate
     * applies it later. After onCreate the view is updated at once.
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setMessageRes(int messageResId) {
        this.message = context.getString(messageResId);
        setMessage(this.message);
    }

}
