/*
 * Shows a league's fixture list in a pull-to-refresh list and loads it from two endpoints. Footer
 * pulls fetch later pages from url_home and append them, and header pulls fetch earlier pages from
 * url_earlier and put them at the front. Both paths go through initData, whose success callback
 * merges rows into the shared list, rebuilds the per-row group flags in isSelected through
 * screenData, and refreshes AgainstAdapter, which holds the same list and map. pullFlag records
 * which pull started a request so the callback can close the matching indicator, while page_number
 * and page_before each track the next page for their direction.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.Bean.StatusBean;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.match.adapter.AgainstAdapter;
import com.nordelin.liangqiujiang.ui.match.bean.AgainstBean;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.LoadingDialog;
import com.nordelin.liangqiujiang.view.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MatchAgainstFragment extends Fragment implements View.OnClickListener {
    Preferences p;
    String sessionkey;
    String url_home = "https://sportsdata.example:8080/api/season/home";
    String url_earlier = "https://sportsdata.example:8080/api/season/prev";
    ListView listview;
    AgainstAdapter againstAdapter;
    /**
     * Marks which gesture started the pending request: -1 for a header pull (earlier pages), 0 for
     * none or the initial load, 1 for a footer pull (later pages). The request callbacks read it
     * and set it back to PULL_INIT.
     */
    private static final int PULL_HEADER = -1;
    private static final int PULL_INIT = 0;
    private static final int PULL_FOOTER = 1;
    private int pullFlag = PULL_INIT;
    private PullToRefreshView mPullToRefreshView;
    List list;
    /**
     * Next page to request from url_home. It only advances after a non-empty page arrives, so an
     * empty or failed page is requested again on the next footer pull.
     */
    int page_number = 1;
    int page_size = 70;//一次加载时的条数
    /**
     * Next page to request from url_earlier. It advances on the same rule as page_number but
     * independently of it.
     */
    int page_before = 1;//头刷新加载时1/2
    /**
     * League filter sent with every request. It stays "0" when the fragment has no arguments, and
     * becomes null if the arguments lack the league_id key.
     */
    String id = "0";
    private RelativeLayout rel_no_content;
    /**
     * Maps a row position to whether that row starts a new date group. screenData rebuilds it and
     * the adapter reads it.
     */
    private HashMap<Integer, Boolean> isSelected;
    private Dialog mDialog;
    /**
     * Index of the row whose date matches the phone's date, or -1 until screenData has run.
     */
    int today = -1;
    boolean first_open = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_against, container, false);
        initView(v);
        // Resets paging and scroll state, which live on the fragment instance rather than the
        // view, so a recreated view starts from page 1 and scrolls to today again.
        page_number = 1;
        page_before = 1;
        first_open = true;
        today = -1;
        initData(url_home, page_number);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows from the shared list on return without fetching again.
        if (againstAdapter != null) {
            againstAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View v) {
        p = new Preferences(getActivity());
        // The access token is read only for a logged-in user; otherwise sessionkey stays null.
        if (p.getIsLogin()) {
            sessionkey = p.getAccessToken();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("league_id");
        }
        list = new ArrayList();
        isSelected = new HashMap<Integer, Boolean>();
        rel_no_content = (RelativeLayout) v.findViewById(R.id.rel_no_content);
        mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.pull_refresh_view);
        listview = (ListView) v.findViewById(R.id.listview);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        // The adapter gets the same list and map objects that the callback later changes, so
        // notifyDataSetChanged is enough to show new rows.
        againstAdapter = new AgainstAdapter(getActivity(), list, isSelected, id);
        listview.setAdapter(againstAdapter);
        mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
        mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
    }

    private PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            headerDataLoad();
        }
    };

    private void initData(final String url, final int page) {
        // A new loading dialog is created for every request and is dismissed in each callback
        // path.
        mDialog = LoadingDialog.getInstance().createLoadingDialog(getActivity(), "数据加载中...");

        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("page_number", page);
        params.addParameter("page_size", page_size);
        params.addParameter("league_id", id);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mDialog.dismiss();
                Log.i("getMatchList--->", result.toString());
                AgainstBean againstBean = new AgainstBean();
                Gson g = new Gson();
                againstBean = g.fromJson(result, AgainstBean.class);
                StatusBean statusBean = againstBean.getStatus();
                boolean success = statusBean.isSuccess();
                if (success) {
                    final List l = againstBean.getDatalist();
                    if (l != null && l.size() > 0) {
                        // The URL tells the direction. Later pages are appended, while earlier
                        // pages are reversed and then inserted at index 0, so they appear at the
                        // top in the reverse of the order the server sent them.
                        if (url.equals(url_home)) {
                            page_number++;
                            list.addAll(l);
                        } else {
                            page_before++;
                            Collections.reverse(l);
                            list.addAll(0, l);
                        }
                        // Group flags are recomputed over the whole list because inserting at the
                        // front shifts every existing position.
                        screenData(list);
                        againstAdapter.notifyDataSetChanged();
                        // Posting defers the jump until the ListView has laid out the new rows.
                        // first_open is cleared inside the runnable, so only the first successful
                        // non-empty load scrolls to today.
                        if (first_open) {
                            listview.post(new Runnable() {
                                //列表刷新后再定位到今天的位置
                                @Override
                                public void run() {
                                    listview.requestFocusFromTouch();
                                    listview.setSelection(today);
                                    first_open = false;
                                }
                            });
                        }
                        // After the insert, the row that used to be first sits at index l.size(),
                        // and selecting it keeps the visible content in place. Example: if 5
                        // earlier rows arrive, the old top row moves to index 5 and is selected.
                        if (url.equals(url_earlier)) {
                            listview.post(new Runnable() {
                                @Override
                                public void run() {
                                    listview.requestFocusFromTouch();
                                    listview.setSelection(l.size());
                                }
                            });
                        }
                    } else if (l == null || l.size() == 0) {
                        if (pullFlag == PULL_HEADER) {
                            rel_no_content.setVisibility(View.VISIBLE);
                        } else {
                            rel_no_content.setVisibility(View.GONE);
                        }
                    }
                    // Closes the indicator of the gesture that started this request. A footer pull
                    // that returned no rows also tells the user there is nothing more to load.
                    if (pullFlag == PULL_HEADER) {
                        pullFlag = PULL_INIT;
                        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
                    } else if (pullFlag == PULL_FOOTER) {
                        if (l != null && l.size() > 0) {
                        } else {
                            Toast.makeText(getActivity(), "没有更多信息了", Toast.LENGTH_SHORT).show();
                        }
                        mPullToRefreshView.onFooterRefreshComplete();
                        pullFlag = PULL_INIT;
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mDialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                mDialog.dismiss();
            }

            @Override
            public void onFinished() {
                mDialog.dismiss();
                // 出错或失败时也收起上拉、复位标记
                mPullToRefreshView.onFooterRefreshComplete();
                pullFlag = PULL_INIT;
            }
        });
    }

    //循环遍历所有日期数据，相同日期话前一个选中，后一个不选中
    private void screenData(List list) {
        // Each row is compared only with the row just before it, so any change of date key starts
        // a new group. Example: keys A, A, B, A give the flags true, false, true, true.
        String temp_date = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM-dd");
        // 获取当前时间
        Date curDate = new Date(System.currentTimeMillis());
        String phone_date = format.format(curDate);
        for (int j = 0; j < list.size(); j++) {
            AgainstBean.DatalistBean datalistBean = (AgainstBean.DatalistBean) list.get(j);
            // Today's row is found by string equality between the phone date in yyyy年MM-dd form
            // and the play year joined to the play month with 年. A match therefore needs
            // getPlay_month to return text in the MM-dd form.
            String date = datalistBean.getPlay_year() + "年" + datalistBean.getPlay_month();
            if (date.equals(temp_date)) {
                isSelected.put(j, false);
            } else {
                isSelected.put(j, true);
                temp_date = date;
            }
            if (today == -1) {//赋值为一次
                if (phone_date.equals(date)) {
                    today = j;
                }
            }
        }
        if (today == -1) {//当前日期的手机日期不存在（手机日期如果在列表中的最小日期之前也会出现此问题）
            today = 0;
        }
    }

    @Override
    public void onClick(View v) {
    }

    private PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // A footer pull loads the next later page from url_home.
            pullFlag = PULL_FOOTER;
            initData(url_home, page_number);
        }
    };

    private void headerDataLoad() {
        // The header indicator is closed here, before the request, and closed again when a
        // successful reply arrives.
        pullFlag = PULL_HEADER;
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
        initData(url_earlier, page_before);
    }

    /**
     * Stores the league id in the arguments, where initView reads it; the id is then sent with
     * every request.
     */
    public static MatchAgainstFragment newInstance(String league_id) {
        MatchAgainstFragment againstFragment = new MatchAgainstFragment();
        Bundle bundle = new Bundle();
        bundle.putString("league_id", league_id);
        againstFragment.setArguments(bundle);
        return againstFragment;
    }
}
