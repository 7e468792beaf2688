/*
 * Shows one expert's earlier tips as a list loaded once when the view is created. newInstance puts
 * the expert id in the arguments. onCreateView then runs initView, which reads that id and binds
 * an adapter to an empty list, and initData, which requests the first page for that id. If the
 * parsed response reports success, the callback installs a new adapter over the returned list;
 * otherwise the empty list stays on screen.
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
import com.nordelin.liangqiujiang.ui.homepage.adapter.ExpertHistoryAdapter;
import com.nordelin.liangqiujiang.ui.homepage.bean.ExpertHistoryBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ExpertHistoryFragment extends Fragment implements View.OnClickListener {
    ListView listview;

    ExpertHistoryAdapter expertHistoryAdapter;
    List list;

    /**
     * Sent as the "authority" parameter. It stays "0" only when the fragment has no arguments, and
     * becomes null when arguments exist without an "expertId" key.
     */
    String id = "0";

    public ExpertHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_base_listview, container, false);
        // initView must run before initData: it reads the id that initData sends and sets up the
        // listview that the callback writes to.
        initView(v, inflater);
        initData();
        return v;
    }

    private void initView(View v, LayoutInflater inflater) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("expertId");
        }
        list = new ArrayList();
        listview = (ListView) v.findViewById(R.id.listview);
        expertHistoryAdapter = new ExpertHistoryAdapter(getActivity(), list);
        listview.setAdapter(expertHistoryAdapter);
        expertHistoryAdapter.notifyDataSetChanged();
    }

    private void initData() {
        String url = "https://tips-api.example:8080/api/esoterica/getEsotericaWithAuthorityPrev";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("authority", id);
        // Only page 1 with a page size of 10 is requested; nothing here asks for later pages.
        params.addParameter("pageNumber", 1);
        params.addParameter("pageSize", 10);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->", result.toString());
                ExpertHistoryBean expertHistoryBean = new ExpertHistoryBean();
                Gson g = new Gson();
                // getClass on the throwaway instance gives Gson ExpertHistoryBean as the target
                // type; the instance itself is discarded.
                expertHistoryBean = g.fromJson(result, expertHistoryBean.getClass());
                ExpertHistoryBean.StatusBean status = expertHistoryBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {
                    // The field takes the server's list, and a new adapter is set instead of
                    // refilling the one from initView, so the earlier empty list is dropped.
                    list = expertHistoryBean.getDatalist();
                    expertHistoryAdapter = new ExpertHistoryAdapter(getActivity(), list);
                    listview.setAdapter(expertHistoryAdapter);
                    expertHistoryAdapter.notifyDataSetChanged();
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
     * Carries the expert id in the arguments, where initView looks for it under "expertId"; the
     * bare constructor leaves the id at "0".
     */
    public static ExpertHistoryFragment newInstance(String expertId) {
        ExpertHistoryFragment expertHistoryFragment = new ExpertHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("expertId", expertId);
        expertHistoryFragment.setArguments(bundle);
        return expertHistoryFragment;
    }

}
