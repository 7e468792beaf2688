/*
 * Fetches one page of tips for a season and shows them in a list. onCreateView reads the id from
 * the arguments, then initData sends a single GET request; on a successful status the response
 * rows replace the list and a new TipsAdapter is bound.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.Bean.StatusBean;
import com.nordelin.liangqiujiang.ui.match.adapter.TipsAdapter;
import com.nordelin.liangqiujiang.ui.match.bean.TipsBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RecommendFragment extends Fragment implements View.OnClickListener {

    /**
     * Stays "0" only if the fragment has no arguments; with arguments missing "league_id",
     * getString returns null.
     */
    String id = "0";
    ListView listview;
    TipsAdapter tipsAdapter;
    List list;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_match_recommend, container, false);
        initView(v);
        initData();
        return v;
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle != null)
            id = bundle.getString("league_id");

        list = new ArrayList();
        listview = (ListView) v.findViewById(R.id.listview);
    }

    private void initData() {
        // The query is fixed: typeId 1, first page, 30 rows. The id read from "league_id" is sent
        // as season_id.
        String url = "https://api.server.example:8080/api/esoterica/home";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("season_id", id);
        params.addParameter("typeId", 1);
        params.addParameter("pageNumber", 1);
        params.addParameter("pageSize", 30);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->", result.toString());
                TipsBean tipsBean = new TipsBean();
                Gson g = new Gson();
                tipsBean = g.fromJson(result, TipsBean.class);
                StatusBean status = tipsBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {
                    // The response list replaces the field, so the empty list from initView is
                    // discarded.
                    list = tipsBean.getDatalist();
                    tipsAdapter = new TipsAdapter(getActivity(), list);
                    listview.setAdapter(tipsAdapter);
                    tipsAdapter.notifyDataSetChanged();
                }
            }

            // Network errors are ignored, and the list stays empty.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    /**
     * The season id is stored under "league_id", the key initView reads.
     */
    public static RecommendFragment newInstance(String seasonId) {
        RecommendFragment recommendFragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("league_id", seasonId);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }
}
