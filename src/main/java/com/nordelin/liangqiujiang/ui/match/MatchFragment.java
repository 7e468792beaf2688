/*
 * Builds a tabbed page with one tab per league fetched from the server. onCreateView inflates the
 * layout, keeps the TabLayout and ViewPager in fields, then starts an asynchronous GET through
 * xUtils. The callback parses the JSON with Gson into LeagueBean. Only when the status reports
 * success and the fragment is still attached does it pass the league list to initFragment.
 * initFragment pairs each league with a MatchAgainstFragment built from its league id and a title
 * from its name, installs them through MatchTabAdapter and links the tabs to the pager.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.match.bean.LeagueBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 比赛主页：每个联赛一个标签页
 */
public class MatchFragment extends Fragment {

    /**
     * Both views are assigned in onCreateView before the request starts, so they are set by the
     * time initFragment runs from the callback.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_match, container, false);
        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) v.findViewById(R.id.view_pager);
        getData();
        return v;
    }

    // 获取联赛列表
    private void getData() {
        RequestParams params = TelephoneManager.getRequestParams(Constant.Url.BASE_URL + Constant.Url.Match.LIST);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("leagueList--->", result);
                LeagueBean leagueBean = new Gson().fromJson(result, LeagueBean.class);
                // isAdded skips building tabs when the reply arrives after the fragment has been
                // detached from its activity.
                if (leagueBean.getStatus().isSuccess() && isAdded()) {
                    initFragment(leagueBean.getDatalist());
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

    /**
     * Pages and titles are added in step, so title i labels page i; a null list gives an adapter
     * with zero pages and an empty tab bar.
     */
    private void initFragment(List<LeagueBean.DatalistBean> datalist) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (datalist != null) {
            for (LeagueBean.DatalistBean bean : datalist) {
                fragments.add(MatchAgainstFragment.newInstance(bean.getLeague_id()));
                titles.add(bean.getLeague_name());
            }
        }
        // The child fragment manager is used because these pages are nested inside this fragment
        // rather than hosted directly by the activity.
        viewPager.setAdapter(new MatchTabAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
    }
}
