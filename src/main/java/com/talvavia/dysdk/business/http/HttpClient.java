/*
 * Makes the API interfaces usable through a dynamic proxy. When an interface method is called,
 * create's handler looks up its path in PATHS by method name. It takes the map argument as form
 * fields and the callback's type argument as the class to fill, then passes all three to post.
 * post enqueues the request on OkHttp, and both the failure route and the reply route end in
 * deliver, which moves the answer to the main thread. parse fills reply objects by reflection, and
 * failure reuses parse, so errors reach the caller as the same type with success false.
 */
package com.talvavia.dysdk.business.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvavia.dysdk.annotation.FieldKey;
import com.talvavia.dysdk.business.ApiPaths;
import com.talvavia.dysdk.business.ResponseCallback;
import com.talvavia.dysdk.business.ServerUrl;
import com.talvavia.dysdk.resources.PreferencesStore;
import com.talvavia.dysdk.resources.ResourceHelper;
import com.talvavia.dysdk.utils.ConfigUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the API interfaces: each method POSTs its map as form parameters to its ApiPaths path
 * and answers its ResponseCallback on the main thread with the reply parsed into the callback's
 * type. A failed request or an unreadable reply answers a failed response with a message.
 */
public class HttpClient {
    /**
     * The server region from the app's settings (TH unless they name another).
     */
    public static ServerUrl serverUrl = ServerUrl.TH;
    /**
     * The server-address setting: when the SDK's preferences hold it, requests go there instead of
     * the region's server.
     */
    public static final String SERVER_ADDRESS_KEY = "server_address";

    /**
     * Keyed by the interface method name, so a renamed interface method needs its key renamed
     * here. Two keys may share a path, as registerByPhone and quickRegister do.
     */
    private static final Map<String, String> PATHS = new HashMap<>();

    static {
        PATHS.put("init", ApiPaths.SDK_INIT);
        PATHS.put("getMobileCode", ApiPaths.GET_MOBILE_CODE);
        PATHS.put("requestPrepay", ApiPaths.GOOGLE_PAY_PARAMS);
        PATHS.put("registerByPhone", ApiPaths.USER_REGISTER);
        PATHS.put("quickRegister", ApiPaths.USER_REGISTER);
        PATHS.put("createOrder", ApiPaths.FORCE_APP_PAY);
        PATHS.put("requestCaptcha", ApiPaths.GET_CAPTCHA);
        PATHS.put("confirmPayment", ApiPaths.GOOGLE_PAY_SUCCESS);
        PATHS.put("login", ApiPaths.USER_LOGIN);
        PATHS.put("facebookLogin", ApiPaths.FACEBOOK_LOGIN);
        PATHS.put("resetPassword", ApiPaths.USER_BACK_PASSWORD);
        PATHS.put("getGiftList", ApiPaths.GIFT);
        PATHS.put("getGiftPackageList", ApiPaths.GIFT_LIST);
        PATHS.put("claimGift", ApiPaths.GIFT_POSITIVE);
    }

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever OkHttp thread finished
     * the call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ResourceHelper resHelper;
    private final String baseUrl;

    public HttpClient(Context context) {
        resHelper = new ResourceHelper(context);
        // Overwrites the static field, so every HttpClient shares the region of the last context
        // passed in.
        serverUrl = ConfigUtils.getServerUrl(context);
        // Read once, so a server address stored later affects only clients built after it.
        baseUrl = new PreferencesStore(context).getString(SERVER_ADDRESS_KEY, serverUrl.getUrl());
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // The callback is always the second parameter. Its type argument, e.g.
                // FacebookLoginResult in ResponseCallback<FacebookLoginResult>, is the class the
                // reply is parsed into.
                ParameterizedType callbackType = (ParameterizedType) method.getGenericParameterTypes()[1];
                // The map must be the first argument; the returned OkHttp Call lets the caller
                // cancel the request.
                return post(PATHS.get(method.getName()), (Map<String, String>) args[0],
                        (Class<?>) callbackType.getActualTypeArguments()[0], (ResponseCallback<Object>) args[1]);
            }
        });
    }

    private Call post(String path, Map<String, String> params, final Class<?> type, final ResponseCallback<Object> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as an empty field instead of being dropped, so the server still
            // receives the key.
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        Call call = client.newCall(new Request.Builder().url(baseUrl + path).post(form.build()).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors never throw to the caller; they arrive as the callback's own type
                // with success false and the fail_get_data message.
                deliver(callback, failure(type, "shunbdy_sdk_msg_fail_get_data"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    // Any exception here, such as a body that is not a JSON object or a field that
                    // cannot be set, becomes the json_exception failure instead of escaping on
                    // OkHttp's thread.
                    result = parse(new JSONObject(response.body().string()), type);
                } catch (Exception e) {
                    result = failure(type, "shunbdy_sdk_msg_json_exception");
                } finally {
                    // Closing in finally releases the connection even when parsing fails.
                    response.close();
                }
                deliver(callback, result);
            }
        });
        return call;
    }

    private void deliver(final ResponseCallback<Object> callback, final Object result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }

    /**
     * Builds {"success": false, "message": <localized text>} and parses it like a real reply, so
     * callers read failures through isSuccess and getMessage. If this parse fails there is no
     * fallback, and the error is rethrown unchecked.
     */
    private Object failure(Class<?> type, String messageName) {
        try {
            return parse(new JSONObject().put("success", false).put("message", resHelper.getString(messageName)), type);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fills a new instance of type, superclass fields included, from the JSON keys of the same name
     * (or the field's @FieldKey). Objects and arrays given to a String field keep their JSON text;
     * a List field takes an array of objects of its element type.
     */
    private static Object parse(JSONObject json, Class<?> type) throws Exception {
        // Needs a no-argument constructor on type, and on the element type of any List field.
        Object target = type.getDeclaredConstructor().newInstance();
        // Walks up to Object, so ApiResponse's success, code, message and data get filled for
        // every subclass.
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FieldKey key = field.getAnnotation(FieldKey.class);
                String name = key == null ? field.getName() : key.key();
                // isNull is true for a missing key as well as for a JSON null, so the field keeps
                // its default of null, 0 or false.
                if (Modifier.isStatic(field.getModifiers()) || json.isNull(name)) {
                    continue;
                }
                field.setAccessible(true);
                // Only String, int, boolean and List fields are set; a field of any other type,
                // such as GiftPackageInfo2's byte[] iconData, is left untouched.
                if (field.getType() == String.class) {
                    // Numbers and booleans become text too, e.g. 12 is stored as "12", so code and
                    // data accept any JSON type.
                    field.set(target, json.get(name).toString());
                } else if (field.getType() == int.class) {
                    field.setInt(target, json.getInt(name));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(target, json.getBoolean(name));
                } else if (field.getType() == List.class) {
                    // The element type is read from the field's generic signature, so a List field
                    // must declare it, as List<GiftPackageInfo> does. Each array item must be a
                    // JSON object.
                    Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    JSONArray array = json.getJSONArray(name);
                    List<Object> items = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        items.add(parse(array.getJSONObject(i), itemType));
                    }
                    field.set(target, items);
                }
            }
        }
        return target;
    }
}
