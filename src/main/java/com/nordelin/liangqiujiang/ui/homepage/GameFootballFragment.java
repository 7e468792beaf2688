/*
 * Shows a fixed three-row football list in which every row opens the Football activity, and
 * registers its root view with the hosting CustomViewpager at position 2. newInstance hands over
 * the pager directly. A fragment rebuilt by the system has no pager, so onCreateView uses its
 * container instead. No data is requested; the rows come from placeholders.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.homepage.adapter.GameFootballAdapter;
import com.nordelin.liangqiujiang.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

public class GameFootballFragment extends Fragment implements View.OnClickListener {
    ListView listview;

    GameFootballAdapter gameFootballAdapter;
    List list;

    /**
     * Read from the "league_id" argument. newInstance sets no arguments, so on that path the id
     * stays "0".
     */
    String id = "0";
    private CustomViewpager viewPager;

    public GameFootballFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_homepage_tips, container, false);
        initView(v);
        // 系统重建时未经 newInstance，所在的 ViewPager 即 container
        if (viewPager == null) {
            // The cast requires the container to be a CustomViewpager; any other parent throws
            // ClassCastException.
            viewPager = (CustomViewpager) container;
        }
        // This page always registers at position 2.
        viewPager.setObjectForPosition(v,2);
        return v;
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("league_id");
        }
        list = new ArrayList();
        listview = (ListView) v.findViewById(R.id.listview);
        // Three null entries give the adapter three rows to draw with no data behind them.
        list.add(null);
        list.add(null);
        list.add(null);
        gameFootballAdapter = new GameFootballAdapter(getActivity(), list);
        listview.setAdapter(gameFootballAdapter);
        gameFootballAdapter.notifyDataSetChanged();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int postion, long arg3) {
                // Every row opens the same screen; the clicked position is not passed on.
                Intent intent = new Intent(getActivity(), Football.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    public CustomViewpager getViewPager() {
        return viewPager;
    }

    public void setViewPager(CustomViewpager viewPager) {
        this.viewPager = viewPager;
    }


    /**
     * Keeps the pager only in a field, so a copy restored by the system reaches onCreateView with
     * a null pager and falls back to its container.
     */
    public static GameFootballFragment newInstance(CustomViewpager vp) {
        GameFootballFragment gameFootballFragment = new GameFootballFragment();
        gameFootballFragment.setViewPager(vp);
        return gameFootballFragment;
    }

}
