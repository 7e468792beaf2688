/*
 * First step of phone-number registration or password recovery: the user types an 11-character
 * phone number and a 6-character SMS code. Two text watchers enable and recolour the code button
 * and the submit button from the lengths of both fields. The code button calls
 * LoginManager.sendSMS with a purpose string chosen by the type extra. Submitting posts the phone
 * and code to the verify endpoint, and on success opens RegisterPassword with the same type and
 * phone, then finishes. The type field is read once in initView and then drives the title, the SMS
 * purpose and the value passed to the next screen.
 */
package com.nordelin.liangqiujiang.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.app.Bean.BaseBean;
import com.nordelin.liangqiujiang.app.Bean.StatusBean;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.homepage.BaseWebActivity;
import com.nordelin.liangqiujiang.utils.LoginManager;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Screen for entering the phone number and SMS code; it handles its own clicks and relies on the
 * base activity to act as the click listener.
 */
public class Register extends BaseActivityNoTittle {

    private Button btn_verification_code, btn_login;
    private EditText edit_username, edit_password;
    Dialog dialog;
    /**
     * Set from the "type" intent extra in initView, defaulting to 1. It is read again in onClick
     * and in the validate callback, so it must be set before any click.
     */
    private int type = 1; // 1 注册，2 找回密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
        // Runs after setContentView, so every findViewById in initView finds views in
        // activity_register.
        initView();
    }

    @Override
    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("手机号注册");
        btn_verification_code = (Button) findViewById(R.id.btn_verification_code);
        btn_login = (Button) findViewById(R.id.btn_login);
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_password = (EditText) findViewById(R.id.edit_password);
        // Each watcher re-checks both fields, so the buttons reflect the combined state whichever
        // field the user edits.
        edit_username.addTextChangedListener(new PhoneWatcher());
        edit_password.addTextChangedListener(new CodeWatcher());

        // Both buttons start disabled and gray. Only the watchers enable them, once the field
        // lengths match.
        btn_verification_code.setEnabled(false);
        btn_login.setEnabled(false);
        btn_verification_code.setBackgroundColor(getResources().getColor(R.color.gray_bg_btn));
        btn_login.setBackgroundResource(R.drawable.shape_gray_btn);

        // Only type 2 changes the title; 1 or any other value keeps the phone-registration title.
        type = getIntent().getIntExtra("type", 1);
        if(type == 2) {
            tv_title.setText(getString(R.string.find_password));
        }

        // All five views send clicks to onClick below, which switches on the view id.
        findViewById(R.id.rel_back).setOnClickListener(this);
        findViewById(R.id.tv_has).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_verification_code).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                validate();
                break;
            case R.id.btn_verification_code:
                // Only the length is checked here, not the characters. An input of 11 or more
                // characters goes on to sendSMS, although the watchers enable this button only at
                // exactly 11.
                if (edit_username.getText().length() < 11) {
                    showToast("手机号码输入错误，请重新输入");
                } else {
                    LoginManager loginManager = new LoginManager();
                    // The purpose is "pwd_find" for type 2 and "regist" for any other type. The
                    // button itself is passed along with the number and context.
                    loginManager.sendSMS(edit_username.getText().toString(), getApplicationContext(), type == 2 ? "pwd_find" : "regist", btn_verification_code);
                }
                break;
            case R.id.tv_has:
                this.openActivity(Login.class);
                break;
            case R.id.tv_xieyi:
                Intent intent = new Intent(this, BaseWebActivity.class);
                intent.putExtra("title", "示例应用");
                intent.putExtra("url", "https://sports-app.example:8080/detail/html/agreeMent.html");
                // Opens the agreement page in BaseWebActivity with a fixed title and page address.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.rel_back:
                this.finish();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // Requests a registration code with a GET. A failed status shows the server's message, and
        // a successful one shows nothing. The dialog field is overwritten, so only the latest
        // dialog is referenced.
        dialog = createLoadingDialog(this, "验证码发送中...");
        final String phone = edit_username.getText().toString();
        // 请求的参数
        String url = "https://sports-app.example:8080/api/sms/getRegisterVerifyCode";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("phone_number", phone);

        x.http().get(params,
                new org.xutils.common.Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // The dialog is closed on entry, and onFinished closes it again once the
                        // request ends on any path.
                        closeDialog(dialog);
                        Log.i("onSuccess--->", result
                                .toString());
                        BaseBean basebaen = new BaseBean();
                        // The body must be JSON with a status object. Only isSuccess and
                        // getMessage are read from it.
                        basebaen = new Gson().fromJson(result,
                                BaseBean.class);
                        StatusBean status = basebaen.getStatus();
                        boolean success = status.isSuccess();
                        if (!success) {// 失败 提示信息
                            String message = status.getMessage();
                            showToast(message);
                        }

                    }

                    @Override
                    public void onFinished() {
                        closeDialog(dialog);
                    }

                    // Network or callback errors show the shared NET_ERROR text instead of a
                    // server message.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        closeDialog(dialog);
                        showToast(Constant.NET_ERROR);
                    }

                    @Override
                    public void onCancelled(
                            org.xutils.common.Callback.CancelledException cex) {
                        closeDialog(dialog);

                    }

                });
    }

    private void validate() {
        // The phone is captured as final so the callback can forward it to next. The code is sent
        // exactly as typed, with no trimming.
        dialog = createLoadingDialog(this, "请稍后...");
        final String phone = edit_username.getText().toString();
        String verify_code = edit_password.getText().toString();
        // 请求的参数
        String url = "https://sports-app.example:8080/api/sms/verifySms";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("phone_number", phone);
        params.addParameter("verify_code", verify_code);


        // Verification is a POST. Only a successful status moves on; a failure stays on this
        // screen with the server's message.
        x.http().post(params,
                new org.xutils.common.Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        closeDialog(dialog);
                        Log.i("onSuccess--->", result
                                .toString());

                        BaseBean basebaen = new BaseBean();
                        basebaen = new Gson().fromJson(result,
                                BaseBean.class);
                        StatusBean status = basebaen.getStatus();
                        boolean success = status.isSuccess();
                        if (success) {// 一、成功 跳转新的activity
                            // Passes the current type field together with the phone that was
                            // captured when the request was built.
                            next(type, phone);
                        } else {// 二、失败 提示信息
                            String message = status.getMessage();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onFinished() {
                        closeDialog(dialog);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        closeDialog(dialog);
                        showToast(Constant.NET_ERROR);
                    }

                    @Override
                    public void onCancelled(
                            org.xutils.common.Callback.CancelledException cex) {
                        closeDialog(dialog);

                    }
                });
    }

    /**
     * Hands type and phone to RegisterPassword under the keys it reads, "type" and "phoneNum".
     * finish removes this screen, so Back from the next step does not return here.
     */
    private void next(int type, String phoneNum) {
        Intent intent = new Intent(this, RegisterPassword.class);
        intent.putExtra("type", type);
        intent.putExtra("phoneNum", phoneNum);
        startActivity(intent);
        finish();
    }

    /**
     * Recomputes button state when the phone field changes, reading the code field directly.
     */
    private class PhoneWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Editable code = edit_password.getText();
            // Example: with a phone of 11 characters and a code of 5, the code button is enabled
            // and submit stays gray. Typing a 6th code character makes the code watcher enable
            // submit. Any phone length other than 11 disables both buttons.
            if (s.length() == 11) {
                btn_verification_code.setEnabled(true);
                btn_verification_code.setBackgroundColor(getResources().getColor(R.color.blue));
                if (code.length() == 6) {
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.drawable.bg_blue);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.shape_gray_btn);
                }
            } else {
                btn_verification_code.setEnabled(false);
                btn_verification_code.setBackgroundColor(getResources().getColor(R.color.gray_bg_btn));
                btn_login.setEnabled(false);
                btn_login.setBackgroundResource(R.drawable.shape_gray_btn);
            }
        }
    }

    /**
     * Mirror of PhoneWatcher triggered by the code field. For the same contents of the two fields,
     * both watchers produce the same button state.
     */
    private class CodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Editable username = edit_username.getText();
            if (username.length() == 11) {
                btn_verification_code.setEnabled(true);
                btn_verification_code.setBackgroundColor(getResources().getColor(R.color.blue));
                // Submit needs exactly 6 code characters; 5 or 7 both leave it disabled.
                if (s.length() == 6) {
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.drawable.bg_blue);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.shape_gray_btn);
                }
            } else {
                btn_verification_code.setEnabled(false);
                btn_verification_code.setBackgroundColor(getResources().getColor(R.color.gray_bg_btn));
                btn_login.setEnabled(false);
                btn_login.setBackgroundResource(R.drawable.shape_gray_btn);
            }
        }
    }


}
