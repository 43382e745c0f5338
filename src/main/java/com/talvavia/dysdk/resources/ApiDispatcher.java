/*
 * Calls methods of the ShunbDySdk singleton by reflection, chosen by the ApiMethod in their
 * ApiBinding annotation rather than by name. The constructor collects the annotated declared
 * methods once. Each public wrapper then looks up the method for its ApiMethod with exact
 * parameter types and invokes it through invokeMethod. Lookup and invocation failures are not
 * thrown: a missing target, a missing method or an exception yields null after a short Toast.
 */
package com.talvavia.dysdk.resources;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.talvavia.dysdk.ApiMethod;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.annotation.ApiBinding;
import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.utils.LogHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK方法调度，完成API方法的调度
 */
public class ApiDispatcher {
    private Context appContext; // ApplicationContext, 主要用于显示Toast

    private Object target; // SDK目标
    private final List<Method> annotatedMethods = new ArrayList<>(); // 被注解的方法

    /**
     * Keeps only the application context, for Toasts. getDeclaredMethods covers the SDK class's
     * own methods, private ones included, but not inherited ones; setAccessible lets private ones
     * be invoked later.
     */
    public ApiDispatcher(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.appContext = context.getApplicationContext();

        // 获得SDK方法
        target = ShunbDySdk.getInstance();
        for (Method method : target.getClass().getDeclaredMethods()) {
            method.setAccessible(true);
            ApiBinding binding = method.getAnnotation(ApiBinding.class);
            if (binding != null) {
                annotatedMethods.add(method);
            }
        }
    }

    public boolean isTargetMissing() {
        return target == null;
    }

    private void showToast(String msg) {
        if (appContext != null) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the first annotated method whose api() equals apiMethod, then accepts it only if its
     * parameter types equal the requested ones, position by position. boolean.class and
     * Boolean.class do not match. A null or empty request matches only a method with no
     * parameters. For example, callbackExit asks for (Activity, ExitResult), so a bound method
     * taking only (Activity) gives null.
     */
    private Method findAnnotatedMethod(ApiMethod apiMethod, Class<?>[] parameterTypes) {
        if (target == null || apiMethod == null) {
            return null;
        }

        // 查找Api注解的方法
        Method method = null;
        for (Method m : annotatedMethods) {
            ApiBinding binding = m.getAnnotation(ApiBinding.class);
            if (binding != null && binding.api() == apiMethod) {
                method = m;
                break;
            }
        }

        // 查看参数是否一致
        if (method != null) {
            Class<?>[] defParameterTypes = method.getParameterTypes();
            // 声明的参数类型为null时，要求传入的参数类型为空
            if (defParameterTypes == null) {
                if (parameterTypes == null || parameterTypes.length == 0)
                    return method;
                else
                    return null;
            }
            if (parameterTypes == null) {
                if (defParameterTypes.length == 0) {
                    return method;
                } else {
                    return null;
                }
            }

            // 两个参数都不为null
            if (defParameterTypes.length != parameterTypes.length) {
                return null;
            } else {
                for (int i = 0, len = defParameterTypes.length; i < len; i++) {
                    if (!(defParameterTypes[i].equals(parameterTypes[i]))) {
                        return null;
                    }
                }
            }
        } else {
            return null;
        }

        return method;
    }

    /**
     * Returns the method's return value, or null for a void method, a missing target or method, or
     * any exception. Method.invoke wraps an exception from the SDK method in
     * InvocationTargetException, so the toast and log show that wrapper's text.
     */
    private Object invokeMethod(Method javaMethod, Object[] args) {
        Object result = null;
        if (isTargetMissing()) {
            showToast("找不到相关类");
            return result;
        }
        if (javaMethod == null) {
            showToast("找不到方法调用");
            return result;
        }
        try {
            javaMethod.setAccessible(true);
            result = javaMethod.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();

            ApiBinding binding = javaMethod.getAnnotation(ApiBinding.class);
            String msg = "调用方法异常 " + binding.api().getDescribe() + " " + (e == null ? "" : e.toString());
            showToast(msg);
            LogHelper.e(this.getClass().getSimpleName(), msg);
        }
        return result;
    }

    /**
     * @return 当前SDK需要的Google内支付接口版本
     */
    public int queryGoogleInappPayVersion() {
        Method javaMethod = findAnnotatedMethod(ApiMethod.GET_GOOGLE_INAPP_PAY_VERSION,
                new Class<?>[0]);
        Object result = invokeMethod(javaMethod, new Object[0]);
        // A null result, from a missing method or failed call, falls back to version 5. Otherwise
        // the value's text is parsed: an Integer 3 gives 3, and a non-numeric result throws
        // NumberFormatException.
        if (result == null) {
            return 5; // 若返回null，则默认返回5
        } else {
            return Integer.parseInt(result.toString());
        }
    }

    public LoginResult getLoginResult() {
        Method javaMethod = findAnnotatedMethod(ApiMethod.GET_lOGIN_RESULT,
                new Class<?>[0]);
        Object result = invokeMethod(javaMethod, new Object[0]);
        if (result == null) {
            return null;
        }
        // The cast throws ClassCastException if the bound method returns something other than a
        // LoginResult.
        return (LoginResult) result;
    }

    public void callbackPay(Activity activity, PayResult payResult, boolean isSuccess) {
        // isSuccess is boxed into the Object array, but the lookup still requires the bound method
        // to declare a primitive boolean parameter.
        Method javaMethod = findAnnotatedMethod(ApiMethod.SDK_CALLBACK_PAY,
                new Class<?>[]{Activity.class, PayResult.class, boolean.class});
        invokeMethod(javaMethod, new Object[]{activity, payResult, isSuccess});
    }

    public void callbackLogin(Activity activity) {
        Method javaMethod = findAnnotatedMethod(ApiMethod.SDK_CALLBACK_LOGIN,
                new Class<?>[]{Activity.class});
        invokeMethod(javaMethod, new Object[] { activity });
    }

    public void callbackExit(Activity activity, ExitResult exitResult) {
        Method javaMethod = findAnnotatedMethod(ApiMethod.SDK_CALLBACK_EXIT,
                new Class<?>[] { Activity.class, ExitResult.class });
        invokeMethod(javaMethod, new Object[] { activity, exitResult });
    }
}
