/*
 * Shows a titled list of tips fetched from the server for one issue. initView reads the type and
 * id extras, picks the endpoint and title from type, wires the back button, installs an empty
 * TipsTypeAdapter and calls getData. getData sends a GET through xUtils and, when the parsed
 * status reports success, swaps in the returned datalist with a fresh adapter. Only the rel_back
 * click is handled here, and it finishes the activity.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OutcomeTips extends BaseActivityNoTittle {
    private TipsTypeAdapter tipsTypeAdapter;
    private List list;
    private ListView listview;
    /**
     * Defaults to 1 and is overwritten from the type extra; 0 selects the alternate endpoint and
     * title, and any other value selects the typed, paged request.
     */
    int type = 1;
    String url = "";
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set ahead of super.onCreate, so the views that initView looks up
        // already exist whenever it runs.
        setContentView(R.layout.activity_common_listview);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type",1);
        // getStringExtra returns null when no id was passed, and that null then becomes the issue
        // value handed to addParameter.
        id = intent.getStringExtra("id");
        String title = getResources().getString(R.string.shengfucai);
        if (0 == type) {
            url = "https://tips-server.example:8080/api/esoterica/getEsotericaWithAllSeason";
            title = getResources().getString(R.string.renxuanjiu);
        } else {
            url = "https://tips-server.example:8080/api/esoterica/getEsotericaWithTypeAndIssue";
        }
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        findViewById(R.id.rel_back).setOnClickListener(this);

        listview = (ListView) findViewById(R.id.listview);
        list = new ArrayList();
        tipsTypeAdapter = new TipsTypeAdapter(this,list);
        listview.setAdapter(tipsTypeAdapter);
        getData();
    }

    private void getData() {


        RequestParams params = TelephoneManager.getRequestParams(url);
        // Only non-zero types get paging and a type filter. For example, type 2 with id X sends
        // pageSize=100, pageNumber=1, type=2 and issue=X, while type 0 sends just issue=X.
        if (0 != type) {
            params.addParameter("pageSize", 100);
            params.addParameter("pageNumber", 1);
            params.addParameter("type", type);
        }
        params.addParameter("issue",id);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("getTips--->",result.toString());

                RecommenBean recommenBean = new RecommenBean();
                Gson g = new Gson();
                // The RecommenBean created above is used only for its class; the object Gson
                // builds is the one that is kept.
                recommenBean = g.fromJson(result,recommenBean.getClass());

                RecommenBean.StatusBean status = recommenBean.getStatus();
                boolean success = status.isSuccess();
                // The list is replaced only when the status reports success. On failure, error or
                // cancellation it stays empty; an error is shown as a toast.
                if (success) {

                    List<RecommenBean.DatalistBean> datalist = recommenBean.getDatalist();
                    // The field now points at the response list, and a new adapter is set instead
                    // of refreshing the one built in initView.
                    list = datalist;

                    tipsTypeAdapter = new TipsTypeAdapter(OutcomeTips.this,list);
                    listview.setAdapter(tipsTypeAdapter);
                    tipsTypeAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(Constant.NET_ERROR);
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
