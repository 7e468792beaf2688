/*
 * Lists a team's players grouped by position. newInstance stores the team id in the arguments
 * under "league_id", initView reads it back, and initData requests the team's players with it.
 * Each successful reply is merged into list, regrouped by compileData into one SprotManBean per
 * run of equal role_id, and shown through a new TeamSportmanAdapter on the ListView.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.match.adapter.TeamSportmanAdapter;
import com.nordelin.liangqiujiang.ui.match.bean.SprotManBean;
import com.nordelin.liangqiujiang.ui.match.bean.TeamSportsmanBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TeamSportsmanFragment extends Fragment implements View.OnClickListener {

	/**
	 * Default team id, sent as teamId when the fragment has no arguments.
	 */
	String id = "0";
	ListView listview;
	List list;
	TeamSportmanAdapter teamSportmanAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_team_schedule, container, false);
		initView(v);
		// initView must run first, since initData reads id and its success path uses list and
		// listview.
		initData();
		return v;
	}

	private void initView(View v) {
		Bundle bundle = getArguments();
		if (bundle != null){
			id = bundle.getString("league_id");
		}
		list = new ArrayList();
		listview = (ListView) v.findViewById(R.id.listview);
	}

	private void initData() {
		String url = "https://sports-data.example:8080/api/team/getTeamSportsman";
		RequestParams params = TelephoneManager.getRequestParams(url);
		params.addParameter("teamId",id);
		x.http().get(params,new Callback.CommonCallback<String>(){
			@Override
			public void onSuccess(String result) {
				Log.i("SportManList--->",result.toString());
				TeamSportsmanBean teamSportsmanBean = new TeamSportsmanBean();
				Gson g = new Gson();
				teamSportsmanBean = g.fromJson(result,TeamSportsmanBean.class);
				TeamSportsmanBean.StatusBean statusBean = teamSportsmanBean.getStatus();
				boolean success = statusBean.isSuccess();
				if (success == true){
					// The first reply replaces the empty list with the server's list, and later
					// replies are appended to it.
					if (list == null || list.size() == 0){
						list = teamSportsmanBean.getDatalist();
					}else {
						List<TeamSportsmanBean.DatalistBean> l = teamSportsmanBean.getDatalist();
						list.addAll(l);
					}
					// compileData sorts list in place, so the field's own order changes each time
					// it is grouped.
					List list_ = compileData(list);
					// A new adapter is built from the grouped list on each reply instead of
					// updating the previous one.
					teamSportmanAdapter = new TeamSportmanAdapter(getActivity(), list_);
					listview.setAdapter(teamSportmanAdapter);
					teamSportmanAdapter.notifyDataSetChanged();
				}
			}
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
	}

	/**
	 * 给球员按照位置进行分组
	 */
	public List compileData(List<TeamSportsmanBean.DatalistBean> l){
		// 把从服务器获取到的数据，按照球员位置进行分组
		Collections.sort(l);
		// 定义一个临时的Id，用来比较位置
		int temp_id = 0;
		//用来记住每次的新对象
		SprotManBean sprotManBean = new SprotManBean();
		//定义一个集合，用于增加到对象里
		List<TeamSportsmanBean.DatalistBean> list_in = new ArrayList<>();
		//定义集合，以增加到list里
		List<SprotManBean> list_out = new ArrayList<>();

		// Grouping only merges neighbours, so the sort above must place equal role_id values next
		// to each other. For example, sorted role_ids 1, 1, 2 give two groups: the first 1 differs
		// from temp_id 0 and opens group one, the second 1 joins it, and 2 opens group two.
		for(int i=0;i<l.size();i++){
			// 先记住每次的新对象
			TeamSportsmanBean.DatalistBean datalistBean = new TeamSportsmanBean.DatalistBean();
			datalistBean = l.get(i);
			// 取出球员所在位置的ID
			int role_id = datalistBean.getRole_id();
			String location = datalistBean.getLocation();
			// 如果与临时位置的ID相等，添加到当前分组里
			if (temp_id == role_id){
				list_in.add(datalistBean);
			}else {
				sprotManBean = new SprotManBean();
				list_in = new ArrayList<>();
				list_in.add(datalistBean);
				sprotManBean.setList(list_in);
				// Each group's location is taken from the player who opened it.
				sprotManBean.setLocation(location);
				list_out.add(sprotManBean);
				// temp_id now holds this group's role_id, so following players with the same id
				// join this group.
				temp_id = role_id;
			}
		}

		return list_out;
	}


	public static TeamSportsmanFragment newInstance(String teamId) {
		TeamSportsmanFragment teamSportsmanFragment = new TeamSportsmanFragment();
		Bundle bundle = new Bundle();
		// Stored under "league_id", the key initView reads, even though the value is a team id.
		bundle.putString("league_id", teamId);
		teamSportsmanFragment.setArguments(bundle);
		return teamSportsmanFragment;
	}
}
