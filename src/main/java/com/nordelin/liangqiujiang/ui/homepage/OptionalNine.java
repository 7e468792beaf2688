/*
 * Lets the user pick a draw issue and lists the matches of that issue. initView sets up an empty
 * match list and calls getMatchDate, which fetches the issue list, selects its last entry, marks
 * it in isSelected and then calls getMatchList for that issue. A different issue is picked in a
 * grid inside a popup built on first use. Its adapter shares list_date and isSelected with this
 * activity, so both are updated in place and then notified. The field issue holds the current
 * selection: it labels the title, is passed on when a row is tapped, and lets getMatchList drop
 * replies for an issue no longer selected.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.homepage.adapter.MatchDateAdapter;
import com.nordelin.liangqiujiang.ui.homepage.adapter.OptionalNineInfoAdapter;
import com.nordelin.liangqiujiang.ui.homepage.bean.MatchDateBean;
import com.nordelin.liangqiujiang.ui.homepage.bean.MatchListBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OptionalNine extends BaseActivityNoTittle {

    private ListView listview;
    private MatchDateAdapter matchDateAdapter;
    private PopupWindow popWindow;
    OptionalNineInfoAdapter optionalNineInfoAdapter;
    /**
     * Match rows for the selected issue; cleared and refilled, never reassigned, so the adapter
     * built in initView keeps seeing the same object.
     */
    List list;
    /**
     * Issues from the server in reply order; also the data of the grid adapter in the popup.
     */
    List list_date;
    private ImageView img_bottom;
    TextView tv_title;
    /**
     * Grid position to selected flag, rebuilt by screenData with exactly one true entry; the grid
     * adapter reads this same map.
     */
    private HashMap<Integer, Boolean> isSelected;
    /**
     * Null until the first successful issue reply; afterwards the issue whose matches are shown or
     * being fetched.
     */
    String issue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_optional_nine_listview);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bottom = (ImageView) findViewById(R.id.img_bottom);


        tv_title.setText(getResources().getString(R.string.optional_nine));
        tv_title.setOnClickListener(this);
        img_bottom.setOnClickListener(this);
        findViewById(R.id.rel_back).setOnClickListener(this);
        findViewById(R.id.rel_to_bottom).setOnClickListener(this);


        RelativeLayout rel_bottom = (RelativeLayout) findViewById(R.id.rel_bottom);
        // The bottom bar of the shared layout is hidden on this screen.
        rel_bottom.setVisibility(View.GONE);

        listview = (ListView) findViewById(R.id.listview);

        list = new ArrayList();
        list_date = new ArrayList();
        isSelected = new HashMap<Integer, Boolean>();

        optionalNineInfoAdapter = new OptionalNineInfoAdapter(OptionalNine.this, list);
        listview.setAdapter(optionalNineInfoAdapter);


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every row opens the same tips screen with index 0 and the selected issue,
                // whatever its position; rows exist only after getMatchList accepted a reply, so
                // issue is already set.
                openActivity(OutcomeTips.class, 0, issue);

            }
        });

        optionalNineInfoAdapter.notifyDataSetChanged();

        // Starts the chain: first the issue list, then the match list of the chosen issue.
        getMatchDate();

    }

    private void getMatchDate() {

        String url = "https://api.example:8080/api/esoterica/getEsotericaSportteries";

        RequestParams params = TelephoneManager.getRequestParams(url);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.i("onSuccess--->", result.toString());

                MatchDateBean matchDateBean = new MatchDateBean();
                Gson g = new Gson();
                matchDateBean = g.fromJson(result, MatchDateBean.class);

                MatchDateBean.StatusBean status = matchDateBean.getStatus();
                boolean success = status.isSuccess();
                // 没有期号时保持原标题
                if (success && matchDateBean.getDatalist().size() > 0) {

                    // Filled in place, so a grid adapter built before the reply (the popup opened
                    // early) shows the issues too.
                    list_date.clear();
                    list_date.addAll(matchDateBean.getDatalist());

                    // There is at least one issue. The last entry is the default selection.
                    MatchDateBean.DatalistBean datalistBean = (MatchDateBean.DatalistBean) list_date.get(list_date.size() -1);
                    // Assigned before getMatchList is called so that its reply passes the issue
                    // check there.
                    issue = datalistBean.getIssue();
                    tv_title.setText("任选九" + issue + "期");

                    // With 5 issues this sets position 4 to true and positions 0 to 3 to false.
                    screenData(list_date.size(), list_date.size() - 1);
                    // 弹窗已先打开时刷新其期号
                    if (matchDateAdapter != null) {
                        matchDateAdapter.notifyDataSetChanged();
                    }

                    getMatchList(datalistBean.getIssue());

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request shows a toast; title, issue and rows keep their previous
                // values.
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
     * The parameter shadows the field: inside the callback, issue is the issue this request asked
     * for, while OptionalNine.this.issue is the current selection.
     */
    private void getMatchList(String issue) {


        String url = "https://api.example:8080/api/esoterica/getEsotericaWithSeasonList";

        RequestParams params = TelephoneManager.getRequestParams(url);
        // Asks for one page of up to 100 matches of the given issue.
        params.addParameter("pageNumber", 1);
        params.addParameter("pageSize", 100);
        params.addParameter("issue", issue);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.i("getMatchList--->", result.toString());

                MatchListBean matchListBean = new MatchListBean();
                Gson g = new Gson();
                matchListBean = g.fromJson(result, MatchListBean.class);

                MatchListBean.StatusBean status = matchListBean.getStatus();
                boolean success = status.isSuccess();
                // 只显示当前所选期的回复：连选两期时先发的回复可能后到
                if (success && issue.equals(OptionalNine.this.issue)) {

                    List<MatchListBean.DatalistBean> datalist = matchListBean.getDatalist();
                    // Contents are replaced in place; a reply with an empty datalist clears all
                    // rows.
                    list.clear();
                    list.addAll(datalist);
                    optionalNineInfoAdapter.notifyDataSetChanged();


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


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // The title, the arrow image and the bottom strip all open the same issue picker under
            // the title.
            case R.id.tv_title:
                showPopupWindow(tv_title);
                break;
            case R.id.img_bottom:
                showPopupWindow(tv_title);
                break;
            case R.id.rel_back:
                finish();
                break;
            case R.id.rel_to_bottom:

                showPopupWindow(tv_title);
                break;


            default:
                break;
        }
    }


    /**
     * 请求列表pop
     *
     * @param parent
     */
    private void showPopupWindow(View parent) {

        // Built once; later calls reuse the same popup, grid and adapter, which pick up changes to
        // list_date and isSelected through notifyDataSetChanged.
        if (popWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.pop_match_date, null);
            popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }

        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable lets the outside-touch setting dismiss the popup on older platform
        // versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAsDropDown(parent);

    }

    public void initPop(View view) {

        GridView gridview = (GridView) view.findViewById(R.id.gridview);

        // Shares list_date and isSelected by reference; if the popup opens before the issue reply,
        // the grid starts empty and is refreshed when the reply lands.
        matchDateAdapter = new MatchDateAdapter(OptionalNine.this, list_date, isSelected);
        gridview.setAdapter(matchDateAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MatchDateBean.DatalistBean datalistBean = (MatchDateBean.DatalistBean) list_date.get(position);
                // Moves the single true flag to the tapped position, then redraws the grid so the
                // highlight follows.
                screenData(list_date.size(), position);
                matchDateAdapter.notifyDataSetChanged();
                // Set before the request so that its reply matches; any reply still pending for
                // the previously chosen issue is then dropped in getMatchList.
                issue = datalistBean.getIssue();
                tv_title.setText("任选九" + issue + "期");
                getMatchList(datalistBean.getIssue());

                // Closed right after the request is sent; the rows change only when the reply
                // arrives.
                popWindow.dismiss();
            }
        });
        matchDateAdapter.notifyDataSetChanged();

    }


    /**
     * 筛选数据
     */
    private void screenData(int lenth, int postion) {
        // Cleared first so that no key from a longer earlier list survives; a position outside 0
        // to lenth-1 leaves every flag false. Example: lenth 3, postion 1 gives {0=false, 1=true,
        // 2=false}.
        isSelected.clear();
        for (int j = 0; j < lenth; j++) {
            if (j == postion) {
                isSelected.put(j, true);
            } else {
                isSelected.put(j, false);
            }
        }


    }


}
