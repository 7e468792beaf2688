/*
 * Second step of registration or password reset. It receives the phone number and type from
 * Register and collects a nickname, a password and a repeated password. Three watchers apply one
 * rule: nickname of at least 2 characters (ignored for type 2), password of at least 6, and repeat
 * of the same length. Only then is the submit button enabled. Submitting posts all fields to the
 * register or reset-password path chosen by type, and success opens Login with the type and
 * finishes.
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
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterPassword extends BaseActivityNoTittle {

    private Button btn_login;
    private EditText edit_username, edit_password, edit_password_repeat;
    /**
     * Read from the "phoneNum" extra in initView. It is null if the screen is started without that
     * extra, and is sent as phone_number.
     */
    String phoneNum;
    Dialog dialog;
    /**
     * Taken from the intent in initView, defaulting to 1. Type 2 hides the nickname field and
     * switches the endpoint to password reset.
     */
    private int type = 1; // 1 注册，2 找回密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_password);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.register));
        phoneNum = getIntent().getStringExtra("phoneNum");
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_password = (EditText) findViewById(R.id.edit_password);
        edit_password_repeat = (EditText) findViewById(R.id.edit_password_repeat);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setEnabled(false);
        btn_login.setBackgroundResource(R.drawable.shape_gray_btn);

        type = getIntent().getIntExtra("type", 1);
        // In reset mode the nickname field is hidden, and the watchers skip its length check
        // through the type == 2 condition.
        if(type == 2) {
            tv_title.setText(getString(R.string.reset_password));
            edit_username.setVisibility(View.GONE);
            btn_login.setText(getString(R.string.sure));
        }

        findViewById(R.id.rel_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        // Each watcher evaluates the full three-field rule, so the order in which fields are
        // filled does not matter.
        edit_username.addTextChangedListener(new usernameWatcher());
        edit_password.addTextChangedListener(new passwordWatcher());
        edit_password_repeat.addTextChangedListener(new passwordrepeatWatcher());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                register();
                break;
            case R.id.rel_back:
                this.finish();
                break;
        }
    }


    /**
     * 注册请求
     */
    private void register() {
        // nick_name is read even in reset mode, where the field is hidden, so it is sent with
        // whatever the field holds (empty unless text was entered).
        dialog = createLoadingDialog(this, "请稍后...");
        final String nick_name = edit_username.getText().toString();
        String password = edit_password.getText().toString();
        String confirm = edit_password_repeat.getText().toString();
        // 请求的参数
        String url = "https://sports-app.example:8080" + (type == 2 ? Constant.Url.User.RESET_PASSWORD : Constant.Url.User.REGISTER);
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("phone_number", phoneNum);
        params.addParameter("password", password);
        // The watchers compare only the lengths of password and confirm, not their characters.
        params.addParameter("confirm", confirm);
        params.addParameter("nick_name", nick_name);

        x.http().post(params,
                new org.xutils.common.Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        closeDialog(dialog);
                        Log.i("onSuccess--->", result.toString());
                        BaseBean basebaen = new BaseBean();
                        basebaen = new Gson().fromJson(result, BaseBean.class);
                        StatusBean status = basebaen.getStatus();
                        boolean success = status.isSuccess();
                        // Only a successful status leaves this screen; a failure shows the server
                        // message and keeps the input.
                        if (success) {// 一、成功 跳转新的activity
                            next(type);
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
     * Forwards type to Login under "type". finish removes this screen from the back stack.
     */
    private void next(int type) {
        Intent intent = new Intent(this, Login.class);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }


    /**
     * Watcher on the repeat field; here s is the repeat text.
     */
    private class passwordrepeatWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Editable username = edit_username.getText();
            Editable password = edit_password.getText();
            // Example: type 1, nickname "ab", password "abc123", repeat "abc12" gives 5 ≠ 6, so
            // disabled. One more repeat character makes the lengths equal and enables the button.
            // With type 2 the nickname can be empty.
            if((type == 2 || username.length()>=2) && password.length()>=6 && s.length()==password.length()){
                btn_login.setEnabled(true);
                btn_login.setBackgroundResource(R.drawable.bg_blue);
            }else {
                btn_login.setEnabled(false);
                btn_login.setBackgroundResource(R.drawable.shape_gray_btn);
            }
        }
    }

    /**
     * Watcher on the password field; here s is the password, and it must reach 6 characters and
     * equal the repeat's length.
     */
    private class passwordWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Editable username = edit_username.getText();
            Editable password_repeat = edit_password_repeat.getText();
            if((type == 2 || username.length()>=2) && s.length()>=6 && password_repeat.length()==s.length()){
                btn_login.setEnabled(true);
                btn_login.setBackgroundResource(R.drawable.bg_blue);
            }else {
                btn_login.setEnabled(false);
                btn_login.setBackgroundResource(R.drawable.shape_gray_btn);
            }
        }
    }

    /**
     * Watcher on the nickname field; here s is the nickname, and it needs at least 2 characters
     * unless type is 2.
     */
    private class usernameWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Editable password = edit_password.getText();
            Editable password_repeat = edit_password_repeat.getText();
            if((type == 2 || s.length()>=2) && password.length()>=6 && password_repeat.length()==password.length()){
                btn_login.setEnabled(true);
                btn_login.setBackgroundResource(R.drawable.bg_blue);
            }else {
                btn_login.setEnabled(false);
                btn_login.setBackgroundResource(R.drawable.shape_gray_btn);
            }
        }
    }
}
