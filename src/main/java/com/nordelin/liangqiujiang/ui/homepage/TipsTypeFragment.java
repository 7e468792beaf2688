/*
 * Shows a pull-to-refresh list of tips, paged 10 at a time, from one of two endpoints chosen by
 * the type argument. newInstance packs type and sporttery into the fragment arguments, which
 * initView reads. initData sends the request for page_number. Its callback uses the shared
 * pullFlag to decide whether to replace the list (pull down) or append to it (pull up) and which
 * refresh indicator to close. page_number only moves forward when a page comes back non-empty.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.homepage.bean.RecommenBean;
import com.nordelin.liangqiujiang.ui.match.adapter.TipsTypeAdapter;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TipsTypeFragment extends Fragment implements View.OnClickListener {
    List list;
    ListView listview;
    TipsTypeAdapter tipsTypeAdapter;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Request modes read by the response callback: an initial load, a pull-down refresh that
     * replaces the list, or a pull-up that appends the next page.
     */
    private final static int PULL_INIT = 0;
    private final static int PULL_HEADER = -1;
    private final static int PULL_FOOTER = 1;
    /**
     * Must be set before initData runs, because the asynchronous callback reads it to choose
     * between clearing and appending.
     */
    private int pullFlag = PULL_INIT;
    /**
     * Next page to request. For example, the first load fetches page 1 and moves this to 2, and a
     * pull-up then asks for page 2.
     */
    int page_number = 1;
    int page_size = 10;
    /**
     * 0 selects the param endpoint and sends sporttery as "number"; any other value selects the
     * sporttery endpoint.
     */
    int type = 0;
    String sporttery = "ZC";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_base_listview_pull, container, false);
        // Reset so a re-created view starts again from the first page, matching the new empty list
        // built in initView.
        page_number = 1;
        initView(v);
        initData();
        return v;
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, type stays 0 and sporttery stays "ZC".
            type = bundle.getInt("type", 0);
            sporttery = bundle.getString("sporttery");
        }
        list = new ArrayList();
        mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.pull_refresh_view);
        listview = (ListView) v.findViewById(R.id.listview);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        tipsTypeAdapter = new TipsTypeAdapter(getActivity(), list);
        listview.setAdapter(tipsTypeAdapter);
        mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
        mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
    }

    /**
     * Requests page page_number and merges the result into list according to pullFlag.
     */
    private void initData() {

        String url = "https://api.example:8080/api/esoterica/getEsotericaWithSporttery";
        if (type == 0) {
            url = "https://api.example:8080/api/esoterica/getEsotericaWithParam";
        }
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("pageNumber", page_number);
        params.addParameter("pageSize", page_size);
        if (type == 0) {
            params.addParameter("number", sporttery);
        } else {
            params.addParameter("sporttery", sporttery);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {


            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinished() {
                // 出错或失败时也收起上拉加载并复位
                if (pullFlag == PULL_FOOTER) {
                    mPullToRefreshView.onFooterRefreshComplete();
                }
                // Runs after both success and error, so the mode is back to PULL_INIT even when
                // onSuccess returned early because the fragment had left its activity.
                pullFlag = PULL_INIT;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->", result.toString());
                // 页面已离开时不再填充、提示
                if (getActivity() == null) {
                    return;
                }
                RecommenBean recommenBean = new RecommenBean();
                Gson g = new Gson();
                recommenBean = g.fromJson(result, RecommenBean.class);
                RecommenBean.StatusBean statusBean = recommenBean.getStatus();
                boolean isSuccess = statusBean.isSuccess();
                if (isSuccess) {
                    //成功获取数据
                    List l = recommenBean.getDatalist();
                    // Only a non-empty page advances page_number. An empty pull-up page leaves it
                    // unchanged, so the next pull-up asks for the same page again.
                    if (l != null && l.size() > 0) {
                        // Clearing only on PULL_HEADER means the initial load and pull-up both
                        // append.
                        if (pullFlag == PULL_HEADER) {
                            list.clear();
                        }
                        page_number++;
                        list.addAll(l);
                        tipsTypeAdapter.notifyDataSetChanged();
                    } else {
                        if (pullFlag == PULL_HEADER) {
                            // 下拉刷新已无数据：清掉旧列表
                            list.clear();
                            tipsTypeAdapter.notifyDataSetChanged();
                        }
                    }
                    // A pull-down closes the header indicator with a timestamp; a pull-up shows a
                    // toast with the count received, or "no more", and closes the footer
                    // indicator.
                    if (pullFlag == PULL_HEADER) {
                        pullFlag = PULL_INIT;
                        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
                    } else if (pullFlag == PULL_FOOTER) {
                        if (l != null && l.size() > 0) {
                            Toast.makeText(getActivity(), "更新到" + l.size() + "条记录", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "没有更多信息了", Toast.LENGTH_SHORT).show();
                        }
                        mPullToRefreshView.onFooterRefreshComplete();
                        pullFlag = PULL_INIT;
                    }
                }
            }

        });

    }

    @Override
    public void onClick(View v) {

    }

    private PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            headerDataLoad();
        }
    };

    private PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // The mode is set before the request so the callback appends the next page and closes
            // the footer indicator.
            pullFlag = PULL_FOOTER;
            initData();
        }
    };

    private void headerDataLoad() {
        // Together with page 1 this makes the reply replace the list. For example, with 30 rows
        // shown, a refresh that returns 10 rows leaves 10.
        pullFlag = PULL_HEADER;
        page_number = 1;
        // The header indicator is closed before the request goes out; onSuccess closes it again
        // with a fresh time when the reply arrives.
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
        initData();
    }

    public static TipsTypeFragment newInstance(int type, String sporttery) {
        // Arguments are kept in a Bundle, so initView can read type and sporttery whenever the
        // view is created.
        TipsTypeFragment tipsTypeFragment = new TipsTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("sporttery", sporttery);
        tipsTypeFragment.setArguments(bundle);
        return tipsTypeFragment;
    }
}
