/*
 * Shows a short list of tips inside a CustomViewpager page and registers its root view with that
 * pager at position vp_type. newInstance stores type, sporttery and vp_type in both the fields and
 * the arguments, while the pager is held only in a field. initView rereads the arguments, so a
 * page rebuilt by the system keeps its settings and falls back to its container as the pager.
 * initData chooses an endpoint by type and, on a successful response, appends the returned items
 * to the list the adapter already holds.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.homepage.bean.RecommenBean;
import com.nordelin.liangqiujiang.ui.match.adapter.TipsTypeAdapter;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.CustomViewpager;
import com.nordelin.liangqiujiang.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomepageTipsFragment extends Fragment implements View.OnClickListener {
    MyListView listview;

    TipsTypeAdapter tipsTypeAdapter;
    List list;


    /**
     * 0 selects the parameter endpoint, which receives sporttery as "number". Any other value
     * selects the sporttery endpoint, which receives it as "sporttery".
     */
    int type = 0;

    /**
     * Defaults to "ZC" and is replaced from the arguments whenever they exist; a bundle without
     * the key yields null.
     */
    String sporttery = "ZC";

    /**
     * Pager position under which this page registers its view. It is kept in the arguments too.
     */
    int vp_type = 0;

    private CustomViewpager viewPager;

    public HomepageTipsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_base_scoll_listview, container, false);
        initView(v);
        // initView has to come first, so that type, sporttery and vp_type are taken from the
        // arguments before initData and the registration below read them.
        initData();

        // 系统重建时未经 newInstance，所在的 ViewPager 即 container（vp_type 取自参数）
        if (viewPager == null) {
            viewPager = (CustomViewpager) container;
        }
        // The position comes from vp_type, so two pages created with the same vp_type register at
        // the same position.
        viewPager.setObjectForPosition(v, vp_type);
        Log.e("vp_type--->", vp_type+"");

        return v;
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            sporttery = bundle.getString("sporttery");
            vp_type = bundle.getInt("vp_type", 0);
        }

        // A new list on every initView means a recreated view starts empty and does not repeat
        // earlier items.
        list = new ArrayList();
        listview = (MyListView) v.findViewById(R.id.listview);
        listview.setFocusable(false);
        tipsTypeAdapter = new TipsTypeAdapter(getActivity(), list);
        listview.setAdapter(tipsTypeAdapter);

    }

    private void initData() {
        String url = "https://tips-api.example:8080/api/esoterica/getEsotericaWithSporttery";
        if (type == 0) {
            url = "https://tips-api.example:8080/api/esoterica/getEsotericaWithParam";
        }
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("pageNumber", 1);
        // Only the first page of 8 items is requested.
        params.addParameter("pageSize", 8);
        if (type == 0) {
            params.addParameter("number", sporttery);
        } else
            params.addParameter("sporttery", sporttery);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->", result.toString());
                RecommenBean recommenBean = new RecommenBean();
                Gson g = new Gson();
                recommenBean = g.fromJson(result, recommenBean.getClass());
                RecommenBean.StatusBean status = recommenBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {
                    List<RecommenBean.DatalistBean> l = recommenBean.getDatalist();
                    // Items go into the same list object the adapter was built on, so
                    // notifyDataSetChanged is enough and no new adapter is needed.
                    list.addAll(l);
                    tipsTypeAdapter.notifyDataSetChanged();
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


    public CustomViewpager getViewPager() {
        return viewPager;
    }

    /**
     * Sets the pager and the three settings in fields only. Without the bundle written in
     * newInstance, the settings would fall back to their defaults when the system recreates the
     * fragment.
     */
    public void setViewPager(CustomViewpager viewPager, int type, String sporttery, int vp_type) {
        this.viewPager = viewPager;
        this.sporttery = sporttery;
        this.type = type;
        this.vp_type = vp_type;
    }


    /**
     * type, sporttery and vp_type go into both the bundle and the fields. vp goes only into a
     * field; a re-created page takes its container instead.
     */
    public static HomepageTipsFragment newInstance(CustomViewpager vp, int type, String sporttery, int vp_type) {
        HomepageTipsFragment homepageTipsFragment = new HomepageTipsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("sporttery", sporttery);
        bundle.putInt("vp_type", vp_type);
        homepageTipsFragment.setViewPager(vp, type, sporttery, vp_type);
        homepageTipsFragment.setArguments(bundle);
        return homepageTipsFragment;
    }

}
