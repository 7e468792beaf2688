/*
 * Shows a team page. The "teamId" Intent extra is sent in a GET request, and a successful
 * Gson-parsed reply is stored in bean, shown in the header and used to build three tabbed
 * fragments for schedule, players and team details. The tabs and pager are only filled inside
 * setText, so they stay empty until the team data loads. Tapping the follow icon follows or
 * unfollows the team through FollowUtil with type "3", or opens Login when the user is not logged
 * in. addFollow and delFollow update bean's is_attention and the icon from the success flag they
 * receive.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.login.Login;
import com.nordelin.liangqiujiang.ui.match.bean.TeamInfoBean;
import com.nordelin.liangqiujiang.utils.Follow;
import com.nordelin.liangqiujiang.utils.FollowUtil;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.utils.StringUtils;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TeamInfo extends FragmentActivity implements View.OnClickListener, Follow {
	private TabLayout tablayout;
	private ViewPager viewpage;
	private List<Fragment> fs;
	private List<String> list_title;
	private FragmentPagerAdapter fAdapter;
	private ScheduleFragment fragment1;
	private TeamSportsmanFragment fragment2;
	private TextView tv_title;
	private TextView tv_team_name;
	private TextView tv_time;
	private ImageView img_left;
	private ImageView img_follow;
	private TeamInfoFragment fragment3;
	TeamInfoBean.DataBean bean;
	/**
	 * Team id from the Intent, kept as a string and null if the extra is missing. It is sent
	 * unchanged to the server and to the schedule and player fragments.
	 */
	String teamId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_info);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passes this activity to FollowUtil again each time it returns to the foreground, in
		// addition to the call in initView. Screens such as SportManInfo also pass themselves to
		// FollowUtil.
		FollowUtil.setFollow(this,this);
	}

	private void initView() {
		teamId = getIntent().getStringExtra("teamId");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.team));
		tablayout = (TabLayout) findViewById(R.id.tab_FindFragment_title);
		viewpage = (ViewPager) findViewById(R.id.vp_FindFragment_pager);
		tv_team_name = (TextView) findViewById(R.id.tv_team_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		img_left = (ImageView) findViewById(R.id.img_left);
		img_follow = (ImageView) findViewById(R.id.img_follow);
		FollowUtil.setFollow(this,this);
		findViewById(R.id.rel_back).setOnClickListener(this);
		findViewById(R.id.img_follow).setOnClickListener(this);
		// Loading starts only after every view is looked up, because the success path writes into
		// them.
		initData();
	}

	private void initData(){
		String url = "https://sports-data.example:8080/api/team/getTeamInfo";
		RequestParams params = TelephoneManager.getRequestParams(url);
		params.addParameter("teamId",teamId);
		x.http().get(params,new Callback.CommonCallback<String>(){
			@Override
			public void onSuccess(String result) {
				Log.i("teamInfoBean--->",result.toString());
				TeamInfoBean teamInfoBean = new TeamInfoBean();
				Gson g = new Gson();
				teamInfoBean = g.fromJson(result,TeamInfoBean.class);
				TeamInfoBean.StatusBean statusBean = teamInfoBean.getStatus();
				boolean success = statusBean.isSuccess();
				if (success == true){
					// bean must be assigned before setText, because initFragment reads this field,
					// not the parameter, to build the details tab.
					bean = teamInfoBean.getData();
					setText(bean);
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A network failure shows a toast, while a reply whose status is not success shows
				// nothing.
				Toast.makeText(TeamInfo.this, Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	private void setText(TeamInfoBean.DataBean dataBean) {
		tv_team_name.setText(dataBean.getTeamName());
		// Starts with a line break, then joins creation date, country and city with slashes,
		// giving "\r\n<createDate>/<country>/<city>".
		tv_time.setText("\r\n"+dataBean.getCreateDate()+"/"+dataBean.getTeamCountry()+"/"+dataBean.getTeamCity());
		// The fragments and tabs are created here, so they appear only once a successful response
		// has arrived.
		initFragment();
		// 设置关注
		if (dataBean.getIs_attention() == 0){
			img_follow.setImageResource(R.mipmap.follow_icon);
		}else if (dataBean.getIs_attention() == 1){
			img_follow.setImageResource(R.mipmap.follow_click_icon);
		}

		// The team logo is loaded only when an icon URL is present; otherwise img_left keeps its
		// layout image.
		if (!StringUtils.isEmpty(dataBean.getTeamIcon())){
			x.image().bind(img_left,dataBean.getTeamIcon());
		}
	}

	private void initFragment(){

		fragment1 = ScheduleFragment.newInstance(teamId);
		fragment2 = TeamSportsmanFragment.newInstance(teamId);
		// The details tab is handed the whole loaded bean as an argument, while the other two tabs
		// receive only teamId and load their own data.
		fragment3 = TeamInfoFragment.newInstance("3",bean);

		fs = new ArrayList<Fragment>();
		fs.add(fragment1);
		fs.add(fragment2);
		fs.add(fragment3);
		list_title = new ArrayList<String>();
		// Titles line up by index with fs: schedule, players, details.
		list_title.add("赛程");
		list_title.add("球员");
		list_title.add("资料");
		// 把Tabs添加到TabLayout中
		tablayout.setTabMode(TabLayout.MODE_FIXED);// 设置tab模式，当前为系统默认模式
		tablayout.addTab(tablayout.newTab().setText(list_title.get(0)));
		tablayout.addTab(tablayout.newTab().setText(list_title.get(1)));
		tablayout.addTab(tablayout.newTab().setText(list_title.get(2)));

		fAdapter = new MatchTabAdapter(getSupportFragmentManager(),fs,list_title);
		viewpage.setAdapter(fAdapter);
		// 设置ViewPager
		tablayout.setupWithViewPager(viewpage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// 返回
			case R.id.rel_back:
				finish();
				break;
			// 关注球队
			case R.id.img_follow:
				Preferences preferences = new Preferences(this);
				Boolean isLogin = preferences.getIsLogin();
				if (isLogin == true){
					// Taps before the team data loads are ignored, since there is no is_attention
					// value to toggle yet.
					if (bean == null){
						break;//球队信息还没加载成功
					}
					int is_attention = bean.getIs_attention();
					// A followed team (1) is unfollowed and any other value is followed.
					if (is_attention == 1){
						FollowUtil.removeFollow(bean.getTeamId()+"","3",0);
					}else {
						FollowUtil.doFollow(bean.getTeamId()+"","3",0);
					}
				}else {
					Intent intent = new Intent(this, Login.class);
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	public void addFollow(Boolean seccess, int postion) {
		int is_attention;
		// Success marks the team followed (1) and failure marks it not followed (0); the icon
		// follows the same outcome.
		if (seccess == true){
			is_attention = 1;
		}else {
			is_attention = 0;
		}
		bean.setIs_attention(is_attention);
		if (seccess == true){
			img_follow.setImageResource(R.mipmap.follow_click_icon);
		}else {
			img_follow.setImageResource(R.mipmap.follow_icon);
		}
	}

	@Override
	public void delFollow(Boolean seccess, int postion) {
		int is_attention;
		// A successful unfollow stores 0 and shows the plain icon, while a failure keeps the team
		// followed with 1 and the highlighted icon.
		if (seccess == true){
			is_attention = 0;
		}else {
			is_attention = 1;
		}
		bean.setIs_attention(is_attention);
		if (seccess == true){
			img_follow.setImageResource(R.mipmap.follow_icon);
		}else {
			img_follow.setImageResource(R.mipmap.follow_click_icon);
		}
	}
}
