/*
 * Runs the login screen. It offers username/password login through the SDK facade, Facebook login
 * through the Facebook SDK, a dropdown of accounts saved in the account database, and
 * remember-password and auto-login checkboxes. Both login paths end in handleLoginResult, which
 * converts the server reply to the SDK's LoginResult, tracks an Adjust event on success, copies
 * the result into the dispatcher, saves the account and then notifies the LoginCallback.
 * Auto-login stays on only while remember-password is on, and the listeners and setters keep that
 * pairing. The host must forward onActivityResult so the Facebook CallbackManager can finish its
 * flow.
 */
package com.talvavia.dysdk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;
import com.talvavia.dysdk.business.ResponseCallback;
import com.talvavia.dysdk.business.model.response.FacebookLoginResult;
import com.talvavia.dysdk.database.model.AccountRecord;
import com.talvavia.dysdk.entity.CustomEvent;
import com.talvavia.dysdk.resources.DensityHelper;
import com.talvavia.dysdk.ui.adapter.AccountAdapter;
import com.talvavia.dysdk.utils.LogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏中心游戏登录窗口(处理游戏账号/第三方账号登录)
 */
@TableName(name = "shunbdysdk_layout_user_login")
public class LoginLayout extends BaseRelativeLayout implements View.OnClickListener {

    private LoginCallback callback;
    private CallbackManager callbackManager;
    private AccountRecord account;
    /**
     * Shared with accountAdapter and the dropdown, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private ArrayList<AccountRecord> accountList;
    private AccountAdapter accountAdapter;
    /**
     * Built lazily by showAccountPopup. It is set to null after a deletion so the next open
     * rebuilds it.
     */
    private PopupWindow accountPopup;
    @ResInject(name = "shunbdy_sdk_user_login_edit_username", type = ResInjectType.VIEW)
    private EditText usernameEdit;// 用户名
    @ResInject(name = "shunbdy_sdk_user_login_edit_password", type = ResInjectType.VIEW)
    private EditText passwordEdit;// 密码
    @ResInject(name = "shunbdy_sdk_user_login_cbox_psw", type = ResInjectType.VIEW)
    private CheckBox rememberCheck;// 记住密码复选框
    @ResInject(name = "shunbdy_sdk_user_login_cbox_auto_login", type = ResInjectType.VIEW)
    private CheckBox autoLoginCheck;// 自动登录复选框
    /**
     * Set when the user cancels the loading dialog. The request still completes, but
     * handleLoginResult then reports a cancel to the callback.
     */
    private boolean loginCancelled = false; // 是否取消登录

    public LoginLayout(Context context) {
        super(context);
    }

