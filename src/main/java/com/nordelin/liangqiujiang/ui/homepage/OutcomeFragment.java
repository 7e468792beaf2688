/*
 * Builds one page of a CustomViewpager: it inflates the tips layout, fills its ListView through an
 * OutcomeAdapter and registers the inflated view with the pager at position 3. The pager comes
 * from newInstance, or from the container passed to onCreateView when that field is still null.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.homepage.adapter.OutcomeAdapter;
import com.nordelin.liangqiujiang.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

public class OutcomeFragment extends Fragment implements View.OnClickListener {
    private CustomViewpager viewPager;

    ListView listview;
    List list;

    OutcomeAdapter outcomeAdapter;

    String id = "0";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_homepage_tips, container, false);
        initView(v);
        // 系统重建时未经 newInstance，所在的 ViewPager 即 container
        if (viewPager == null) {
            // On this path the container must be a CustomViewpager, or the cast throws
            // ClassCastException.
            viewPager = (CustomViewpager) container;
        }
        // The view is registered as page 3.
        viewPager.setObjectForPosition(v, 3);
        return v;
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle!=null) {
            // Bundle.getString returns null when the key is absent, so a bundle without league_id
            // replaces the default "0" with null.
            id = bundle.getString("league_id");
        }

        list = new ArrayList();
        listview = (ListView) v.findViewById(R.id.listview);


        // These three null entries are the list's only contents; nothing in this class adds real
        // items.
        list.add(null);
        list.add(null);
        list.add(null);
        outcomeAdapter = new OutcomeAdapter(getActivity(),list);
        listview.setAdapter(outcomeAdapter);
        outcomeAdapter.notifyDataSetChanged();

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
     * The pager is kept only in a field, not in the arguments bundle.
     */
    public static OutcomeFragment newInstance(CustomViewpager vp) {
        OutcomeFragment outcomeFragment = new OutcomeFragment();
        outcomeFragment.setViewPager(vp);
        return outcomeFragment;
    }
}
