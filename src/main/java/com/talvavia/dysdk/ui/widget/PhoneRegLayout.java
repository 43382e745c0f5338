/*
 * Drives a phone registration form. On init it loads an image captcha. It requests an SMS code
 * using the typed mobile number and captcha, then submits either a phone registration or a one-key
 * registration through userService. Both registration paths build an AccountRecord with
 * remember-password and auto-login set and pass it to the Listener given through setCallBack. The
 * countdown field and countdownTask, run on the inherited handler, gate the SMS button together: a
 * positive countdown blocks new requests, and each run of the task rewrites the button label. The
 * emailRequired flag ties the register button to EmailDialog: an empty email opens the dialog, and
 * the dialog's register action clears the flag and registers without an email.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;
import com.talvavia.dysdk.business.ResponseCallback;
import com.talvavia.dysdk.business.model.response.ApiResponse;
import com.talvavia.dysdk.business.model.response.CaptchaResult;
import com.talvavia.dysdk.business.model.response.CaptchaResult2;
import com.talvavia.dysdk.database.model.AccountRecord;
import com.talvavia.dysdk.entity.CustomEvent;
import com.talvavia.dysdk.resources.DensityHelper;
import com.talvavia.dysdk.ui.dialog.EmailDialog;
import com.talvavia.dysdk.ui.dialog.ScreenshotDialog;
import com.talvavia.dysdk.utils.InputUtils;
import com.talvavia.dysdk.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@TableName(name = "shunbdysdk_layout_user_reg")
public class PhoneRegLayout extends BaseRelativeLayout implements View.OnClickListener {


    /**
     * countdownTask counts this down once per 1000 ms tick, so the value is in seconds.
     */
    private final int smsCooldownSeconds = 180; // 短信发送冷却时间
    /**
     * While true, the register button demands a valid email or opens EmailDialog. The dialog's
     * register action sets it false, so later clicks skip the email check until the dialog's enter
     * action sets it true again.
     */
    private boolean emailRequired = true;
    private Listener listener;
    /**
     * Filled from the "code" field of a successful getMobileCode response. It keeps its previous
     * value when the response data does not parse as JSON.
     */
    private String smsCode = "";
    /**
     * Seconds left in the SMS cooldown; any positive value blocks the SMS button. It is set to
     * smsCooldownSeconds on a request and reset to 0 on a failed request, on back navigation and
     * in setSmsCode.
     */
    private int countdown = 0;

    @ResInject(name = "shunbdy_sdk_user_reg_phone_edit_username", type = ResInjectType.VIEW)
    private EditText usernameInput;
    @ResInject(name = "shunbdy_sdk_user_reg_phone_edit_imagecode", type = ResInjectType.VIEW)
    private EditText captchaInput;
    @ResInject(name = "shunbdy_sdk_user_reg_phone_edit_smscode", type = ResInjectType.VIEW)
    private EditText smsCodeInput;
    @ResInject(name = "shunbdy_sdk_user_reg_phone_edit_password", type = ResInjectType.VIEW)
    private EditText passwordInput;
    @ResInject(name = "shunbdy_sdk_user_reg_phone_edit_re_password", type = ResInjectType.VIEW)
    private EditText rePasswordInput;
    @ResInject(name = "shunbdy_sdk_user_reg_phone_edit_email", type = ResInjectType.VIEW)
    private EditText emailInput;
    @ResInject(name = "shunbdy_sdk_user_reg_phone_tview_get_imagecode", type = ResInjectType.VIEW)
    private TextView captchaPlaceholder;
    @ResInject(name = "shunbdy_sdk_user_reg_phone_iview_get_imagecode", type = ResInjectType.VIEW)
    private ImageView captchaImage;
    @ResInject(name = "shunbdy_sdk_user_reg_phone_btn_smsVerifycode", type = ResInjectType.VIEW)
    private Button smsButton;

    /**
     * Created lazily by getRegEmailDialog and reused, so its listeners are attached only once.
     */
    private EmailDialog emailRegDialog;
    /**
     * Created lazily by showTipDialog; later calls only replace its content.
     */
    private ScreenshotDialog tipDialog;


    public PhoneRegLayout(Context context) {
        super(context);
    }

    public PhoneRegLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneRegLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onInitViews() {
        findViewByName("shunbdy_sdk_user_reg_phone_view_back").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_reg_phone_view_eye").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_reg_phone_btn_oneReg").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_reg_phone_btn_reg").setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        captchaPlaceholder.setOnClickListener(this);
        smsButton.setOnClickListener(this);

        // Each edit is passed through InputUtils.filterInput and written back. The watcher removes
        // itself first because setText would otherwise fire afterTextChanged again and recurse. It
        // then moves the cursor to the end because setText replaces the text.
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                usernameInput.removeTextChangedListener(this);
                usernameInput.setText(InputUtils.filterInput(s.toString()));
                usernameInput.setSelection(usernameInput.length());
                usernameInput.addTextChangedListener(this);
            }
        });

        // Same self-removing filter for the password field.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                passwordInput.removeTextChangedListener(this);
                passwordInput.setText(InputUtils.filterInput(s.toString()));
                passwordInput.setSelection(passwordInput.length());
                passwordInput.addTextChangedListener(this);
            }
        });

        // Loads the first captcha as soon as the views are wired, so an image is available before
        // the SMS button is used.
        getCaptcha();

    }

    @Override
    public void onClick(View view) {
        // Branches compare the clicked id with ids looked up by resource name, and only the first
        // match runs.
        int id = view.getId();
        if (id == getResourceId("shunbdy_sdk_user_reg_phone_view_back")) {
            if (listener != null) listener.onBackClick(view);
            // Stops the cooldown when leaving this screen and restores the label, so the button
            // works when the screen opens again.
            handler.removeCallbacks(countdownTask);
            countdown = 0;
            smsButton.setText(getString("shunbdy_sdk_msg_get_verifycode"));
        } else if (id == getResourceId("shunbdy_sdk_user_reg_phone_view_eye")) {
            // The eye view's tag holds the visibility state, and "1" means the password is shown.
            // setTag(1) stores an Integer, and toString turns it back into "1" for the next
            // comparison.
            if ("1".equals(view.getTag().toString())) {
                view.setTag(0);
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                view.setTag(1);
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Puts the cursor at the end after the transformation changes; null text gives
            // position 0.
            passwordInput.setSelection(passwordInput.getText() != null ? passwordInput.getText().length() : 0);
        } else if (id == getResourceId("shunbdy_sdk_user_reg_phone_btn_oneReg")) {
            registerOneKey();
        } else if (id == getResourceId("shunbdy_sdk_user_reg_phone_btn_reg")) {
            // validateRegForm returns "" when the form passes; otherwise it returns the first
            // failing message.
            String error = validateRegForm();
            if (!"".equals(error)) {
                showToast(error);
                return;
            }
            // With emailRequired true, an empty email opens EmailDialog instead of registering and
            // an invalid one shows an error. Only a valid email falls through to registerByPhone.
            if (emailRequired) {
                String email = emailInput.getText().toString().trim();
                if (email.isEmpty()) {
                    getRegEmailDialog().show();
                    return;
                }
                if (!InputUtils.isValidEmail(email)) {
                    showToast(getString("shunbdy_sdk_msg_email_error"));
                    return;
                }
                emailRequired = true;
            }
            registerByPhone();
        } else if (id == getResourceId("shunbdy_sdk_user_reg_phone_tview_get_imagecode")
                || id == getResourceId("shunbdy_sdk_user_reg_phone_iview_get_imagecode")) {
            getCaptcha();
        } else if (id == getResourceId("shunbdy_sdk_user_reg_phone_btn_smsVerifycode")) {
            // Taps are ignored while the cooldown runs, so at most one request is made per
            // 180-second window.
            if (countdown > 0) return;
            String mobile = usernameInput.getText().toString().trim();
            String captcha = captchaInput.getText().toString().trim();
            if (mobile.length() == 0) {
                showToastRes("shunbdy_sdk_hint_user_login_username");
                return;
            }
            if (captcha.length() == 0) {
                showToastRes("shunbdy_sdk_msg_empty_verifycode_image");
                return;
            }
            // The cooldown starts before the response arrives, so taps during the request are
            // blocked too. The failure branch below undoes it.
            countdown = smsCooldownSeconds;
            handler.post(countdownTask);
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("captcha", captcha);
            params.put("type", "1");
            userService.getMobileCode(params, new ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse result) {
                    System.out.println("getMobileCode=========" + result.toString());
                    if (result.isSuccess()) {
                        showToast(result.getMessage());
                        try {
                            // result.getData() is parsed as a JSON object. A parse failure is
                            // printed and leaves smsCode unchanged.
                            JSONObject data = new JSONObject(result.getData());
                            smsCode = data.optString("code");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast(result.getMessage());
                        // On failure the pending tick is cancelled and the label restored, so the
                        // user can retry at once.
                        handler.removeCallbacks(countdownTask);
                        countdown = 0;
                        smsButton.setText(getString("shunbdy_sdk_msg_get_verifycode"));
                    }
                }
            });
        }
    }

    /**
     * Registers with the form values, the typed SMS code and reg_type "1". The email may be
     * empty when this is reached from the dialog's register action.
     */
    private void registerByPhone() {
        // The progress dialog is closed by dismissDialog in the callback on both success and
        // failure.
        showDialogRes("shunbdy_sdk_msg_reging");
        Map<String, String> params = new HashMap<>();
        params.put("username", usernameInput.getText().toString().trim());
        params.put("pwd", passwordInput.getText().toString().trim());
        params.put("reg_type", "1");
        params.put("email", emailInput.getText().toString().trim());
        params.put("code", smsCodeInput.getText().toString().trim());
        userService.registerByPhone(params, new ResponseCallback<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse result) {
                System.out.println("registerByPhone=========" + result.toString() + " ");
                dismissDialog();
                if (result.isSuccess()) {
                    trackRegisterEvent();
                    // Username and password are read again from the inputs when the response
                    // arrives. They are stored with remember-password and auto-login on and the
                    // current time as last login.
                    AccountRecord record = new AccountRecord();
                    record.setUsername(usernameInput.getText().toString().trim())
                            .setPassword(passwordInput.getText().toString().trim())
                            .setRememberPassword(true)
                            .setAutoLogin(true)
                            .setLastLoginTime(System.currentTimeMillis());
                    // Closes the email dialog in case registration was started from its register
                    // action.
                    getRegEmailDialog().dismiss();
                    listener.onRegistered(record);
                } else {
                    showToast(result.getMessage());
                }
            }
        });
    }

    /**
     * Ignores its argument and only constructs a DensityHelper for the context.
     */
    public void setPortrait(Boolean portrait) {
        new DensityHelper(context);
    }

    /**
     * Null or empty codes are ignored. Otherwise the trimmed code fills the field, the cooldown
     * ends and the button shows the get-again label.
     */
    public void setSmsCode(String code) {
        if (code != null && code.length() != 0) {
            smsCodeInput.setText(code.trim());
            smsCodeInput.setSelection(code.trim().length());
            countdown = 0;
            smsButton.setText(getString("shunbdy_sdk_msg_get_again"));
            // Removing the queued tick stops it from running with countdown 0 and replacing the
            // get-again label with the get-code label.
            handler.removeCallbacks(countdownTask);
        }
    }

    /**
     * Cancels the pending tick but leaves countdown as it is, so the SMS button stays blocked
     * while countdown is positive.
     */
    public void stopCountdown() {
        handler.removeCallbacks(countdownTask);
    }

    /**
     * Requests a captcha with empty params. On success the bitmap is shown, resized to keep its
     * aspect ratio at the view's layout height. Otherwise the placeholder is shown, and tapping it
     * calls this method again.
     */
    private void getCaptcha() {
        Map<String, String> params = new HashMap<>();
        userService.requestCaptcha(params, new ResponseCallback<CaptchaResult>() {
            @Override
            public void onResponse(CaptchaResult result) {
                Bitmap bitmap = result.getCaptchaBitmap();
                if (result.isSuccess() && bitmap != null) {
                    // INVISIBLE hides the placeholder but keeps its space in the layout.
                    captchaPlaceholder.setVisibility(View.INVISIBLE);
                    captchaImage.setImageBitmap(result.getCaptchaBitmap());
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Example: a 120x40 bitmap gives a ratio of 3.0, so an image view 30 px tall
                    // becomes 90 px wide.
                    float ratio = w * 1.0f / h;
                    int imageHeight = captchaImage.getLayoutParams().height;
                    int imageWidth = (int) (imageHeight * ratio);
                    LogHelper.Debug = true;
                    LogHelper.e("fff", "=====" + w + " " + h + " " + ratio);
                    // The layout params are changed in place, so requestLayout is needed to apply
                    // the new width.
                    captchaImage.getLayoutParams().width = imageWidth;
                    captchaImage.requestLayout();
                } else {
                    captchaPlaceholder.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Checks in order: username, password present, password at least 6 characters, then email
     * format only when an email was typed. It returns the first message hit or "". Example: the
     * password "abc12" has 5 characters and returns the password hint message.
     */
    private String validateRegForm() {
        String msg;
        if (usernameInput.getText().toString().trim().length() == 0) {
            msg = getString("shunbdy_sdk_msg_login_username_null");
        } else if (passwordInput.getText().toString().length() == 0) {
            msg = getString("shunbdy_sdk_msg_empty_password");
        } else if (passwordInput.getText().toString().length() < 6) {
            msg = getString("shunbdy_sdk_hint_reg_phone_password");
        } else {
            String email = emailInput.getText().toString().trim();
            if (email.length() > 0 && !InputUtils.isValidEmail(email)) {
                msg = getString("shunbdy_sdk_msg_email_error");
            } else {
                msg = "";
            }
        }
        return msg;
    }

    /**
     * Builds the dialog once. Its enter action sets emailRequired back to true; its register
     * action clears the flag and calls registerByPhone with whatever the email field holds.
     */
    private EmailDialog getRegEmailDialog() {
        if (emailRegDialog == null) {
            emailRegDialog = new EmailDialog(context);
            emailRegDialog.setEnterListener(new OnClickListener() {
                @Override public void onClick(View v) { emailRequired = true; }
            }).setRegListener(new OnClickListener() {
                @Override public void onClick(View v) { emailRequired = false; registerByPhone(); }
            });
        }
        return emailRegDialog;
    }

    /**
     * Reuses one ScreenshotDialog and only updates its content; the caller shows it.
     */
    private ScreenshotDialog showTipDialog(String content) {
        if (tipDialog == null) tipDialog = new ScreenshotDialog(context);
        tipDialog.setContent(content);
        return tipDialog;
    }

    /**
     * Tracks a register event through Adjust when the SDK's event config supplies one; a null
     * event skips tracking.
     */
    private void trackRegisterEvent() {
        CustomEvent event = ShunbDySdk.getInstance().getEvents().getRegisterEvent();
        if (event != null) Adjust.trackEvent(new AdjustEvent(event.getId()));
    }


    /**
     * Shows the current value, reschedules itself for 1000 ms later, then decrements. Starting
     * from 180 the label reads "180s", then "179s" one second later. At 0 it stops and restores the
     * get-code label.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown <= 0) {
                smsButton.setText(getString("shunbdy_sdk_msg_get_verifycode"));
                return;
            }
            smsButton.setText(countdown + "s");
            handler.postDelayed(this, 1000);
            // The value is shown before it drops, so the last label shown is "1s". The run one
            // second later sees 0 and restores the get-code label.
            countdown--;
        }
    };

    /**
     * Sends reg_type "3" with empty username, password, email and code, and builds the account
     * from the username and password in the response.
     */
    private void registerOneKey() {
        showDialogRes("shunbdy_sdk_msg_reging");
        Map<String, String> params = new HashMap<>();
        params.put("username", "");
        params.put("pwd", "");
        params.put("reg_type", "3");
        params.put("email", "");
        params.put("code", "");
        userService.quickRegister(params, new ResponseCallback<CaptchaResult2>() {
            @Override
            public void onResponse(CaptchaResult2 result) {
                dismissDialog();
                if (result.isSuccess()) {
                    trackRegisterEvent();
                    // Any exception while building the record, notifying the listener or showing
                    // the tip dialog is caught and reported with a toast.
                    try {
                        AccountRecord record = new AccountRecord();
                        record.setUsername(result.getUsername())
                                .setPassword(result.getPassword())
                                .setRememberPassword(true)
                                .setAutoLogin(true)
                                .setLastLoginTime(System.currentTimeMillis());
                        getRegEmailDialog().dismiss();
                        if (listener != null) listener.onRegistered(record);
                        // The tip dialog shows the response message after the listener has
                        // received the record.
                        showTipDialog(result.getMessage()).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToastRes("shunbdy_sdk_msg_json_exception");
                    }
                } else {
                    showToast(result.getMessage());
                }
            }
        });
    }

    /**
     * Must be set before registerByPhone completes, because that path calls onRegistered without a
     * null check. The back and one-key paths skip a null listener.
     */
    public void setCallBack(Listener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks for back navigation and for a successful registration carrying the built
     * AccountRecord.
     */
    public interface Listener {
        void onBackClick(View v);
        void onRegistered(AccountRecord record);
    }

}
