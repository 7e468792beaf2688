/*
 * Shows a list screen whose header holds eight shortcut entries and whose rows come from one GET
 * request. initView builds the header, installs an adapter over an empty list and calls getData.
 * getData parses the reply with Gson into RecommenBean and replaces the rows when its status
 * reports success. Taps on the back control and on the header entries reach onClick, which either
 * finishes the screen or opens another screen, passing an index to ExpertTipsType for six of the
 * entries.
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
import com.nordelin.liangqiujiang.ui.homepage.bean.RecommenBean;
import com.nordelin.liangqiujiang.ui.match.adapter.TipsTypeAdapter;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LookRecommendation extends BaseActivityNoTittle {


    private ListView listview;
    private TipsTypeAdapter tipsTypeAdapter;
    /**
     * Raw list behind the adapter; empty until a successful reply, then the reply's own datalist.
     */
    private List list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_listview);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {


        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.see_recommend));
        findViewById(R.id.rel_back).setOnClickListener(this);


        listview = (ListView) findViewById(R.id.listview);

        // Inflated without a parent; the activity is the click listener for each shortcut below,
        // so their taps arrive in onClick together with the back control.
        View view = getLayoutInflater().inflate(R.layout.listitem_look_recommendation_head, null);

        view.findViewById(R.id.rel_game_football).setOnClickListener(this);
        view.findViewById(R.id.rel_shengfucai).setOnClickListener(this);
        view.findViewById(R.id.rel_renxuanjiu).setOnClickListener(this);
        view.findViewById(R.id.rel_yanpan_tuidan).setOnClickListener(this);
        view.findViewById(R.id.rel_two_chuan1).setOnClickListener(this);
        view.findViewById(R.id.rel_three_chuan1).setOnClickListener(this);
        view.findViewById(R.id.rel_four_chuan1).setOnClickListener(this);
        view.findViewById(R.id.rel_single).setOnClickListener(this);

        // Added before setAdapter, which ListView required on releases before API 19; the header
        // takes list position 0, ahead of the data rows.
        listview.addHeaderView(view);

        list = new ArrayList();

        tipsTypeAdapter = new TipsTypeAdapter(this, list);
        listview.setAdapter(tipsTypeAdapter);


        getData();
    }

    private void getData() {

        String url = "https://api.example:8080/api/esoterica/getEsotericaTop";

        RequestParams params = TelephoneManager.getRequestParams(url);

        // The request is asynchronous: getData returns at once and rows appear only when onSuccess
        // runs.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.i("onSuccess--->", result.toString());

                RecommenBean recommenBean = new RecommenBean();
                Gson g = new Gson();
                recommenBean = g.fromJson(result, RecommenBean.class);

                RecommenBean.StatusBean status = recommenBean.getStatus();
                boolean success = status.isSuccess();
                // On a failed status the list stays empty and only the header shows.
                if (success) {

                    List<RecommenBean.DatalistBean> datalist = recommenBean.getDatalist();
                    // The field now points at the reply's list and a new adapter replaces the one
                    // from initView; notifyDataSetChanged after setAdapter redraws with the new
                    // rows.
                    list = datalist;
                    tipsTypeAdapter = new TipsTypeAdapter(LookRecommendation.this, list);
                    listview.setAdapter(tipsTypeAdapter);
                    tipsTypeAdapter.notifyDataSetChanged();


                }

            }

            // Errors, cancellation and completion take no action, so the empty list from initView
            // stays in place.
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
            // Each ExpertTipsType entry passes its own index, 0 to 5, so one screen serves six
            // shortcuts; Outcome and OptionalNine take no index.
            case R.id.rel_game_football:
                openActivity(ExpertTipsType.class, 0);
                break;
            case R.id.rel_shengfucai:
                openActivity(Outcome.class);
                break;
            case R.id.rel_renxuanjiu:
                openActivity(OptionalNine.class);
                break;
            case R.id.rel_yanpan_tuidan:
                openActivity(ExpertTipsType.class, 5);
                break;
            case R.id.rel_two_chuan1:
                openActivity(ExpertTipsType.class, 1);
                break;
            case R.id.rel_three_chuan1:
                openActivity(ExpertTipsType.class, 2);
                break;
            case R.id.rel_four_chuan1:
                openActivity(ExpertTipsType.class, 3);
                break;
            case R.id.rel_single:
                openActivity(ExpertTipsType.class, 4);
                break;

            default:
                break;
        }
    }
}
