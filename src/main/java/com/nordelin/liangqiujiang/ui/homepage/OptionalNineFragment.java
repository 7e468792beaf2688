/*
 * Fragment page that shows three placeholder rows; tapping any of them opens OptionalNine. It
 * records its root view with the enclosing CustomViewpager under index 4. It takes the pager from
 * newInstance or, when the system recreates it, from the container passed to onCreateView.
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
import com.nordelin.liangqiujiang.ui.homepage.adapter.OptionalNineAdapter;
import com.nordelin.liangqiujiang.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

public class OptionalNineFragment extends Fragment implements View.OnClickListener{

    private CustomViewpager viewPager;
    ListView listview;
    OptionalNineAdapter optionalNineAdapter;
    List list;
    /**
     * League id from the arguments; stays "0" when there are no arguments, and becomes null if
     * arguments exist without a league_id key.
     */
    String id ="0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View  v = inflater.inflate(R.layout.fragment_homepage_tips, container,false);


        initView(v);

        // 系统重建时未经 newInstance，所在的 ViewPager 即 container
        if (viewPager == null) {
            viewPager = (CustomViewpager) container;
        }
        // Registers this view with the pager under index 4.
        viewPager.setObjectForPosition(v,4);

        return v;
    }

    private void initView(View v) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("league_id");
        }


        list = new ArrayList();
        listview = (ListView) v.findViewById(R.id.listview);

        // Three null rows give the list a fixed length of three; the adapter is handed nulls, not
        // data objects.
        list.add(null);
        list.add(null);
        list.add(null);

        optionalNineAdapter = new OptionalNineAdapter(getActivity(),list);
        listview.setAdapter(optionalNineAdapter);
        optionalNineAdapter.notifyDataSetChanged();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int postion, long arg3) {

                // The row position is ignored: every row leads to the same screen.
                Intent intent = new Intent(getActivity(),OptionalNine.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }

    public   CustomViewpager getViewPager() {
        return viewPager;
    }


    public  void setViewPager(CustomViewpager viewPager) {
        this.viewPager = viewPager;
    }


    /**
     * The pager is kept in a field rather than in the arguments, so a fragment rebuilt by the
     * system starts without it.
     */
    public static OptionalNineFragment newInstance(CustomViewpager vp) {
        OptionalNineFragment optionalNineFragment = new OptionalNineFragment();

        optionalNineFragment.setViewPager(vp);
        return optionalNineFragment;
    }
}
