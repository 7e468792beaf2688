/*
 * Lets the user type feedback and posts it to the server, then shows the reply's status message as
 * a toast. Taps reach onClick, which passes each click to the base class first. The back area
 * closes the screen, and the submit button sends the text only when it is not empty.
 */
package com.nordelin.liangqiujiang.ui.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class Feedback extends BaseActivityNoTittle {

    private EditText edit_advice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists while the
        // base class's onCreate runs.
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        initView();
    }


    @Override
    public void initView() {
        edit_advice = (EditText) findViewById(R.id.edit_advice);
        findViewById(R.id.rel_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_back:
                finish();
                break;
            case R.id.btn_login:
                String str = edit_advice.getText().toString();
                // Only the empty string is skipped; text made only of spaces is still sent.
                if (!str.equals("")) {
                    submit(str);
                }
                break;
        }
    }

    private void submit(String str) {
        new Preferences(this);
        String url = "https://sports-tips.example:8080/api/user/sendInformation";
        // The request starts from the params TelephoneManager builds for this URL, and the
        // feedback text is added as "information".
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("information", str);
        // A reply shows the server's message and a failed request the network error. The cancel
        // callback leaves the screen unchanged.
        x.http().post(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->", result.toString());


                LoginBean loginBean = new LoginBean();
                Gson g = new Gson();
                // The parsed object replaces the empty one created above; the reply must carry a
                // status object, since its fields are read next.
                loginBean = g.fromJson(result, LoginBean.class);
                LoginBean.StatusBean status = loginBean.getStatus();
                boolean success = status.isSuccess();
                // Both branches show the server's message, so success and failure look alike on
                // screen.
                if (success) {
                    String message = status.getMessage();
                    showToast(message);

                } else {
                    String message = status.getMessage();
                    showToast(message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any failure shows the same fixed network-error text, not the exception's
                // message.
                showToast(Constant.NET_ERROR);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
