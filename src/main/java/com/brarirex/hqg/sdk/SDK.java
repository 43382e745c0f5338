/*
 * Static bridge between Lua scripts in a Cocos2d-x game and a third-party account and payment SDK.
 * The expected order is setActivity, then onCreate, which fetches the SDK instance and starts the
 * init that sets INIT_FLAG, then script calls such as init, login and charge. SDK calls are posted
 * to the UI thread. Results go back to Lua as JSON strings with a resultCode, through
 * callbackScript on the GL thread, using integer function handles. INIT_FLAG and LOGIN_FLAG are
 * shared static state, written from SDK callbacks and read by nearly every method.
 */
package com.brarirex.hqg.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.ShunbDySdkListener;
import com.talvavia.dysdk.entity.CustomEvent;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDK {

    /**
     * Used for thread posting and as the host of SDK dialogs, so every method that posts work
     * needs setActivity to have run first.
     */
    private static Cocos2dxActivity sActivity;

    public static void setActivity(Cocos2dxActivity activity) {
        sActivity = activity;
    }

    /****************************************
     * sdk params：sdk参数区
     ****************************************/

    private static Context mContext;

    /**
     * INIT_FLAG gates almost every SDK method; when it is false those methods silently do nothing.
     */
    private static boolean INIT_FLAG = false;
    /**
     * Set only after a successful login callback and cleared by logout; it decides whether login
     * shows the dialog or replies at once.
     */
    private static boolean LOGIN_FLAG = false;


    private static ShunbDySdk talvaviaSDK;
    private static LoginResult loginResult;

    /**
     * Lua function handles stay 0 until init or setCallBack stores them.
     */
    public static int INIT_CALLBACK = 0;
    public static int LOGIN_CALLBACK = 0;
    public static int LOGOUT_CALLBACK = 0;
    public static int CHARGE_CALLBACK = 0;

    //平台id
    public static String PLAT_ID = "3000";

    /**
     * Fixed value that sdkLoginCallback also sends to the script as channel_id.
     */
    public static String getChannelID() {
        return "10";
    }

    public static String getGameChannelID() {
        return "200000";
    }

    public static String getPlatID() {
        // Prints to standard output on every call.
        System.out.println("PLAT_ID  :  " + PLAT_ID);
        return PLAT_ID;
    }

    /**
     * Returns the same fixed value as getAppID.
     */
    public static String getGameID() {
        return getAppID();
    }

    public static String getAppID() {
        return "128";
    }


    /**
     * 设置腳本回調函數
     *
     * @param loginCallback
     * @param logoutCallback
     * @param chargeCallback
     */
    public static void setCallBack(int loginCallback, int logoutCallback, int chargeCallback) {
        LOGIN_CALLBACK = loginCallback;
        LOGOUT_CALLBACK = logoutCallback;
        CHARGE_CALLBACK = chargeCallback;
    }

    /**
     * 回調腳本
     *
     * @param callback
     */
    public static void callbackScript(final int callback, final String jsonStr) {
        // Lua is called from the engine's GL thread, so results produced on the UI thread or in
        // SDK listeners are posted there rather than invoked directly.
        sActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, jsonStr);
            }
        });
    }

    /******
     * sdk function： sdk功能方法区
     *
     *******/
    public static void init(int initCallback) {


        // The handle is stored even when already initialized, so the reply goes to the handle from
        // the latest call.
        INIT_CALLBACK = initCallback;
        // If the init started in onCreate has already succeeded, initialization is skipped and the
        // result is reported at once. Otherwise initSdk is tried again on the UI thread, and both
        // outcomes defer to sdkInitCallback, which reads INIT_FLAG to pick the result code.
        if (!INIT_FLAG) {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    talvaviaSDK.initSdk(sActivity, new ShunbDySdkListener.InitListener() {
                        @Override
                        public void onInitCallBack(InitResult initResult) {
                            if (initResult.isSeccuss()) {
                                //初始化成功
                                INIT_FLAG = true;
                                sdkInitCallback();
                            } else {
                                //初始化失败
                                sdkInitCallback();
                            }
                        }
                    });
                }
            });
        } else {
            sdkInitCallback();
        }


    }

    /**
     * On success this registers the event identifiers, opens the login dialog and reports
     * resultCode 1. On failure it reports resultCode 0 without touching the SDK. A login made
     * through this dialog only sets LOGIN_FLAG and loginResult; the script learns of it when it
     * later calls login, which then replies straight away.
     */
    public static void sdkInitCallback() {
        if (INIT_FLAG) {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The event identifiers are opaque strings passed to the SDK as given.
                    talvaviaSDK.getEvents().setLoginEvent(new CustomEvent("32zd4r"));
                    talvaviaSDK.getEvents().setRegisterEvent(new CustomEvent("i7sb8c"));
                    talvaviaSDK.getEvents().setPayPreviousEvent(new CustomEvent("wc6wlr"));
                    talvaviaSDK.getEvents().setPayThirdPartyEvent(new CustomEvent("6g4eja"));
                    talvaviaSDK.getEvents().setPayGoogleEvent(new CustomEvent("qja8rj"));

                    talvaviaSDK.showLoginDialog(sActivity, new ShunbDySdkListener.LoginListener() {
                        public void onLoginCallBack(LoginResult loginResult) {
                            if (loginResult.isSeccuss()) {
                                //登录成功
                                LOGIN_FLAG = true;
                                SDK.loginResult = loginResult;
                            } else {
                                //登录失败
                            }
                        }
                    }, true);

                    //初始化成功
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("resultCode", 1);
                        Log.d("jylog", "initResult ==== 1");
                        // resultCode 1 is sent as soon as the dialog is shown, before the user has
                        // logged in.
                        callbackScript(INIT_CALLBACK, jo.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } else {
            //初始化失败
            try {
                JSONObject jo = new JSONObject();
                jo.put("resultCode", 0);
                callbackScript(INIT_CALLBACK, jo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Before initialization this does nothing and sends no callback. A failed login also sends
     * nothing, so the script receives a reply only on success.
     */
    public static void login() {
        Log.d("canglanglog", "call login ====");
        if (INIT_FLAG) {
            Log.d("canglanglog", "already init ====");
            if (!LOGIN_FLAG) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //登录
                        Log.d("canglanglog", "run login ====");
                        // The last argument is false here, whereas the dialog opened from
                        // sdkInitCallback passes true.
                        ShunbDySdk.getInstance().showLoginDialog(sActivity, new ShunbDySdkListener.LoginListener() {
                            public void onLoginCallBack(LoginResult loginResult) {
                                if (loginResult.isSeccuss()) {
                                    //登录成功
                                    LOGIN_FLAG = true;
                                    SDK.loginResult = loginResult;
                                    sdkLoginCallback();
                                } else {
                                    //登录失败
                                }
                            }
                        }, false);
                    }
                });
            } else {
                //已经登录
                Log.d("canglanglog", "already login ====");
                sdkLoginCallback();
            }
        }

    }

    public static void sdkLoginCallback() {
        // Sends resultCode, uid, user_name, channel_id and the login token as session_id. Any
        // exception is swallowed, so in that case the script gets no reply.
        if (INIT_FLAG && LOGIN_FLAG) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("resultCode", 1);
                jo.put("uid", loginResult.getUid());
                jo.put("user_name", loginResult.getUserName());
                jo.put("channel_id", SDK.getChannelID());
                jo.put("session_id", loginResult.getToken());

                callbackScript(LOGIN_CALLBACK, jo.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only prints the payload and has no other effect.
     */
    public static void loginRsp(String jsonStr) {
        System.out.println("loginRsp" + jsonStr);
    }

    public static void logout() {

        // Logout never calls the SDK. It reports resultCode 1 and clears LOGIN_FLAG, so the next
        // login opens the dialog again.
        if (INIT_FLAG) {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("resultCode", 1);
                        callbackScript(LOGOUT_CALLBACK, jo.toString());
                        LOGIN_FLAG = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void charge(final String jsonStr) {
        // the payload carries the session token and sign, so it is not printed
        System.out.println("charge");

        if (INIT_FLAG) {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // optString returns an empty string for any missing key, so absent fields
                        // are passed on as empty values instead of failing.
                        JSONObject jsonParams = new JSONObject(jsonStr);
                        String token = jsonParams.optString("token");
                        String orderID = jsonParams.optString("orderID");
                        String pro_name = jsonParams.optString("productName");
                        String price = jsonParams.optString("price");
                        String timestamp = jsonParams.optString("timestamp");
                        String sign = jsonParams.optString("sign");
                        String ext = jsonParams.optString("ext");

                        PayParams payParams = new PayParams();
                        payParams.setToken(token);
                        // The model, cp id and game id are fixed values, and the currency is
                        // always USD; the price is passed through as the fee string.
                        payParams.setModel("1");
                        payParams.setCpId("29");
                        payParams.setGameId("20");
                        System.out.println("setOrderID:  " + orderID);
                        payParams.setCpOrder(orderID);
                        payParams.setGoodsName(pro_name);
                        payParams.setCurrency(PayParams.Currency.USD);
                        payParams.setFee(price);
                        System.out.println("setTimeStamp:  " + timestamp);
                        payParams.setTimestamp(timestamp);
                        payParams.setExt(ext);
                        payParams.setSign(sign);
                        talvaviaSDK.pay(sActivity, payParams, new ShunbDySdkListener.PayListener() {
                            public void onPayCallBack(PayResult payResult) {
                                // Only success reaches the script; a failed payment sends no
                                // callback.
                                if (payResult.isSeccuss()) {
                                    //支付成功
                                    try {
                                        JSONObject jo = new JSONObject();
                                        jo.put("resultCode", 1);
                                        callbackScript(CHARGE_CALLBACK, jo.toString());
                                    } catch (Exception e) {
                                    }
                                } else {
                                    //支付失败
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // Malformed JSON ends the charge here with a stack trace and no callback
                        // to the script.
                        e.printStackTrace();
                    }


                }
            });
        }
    }

    /**
     * Has an empty body.
     */
    public static void uploadConsumeInfo(String jsonStr) {
    }

    /**
     * The JSON argument is only logged; the share dialog opens without it.
     */
    public static void showFacebookSocialDialog(final String jsonStr) {
        System.out.println("showFacebookSocialDialog : " + jsonStr);

        if (INIT_FLAG) {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    talvaviaSDK.showShareDialog(sActivity);
                }
            });
        }
    }

    public static void uploadUserInfo(String jsonStr) {
        System.out.println("uploadUserInfo : " + jsonStr);

        // The body under this check is empty, so the method only logs.
        if (INIT_FLAG) {
        }
    }

    /**************************
     *  lifecycle -- sdk的生命周期
     **************************/
    public static void onCreate(Bundle savedInstanceState) {
        mContext = sActivity;

        // This must run after setActivity and before every other SDK method, because talvaviaSDK
        // is assigned only here.
        talvaviaSDK = ShunbDySdk.getInstance();

        // Sets INIT_FLAG from the result either way, so a failure here leaves init() to call
        // initSdk again later.
        talvaviaSDK.initSdk(sActivity, new ShunbDySdkListener.InitListener() {
            @Override
            public void onInitCallBack(InitResult initResult) {
                if (initResult.isSeccuss()) {
                    //初始化成功
                    INIT_FLAG = true;
                } else {
                    //初始化失败
                    INIT_FLAG = false;
                }
            }
        });
    }

    /**
     * The lifecycle hooks from here on have empty bodies and are no-ops.
     */
    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onRestart() {
    }

    public static void onDestroy() {
    }

    public static void onStart() {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The body under this check is empty.
        if (INIT_FLAG) {
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Opens the SDK's IM screen on the UI thread, only after initialization.
     */
    public static void showIM() {
        if (INIT_FLAG) {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    talvaviaSDK.showIM(sActivity);
                }
            });
        }
    }


    /**
     * Only after initialization, this asks the user to confirm before quitting. Confirming ends
     * the engine, terminates the process and then calls System.exit(0). The cancel handler is
     * empty, so the dialog just closes.
     */
    public static void exitGame() {
        if (INIT_FLAG) {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is built on the engine activity's context rather than on
                    // sActivity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cocos2dxActivity.getContext());
                    builder.setTitle("退出遊戲");
                    builder.setMessage("是否退出遊戲");
                    builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Cocos2dxHelper.end();
                            Cocos2dxHelper.terminateProcess();
                            System.exit(0);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();

                }
            });
        }
    }

}
