/*
 * Shows a paged list of entries for one selected group, fetched over HTTP with xUtils and parsed
 * with Gson. Setup first loads the list of groups, makes the first group the selection and
 * requests its first page. A drop-down popup lets the user pick another group, which restarts at
 * page one. Pull-down refresh and pull-up paging reuse the same fetch, and the shared pullFlag and
 * page_number fields tell the response handler whether to replace or append rows and which refresh
 * indicator to close.
 */
package com.nordelin.liangqiujiang.ui.mine;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.mine.adapter.PropertyInfoAdapter;
import com.nordelin.liangqiujiang.ui.mine.adapter.PropertyInfoDateAdapter;
import com.nordelin.liangqiujiang.ui.mine.bean.PropertyInfoBean;
import com.nordelin.liangqiujiang.ui.mine.bean.PropertyInfoDateBean;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PropertyInfo extends BaseActivityNoTittle{
    /**
     * Pull mode for the next response: PULL_HEADER replaces the list, PULL_FOOTER appends and
     * toasts how many rows arrived, PULL_INIT appends silently; every request that finishes puts
     * it back to PULL_INIT.
     */
    private static final int PULL_HEADER = -1;
    private static final int PULL_FOOTER = 1;
    private static final int PULL_INIT = 0;
    private int pullFlag = PULL_INIT;
    ListView listview;
    Preferences p;
    private View view_none;
    private PopupWindow popWindow;
    private PropertyInfoAdapter propertyInfoAdapter;
    private PropertyInfoDateAdapter propertyInfoDateAdapter;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Rows for the main list; the adapter is built on this same instance, so changes here appear
     * after notifyDataSetChanged.
     */
    private List list;
    /**
     * Groups returned by getDateList; it also backs the popup's adapter, and clicked positions
     * index into it.
     */
    List list_date;
    private ImageView img_title_right;
    /**
     * Currently selected group, whose id is sent as the type parameter; it stays null until the
     * group list arrives.
     */
    PropertyInfoDateBean.DatalistBean datalistBean;
    /**
     * Next page to request, starting at 1; it advances only when a page returns rows, so an empty
     * pull-up asks for the same page again next time.
     */
    int page_number = 1;
    int page_size = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so any view lookup made during the base
        // class's creation finds these views.
        setContentView(R.layout.activity_common_listview_with_pull);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initView() {
        super.initView();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("匠币明细");
        TextView tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        img_title_right = (ImageView) findViewById(R.id.img_title_right);
        tv_title_right.setVisibility(View.GONE);
        img_title_right.setImageResource(R.mipmap.screening_icon);
        img_title_right.setVisibility(View.VISIBLE);
        view_none     = findViewById(R.id.view_none);

        findViewById(R.id.rel_back)      .setOnClickListener(this);
        findViewById(R.id.img_title_right).setOnClickListener(this);
        p = new Preferences(this);
        list = new ArrayList();
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        listview = (ListView) findViewById(R.id.listview);

        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        list = new ArrayList();
        list_date = new ArrayList();
        propertyInfoAdapter = new PropertyInfoAdapter(PropertyInfo.this,list);
        listview.setAdapter(propertyInfoAdapter);

        mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
        mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);

        // Starts the chained load: groups first, then the first page of the first group.
        getDateList();
    }

    /**
     * 获取组日期
     * */
    private void getDateList() {
        String url = "https://api.example:8080/api/user/getBalanceLogLevel";
        RequestParams params = TelephoneManager.getRequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->",result.toString());
                PropertyInfoDateBean propertyInfoDateBean = new PropertyInfoDateBean();
                Gson g = new Gson();
                propertyInfoDateBean = g.fromJson(result,PropertyInfoDateBean.class);
                PropertyInfoDateBean.StatusBean status = propertyInfoDateBean.getStatus();
                boolean success = status.isSuccess();
                // When the status is not successful, no group is selected and no detail request is
                // made.
                if (success) {
                    List<PropertyInfoDateBean.DatalistBean> l = propertyInfoDateBean.getDatalist();
                    list_date.addAll(l);
                    if (list_date.size() == 0) {// 没有日期组，不取明细
                        return;
                    }
                    // Defaults the selection to the first group; pullFlag is still PULL_INIT here,
                    // so page one is appended to the empty list without a clear.
                    datalistBean = (PropertyInfoDateBean.DatalistBean) list_date.get(0);
                    page_number = 1;
                    getPropertyInfoList();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(Constant.NET_ERROR);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取资产信息列表
     * */
    private void getPropertyInfoList() {
        if (datalistBean == null) {// 日期组还没取到
            // Closes a pending pull-up and resets the mode, so a pull made before the groups
            // arrive does not leave the footer indicator running.
            mPullToRefreshView.onFooterRefreshComplete();
            pullFlag = PULL_INIT;
            return;
        }
        String url = "https://api.example:8080/api/user/getBalanceLog";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("pageNumber", page_number);
        params.addParameter("pageSize", page_size);
        // The selected group's id goes out as type, so each group is paged separately with its own
        // page numbers starting from 1.
        params.addParameter("type", datalistBean.getId());
        Log.e("type--->",datalistBean.getId()+"");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("getPropertyInfoList--->", result.toString());
                PropertyInfoBean propertyInfoBean = new PropertyInfoBean();
                Gson g = new Gson();
                propertyInfoBean = g.fromJson(result, PropertyInfoBean.class);
                PropertyInfoBean.StatusBean status = propertyInfoBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {
                    List l = propertyInfoBean.getDatalist();
                    // Example: with page_size 10 and page_number 2 in footer mode, a reply of 10
                    // rows appends them and moves page_number to 3, while an empty reply leaves it
                    // at 2.
                    if (l != null && l.size() > 0) {
                        // The clear happens only once new rows have arrived, so old rows stay
                        // visible until their replacement is ready.
                        if (pullFlag == PULL_HEADER) {
                            list.clear();
                        }
                        page_number++;
                        list.addAll(l);
                        propertyInfoAdapter.notifyDataSetChanged();
                    } else {
                        // An empty reply to a refresh or group change empties the list instead of
                        // keeping rows from the previous group.
                        if (pullFlag == PULL_HEADER) {
                            list.clear();
                            propertyInfoAdapter.notifyDataSetChanged();
                        }
                    }
                    if (pullFlag == PULL_HEADER) {
                        pullFlag = PULL_INIT;
                        // The header indicator is closed again here with the time the data
                        // actually arrived.
                        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
                    } else if (pullFlag == PULL_FOOTER) {
                        if (l != null && l.size() > 0) {
                            Toast.makeText(PropertyInfo.this, "更新到" + l.size() + "条记录", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PropertyInfo.this, "没有更多信息了", Toast.LENGTH_SHORT).show();
                        }
                        mPullToRefreshView.onFooterRefreshComplete();
                        pullFlag = PULL_INIT;
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(Constant.NET_ERROR);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // 失败时也收起上拉并复位
                if (pullFlag == PULL_FOOTER) {
                    mPullToRefreshView.onFooterRefreshComplete();
                }
                pullFlag = PULL_INIT;
            }
        });
    }

    /**
     * 刷新放开后的操作
     */
    private PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        public void onHeaderRefresh(PullToRefreshView view) {
            headerDataLoad();
        }
    };

    /**
     * Pull-up marks footer mode and requests page_number, which already points past the last page
     * that returned rows.
     */
    private PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        public void onFooterRefresh(PullToRefreshView view) {
            pullFlag = PULL_FOOTER;
            getPropertyInfoList();
        }
    };

    @Override
    public void onClick(View v) {
        // Base click handling runs first; ids not matched below are ignored here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_back:
                finish();
                break;
            case R.id.img_title_right://筛选按钮点击事件
                // view_none is the anchor the popup drops down beneath.
                showPopupWindow(view_none);
                break;
        }
    }
    private void showPopupWindow(View parent) {
        // The window is inflated and bound only on first open; later opens reuse the same window
        // and adapter.
        if (popWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.pop_property_info_date, null);
            popWindow = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            // 初始化控件
            initPop(view);
        }
        // 设置动画
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so a touch outside the
        // popup dismisses it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置软件盘显示模式
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //显示popWindow
        popWindow.showAsDropDown(parent);
    }

    public void initPop(View view){
        ListView lv_date = (ListView) view.findViewById(R.id.lv_date);
        // The adapter is given list_date itself, so its rows are whatever groups getDateList has
        // added.
        propertyInfoDateAdapter = new PropertyInfoDateAdapter(PropertyInfo.this, list_date);
        lv_date.setAdapter(propertyInfoDateAdapter);
        lv_date.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a group restarts paging in header mode, so the response replaces the
                // current rows with page one of that group.
                page_number = 1;
                pullFlag = PULL_HEADER;
                datalistBean = (PropertyInfoDateBean.DatalistBean) list_date.get(position);
                getPropertyInfoList();
                popWindow.dismiss();
            }
        });
        propertyInfoDateAdapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新数据加载
     */
    private void headerDataLoad() {
        pullFlag = PULL_HEADER;
        page_number = 1;
        // The header indicator is closed right away, before the request; the success handler
        // closes it once more with a fresh timestamp.
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
        getPropertyInfoList();
    }
}
