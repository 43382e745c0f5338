/*
 * A lazily created singleton that fronts the SDK for a host game. initSdk validates the ids and
 * sets up Adjust, Picasso, a support client and an uncaught-exception handler. It then asks
 * SdkFacade to initialize and records the outcome in messageHolder. The login, exit, share, pay
 * and FAQ entry points check that state and the shared loginResult, store the caller's listener
 * and start an SDK activity. Private methods tagged with ApiBinding finish the given activity and
 * pass a result to the stored listener, clearing it after one call. A lifecycle callback tracks
 * live activities so that a confirmed exit can finish them before killing the process.
 */
package com.talvavia.dysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.daikeapp.support.Support;
import com.talvavia.dysdk.annotation.ApiBinding;
import com.talvavia.dysdk.business.SdkFacade;
import com.talvavia.dysdk.business.ResponseCallback;
import com.talvavia.dysdk.business.model.response.LoginByTokenResult;
import com.talvavia.dysdk.entity.AdjustEvents;
import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.InitParams;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.entity.Result;
import com.talvavia.dysdk.resources.PreferencesStore;
import com.talvavia.dysdk.resources.ResourceHelper;
import com.talvavia.dysdk.ui.activity.LoginActivity;
import com.talvavia.dysdk.ui.activity.PayActivity;
import com.talvavia.dysdk.ui.activity.ShareActivity;
import com.talvavia.dysdk.ui.dialog.ProcessDialog;
import com.talvavia.dysdk.utils.ConfigUtils;
import com.talvavia.dysdk.utils.LogHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sdk的管理类
 */
public final class ShunbDySdk {
    /**
     * Stays null until initSdk passes validation, so showToast drops every message before that
     * point.
     */
    private Application application;
    //sdk单例
    private static volatile ShunbDySdk instance;
    /**
     * Holds the "-1" placeholder ids set by the constructor until initSdk copies the cp and app
     * ids in.
     */
    private InitParams initParams;
    //登录回调监听器
    private ShunbDySdkListener.LoginListener loginListener;
    //支付回调监听器
    private ShunbDySdkListener.PayListener payListener;
    /**
     * Set by showExitDialog and cleared by handleExitCallBack after its first call.
     */
    private ShunbDySdkListener.ExitListener exitListener;
    private PreferencesStore helper;
    private final String logTag = ShunbDySdk.class.getSimpleName();
    /**
     * Defaults to 5 and is overwritten only by a successful init response; it is read through the
     * GET_GOOGLE_INAPP_PAY_VERSION binding.
     */
    private int googleInappPayVersion=5;
    /**
     * Registered on the Application by initSdk. Created and destroyed events maintain the
     * activities list, and resume and pause are forwarded to Adjust for each activity of the app.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Skips duplicates, because initSdk also adds the initializing activity to the list
            // directly.
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
            LogHelper.e(logTag, "onActivityCreated======" + activity.getComponentName().getShortClassName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogHelper.e(logTag, "onActivityStarted======" + activity.getComponentName().getShortClassName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogHelper.e(logTag, "onActivityResumed======" + activity.getComponentName().getShortClassName());
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogHelper.e(logTag, "onActivityPaused======" + activity.getComponentName().getShortClassName());
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogHelper.e(logTag, "onActivityStopped======" + activity.getComponentName().getShortClassName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LogHelper.e(logTag, "onActivitySaveInstanceState======" + activity.getComponentName().getShortClassName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogHelper.e(logTag, "onActivityDestroyed======" + activity.getComponentName().getShortClassName());
            // An activity already removed by the exit loop in handleExitCallBack is not in the
            // list anymore, so nothing happens here.
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
        }
    };
    /**
     * Ordered by creation. Besides the initializing activity, it holds only activities created
     * after the callbacks were registered. handleExitCallBack drains it from the front.
     */
    private List<Activity> activities = new ArrayList<>();
    /**
     * Init state: it starts as a failure with a "not initialized" message, and the entry points
     * toast that message until init succeeds. Once it succeeds, later initSdk calls do nothing.
     */
    private Result<String> messageHolder = new Result<>();
    /**
     * Starts failed with a "not logged in" message. getLoginInfo hands out this instance itself,
     * so whatever is written through it is what isLogin, the entry points and handleLoginCallBack
     * see.
     */
    private LoginResult loginResult;
    private Handler handler;

    private AdjustEvents adjustEvents;

    /**
     * Sets the failed defaults that every entry point checks, and creates a Handler bound to the
     * main looper.
     */
    private ShunbDySdk() {
        messageHolder.setFail().setMessage("未初始化sdk");
        loginResult = new LoginResult();
        loginResult.setFail();
        loginResult.setErrorMsg("未登录");
        initParams = new InitParams();
        initParams.setAppId("-1");
        initParams.setCpId("-1");
        handler = new Handler(Looper.getMainLooper());
        adjustEvents = new AdjustEvents();
    }

