/*
 * Sends follow and unfollow requests and reports each result to one listener. setFollow must run
 * first: it stores the Context used to open the login screen and the Follow that receives results.
 * Both are static, so the last registration wins for every later call. doFollow and removeFollow
 * share send, which checks the login flag and posts causeId and type with the session parameters
 * through xUtils. send maps every outcome to addFollow or delFollow with the caller's position.
 */
package com.nordelin.liangqiujiang.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.app.Bean.BaseBean;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.login.Login;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 关注/取消关注工具,结果回调给最后注册的 Follow;未登录时打开登录页
 */
public class FollowUtil {
    private static Follow follow;
    private static Context context;

    public static void setFollow(Context c, Follow f) {
        context = c;
        follow = f;
    }

    /**
     * 添加关注
     */
    public static void doFollow(String causeId, String type, int position) {
        send(Constant.Url.BASE_URL + Constant.Url.User.ADD_FOLLOW, causeId, type, position, true);
    }

    /**
     * 取消关注
     */
    public static void removeFollow(String causeId, String type, int position) {
        send(Constant.Url.BASE_URL + Constant.Url.User.DELETE_FOLLOW, causeId, type, position, false);
    }

    private static void send(String url, String causeId, String type, final int position, final boolean add) {
        if (!TelephoneManager.isLogin()) {
            // Without a login, no request is sent and no callback fires. The screen is started
            // from the context given to setFollow.
            context.startActivity(new Intent(context, Login.class));
            return;
        }
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("causeId", causeId);
        params.addParameter("type", type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("follow--->", result);
                BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
                // Success follows the server's status flag. A reply that parses but reports
                // failure reaches the listener as false, as errors and cancellation also do.
                callBack(baseBean.getStatus().isSuccess(), position, add);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack(false, position, add);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callBack(false, position, add);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * add picks which listener method receives the result. position is passed back unchanged so
     * the caller knows which item the request was for.
     */
    private static void callBack(boolean success, int position, boolean add) {
        if (follow == null) {
            return;
        }
        if (add) {
            follow.addFollow(success, position);
        } else {
            follow.delFollow(success, position);
        }
    }
}
