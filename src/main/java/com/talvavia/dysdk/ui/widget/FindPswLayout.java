/*
 * Collects a username and email and asks the SDK facade to reset the password, reporting the
 * outcome through a tips dialog or a toast. onInitViews wires the back and OK taps and adds a
 * watcher that rewrites the username with filtered input while it is typed. On OK, validateInput
 * returns either an empty string or an error message. An empty string starts resetPassword; a
 * message is shown in the shared tips dialog instead. Going back and a successful reset are
 * reported to the FindPswCallback given to setCallBack.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;
import com.talvavia.dysdk.business.ResponseCallback;
import com.talvavia.dysdk.business.model.response.ApiResponse;
import com.talvavia.dysdk.resources.DensityHelper;
import com.talvavia.dysdk.ui.dialog.TipsDialog;
import com.talvavia.dysdk.utils.InputUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码窗口
 */
@TableName(name = "shunbdysdk_layout_user_getback_psw")
public class FindPswLayout extends BaseRelativeLayout implements View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_user_findpsw_view_back", type = ResInjectType.VIEW)
    private View backView;// 返回按钮
    @ResInject(name = "shunbdy_sdk_user_findpsw_username", type = ResInjectType.VIEW)
    private EditText usernameEdit;// 用户名输入
    @ResInject(name = "shunbdy_sdk_user_findpsw_edit_email", type = ResInjectType.VIEW)
    private EditText emailEdit;// 邮箱输入
    @ResInject(name = "shunbdy_sdk_user_findpsw_btn_ok", type = ResInjectType.VIEW)
    private Button okButton; // 确定按钮
    private FindPswCallback callback;
    /**
     * Created on first use and reused for both error and success tips, so its title, content and
     * OK listener are overwritten each time.
     */
    private TipsDialog tipDialog;

    public FindPswLayout(Context context) {
        super(context);
    }

    public FindPswLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindPswLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onInitViews() {
        findViewByName("shunbdy_sdk_user_findpsw_view_back").setOnClickListener(this);
        // okButton is already set here because the base init injects annotated views before
        // calling onInitViews.
        okButton.setOnClickListener(this);
        /**
         * 过滤非法字符
         */
        usernameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself before setText, because setText would call
                // afterTextChanged again and recurse. It is added back afterwards.
                usernameEdit.removeTextChangedListener(this);
                usernameEdit.setText(InputUtils.filterInput(s.toString()));
                // setText resets the selection, so the caret is moved back to the end of the
                // filtered text.
                usernameEdit.setSelection(usernameEdit.length());
                usernameEdit.addTextChangedListener(this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getResourceId("shunbdy_sdk_user_findpsw_view_back")) {//返回
            if (callback != null)
                callback.onBackClick();
        } else if (id == getResourceId("shunbdy_sdk_user_findpsw_btn_ok")) {
            String error = validateInput();
            // An empty string from validateInput means every check passed.
            if ("".equals(error)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", usernameEdit.getText().toString());
                params.put("email", emailEdit.getText().toString());
                userService.resetPassword(params, new ResponseCallback<ApiResponse>() {

                    @Override
                    public void onResponse(ApiResponse response) {
                        // The success tip appears only when a callback is set. Its OK button
                        // closes the dialog and then calls onOkSuccess.
                        if (response.isSuccess()) {
                            if (callback != null)
                                showTipDialog(getResources()
                                        .getString(getResourceId("shunbdy_sdk_hint_findpsw_opt_tips")))
                                        .setOkListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                tipDialog.dismiss();
                                                callback.onOkSuccess();
                                            }
                                        }).show();
                        } else {
                            // On failure the server's message is shown as a toast and the form is
                            // left unchanged.
                            showToast(response.getMessage());
                        }
                    }
                });
            } else {
                // Validation errors reuse the tips dialog, with an OK button that only closes it.
                showTipDialog(error).setOkListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                }).show();
            }
        }

    }

    public void setPortrait(Boolean isPortrait) {
        new DensityHelper(context);
    }
    /**
     * 验证用户输入
     */
    private String validateInput() {
        if (usernameEdit.getText().toString().trim().length() == 0) {
            return getString("shunbdy_sdk_msg_login_username_null");
        } else if (!InputUtils.isValidEmail(emailEdit.getText().toString())) {
            return getString("shunbdy_sdk_msg_email_error");
        }
        return "";
    }


    private TipsDialog showTipDialog(String cont) {
        return showTipDialogWithTitle("", cont);
    }

    /**
     * The content is set on each call, while the dialog object itself persists across calls.
     */
    private TipsDialog showTipDialogWithTitle(String title, String cont) {
        if (tipDialog == null)
            tipDialog = new TipsDialog(context);
        tipDialog.setTitleText(title).setContentText(cont);
        return tipDialog;
    }

    public void setCallBack(FindPswCallback callback) {
        this.callback = callback;
    }

    public interface FindPswCallback {
        void onOkSuccess();

        void onBackClick();
    }

}