    /**
     * 获取当前初始化的参数
     */
    public InitParams getInitParams() {
        return initParams.copy();
    }

    /**
     * 获取当前登录状态
     *
     * @return 已登录返回true ，未登录返回false
     */
    public boolean isLogin() {
        // Stays false until something marks the shared loginResult as successful.
        return loginResult.isSeccuss();
    }

    /**
     * 返回登录结果
     *
     * @return copy之后的结果
     */
    public LoginResult getLoginResult() {
        return loginResult.copy();
    }

    /**
     * 获取sdk实例
     */
    public static ShunbDySdk getInstance() {
        // Double-checked locking. The volatile field means another thread that reads a non-null
        // instance sees a fully constructed object.
        if (null != instance) {
            return instance;
        } else {
            synchronized (ShunbDySdk.class) {
                if (null == instance) {
                    instance = new ShunbDySdk();
                }
            }
            return instance;
        }
    }

    /**
     * 初始化sdk
     *
     * @param activity 启动initSdk方法的Activity
     *
     * @param initListener sdk初始化回调监听器
     */
    public void initSdk(Activity activity, final ShunbDySdkListener.InitListener initListener) {
        ShunbDySdk.checkMainThread();
        // Reads both ids through ConfigUtils from the activity and leaves all validation to the
        // overload below.
        InitParams initParams = new InitParams();
        initParams.setCpId(ConfigUtils.getCpId(activity));
        initParams.setAppId(ConfigUtils.getAppId(activity));
        LogHelper.i(logTag, initParams.toString());
        initSdk(activity, initParams, initListener);
    }

