/*
 * Runs a phone-and-password sign-in screen. Two text watchers keep the login button disabled and
 * grey until the phone field holds exactly 11 characters and the password at least 6. A click then
 * posts both values through xUtils and shows a loading dialog until a callback closes it. The JSON
 * reply is parsed with Gson into LoginBean: on success the session key and profile fields go to
 * Preferences and the screen finishes, otherwise the server's message is shown as a toast. The
 * back link finishes the screen, and the forgot and create links open Register with different int
 * arguments.
 */
package com.nordelin.liangqiujiang.ui.login;

import android.app.Dialog;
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
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.login.bean.LoginBean;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Login extends BaseActivityNoTittle {

    private EditText edit_username, edit_password;
    private Button btn_login;

    
    /**
     * A new dialog is created for each request in postData and closed from the callbacks; a second
     * request replaces this reference.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate, so the layout is already in place while the
        // base class's onCreate runs.
        this.setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("登录");

        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_password = (EditText) findViewById(R.id.edit_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        // The button starts disabled because both fields start empty; only the two watchers enable
        // it.
        btn_login.setEnabled(false);
        btn_login.setBackgroundResource(R.drawable.shape_gray_btn);
        edit_username.addTextChangedListener(new usernameWatcher());
        edit_password.addTextChangedListener(new passwordWatcher());

        findViewById(R.id.rel_back).setOnClickListener(this);
        // A disabled button gets no clicks, so postData can only be reached while the watchers
        // keep the button enabled.
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_create).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.btn_login:
                postData();
                break;

            case R.id.tv_forget:
                // Both links open Register; the only difference is the int argument, 2 here and 1
                // for tv_create.
                openActivity(Register.class, 2);
                break;

            case R.id.tv_create:
                openActivity(Register.class, 1);
                break;

            case R.id.rel_back:
                finish();

                break;

            default:
                break;
        }

    }

    private void postData() {
        dialog = createLoadingDialog(this, "正在登陆...");

        String phone = edit_username.getText().toString();
        String password = edit_password.getText().toString();
        String url = "https://api.example:8080/api/user/login";

        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("phone_number", phone);
        params.addParameter("password", password);

        // xUtils calls onFinished after onSuccess, onError or onCancelled, so the dialog is closed
        // both in the outcome callback and again in onFinished.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The dialog is closed before the reply is parsed, so it is already dismissed if
                // parsing throws.
                closeDialog(dialog);

                // the response carries the session key, so only its size is logged
                Log.i("onSuccess--->", "length " + s.length());

                Gson g = new Gson();


                // The reply must be JSON with a status object; isSuccess on that status picks
                // between saving the login and showing the server's message.
                LoginBean loginBean = g.fromJson(s, LoginBean.class);

                LoginBean.StatusBean status = loginBean.getStatus();

                boolean success = status.isSuccess();

                if(success){
                    saveInfo(loginBean);
                }else{
                    String message = status.getMessage();
                    showToast(message);
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                closeDialog(dialog);
                showToast(Constant.NET_ERROR);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                closeDialog(dialog);
            }

            @Override
            public void onFinished() {
                closeDialog(dialog);

            }
        });
    }

    private void saveInfo(LoginBean loginBean) {
        // The data object is read only after a successful status; it supplies the session key,
        // which is stored as the access token, plus the phone, nickname, active days and sex.
        LoginBean.DataBean data = loginBean.getData();

        Preferences p = new Preferences(getApplicationContext());
        p.setIsLogin(true);
        p.setAccessToken(data.getSessionkey());
        p.setUserPhoneNumber(data.getMobile());
        p.setUserName(data.getNickname());
        p.setRegisterDays(data.getActive_day());
        p.setUserSex(data.getSex());

        showToast("登陆成功");

        // finish comes after all preference writes, so the values are stored before the screen
        // closes.
        finish();
    }

    // 文本改变监听器
    private class passwordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Editable et1 = edit_username.getText();
            // The phone length must be exactly 11, while the password only needs at least 6. For
            // example, 11 phone characters and a 6-character password enable the button; deleting
            // one password character or typing a 12th phone character disables it again.
            if (et1.length() == 11 && s.length() >= 6) {
                btn_login.setEnabled(true);
                btn_login.setBackgroundResource(R.drawable.bg_blue);
            } else {
                btn_login.setEnabled(false);
                btn_login.setBackgroundResource(R.drawable.shape_gray_btn);
            }
        }
    }

    // 文本改变监听器
    private class usernameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Editable et2 = edit_password.getText();
            // The same check as passwordWatcher with the roles swapped, so whichever field changes
            // last sets the button from both fields' current lengths.
            if (et2.length() >= 6 && s.length() == 11) {
                btn_login.setEnabled(true);
                btn_login.setBackgroundResource(R.drawable.bg_blue);
            } else {
                btn_login.setEnabled(false);
                btn_login.setBackgroundResource(R.drawable.shape_gray_btn);
            }
        }
    }
}
