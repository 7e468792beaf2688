/*
 * Shows one match's betting odds in a list whose header row has three tab buttons: yapan, oupei
 * and daxiao. onCreateView builds the header and an empty list, then initData requests the odds
 * for the match id passed in through newInstance. assignment() splits the response rows into three
 * lists by group id and builds an alternating true/false flag map for each list. Each tab click
 * goes through setTabSelection, which restyles the header and gives the ListView a new
 * MatchOddsAdapter for that tab's list and flag map. The three lists and maps are shared state:
 * they are filled once by the response and then read by every tab switch.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.match.adapter.MatchOddsAdapter;
import com.nordelin.liangqiujiang.ui.match.bean.MatchOddsBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MatchOddsFragment extends Fragment implements View.OnClickListener {

    ListView listview;
    RelativeLayout rel_yapan, rel_oupei, rel_daxiao;
    TextView tv_yapan, tv_oupei, tv_daxiao, tv_zhupei, tv_rangqiu, tv_kepei;
    /**
     * Stays "0" only when the fragment has no arguments at all; if arguments exist but lack
     * "matchId", Bundle.getString returns null and that value is sent as season_id.
     */
    String matchid="0";
    MatchOddsAdapter matchOddsAdapter;
    /**
     * list holds the raw response rows; the other three hold that response split by group id, one
     * list per tab.
     */
    List list, list_yapan, list_oupei, list_daxiao;
    /**
     * Per-tab flags keyed by row position from 0, built in assignment() and handed to the adapter
     * with the matching list.
     */
    private HashMap<Integer, Boolean> map_yapan;
    private HashMap<Integer, Boolean> map_oupei;
    private HashMap<Integer, Boolean> map_daxiao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_base_listview, container, false);
        initView(v, inflater);
        initData();
        return v;
    }

    private void initView(View v, LayoutInflater inflater) {

        Bundle bundle = getArguments();
        if (bundle != null)
            matchid = bundle.getString("matchId");

        list = new ArrayList();
        list_yapan = new ArrayList();
        list_oupei = new ArrayList();
        list_daxiao = new ArrayList();

        map_yapan = new HashMap<Integer, Boolean>();
        map_oupei = new HashMap<Integer, Boolean>();
        map_daxiao = new HashMap<Integer, Boolean>();

        listview = (ListView) v.findViewById(R.id.listview);

        // The header is inflated with no parent, so it is not attached anywhere until
        // addHeaderView below.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_match_odds_head, null);
        rel_yapan = ((RelativeLayout) headView.findViewById(R.id.rel_yapan));
        rel_oupei = ((RelativeLayout) headView.findViewById(R.id.rel_oupei));
        rel_daxiao = ((RelativeLayout) headView.findViewById(R.id.rel_daxiao));

        tv_yapan = ((TextView) headView.findViewById(R.id.tv_yapan));
        tv_oupei = ((TextView) headView.findViewById(R.id.tv_oupei));
        tv_daxiao = ((TextView) headView.findViewById(R.id.tv_daxiao));

        tv_zhupei = ((TextView) headView.findViewById(R.id.tv_zhupei));
        tv_rangqiu = ((TextView) headView.findViewById(R.id.tv_rangqiu));
        tv_kepei = ((TextView) headView.findViewById(R.id.tv_kepei));

        rel_yapan.setOnClickListener(this);
        rel_oupei.setOnClickListener(this);
        rel_daxiao.setOnClickListener(this);

        // The header is added before setAdapter, which older ListView versions require; it then
        // stays in place across every later setAdapter call.
        listview.addHeaderView(headView);
        //默认显示亚盘
        matchOddsAdapter = new MatchOddsAdapter(getActivity(), list, map_yapan);
        // Until the response arrives this adapter wraps the still-empty list, so only the header
        // row is visible.
        listview.setAdapter(matchOddsAdapter);
        matchOddsAdapter.notifyDataSetChanged();
    }

    private void initData(){

        String url = "https://api.server.example:8080/api/season/getLottery";
        RequestParams params = TelephoneManager.getRequestParams(url);
        // The match id from the arguments is sent as the season_id query parameter.
        params.addParameter("season_id", matchid);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("getMatchOdds--->", result.toString());
                MatchOddsBean matchOddsBean = new MatchOddsBean();
                Gson g = new Gson();
                // The response is parsed straight into MatchOddsBean, and its status must be
                // present, since isSuccess is read from it without a check.
                matchOddsBean = g.fromJson(result, MatchOddsBean.class);
                MatchOddsBean.StatusBean status = matchOddsBean.getStatus();
                boolean success = status.isSuccess();
                if(success){
                    // A failed status leaves every list and the header unchanged, so no odds are
                    // shown.
                    list = matchOddsBean.getDatalist();
                    assignment(list);

                    //默认显示亚盘
                    matchOddsAdapter = new MatchOddsAdapter(getActivity(), list_yapan, map_yapan);
                    // After the split, the list shows the yapan rows together with map_yapan.
                    listview.setAdapter(matchOddsAdapter);
                    matchOddsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The callback can arrive after the fragment is detached; in that case
                // getActivity() is null and the toast is skipped.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
                }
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

        // Each of the three header buttons maps to a tab index used by setTabSelection: yapan 1,
        // oupei 2, daxiao 3.
        switch (v.getId()) {
            case R.id.rel_yapan:

                setTabSelection(1);
                break;

            case R.id.rel_oupei:

                setTabSelection(2);
                break;

            case R.id.rel_daxiao:

                setTabSelection(3);
                break;

            default:
                break;
        }
    }

    /**
     * Appends into the three tab lists and writes flag keys starting at 0, so it expects the lists
     * and maps to start empty, as they do after initView.
     */
    public void assignment(List<MatchOddsBean.DatalistBean> list){

        for(int i = 0; i < list.size(); i++){

            MatchOddsBean.DatalistBean datalistBean = list.get(i);
            int group_id = datalistBean.getGroup_id();

            // Group 1 goes to oupei, 2 to yapan and 3 to daxiao; rows with any other group id are
            // dropped.
            if(group_id == 1){

                list_oupei.add(datalistBean);

            }else if(group_id == 2){

                list_yapan.add(datalistBean);

            }else if(group_id == 3){

                list_daxiao.add(datalistBean);
            }
        }

        // Even positions get true and odd ones false; for example, 5 oupei rows give 0 true, 1
        // false, 2 true, 3 false, 4 true.
        for(int i=0; i<list_oupei.size(); i++){

            if(i % 2 != 0){

                map_oupei.put(i, false);

            }else{

                map_oupei.put(i, true);
            }
        }

        for(int i=0; i<list_yapan.size(); i++){

            if(i % 2 != 0){

                map_yapan.put(i, false);

            }else{

                map_yapan.put(i, true);
            }
        }

        for(int i=0; i<list_daxiao.size(); i++){

            if(i % 2 != 0){

                map_daxiao.put(i, false);

            }else{

                map_daxiao.put(i, true);
            }
        }
    }

    /**
     * Highlights the chosen button, relabels the three column headers and rebinds the ListView to
     * that tab's list and flags; an index outside 1 to 3 only clears the highlight.
     */
    private void setTabSelection(int index) {
        // Resetting all three buttons first leaves exactly one highlighted after a valid index.
        clearSelection();
        switch (index) {
            case 1://亚盘
                rel_yapan.setBackgroundResource(R.drawable.shape_blue_right_angle_btn);
                tv_yapan.setTextColor(getResources().getColor(R.color.white));
                // Width 0 lets the weight set the width: the middle column gets weight 2 here and
                // 1 in the other tabs, so it is wider for yapan. The margins are 3 px at the top
                // and bottom.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
                lp1.setMargins(0, 3, 0, 3);
                tv_rangqiu.setLayoutParams(lp1);
                tv_zhupei.setText("主赔");
                tv_rangqiu.setText("让球");
                tv_kepei.setText("客赔");

                // A new adapter replaces the old one on every switch instead of the old one being
                // updated.
                matchOddsAdapter = new MatchOddsAdapter(getActivity(), list_yapan, map_yapan);
                listview.setAdapter(matchOddsAdapter);
                matchOddsAdapter.notifyDataSetChanged();
                break;
            case 2://欧盘
                rel_oupei.setBackgroundResource(R.drawable.shape_blue_right_angle_btn);
                tv_oupei.setTextColor(getResources().getColor(R.color.white));
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                lp2.setMargins(0, 3, 0, 3);
                tv_rangqiu.setLayoutParams(lp2);
                tv_zhupei.setText("主胜");
                tv_rangqiu.setText("平");
                tv_kepei.setText("客胜");

                matchOddsAdapter = new MatchOddsAdapter(getActivity(), list_oupei, map_oupei);
                listview.setAdapter(matchOddsAdapter);
                matchOddsAdapter.notifyDataSetChanged();
                break;
            case 3://大小盘
                rel_daxiao.setBackgroundResource(R.drawable.shape_blue_right_angle_btn);
                tv_daxiao.setTextColor(getResources().getColor(R.color.white));
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                lp3.setMargins(0, 3, 0, 3);
                tv_rangqiu.setLayoutParams(lp3);
                tv_zhupei.setText("大球");
                tv_rangqiu.setText("盘口");
                tv_kepei.setText("小球");

                matchOddsAdapter = new MatchOddsAdapter(getActivity(), list_daxiao, map_daxiao);
                listview.setAdapter(matchOddsAdapter);
                matchOddsAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Puts all three tab buttons back to the gray background with black text.
     */
    private void clearSelection() {

        rel_yapan.setBackgroundResource(R.drawable.shape_gray_right_angle_btn);
        tv_yapan.setTextColor(getResources().getColor(R.color.black));
        rel_oupei.setBackgroundResource(R.drawable.shape_gray_right_angle_btn);
        tv_oupei.setTextColor(getResources().getColor(R.color.black));
        rel_daxiao.setBackgroundResource(R.drawable.shape_gray_right_angle_btn);
        tv_daxiao.setTextColor(getResources().getColor(R.color.black));

    }

    /**
     * Stores the match id under "matchId", the key initView reads back.
     */
    public static MatchOddsFragment newInstance(String matchId) {
        MatchOddsFragment matchOddsFragment = new MatchOddsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("matchId", matchId);
        matchOddsFragment.setArguments(bundle);

        return matchOddsFragment;
    }
}
