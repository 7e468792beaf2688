/*
 * Shows the two teams' lineups side by side for one match. The match's DataBean arrives through
 * the arguments and supplies the team names for the list header, the season id for the request,
 * and the two team ids used to split players. When the plan request succeeds, assignment sorts the
 * returned players into team A and team B lists and pairs them by index into MatchTiBuBean rows in
 * list_tibu, which is the list the adapter displays. The adapter is then refreshed both directly
 * and through mHandler.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.match.adapter.MatchLineupAdapter;
import com.nordelin.liangqiujiang.ui.match.bean.MatchInfoBean;
import com.nordelin.liangqiujiang.ui.match.bean.MatchLineupBean;
import com.nordelin.liangqiujiang.ui.match.bean.MatchTiBuBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MatchLineupFragment extends Fragment implements View.OnClickListener {
    ListView listview;
    /**
     * list holds the raw reply; list_left and list_right hold the players of team A and team B;
     * list_tibu holds the paired rows shown by the adapter.
     */
    List list,list_left,list_right,list_tibu;

    MatchLineupAdapter matchLineupAdapter;
    /**
     * The match being shown. initView and the pairing read it without a null check, so the
     * fragment needs arguments from newInstance carrying a non-null bean.
     */
    MatchInfoBean.DataBean dataBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_base_listview, container, false);
        initView(v,inflater);
        initData();
        return v;
    }

    private void initView(View v,LayoutInflater inflater) {
        Bundle bundle = getArguments();
        if(bundle!=null) {
            dataBean = (MatchInfoBean.DataBean) bundle.getSerializable("dataBean");
        }
        list = new ArrayList();
        list_tibu = new ArrayList();
        list_left = new ArrayList();
        list_right = new ArrayList();
        listview = (ListView)v.findViewById(R.id.listview);
        // Header row showing the two team names. As a ListView header it scrolls with the rows and
        // shifts row positions by one.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_match_lineup_head, null);
        ImageView view1 = (ImageView) view.findViewById(R.id.img_left);//主队
        ImageView view2 = (ImageView) view.findViewById(R.id.img_right);//客队
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);//主队
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);//客队
        tv_left.setText(dataBean.getTeamA());
        tv_right.setText(dataBean.getTeamB());
        listview.addHeaderView(view);
        // The adapter is bound to list_tibu, which stays empty until the pairing fills it.
        matchLineupAdapter = new MatchLineupAdapter(getActivity(),list_tibu,dataBean);
        listview.setAdapter(matchLineupAdapter);
        matchLineupAdapter.notifyDataSetChanged();
    }

    private void initData() {
        String url = "https://sportsdata.example:8080/api/season/getPlan";
        RequestParams params = TelephoneManager.getRequestParams(url);
        // Players are requested by the match's season id.
        params.addParameter("season_id",dataBean.getSeason_id());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->",result.toString());
                MatchLineupBean matchLineupBean=new MatchLineupBean();
                Gson g = new Gson();
                matchLineupBean = g.fromJson(result, MatchLineupBean.class);
                MatchLineupBean.StatusBean statusBean = matchLineupBean.getStatus();
                boolean success = statusBean.isSuccess();
                if(success) {
                    // Pairing runs on this thread before the notify below; the handler still
                    // gets message 1 once list_tibu is complete.
                    list =matchLineupBean.getDatalist();
                    assignment(list);
                    matchLineupAdapter.notifyDataSetChanged();
                }
            }

            // On a failure nothing is done, so only the header row stays visible.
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
        switch (v.getId()) {

        }
    }
    /**
     * Refreshes the adapter when message 1 arrives, which assignment sends after filling
     * list_tibu. Other message codes are ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    matchLineupAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void assignment(final List<MatchLineupBean.DatalistBean> list) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Players whose team id matches neither team are left out of both lists.
                for (int i =0;i<list.size();i++){
                    MatchLineupBean.DatalistBean bean = list.get(i);
                    bean.getStatus_id();
                    int team = bean.getTeam_id();
                    if (team==dataBean.getTeamAId()){//主
                        list_left.add(bean);
                    }else if (team==dataBean.getTeamBId()){
                        list_right.add(bean);
                    }
                }
                // The longer side sets the row count and the shorter side is padded with null.
                // Example: 3 team A players and 1 team B player give the rows (L0,R0), (L1,null),
                // (L2,null).
                if (list_left.size()>=list_right.size()){
                    for (int i =0;i<list_left.size();i++){
                        MatchTiBuBean bean = new MatchTiBuBean();
                        MatchLineupBean.DatalistBean leftbean = (MatchLineupBean.DatalistBean) list_left.get(i);
                        if (i>=list_right.size()){
                            bean.setRightbean(null);
                        }else {
                            MatchLineupBean.DatalistBean rightbean = (MatchLineupBean.DatalistBean) list_right.get(i);
                            bean.setRightbean(rightbean);
                        }
                        bean.setLeftbean(leftbean);
                        list_tibu.add(bean);
                    }
                }else {
                    for (int i =0;i<list_right.size();i++){
                        MatchTiBuBean bean = new MatchTiBuBean();
                        MatchLineupBean.DatalistBean rightbean = (MatchLineupBean.DatalistBean) list_right.get(i);
                        bean.setRightbean(rightbean);
                        if (i>=list_left.size()){
                            bean.setLeftbean(null);
                        }else {
                            MatchLineupBean.DatalistBean leftbean = (MatchLineupBean.DatalistBean) list_left.get(i);
                            bean.setLeftbean(leftbean);
                        }
                        list_tibu.add(bean);
                    }
                }
                Message message = new Message();
                // Code 1 is the value mHandler's switch refreshes the adapter on.
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
        thread.run();//在主线程配对：列表绘制时 list_tibu 不能在别的线程里变动
    }

    /**
     * Puts the match bean into the arguments as a Serializable, so initView still receives it
     * after the fragment is recreated.
     */
    public static MatchLineupFragment newInstance(MatchInfoBean.DataBean dataBean) {
        MatchLineupFragment matchLineupFragment = new MatchLineupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean",dataBean);
        matchLineupFragment.setArguments(bundle);
        return matchLineupFragment;
    }

}
