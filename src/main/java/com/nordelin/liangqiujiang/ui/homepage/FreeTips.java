/*
 * Fetches the free tips list each time the activity is created and shows it in a ListView through
 * TipsTypeAdapter. The GET request goes through xUtils with parameters built by TelephoneManager.
 * Gson parses the reply string into RecommenBean, and the adapter is set only when its status
 * reports success.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.homepage.bean.RecommenBean;
import com.nordelin.liangqiujiang.ui.match.adapter.TipsTypeAdapter;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 免费情报列表
 */
public class FreeTips extends BaseActivityNoTittle {
    private ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_listview);
        // super.onCreate calls initView, so the layout must already be set here.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("免费情报");
        findViewById(R.id.rel_back).setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        // listview must be assigned before getData, since the success callback writes to it.
        getData();
    }

    private void getData() {
        RequestParams params = TelephoneManager.getRequestParams(Constant.Url.BASE_URL + Constant.Url.Home.FREE_TIPS);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("freeTips--->", result);
                RecommenBean recommenBean = new Gson().fromJson(result, RecommenBean.class);
                // On a failed status the list gets no adapter and shows nothing.
                if (recommenBean.getStatus().isSuccess()) {
                    listview.setAdapter(new TipsTypeAdapter(FreeTips.this, recommenBean.getDatalist()));
                }
            }

            // Error, cancel and finish callbacks are empty, so a failed request leaves the list
            // empty with no message.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_back:
                finish();
                break;
        }
    }
}
