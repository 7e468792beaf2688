/*
 * Shows a paged list of one league's matches fetched over HTTP, with pull-down to reload from the
 * first page and pull-up to append the next page. newInstance puts the league id in the arguments,
 * and onCreateView reads it, builds the list and adapter, then makes the first request through
 * initData. Every request sends the current page_number, page_size and league id. Its callback
 * parses the JSON with Gson, appends the rows, marks where each month group starts with screenData
 * and refreshes the adapter. The pullFlag field records which gesture started the request, so the
 * callback knows whether to replace or append and which refresh indicator to close; the header and
 * footer listeners set it before calling initData.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.Bean.StatusBean;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.match.adapter.AgainstAdapter;
import com.nordelin.liangqiujiang.ui.match.bean.AgainstBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AgainstFragment extends Fragment implements View.OnClickListener {
    List list;
    AgainstAdapter againstAdapter;
    ListView listview;
    private PullToRefreshView mPullToRefreshView;
    private static final int PULL_HEADER = -1;
    private static final int PULL_INIT = 0;
    private static final int PULL_FOOTER = 1;
    /**
     * Holds PULL_INIT, PULL_HEADER or PULL_FOOTER; the refresh listeners set it before initData,
     * and it goes back to PULL_INIT once the response is handled.
     */
    private int pullFlag = PULL_INIT;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives, so an
     * empty reply leaves the next pull-up asking for the same page again.
     */
    int page_number = 1;
    int page_size = 10;
    /**
     * League id sent with every request; it stays "0" when the fragment has no arguments.
     */
    String id ="0";
    /**
     * Map from list position to flag, filled by screenData; true marks the first row of a new
     * year-month group.
     */
    private HashMap<Integer, Boolean> isSelected;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_against,container,false);
        initView(v);
        initData();
        return v;
    }

    private void initView(View v) {
        Bundle bundle =getArguments();
        if (bundle != null) {
            id = bundle.getString("league_id");
        }
        list = new ArrayList();
        isSelected = new HashMap<Integer, Boolean>();
        mPullToRefreshView = (PullToRefreshView)v.findViewById(R.id.pull_refresh_view);
        listview = (ListView) v.findViewById(R.id.listview);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        againstAdapter = new AgainstAdapter(getActivity(), list ,isSelected ,id);
        listview.setAdapter(againstAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long arg3) {
                // The adapter's item at the clicked position is cast to DatalistBean and passed
                // whole as an Intent extra to the match detail screen.
                AgainstBean.DatalistBean datalistBean = (AgainstBean.DatalistBean)parent.getItemAtPosition(postion);
                Intent intent = new Intent(getActivity(), MatchInfo.class);
                intent.putExtra("datalistBean",datalistBean);
                startActivity(intent);
            }
        });
        mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
        mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
    }

    private void initData() {
        String url = "https://sports.example:8080/api/season/home";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("page_number",page_number);
        params.addParameter("page_size",page_size);
        params.addParameter("league_id",id);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->",result.toString());
                AgainstBean againstBean = new AgainstBean();
                Gson g = new Gson();
                againstBean = g.fromJson(result, AgainstBean.class);
                StatusBean status = againstBean.getStatus();
                boolean success = status.isSuccess();
                // When the status is not success, nothing below runs, so resetting pullFlag is
                // left to onFinished.
                if(success){
                    List l = againstBean.getDatalist();
                    if(l != null && l.size() > 0){
                        // A pull-down replaces the list. Rows and group flags are cleared here,
                        // just before the new page is added, so isSelected keeps no entries at
                        // positions past the new list's end.
                        if (pullFlag == PULL_HEADER){
                            list.clear();
                            isSelected.clear();
                        }
                        // Example: at page 1 with 10 rows returned, page_number becomes 2, and the
                        // next pull-up requests page 2.
                        page_number += 1;
                        list.addAll(l);
                        // Flags are recomputed over the whole list, not just the new rows, because
                        // a month group can continue across a page boundary.
                        screenData(list);
                        againstAdapter.notifyDataSetChanged();
                    }else{
                        if(pullFlag == PULL_HEADER){
                        }
                    }

                    if (pullFlag == PULL_HEADER){
                        pullFlag = PULL_INIT;
                        mPullToRefreshView.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
                    }else if (pullFlag == PULL_FOOTER){
                        if(l != null && l.size() >0 ){
                            // A non-empty page reports how many rows it added; an empty page
                            // reports that there is no more data.
                            Toast.makeText(getActivity(),"更新到"+l.size()+"条记录",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getActivity(),"没有更多信息了",Toast.LENGTH_SHORT).show();
                        }
                        mPullToRefreshView.onFooterRefreshComplete();
                        pullFlag = PULL_INIT;
                    }
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // 出错或失败时也收起上拉、复位标记
                mPullToRefreshView.onFooterRefreshComplete();
                pullFlag = PULL_INIT;
            }
        });
    }

    /**
     * Walks the list in order and compares each row's year-and-month key only with the key of the
     * row before it. Example: keys X, X, Y give flags true, false, true. A key that comes back
     * after a different one starts a new group. An empty list leaves the map unchanged.
     */
    private void screenData(List list) {
        String temp_date ="";
        for (int j = 0; j < list.size(); j++) {
            AgainstBean.DatalistBean datalistBean = (AgainstBean.DatalistBean)list.get(j);
            String date = datalistBean.getPlay_year()+"年"+datalistBean.getPlay_month();
            if(date.equals(temp_date)){
                isSelected.put(j, false);
            } else {
                isSelected.put(j, true);
                temp_date = date;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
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
            // Marks the request as a pull-up, so the callback shows a toast with the result and
            // closes the footer indicator.
            pullFlag = PULL_FOOTER;
            initData();
        }
    };
    /**
     * Goes back to page 1 and empties the visible list before requesting. The header indicator is
     * closed here right away, and closed again in onSuccess when the response reports success.
     */
    private void headerDataLoad() {
        pullFlag = PULL_HEADER;
        page_number = 1;
        list.clear();
        againstAdapter.notifyDataSetChanged();//清空后要通知列表
        mPullToRefreshView.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
        initData();
    }
    /**
     * Factory that carries the league id in the fragment arguments, where initView reads it back.
     */
    public static AgainstFragment newInstance( String league_id) {
        AgainstFragment againstFragment = new AgainstFragment();
        Bundle bundle = new Bundle();
        bundle.putString("league_id", league_id);
        againstFragment.setArguments(bundle);
        return againstFragment;
    }
}
