/*
 * Lists an expert's hot tips, loaded once when the view is created. newInstance stores the expert
 * id in the arguments, and initView reads it and binds an adapter to an empty list. initData then
 * sends the id with page 1 and size 10. A response whose status reports success is parsed by Gson
 * into RecommenBean and replaces both the list and the adapter; a failed status or request leaves
 * the empty list.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.homepage.adapter.ExpertTipsAdapter;
import com.nordelin.liangqiujiang.ui.homepage.bean.RecommenBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ExpertTipsFragment extends Fragment implements View.OnClickListener {
    ListView listview;

    ExpertTipsAdapter expertTipsAdapter;
    List list;

    /**
     * Starts at "0" and is overwritten from "expertId" whenever arguments are present, even if
     * that key is missing.
     */
    String id = "0";

    public ExpertTipsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_base_listview, container, false);
        // Must precede initData so the id comes from the arguments and listview exists before the
        // callback uses it.
        initView(v);
        initData();


        return v;
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("expertId");
        }
        list = new ArrayList();
        listview = (ListView) v.findViewById(R.id.listview);
        expertTipsAdapter = new ExpertTipsAdapter(getActivity(), list);
        listview.setAdapter(expertTipsAdapter);
        expertTipsAdapter.notifyDataSetChanged();
    }

    private void initData() {
        String url = "https://tips-api.example:8080/api/esoterica/getEsotericaWithHot";
        RequestParams params = TelephoneManager.getRequestParams(url);
        // The expert id goes out under the name "sportteryId", not "authority" as in the history
        // list.
        params.addParameter("sportteryId", id);
        params.addParameter("pageNumber", 1);
        params.addParameter("pageSize", 10);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("getExpertTips--->", result.toString());
                RecommenBean recommenBean = new RecommenBean();
                Gson g = new Gson();
                // The throwaway instance only supplies RecommenBean as Gson's target type.
                recommenBean = g.fromJson(result, recommenBean.getClass());
                RecommenBean.StatusBean status = recommenBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {
                    // A fresh adapter is built on the returned list; the one made in initView,
                    // still holding the empty list, is discarded.
                    list = recommenBean.getDatalist();
                    expertTipsAdapter = new ExpertTipsAdapter(getActivity(), list);
                    listview.setAdapter(expertTipsAdapter);
                    expertTipsAdapter.notifyDataSetChanged();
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

    @Override
    public void onClick(View v) {

    }

    /**
     * Puts the id under "expertId", the key initView reads; without this factory the id stays "0".
     */
    public static ExpertTipsFragment newInstance(String expertId) {
        ExpertTipsFragment expertTipsFragment = new ExpertTipsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("expertId", expertId);
        expertTipsFragment.setArguments(bundle);
        return expertTipsFragment;
    }

}
