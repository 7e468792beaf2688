/*
 * Lets the user edit their nickname and sex. initView fills the form from Preferences. Saving
 * trims the nickname and rejects an empty one with a toast. Otherwise it posts nick_name and sex
 * through xUtils, with 1 for the male button and 0 for anything else. On a successful status the
 * callback writes the same values back to Preferences, shows a toast and finishes. On a failed
 * status it shows the server's message and the screen stays open.
 */
package com.nordelin.liangqiujiang.ui.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.Bean.BaseBean;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改资料：昵称和性别，成功后返回 resultCode 5
 */
public class ModifyData extends BaseActivityNoTittle {

    private EditText edt_nickname;
    private RadioGroup rg_sex;
    /**
     * Kept in a field because both initView and the save callback use it.
     */
    private Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place if the base onCreate
        // looks up views.
        setContentView(R.layout.activity_modify_data);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        preferences = new Preferences(this);
        ((TextView) findViewById(R.id.tv_title)).setText("修改资料");
        edt_nickname = (EditText) findViewById(R.id.edt_nickname);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        edt_nickname.setText(preferences.getUserName());
        // 1 男，0 女
        rg_sex.check(preferences.getUserSex() == 1 ? R.id.rb_male : R.id.rb_female);
        findViewById(R.id.rel_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_back:
                finish();
                break;
            case R.id.btn_save:
                String name = edt_nickname.getText().toString().trim();
                // The value was trimmed, so a name of only spaces counts as empty: "  " becomes ""
                // and triggers the toast.
                if (name.equals("")) {
                    showToast("请输入昵称");
                } else {
                    // Any checked id other than rb_male, including -1 when nothing is checked,
                    // sends 0.
                    submit(name, rg_sex.getCheckedRadioButtonId() == R.id.rb_male ? 1 : 0);
                }
                break;
        }
    }

    /**
     * Both arguments are final so the anonymous callback can store exactly the submitted values.
     */
    private void submit(final String name, final int sex) {
        RequestParams params = TelephoneManager.getRequestParams(Constant.Url.BASE_URL + Constant.Url.User.MODIFY);
        params.addParameter("nick_name", name);
        params.addParameter("sex", sex);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("modifyData--->", result);
                BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
                // Preferences are written only after the server reports success, so local values
                // never run ahead of the server.
                if (baseBean.getStatus().isSuccess()) {
                    preferences.setUserName(name);
                    preferences.setUserSex(sex);
                    showToast("修改成功");
                    setResult(5);
                    finish();
                } else {
                    // The server's message is shown as-is, and the form keeps the user's input for
                    // another try.
                    showToast(baseBean.getStatus().getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