    /**
     * 初始化sdk
     *
     * @param activity 启动initSdk方法的Activity
     *
     * @param initParams sdk初始化参数
     * @param initListener sdk初始化回调监听器
     */
    public void initSdk(Activity activity, InitParams initParams, final ShunbDySdkListener.InitListener initListener) {
        // The null checks for activity, initParams and initListener run in that order, and each
        // one throws before any state changes.
        ShunbDySdk.checkMainThread();
        if (null == activity) {
            throw new NullPointerException("the activity is null ");
        }
        LogHelper.e("androidId", Settings.System.getString(activity.getContentResolver(), Settings.System.ANDROID_ID) + "");
        if (null == initParams) {
            throw new NullPointerException("the initParams is null ");
        }
        if (null == initListener) {
            throw new NullPointerException("initListener is null");
        }
        InitResult initResult;
        // An empty string from checkValidity means the params are valid. Any other text is
        // reported synchronously through the listener, and the SDK stays uninitialized.
        String error = initParams.checkValidity();
        if (!error.isEmpty()) {
            messageHolder.setFail().setMessage("initParams参数非法  " + error);
            initResult = new InitResult();
            initResult.setFail().setErrorMsg(error);
            initListener.onInitCallBack(initResult);
            return;
        }
        // A repeat call after a successful init returns without calling initListener at all.
        if (messageHolder.isSuccess()) {
            LogHelper.i(logTag, "已初始化成功");
            return;
        }
        // Resets login state, so a retry after a failed init also starts logged out.
        loginResult.setFail();
        loginResult.setErrorMsg("未登录");
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        application = activity.getApplication();
        // This point is reached on every call until init succeeds. A retry after a failed response
        // therefore registers the callbacks again and repeats the setup below.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        helper = new PreferencesStore(application);
        // Adjust starts in the production environment with verbose logging.
        AdjustConfig config = new AdjustConfig(application, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION, true);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        // Two extra request handlers are added, for asset and local images.
        Picasso picasso = new Picasso.Builder(application).addRequestHandler(new com.talvavia.dysdk.image.AssetImageRequestHandler()).addRequestHandler(new com.talvavia.dysdk.image.LocalImageRequestHandler()).build();
        // Picasso throws when a singleton already exists. The exception is only printed, so an
        // existing instance stays in use.
        try {
            Picasso.setSingletonInstance(picasso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        installUncaughtHandler();
        Support.initialize(application, "YOUR_SUPPORT_APP_KEY", "YOUR_SUPPORT_APP_SECRET", "YOUR_SUPPORT_APP_ID");
        // Only the two ids are copied into the field; the caller's object is not retained.
        this.initParams.setCpId(initParams.getCpId());
        this.initParams.setAppId(initParams.getAppId());
        // Initialization finishes asynchronously; the result arrives through initListener from
        // requestInit.
        requestInit(activity, initParams, initListener);
    }

    /**
     * Shows a non-cancelable progress dialog and sends the ids as "cpid" and "cpgameid" to
     * SdkFacade.init. The response dismisses the dialog, updates messageHolder, and passes an
     * InitResult carrying the same message to the listener.
     */
    private void requestInit(Activity activity, InitParams initParams, final ShunbDySdkListener.InitListener initListener) {
        final ProcessDialog dialog = new ProcessDialog(activity);
        dialog.setMessage(new ResourceHelper(application).getString("shunbdy_sdk_tips_initing"));
        dialog.setCancelable(false);
        dialog.show();
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("cpid", initParams.getCpId());
        datas.put("cpgameid", initParams.getAppId());
        SdkFacade.getInstance(activity).init(datas, new ResponseCallback<LoginByTokenResult>() {
            @Override
            public void onResponse(LoginByTokenResult loginByTokenResult) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                System.out.println("=========" + loginByTokenResult.toString());
                InitResult initResult = new InitResult();
                if (loginByTokenResult.isSuccess()) {
                    messageHolder.setSuccess();
                    messageHolder.setMessage("初始化成功");
                    initResult.setSeccuss().setErrorMsg(messageHolder.getMessage());
                    // The pay version is taken only from a successful response; a failure leaves
                    // the previous value.
                    googleInappPayVersion=loginByTokenResult.getGoogleInappPayVersion();
                } else {
                    messageHolder.setFail();
                    messageHolder.setMessage(loginByTokenResult.getMessage());
                    initResult.setFail().setErrorMsg(messageHolder.getMessage());
                }
                if (null != initListener) {
                    initListener.onInitCallBack(initResult);
                }
            }
        });
    }

    /**
     * 展示登录的dialog
     * @param activity 启动该activity的Activity
     * @param loginListener 登录回调的监听器
     * @param traveller 传给登录界面的login参数
     */
    public void showLoginDialog(Activity activity, ShunbDySdkListener.LoginListener loginListener, boolean traveller) {
        // Requires a successful init but not a login. It stores the listener, replacing any
        // earlier one, and opens LoginActivity with the traveller flag under LOGIN_EXTRA.
        ShunbDySdk.checkMainThread();
        if (null == activity) {
            throw new NullPointerException("activity is null");
        }
        if (messageHolder.isSuccess()) {
            this.loginListener = loginListener;
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra(SdkConstants.ExtraKeys.LOGIN_EXTRA, traveller);
            activity.startActivity(intent);
        } else {
            showToast(messageHolder.getMessage());
        }
    }

    /**
     * 展示退出游戏的dialog
     * @param activity 启动该activity的Activity
     * @param exitListener 退出回调的监听器
     */
    public void showExitDialog(Activity activity, ShunbDySdkListener.ExitListener exitListener) {
        // Requires both init and login. The same LoginActivity is opened, but with
        // EXIT_LOGIN_EXTRA set to true instead of the login flag.
        ShunbDySdk.checkMainThread();
        if (null == activity) {
            throw new NullPointerException("activity is null");
        }
        // The init message takes precedence: before init, the login message is never shown.
        if (!messageHolder.isSuccess()) {
            showToast(messageHolder.getMessage());
        } else {
            if (!loginResult.isSeccuss()) {
                showToast(loginResult.getErrorMsg());
            } else {
                this.exitListener = exitListener;
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra(SdkConstants.ExtraKeys.EXIT_LOGIN_EXTRA, true);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 展示分享游戏的dialog
     * @param activity 启动该activity的Activity
     */
    public void showShareDialog(Activity activity) {
        // Follows the same init-then-login checks as showExitDialog but stores no listener, so no
        // result comes back.
        ShunbDySdk.checkMainThread();
        if (null == activity) {
            throw new NullPointerException("activity is null");
        }
        if (!messageHolder.isSuccess()) {
            showToast(messageHolder.getMessage());
        } else {
            if (!loginResult.isSeccuss()) {
                showToast(loginResult.getErrorMsg());
            } else {
                Intent intent = new Intent(activity, ShareActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 进入支付界面
     * @param activity 启动该activity的Activity
     * @param params 支付参数，完整的参见 PayParams定义
     * @param payListener 支付回调的监听器
     */
    public void pay(Activity activity, PayParams params, ShunbDySdkListener.PayListener payListener) {
        ShunbDySdk.checkMainThread();
        if (null == activity) {
            throw new NullPointerException("activity is null");
        }
        if (!messageHolder.isSuccess()) {
            showToast(messageHolder.getMessage());
        } else {
            if (!loginResult.isSeccuss()) {
                showToast(loginResult.getErrorMsg());
            } else {
                // params is checked only after the init and login checks pass, so a null params
                // before login just produces a toast.
                if (null == params) {
                    throw new NullPointerException("params is null");
                }
                this.payListener = payListener;
                Intent intent = new Intent(activity, PayActivity.class);
                // PayParams travels as an Intent extra, so it must be Parcelable or Serializable
                // for putExtra to accept it.
                intent.putExtra(SdkConstants.PAY_PARAMS_KEY, params);
                activity.startActivity(intent);
            }
        }
    }

    public void setRoleInfo(JSONObject data) {

    }

    public void onPause(Activity activity) {

    }

    public void onResume(Activity activity) {

    }


    /**
     * Opens the support FAQs once init and login have succeeded. Unlike the other entry points, it
     * does not check the calling thread.
     */
    public void showIM(Activity activity) {
        if (null == activity) {
            throw new NullPointerException("activity is null");
        }
        if (!messageHolder.isSuccess()) {
            showToast(messageHolder.getMessage());
        } else {
            if (!loginResult.isSeccuss()) {
                showToast(loginResult.getErrorMsg());
            } else {
                Support.startFAQs(activity, true);
            }
        }
    }

    /**
     * Returns the single AdjustEvents instance created in the constructor.
     */
    public AdjustEvents getEvents() {
        return adjustEvents;
    }

    /**
     * Returns 5 until a successful init response provides a value.
     */
    @ApiBinding(api = ApiMethod.GET_GOOGLE_INAPP_PAY_VERSION)
    private int getGoogleInappPayVersion(){
        return googleInappPayVersion;
    }

    /**
     * Finishes the calling activity first, even when no listener is stored. If no listener is
     * stored, nothing else happens. The listener runs before any teardown, so its code executes
     * before the process is killed.
     */
    @ApiBinding(api = ApiMethod.SDK_CALLBACK_EXIT)
    private void handleExitCallBack(Activity activity, ExitResult result) {
        activity.finish();
        if (null != exitListener) {
            exitListener.onExitCallBack(result);
            exitListener = null;
            if (result.isSeccuss()) {
                LogHelper.i(logTag, "exitApp");
                Activity activityInList;
                // Removes from index 0 until the list is empty, finishing each activity that is
                // not already finishing.
                while (activities.size() > 0) {
                    activityInList = activities.remove(0);
                    if (null != activityInList && !activityInList.isFinishing()) {
                        LogHelper.e("exitApp", activityInList.getComponentName().getShortClassName());
                        activityInList.finish();
                    }
                }
                // Kills this process by its own pid; nothing after this line runs.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * Finishes the login activity and hands the listener a copy of the shared loginResult,
     * whatever state it holds at that moment.
     */
    @ApiBinding(api = ApiMethod.SDK_CALLBACK_LOGIN)
    private void handleLoginCallBack(Activity activity) {
        activity.finish();
        if (null != loginListener) {
            loginListener.onLoginCallBack(loginResult.copy());
            loginListener = null;
        }
    }

    /**
     * Only a successful payment finishes the activity. The listener is notified and cleared in
     * either case, so a second result from the same activity finds no listener.
     */
    @ApiBinding(api = ApiMethod.SDK_CALLBACK_PAY)
    private void handlePayCallBack(Activity activity, PayResult payResult, boolean isPaySuccess) {
        if (isPaySuccess) {
            activity.finish();
        }
        if (null != payListener) {
            payListener.onPayCallBack(payResult);
            payListener = null;
        }
    }

    /**
     * Returns the shared object rather than a copy, so changes made through it change the SDK's
     * login state.
     */
    @ApiBinding(api = ApiMethod.GET_lOGIN_RESULT)
    private LoginResult getLoginInfo() {
        return loginResult;
    }

    /**
     * Does nothing while application is null. For example, calling pay before any initSdk shows
     * nothing.
     */
    private void showToast(String msg) {
        if (null != application) {
            Toast.makeText(application, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Throws a RuntimeException when called off the main thread.
     */
    private static void checkMainThread() {
        if (!isMainThread()) {
            throw new RuntimeException("该方法只能在主线程调用");
        }
    }

    /**
     * Compares the main looper's thread with the current thread.
     */
    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * When no default handler exists, the installed one only prints and logs the throwable and
     * forwards it nowhere. Otherwise, the existing handler is wrapped and still receives the
     * throwable after logging.
     */
    private void installUncaughtHandler() {
        if (null == Thread.getDefaultUncaughtExceptionHandler()) {
            LogHelper.i(logTag, "DefaultUncaughtExceptionHandler 未设置");
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    if (null != ex) {
                        ex.printStackTrace();
                    }
                    LogHelper.i(logTag, ex == null ? "ex is null " : ex.toString());
                }
            });
        } else {
            LogHelper.i(logTag, "DefaultUncaughtExceptionHandler 已设置");
            // Captured before replacement; if it were read after the set call, the new handler
            // would call itself.
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    if (null != ex) {
                        ex.printStackTrace();
                    }
                    LogHelper.i(logTag, ex == null ? "ex is null " : ex.toString());
                    previousHandler.uncaughtException(thread, ex);
                }
            });
        }
    }
}