    public LoginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInitViews() {
        findViewByName("shunbdy_sdk_user_login_view_select_account").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_login_view_findpsw").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_login_tview_remind_psw").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_login_tview_auto_login").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_login_btn_login").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_login_btn_fbLogin").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_login_tview_reg").setOnClickListener(this);

        // Checking auto-login while remember is off is undone at once. setChecked(false) fires
        // this listener again only if the state changes, so it does not loop.
        autoLoginCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!rememberCheck.isChecked()) {
                    autoLoginCheck.setChecked(false);
                }
            }
        });
        // Unchecking remember also clears auto-login, which keeps auto-login dependent on
        // remember.
        rememberCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    autoLoginCheck.setChecked(false);
                }

            }
        });
        accountList = new ArrayList<AccountRecord>();
        accountAdapter = new AccountAdapter(context, accountList);
        // A deleted row is removed from both the list and the database. The form is then refilled
        // from the new first account or cleared when none remain. The popup is dropped so it is
        // rebuilt on the next open.
        accountAdapter.setOnItemDeleteListener(new AccountAdapter.OnItemDeleteListener() {

            @Override
            public void onItemDelete(View v, int index) {
                // 从数据库删除账号
                accountDatabase.delete(accountList.remove(index));
                // 设置第一个账号
                if (accountList.size() > 0) {
                    setFirstAccount(accountList.get(0));
                } else {
                    setFirstAccount(null);
                }
                accountPopup.dismiss();
                accountPopup = null;
            }
        });
        // Facebook results reach the callback below only after the host passes onActivityResult
        // through to callbackManager.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object object) {
                handleFacebookResult((LoginResult) object);
            }

            @Override
            public void onCancel() {
                // A Facebook cancel is reported as a failure with the cancel message, not through
                // setCancel.
                com.talvavia.dysdk.entity.LoginResult result = new com.talvavia.dysdk.entity.LoginResult();
                result.setFail().setErrorMsg(getString("shunbdy_sdk_msg_fail_login_cancel"));
                if (callback != null)
                    callback.onLoginResult(result);
            }

            @Override
            public void onError(FacebookException exception) {
                com.talvavia.dysdk.entity.LoginResult result = new com.talvavia.dysdk.entity.LoginResult();
                // A null exception falls back to the generic exception message.
                result.setFail().setErrorMsg(exception == null ? getString("shunbdy_sdk_msg_exception") : exception.getMessage());
                if (callback != null)
                    callback.onLoginResult(result);
            }

            // Sends the Facebook token and user id to the SDK backend, with a loading dialog shown
            // until the reply arrives. The reply then follows the same handleLoginResult path as
            // password login.
            public void handleFacebookResult(LoginResult loginResult) {
                LogHelper.e("userid", loginResult.getAccessToken().getUserId());
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", loginResult.getAccessToken().getToken());
                params.put("userid", loginResult.getAccessToken().getUserId());
                showDialogRes("shunbdy_sdk_service_connecting");
                userService.facebookLogin(params, new ResponseCallback<FacebookLoginResult>() {

                    @Override
                    public void onResponse(FacebookLoginResult response) {
                        dismissDialog();
                        handleLoginResult(response);
                    }
                });
            }
        });
        // Loads the saved accounts and fills the form from the first one, so the order returned by
        // getAll decides which account appears. With no records the fields keep their inflated
        // contents.
        accountList.clear();
        accountList.addAll(accountDatabase.getAll());
        accountAdapter.notifyDataSetChanged();
        if (accountList.size() > 0) {
            setFirstAccount(accountList.get(0));
        }

    }

    /**
     * Public entry for a password login using the current field contents, for example after
     * setAccount. doLogin resets loginCancelled itself once validation passes.
     */
    public void login() {
        doLogin();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getResourceId("shunbdy_sdk_user_login_view_select_account")) {// 展示账号下拉列表

            // showAccountPopup builds the popup only once, so repeated taps toggle it: shown below
            // the username field, then dismissed.
            showAccountPopup();
            if (!accountPopup.isShowing()) {
                accountPopup.showAsDropDown(usernameEdit);
            } else {
                accountPopup.dismiss();
            }
        } else if (id == getResourceId("shunbdy_sdk_user_login_view_findpsw")) {
            // Hides this view only when a callback exists to take over the screen.
            if (callback != null) {
                setVisibility(View.GONE);
                callback.onFindPswClick();
            }
        } else if (id == getResourceId("shunbdy_sdk_user_login_tview_remind_psw")) {
            // Tapping the label toggles remember-password, and unchecking it also clears
            // auto-login.
            rememberCheck.setChecked(!rememberCheck.isChecked());
            if (!rememberCheck.isChecked()) {
                autoLoginCheck.setChecked(false);
            }
        } else if (id == getResourceId("shunbdy_sdk_user_login_tview_auto_login")) {
            // The auto-login label toggles only while remember-password is checked.
            if (rememberCheck.isChecked()) {
                autoLoginCheck.setChecked(autoLoginCheck.isChecked() ? false : true);
            }
        } else if (id == getResourceId("shunbdy_sdk_user_login_btn_login")) {
            loginCancelled = false;
            doLogin();
        } else if (id == getResourceId("shunbdy_sdk_user_login_btn_fbLogin")) {
            // The cast requires the context to be an Activity; the result comes back through the
            // registered Facebook callback.
            LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile"));
        } else if (id == getResourceId("shunbdy_sdk_user_login_tview_reg")) {// 切换到注册窗口
            if (callback != null)
                callback.onRegClick(v);
        }
    }

    /**
     * 如果有记录，则设置第一个账号，否则，置空用户名和密码
     */
    private void setFirstAccount(AccountRecord account) {
        if (account == null) {
            usernameEdit.setText("");
            passwordEdit.setText("");
            rememberCheck.setChecked(false);
            autoLoginCheck.setChecked(false);
            usernameEdit.setSelection(usernameEdit.getText().length());
        } else {
            usernameEdit.setText(account.getUsername());
            passwordEdit.setText(account.getPassword());
            rememberCheck.setChecked(account.isRemember());
            autoLoginCheck.setChecked(account.isRemember() ? account.isAutoLogin() : false);
            usernameEdit.setSelection(usernameEdit.getText().length());
        }
    }

    /**
     * 设置登录信息
     */
    public void setAccount(AccountRecord account) {
        // Unlike setFirstAccount, null leaves the form untouched. A non-null record also reloads
        // the shared list so the adapter and any built popup show current records.
        this.account = account;
        if (null != this.account) {
            usernameEdit.setText(account.getUsername());
            passwordEdit.setText(account.getPassword());
            rememberCheck.setChecked(account.isRemember());// 勾选记住密码选择框
            autoLoginCheck.setChecked(account.isRemember() ? account.isAutoLogin() : false);

            accountList.clear();
            accountList.addAll(accountDatabase.getAll());
            accountAdapter.notifyDataSetChanged();
        }
    }

    public void setPortrait(Boolean isPortrait) {
        new DensityHelper(context);
    }

    /**
     * 输入验证
     */
    private String validateInput() {
        if ("".equals(usernameEdit.getText().toString().trim())) {
            return context.getString(getResourceId("shunbdy_sdk_msg_login_username_null"));
        } else if ("".equals(passwordEdit.getText().toString().trim())) {
            return context.getString(getResourceId("shunbdy_sdk_msg_login_password_null"));
        } else {
            return "";
        }
    }

    /**
     * 执行登录操作
     */
    private void doLogin() {
        // An invalid form shows a toast and sends no request.
        String error = validateInput();
        if (!"".equals(error)) {
            showToast(error);
        } else {
            loginCancelled = false;
            // Back or an outside touch cancels the dialog. Cancelling does not stop the request;
            // it only marks the eventual reply as cancelled.
            loadingDialog = showDialogRes("shunbdy_sdk_msg_logining");
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    dismissDialog();
                    loginCancelled = true;
                }
            });

            // The raw, untrimmed field text is sent under the keys "username" and "pwd".
            Map<String, String> params = new HashMap<String, String>();
            params.put("username", usernameEdit.getText().toString());
            params.put("pwd", passwordEdit.getText().toString());
            userService.login(params, new ResponseCallback<FacebookLoginResult>() {

                @Override
                public void onResponse(FacebookLoginResult response) {
                    dismissDialog();
                    handleLoginResult(response);
                }
            });
        }
    }

    private void handleLoginResult(FacebookLoginResult response) {
        com.talvavia.dysdk.entity.LoginResult result = new com.talvavia.dysdk.entity.LoginResult();
        // Status comes from isSuccess, and the code, message and profile fields are copied from
        // the reply whatever the status.
        result.setStatus(response.isSuccess() ? com.talvavia.dysdk.entity.LoginResult.Status.SECCUSS : com.talvavia.dysdk.entity.LoginResult.Status.FAIL);
        result.setCode(response.getCode());
        result.setErrorMsg(response.getMessage());
        result.setUid(response.getUid());
        result.setUserName(response.getUserName());
        result.setNickName(response.getNickName());
        result.setAvatar(response.getAvatar());
        result.setToken(response.getToken());
        //触发Adjust事件
        CustomEvent loginEvent = ShunbDySdk.getInstance().getEvents().getLoginEvent();
        // The Adjust event fires only on success and only when the SDK has a login event
        // configured.
        if (response.isSuccess() && loginEvent != null)
            Adjust.trackEvent(new AdjustEvent(loginEvent.getId()));

        // The dispatcher gets the real result even when the user cancelled.
        dispatcher.getLoginResult().copyFrom(result);
        if (response.isSuccess()) {// 登录成功，保存账号到数据库
            // Saved on any success, cancelled or not. The username is trimmed, the password is
            // stored only when remember is checked (otherwise empty), and auto-login is stored
            // only alongside remember. For Facebook logins the saved username is whatever the
            // field holds at that moment.
            AccountRecord record = new AccountRecord();
            record.setUid(response.getUid())
                    .setUsername(usernameEdit.getText().toString().trim())
                    .setPassword(rememberCheck.isChecked() ? passwordEdit.getText().toString().trim() : "")
                    .setNickName(response.getNickName())
                    .setAvatar(response.getAvatar())
                    .setToken(response.getToken())
                    .setRememberPassword(rememberCheck.isChecked())
                    .setAutoLogin(rememberCheck.isChecked() ? autoLoginCheck.isChecked() : false)
                    .setLastLoginTime(System.currentTimeMillis());
            accountDatabase.save(record);
        }
        // After a cancel the callback gets a fresh cancel result in place of the real one.
        if (loginCancelled) {
            if (callback != null) {
                com.talvavia.dysdk.entity.LoginResult cancelResult = new com.talvavia.dysdk.entity.LoginResult();
                cancelResult.setCancel().setErrorMsg(getString("shunbdy_sdk_msg_fail_login_cancel"));
                callback.onLoginResult(cancelResult);
            }
        } else if (callback != null)
            callback.onLoginResult(result);
    }

    /**
     * Reloads the list and builds the popup only when none exists. Its width is the username
     * field's width plus the icon's left edge plus half the icon's width. Example: a field width
     * of 600, an icon left of 620 and an icon width of 40 give 600 + 620 = 1220, then 1220 + 20 =
     * 1240 px.
     */
    private void showAccountPopup() {
        if (accountPopup == null) {
            accountList.clear();
            accountList.addAll(accountDatabase.getAll());

            ListView listView = new ListView(context);
            listView.setBackgroundColor(Color.WHITE);
            listView.setDivider(new ColorDrawable(0xffd2d2d2));
            listView.setDividerHeight(1);
            listView.setAdapter(accountAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Fills the form from the chosen record. A record saved without remember has
                    // an empty password, so the password field is cleared.
                    AccountRecord account = (AccountRecord) parent.getItemAtPosition(position);
                    usernameEdit.setText(account.getUsername());
                    passwordEdit.setText(account.getPassword());
                    usernameEdit.setSelection(account.getUsername().length());
                    passwordEdit.setSelection(account.getPassword().length());
                    accountPopup.dismiss();
                    rememberCheck.setChecked(account.isRemember());
                    autoLoginCheck.setChecked(account.isRemember() ? account.isAutoLogin() : false);
                }
            });
            View accountIv = findViewById(getResourceId("shunbdy_sdk_user_login_iview_select_account"));
            int x = usernameEdit.getWidth() + accountIv.getLeft();
            int y = x + accountIv.getWidth() / 2;
            accountPopup = new PopupWindow(listView, y, LayoutParams.WRAP_CONTENT, true);
            accountPopup.setOutsideTouchable(true);
            // A background drawable is set so that, with outside touch enabled, a tap outside the
            // popup dismisses it.
            accountPopup.setBackgroundDrawable(new BitmapDrawable());
        }
    }

    /**
     * Must be called from the host Activity, or Facebook login never reports back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    public void setCallBack(LoginCallback callback) {
        this.callback = callback;
    }
    public interface LoginCallback {
        void onRegClick(View v);// 注册账号点击

        void onLoginResult(com.talvavia.dysdk.entity.LoginResult result);// 登录结果

        void onFindPswClick();// 找回密码点击
    }
}
