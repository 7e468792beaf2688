/*
 * Shows one type of the user's pay orders in a paged list with pull-down refresh and pull-up
 * loading. initData sends page_number, page_size and type, and its callback adds non-empty pages
 * to list, which backs OrderAdapter. pullFlag records which gesture started a request: a header
 * refresh restarts at page 1 and replaces the rows, and a footer pull appends the next page. The
 * callbacks put pullFlag back to PULL_INIT when the request ends. The order type comes from the
 * arguments set by newInstance.
 */
package com.nordelin.liangqiujiang.ui.mine;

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
import com.nordelin.liangqiujiang.ui.mine.adapter.OrderAdapter;
import com.nordelin.liangqiujiang.ui.mine.bean.OrderBean;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderFragment extends Fragment implements View.OnClickListener {
    private static final int PULL_HEADER = -1;
    private static final int PULL_FOOTER = 1;
    private static final int PULL_INIT = 0;
    /**
     * Set by each gesture handler just before initData and read in the callbacks to choose between
     * replacing and appending rows and which completion call to make.
     */
    private int pullFlag = PULL_INIT;
    private PullToRefreshView mPullToRefreshView;
    private PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            headerDataLoad();
        }
    };

    private PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // page_number is left as it is here, so the pull asks for the page after the last one
            // that returned rows.
            pullFlag = PULL_FOOTER;
            initData();
        }
    };
    List list;
    ListView listview;
    String type;
    Preferences p;
    OrderAdapter orderAdapter;
    /**
     * Next page to request, starting at 1; it advances only when a page comes back non-empty, so
     * after a first load of 10 rows it is 2 and a pull-up asks for page 2.
     */
    int page_number =1;
    int page_size = 10;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_base_listview_pull,
                container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        if(bundle!=null) {
            // Without arguments, type stays null.
            type =bundle.getString("type");
        }
        p = new Preferences(getActivity());
        list = new ArrayList();
        mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.pull_refresh_view);
        listview = (ListView) v.findViewById(R.id.listview);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        // list is later filled in place with clear and addAll rather than replaced, so this
        // adapter only needs notifyDataSetChanged afterwards.
        orderAdapter = new OrderAdapter(getActivity(),list);
        listview.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();
        mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
        mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
       // The first load runs with pullFlag at PULL_INIT, so its rows are appended without a toast
       // or a completion call.
       initData();
    }
    private void initData() {
        String url= "https://api.server.example:8080/api/payOrder/getPayOrderList";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("pageNumber",page_number);
        params.addParameter("pageSize",page_size);
        params.addParameter("type",type);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->", result.toString());
                OrderBean orderBean =new OrderBean();
                Gson g = new Gson();
                orderBean = g.fromJson(result, OrderBean.class);
                OrderBean.StatusBean status = orderBean.getStatus();
                boolean success = status.isSuccess();
                if(success){
                    List l =  orderBean.getDatalist();
                    // An empty or missing page never advances page_number, so the next footer pull
                    // asks for the same page again.
                    if (null != l && l.size() > 0) {
                        if (pullFlag == PULL_HEADER) {
                            // Clearing waits for the response, so the old rows stay on screen
                            // while the refresh request runs.
                            list.clear();
                        }
                        page_number++;
                        list.addAll(l);
                        orderAdapter.notifyDataSetChanged();
                    } else if (pullFlag == PULL_HEADER) {
                        // 下拉刷新已无订单：清掉旧列表
                        list.clear();
                        orderAdapter.notifyDataSetChanged();
                    }
                    if (pullFlag == PULL_HEADER) {
                        pullFlag = PULL_INIT;
                        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
                    } else if (pullFlag == PULL_FOOTER) {
                        if (null != l && l.size() > 0) {
                            // Reports how many rows this page added, e.g. 10 for a full page of
                            // page_size.
                            Toast.makeText(getActivity(), "更新到" + l.size() + "条记录", Toast.LENGTH_SHORT).show();
                        } else{
                            Toast.makeText(getActivity(),"没有更多信息了",Toast.LENGTH_SHORT).show();
                        }
                        mPullToRefreshView.onFooterRefreshComplete();
                        // Reset before onFinished runs, so onFinished skips a second
                        // onFooterRefreshComplete for this successful response.
                        pullFlag = PULL_INIT;
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast here; onFinished, which the library calls after this callback,
                // closes the footer indicator and resets pullFlag.
                Toast.makeText(getActivity(), Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
                // 失败时也收起上拉并复位
                if (pullFlag == PULL_FOOTER) {
                    mPullToRefreshView.onFooterRefreshComplete();
                }
                // Also reached after a response whose status is unsuccessful, which onSuccess
                // leaves without resetting, so the next request starts from PULL_INIT.
                pullFlag = PULL_INIT;
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Restarts paging at page 1. The header indicator is closed at once with a fresh timestamp and
     * stamped again on success, and the old rows stay until the response replaces them.
     */
    private void headerDataLoad() {
        pullFlag = PULL_HEADER;
        page_number = 1;
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
        initData();

    }

    /**
     * Stores the order type under "type" in the arguments, where initView reads it back; a
     * fragment created without this method has a null type.
     */
    public static OrderFragment newInstance(String type)
    {
        OrderFragment ld =  new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        ld.setArguments(bundle);
        return ld;

    }
}
