/*
 * Shows a match's teams, its event list and its statistics list, based on a MatchInfoBean.DataBean
 * passed in through newInstance. onCreateView sets the team names and then starts two independent
 * GET requests, getEvent and getTechnique, both keyed by the match's season id. Each request fills
 * its own list and binds its own adapter when the response arrives, so the two sections can appear
 * in either order. Both adapters also receive the same dataBean.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.match.adapter.OutsDataAdapter;
import com.nordelin.liangqiujiang.ui.match.adapter.OutsEventAdapter;
import com.nordelin.liangqiujiang.ui.match.bean.MatchEventBean;
import com.nordelin.liangqiujiang.ui.match.bean.MatchInfoBean;
import com.nordelin.liangqiujiang.ui.match.bean.MatchTechniqueBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OutsFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from the arguments in initView and used by initView, both requests and both adapters;
     * nothing here checks it for null.
     */
    MatchInfoBean.DataBean dataBean;
    ScrollListView lv_event, lv_statistics;
    List list_event, list_statistics;
    private RelativeLayout rel_event;
    private OutsDataAdapter outsDataAdapter;
    private OutsEventAdapter outsEventAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before the requests, because both of them read dataBean's season id.
        View v = inflater.inflate(R.layout.fragment_match_outs, container, false);
        initView(v);
        getEvent();
        getTechnique();
        return v;
    }

    public void initView(View v) {

        Bundle bundle = getArguments();
        // Without arguments dataBean stays null and the setText calls below throw, so the fragment
        // needs to be created through newInstance.
        if (bundle != null) {
            dataBean = (MatchInfoBean.DataBean) bundle.getSerializable("dataBean");
        }

        list_event = new ArrayList();
        list_statistics = new ArrayList();

        lv_event = (ScrollListView) v.findViewById(R.id.lv_event);
        lv_statistics = (ScrollListView) v.findViewById(R.id.lv_statistics);
        rel_event = ((RelativeLayout) v.findViewById(R.id.rel_event));

        TextView tv_left_name = (TextView) v.findViewById(R.id.tv_left_name);
        TextView tv_right_name = (TextView) v.findViewById(R.id.tv_right_name);
        ImageView imgLeft = (ImageView) v.findViewById(R.id.img_left);
        ImageView imgRight = (ImageView) v.findViewById(R.id.img_right);

        tv_left_name.setText(dataBean.getTeamA());
        tv_right_name.setText(dataBean.getTeamB());
    }

    private void getEvent() {
        String url = "https://api.server.example:8080/api/season/getEvent";
        RequestParams params = TelephoneManager.getRequestParams(url);
        // Events and statistics are both requested with the same season id, and the requests run
        // in parallel.
        params.addParameter("season_id", dataBean.getSeason_id());

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("EventOnSuccess--->", result.toString());
                MatchEventBean matchEventBean = new MatchEventBean();
                Gson g = new Gson();
                matchEventBean = g.fromJson(result, MatchEventBean.class);
                MatchEventBean.StatusBean status = matchEventBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {

                    // Response rows are appended to the existing list, which starts empty in
                    // initView.
                    list_event.addAll(matchEventBean.getDatalist());

                    // An empty event list hides the whole rel_event block; the adapter is still
                    // bound to the empty list.
                    if(list_event.size() == 0){

                        rel_event.setVisibility(View.GONE);
                    }

                    // The adapter is given dataBean along with the rows.
                    outsEventAdapter = new OutsEventAdapter(getActivity(),
                            list_event, dataBean);
                    lv_event.setAdapter(outsEventAdapter);
                    outsEventAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The toast is shown only while the fragment is attached; otherwise getActivity()
                // is null.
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

    private void getTechnique() {
        String url = "https://api.server.example:8080/api/season/getTechnique";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("season_id", dataBean.getSeason_id());

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->", result.toString());
                MatchTechniqueBean matchTechniqueBean = new MatchTechniqueBean();
                Gson g = new Gson();
                matchTechniqueBean = g.fromJson(result, MatchTechniqueBean.class);
                MatchTechniqueBean.StatusBean status = matchTechniqueBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {

                    // Statistics are appended the same way as events, but the section is never
                    // hidden when empty.
                    list_statistics.addAll(matchTechniqueBean.getDatalist());

                    outsDataAdapter = new OutsDataAdapter(getActivity(),
                            list_statistics, dataBean);
                    lv_statistics.setAdapter(outsDataAdapter);
                    outsDataAdapter.notifyDataSetChanged();
                }
            }

            // A failed statistics request shows nothing; only the event request shows a
            // network-error toast.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
        // The fragment registers as a click listener, but every view id falls through to the
        // default case.
        switch (v.getId()) {
            default:
                break;
        }
    }


    public static OutsFragment newInstance(MatchInfoBean.DataBean dataBean) {
        OutsFragment outsFragment = new OutsFragment();
        Bundle bundle = new Bundle();
        // dataBean is passed as a Serializable under "dataBean", the key initView reads back.
        bundle.putSerializable("dataBean", dataBean);
        outsFragment.setArguments(bundle);
        return outsFragment;
    }
}
