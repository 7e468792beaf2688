/*
 * Shows one match's detail screen: the two team names on top and six tabbed pages below. The
 * season id comes from the "season_id" string extra or, failing that, from a serialized
 * AgainstBean.DatalistBean under "datalistBean". initView resolves it before initData sends it as
 * the season_id parameter of a GET. On a successful reply with data, the callback fills the team
 * names and calls initFragment. initFragment builds the pages, some from the season id and some
 * from the returned DataBean. The back control finishes the activity.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.match.bean.AgainstBean;
import com.nordelin.liangqiujiang.ui.match.bean.MatchInfoBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 比赛详情：两队信息 + 直播、赛况、阵容、指数、推荐、聊天六个标签页
 */
public class MatchInfo extends FragmentActivity implements View.OnClickListener {
    private TabLayout tablayout;
    private ViewPager viewpage;
    private TextView tv_team_a;
    private TextView tv_team_b;
    /**
     * Set once in initView and then read by the request and by the live, odds and recommendation
     * pages.
     */
    String seasonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_info);
        initView();
    }

    private void initView() {
        // The string extra takes priority; the serialized bean is read only when no string id was
        // passed, and if neither is present seasonId stays null.
        seasonId = getIntent().getStringExtra("season_id");
        if (seasonId == null) {
            AgainstBean.DatalistBean datalistBean = (AgainstBean.DatalistBean) getIntent().getSerializableExtra("datalistBean");
            if (datalistBean != null) {
                seasonId = datalistBean.getSeason_id() + "";
            }
        }
        ((TextView) findViewById(R.id.tv_title)).setText("比赛详情");
        tv_team_a = (TextView) findViewById(R.id.tv_team_a);
        tv_team_b = (TextView) findViewById(R.id.tv_team_b);
        tablayout = (TabLayout) findViewById(R.id.tab_layout);
        viewpage = (ViewPager) findViewById(R.id.view_pager);
        findViewById(R.id.rel_back).setOnClickListener(this);
        // initData runs last so every view field its callback writes to is already assigned.
        initData();
    }

    private void initData() {
        RequestParams params = TelephoneManager.getRequestParams(Constant.Url.BASE_URL + Constant.Url.Match.MATCH_INFO);
        params.addParameter("season_id", seasonId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("matchInfo--->", result);
                MatchInfoBean matchInfoBean = new Gson().fromJson(result, MatchInfoBean.class);
                // 失败时只显示头部和返回
                if (matchInfoBean.getStatus().isSuccess() && matchInfoBean.getData() != null) {
                    MatchInfoBean.DataBean data = matchInfoBean.getData();
                    tv_team_a.setText(data.getTeamA());
                    tv_team_b.setText(data.getTeamB());
                    initFragment(data);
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

    private void initFragment(MatchInfoBean.DataBean data) {
        // Pages and titles are appended in pairs, so page i and title i always match; the order of
        // these calls is the tab order shown to the user.
        List<Fragment> fs = new ArrayList<>();
        List<String> list_title = new ArrayList<>();
        fs.add(LiveBroadcastFragment.newInstance(seasonId));
        list_title.add("直播");
        fs.add(OutsFragment.newInstance(data));
        list_title.add("赛况");
        fs.add(MatchLineupFragment.newInstance(data));
        list_title.add("阵容");
        fs.add(MatchOddsFragment.newInstance(seasonId));
        list_title.add("指数");
        fs.add(RecommendFragment.newInstance(seasonId));
        list_title.add("推荐");
        // The int room id is passed on as a String, so 1024 becomes "1024".
        fs.add(ChatRoomFragment.newInstance(data.getRoom_id() + ""));
        list_title.add("聊天");
        // 保留所有页面，避免聊天页重复进入聊天室
        viewpage.setOffscreenPageLimit(5);
        // The activity's own fragment manager owns these pages, because here the pager sits
        // directly in the activity rather than inside a fragment.
        viewpage.setAdapter(new MatchTabAdapter(getSupportFragmentManager(), fs, list_title));
        tablayout.setupWithViewPager(viewpage);
    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled; any other view routed here falls through the switch
        // with no effect.
        switch (v.getId()) {
            // 返回
            case R.id.rel_back:
                finish();
                break;
        }
    }
}
