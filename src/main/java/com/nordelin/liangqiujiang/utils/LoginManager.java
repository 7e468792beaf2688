/*
 * Drives the verification-code button. sendSMS disables it and requests a code from the endpoint
 * that forWhat selects. On success it starts a countdown that keeps the button disabled and shows
 * the seconds left. An error or cancellation re-enables the button at once, and the countdown's
 * onFinish re-enables it when the period ends. The last button and timer are kept in static
 * fields.
 */
package com.nordelin.liangqiujiang.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.common.Constant;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginManager {
    private static Button mButton;
    private static CountDownTimer mCountDownTimer;

    /**
     * Start count down.
     *
     * @param button 持有对象为按钮
     */
    public static void startCountDown(final Button button) {
        // Sixty seconds, ticking once per second.
        startCountDown(button, 1000*60, 1000);
    }

    public static void startCountDown(final Button button, long millisInFuture, long countDownInterval) {
        // A null button or non-positive times do nothing and leave the button as it was.
        if (button == null || millisInFuture <= 0 || countDownInterval <= 0)
            return;

        mButton = button;
        mCountDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The first tick fires right after start with just under 60000 ms left, so integer
                // division shows 59, then 58, and so on down.
                button.setText("(" + millisUntilFinished / 1000 + ")秒");
                button.setEnabled(false);
                button.setBackgroundResource(R.drawable.shape_gray_btn);
            }

            @Override
            public void onFinish() {
                button.setText("验证码");
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.bg_blue);
            }
        };
        // Disabled at once, before the first tick runs.
        button.setEnabled(false);
        mCountDownTimer.cancel();
        mCountDownTimer.start();
    }


    /**
     * Send sms.
     *
     * @param phoneNumber the phone number
     * @param context     the context
     * @param forWhat     the for what
     * @param mBtnCode    the m btn code
     */
    public static void sendSMS(String phoneNumber, final Context context, String forWhat, final Button mBtnCode) {
        RequestParams params = new RequestParams();
        // Only "regist" and "pwd_find" select an endpoint; any other value keeps the empty params
        // created above.
        if ("regist".equals(forWhat)) {
            params = new RequestParams("https://api.sportsapp.example:8080/api/sms/getRegisterVerifyCode");
        } else if ("pwd_find".equals(forWhat)) {
            params = new RequestParams("https://api.sportsapp.example:8080/api/sms/getResetPwdVerifyCode");
        }

        params.setAsJsonContent(true);
        params.addBodyParameter("phone_number", phoneNumber);
        // Disabled before the request, so it cannot be sent a second time while the first is
        // pending.
        mBtnCode.setEnabled(false);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->", result.toString());
                Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
                startCountDown(mBtnCode);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
                // On failure the button becomes usable again with the normal blue background, and
                // no countdown starts.
                mBtnCode.setEnabled(true);
                mBtnCode.setBackgroundResource(R.drawable.bg_blue);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                mBtnCode.setEnabled(true);
                mBtnCode.setBackgroundResource(R.drawable.bg_blue);
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
