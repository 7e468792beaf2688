/*
 * Builds request parameters and reads app facts from the application instance. getRequestParams
 * adds the saved access token as sessionkey when one exists, and isLogin reads the saved login
 * flag. The version getters query the package manager, falling back to 0 or an empty string on any
 * exception.
 */
package com.nordelin.liangqiujiang.utils;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.nordelin.liangqiujiang.app.MyApplication;

import org.xutils.http.RequestParams;

/**
 * 请求参数与版本信息工具
 */
public class TelephoneManager {
    private static final TelephoneManager instance = new TelephoneManager();

    public static TelephoneManager getInstance() {
        return instance;
    }

    /**
     * 创建请求参数,已登录时带上会话key
     */
    public static RequestParams getRequestParams(String url) {
        RequestParams params = new RequestParams(url);
        String token = new Preferences(MyApplication.getInstance()).getAccessToken();
        // With no saved token, the parameter is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(token)) {
            params.addParameter("sessionkey", token);
        }
        return params;
    }

    private static PackageInfo getPackageInfo() throws Exception {
        MyApplication app = MyApplication.getInstance();
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
    }

    public static int getVersionCode() {
        try {
            return getPackageInfo().versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName() {
        try {
            String name = getPackageInfo().versionName;
            // versionName may be null in the package info; mapping it to an empty string means
            // callers always get a non-null value.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isLogin() {
        return new Preferences(MyApplication.getInstance()).getIsLogin();
    }
}
