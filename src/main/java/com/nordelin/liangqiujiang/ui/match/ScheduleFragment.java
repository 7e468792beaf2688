/*
 * Lists a team's matches grouped by year, and opens a match's detail screen when a row is tapped.
 * initData fetches the team's seasons, reverses the order of the rows and then calls screenData.
 * screenData marks which rows start a new year in the isSelected map. That map is passed to
 * ScheduleAdapter together with the list, so the list order and the flag positions must match.
 * That is why the list is reversed before the flags are computed.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.match.adapter.ScheduleAdapter;
import com.nordelin.liangqiujiang.ui.match.bean.AgainstBean;
import com.nordelin.liangqiujiang.ui.match.bean.ScheduleBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ScheduleFragment extends Fragment implements View.OnClickListener {

    String id = "0";
    ListView listview;
    ScheduleAdapter scheduleAdapter;
    List list;
    /**
     * Flags keyed by list position: true where a row's play year differs from the row before it.
     */
    private HashMap<Integer, Boolean> isSelected;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_team_schedule, container, false);
        initView(v);
        initData();
        return v;
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle != null)
            id = bundle.getString("league_id");

        list = new ArrayList();
        isSelected = new HashMap<Integer, Boolean>();
        listview = (ListView) v.findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int postion, long id) {
                // getItemAtPosition goes through the adapter, so it yields the bound
                // AgainstBean.DatalistBean for that row.
                AgainstBean.DatalistBean data = (AgainstBean.DatalistBean) adapter.getItemAtPosition(postion);

                Intent intent = new Intent(getActivity(),MatchInfo.class);
                intent.putExtra("datalistBean", data);
                // season_id is passed as a String by concatenating it onto "", alongside the whole
                // row object.
                intent.putExtra("season_id", "" + data.getSeason_id());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        String url = "https://api.server.example:8080/api/team/getSeasonListByTeamIdWithYear";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("teamId", id);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->", result.toString());
                ScheduleBean scheduleBean = new ScheduleBean();
                Gson g = new Gson();
                scheduleBean = g.fromJson(result, ScheduleBean.class);
                ScheduleBean.StatusBean status = scheduleBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {

                    // If the list is empty, the response list replaces it; otherwise the new rows
                    // are appended to the existing ones.
                    if (list == null || list.size() == 0) {
                        list = scheduleBean.getDatalist();
                    } else {
                        List<AgainstBean.DatalistBean> l = scheduleBean.getDatalist();

                        list.addAll(l);
                    }

                    // The list is reversed in place before the flags are computed, so isSelected
                    // matches the order the adapter shows.
                    Collections.reverse(list);
                    screenData(list);
                    scheduleAdapter = new ScheduleAdapter(getActivity(), list, isSelected);
                    listview.setAdapter(scheduleAdapter);
                    scheduleAdapter.notifyDataSetChanged();
                }
            }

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


    // Marks the first match of each year so the adapter can show a year header
    private void screenData(List list) {

        String temp_date = "";

        // For example, the years 2018, 2018, 2017 give true, false, true, so rows 0 and 2 start a
        // year group.
        for (int i = 0; i < list.size(); i++) {

            AgainstBean.DatalistBean datalistBean = (AgainstBean.DatalistBean) list.get(i);
            String date = datalistBean.getPlay_year();

            if (date.equals(temp_date)) {

                isSelected.put(i, false);

            } else {

                isSelected.put(i, true);
                // Only a change of year updates temp_date, so each row is compared with the year
                // of the row directly before it.
                temp_date = date;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    public static ScheduleFragment newInstance(String teamId) {
        ScheduleFragment scheduleFragment = new ScheduleFragment();
        Bundle bundle = new Bundle();
        // The team id is stored under "league_id", the key initView reads.
        bundle.putString("league_id", teamId);
        scheduleFragment.setArguments(bundle);
        return scheduleFragment;
    }

}
