/*
 * Shows a list of tips for one season and tip type. newInstance stores both values in the
 * arguments bundle; onCreateView inflates the layout, and initView reads them back, installs an
 * empty TipsTypeAdapter and starts the request in initData. When the response status reports
 * success, the returned datalist replaces the list and a new adapter is set on the ListView.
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
import com.nordelin.liangqiujiang.ui.homepage.bean.RecommenBean;
import com.nordelin.liangqiujiang.ui.match.adapter.TipsTypeAdapter;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SmartTipsFragment extends Fragment implements View.OnClickListener {
    private CustomViewpager viewPager;

    String seasonId = "";

    ListView listview;
    List list;

    TipsTypeAdapter tipsTypeAdapter;

    /**
     * Stays 0 when there are no arguments at all; with arguments but no type key, getInt falls
     * back to 4.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_homepage_tips, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle!=null) {
            // Without a seasonId key this becomes null, replacing the empty default.
            seasonId = bundle.getString("seasonId");
            type = bundle.getInt("type",4);
        }

        list = new ArrayList();
        listview = (ListView) v.findViewById(R.id.listview);
        tipsTypeAdapter = new TipsTypeAdapter(getActivity(),list);
        listview.setAdapter(tipsTypeAdapter);
        tipsTypeAdapter.notifyDataSetChanged();
        initData();
    }

    private void initData() {
        String url = "https://tips-server.example:8080/api/esoterica/getEsotericaWithSeason";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("seasonId",seasonId);
        // The value held in the type field is sent to the server as typeId.
        params.addParameter("typeId",type);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->",result.toString());
                RecommenBean recommenBean = new RecommenBean();
                Gson g = new Gson();
                // The blank RecommenBean serves only to supply the class for Gson.
                recommenBean = g.fromJson(result,recommenBean.getClass());

                RecommenBean.StatusBean status = recommenBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {

                    List<RecommenBean.DatalistBean> datalist = recommenBean.getDatalist();
                    list = datalist;

                    tipsTypeAdapter = new TipsTypeAdapter(getActivity(),list);
                    listview.setAdapter(tipsTypeAdapter);
                    tipsTypeAdapter.notifyDataSetChanged();

                }
            }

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
    }

    /**
     * Keeping the values in setArguments rather than in fields lets the FragmentManager restore
     * them when it recreates the fragment, which SmartTips depends on when it finds restored tabs
     * by tag.
     */
    public static SmartTipsFragment newInstance(int type,String seasonId) {
        SmartTipsFragment smartTipsFragment = new SmartTipsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("seasonId",seasonId);
        bundle.putInt("type",type);
        smartTipsFragment.setArguments(bundle);
        return smartTipsFragment;
    }
}
