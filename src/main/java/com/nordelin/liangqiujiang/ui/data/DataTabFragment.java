/*
 * Hosts a row of tab labels over one content container and swaps four child pages in it, each an
 * AgainstFragment. initView binds the labels and looks up any pages already restored by tag.
 * setTabSelection greys every label, hides every existing page, and then either adds the chosen
 * page under its tag or shows it again, all in one transaction. Pages are created on first
 * selection and afterwards only hidden and shown, so each keeps its view and state between
 * switches.
 */
package com.nordelin.liangqiujiang.ui.data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.match.AgainstFragment;

public class DataTabFragment extends Fragment implements View.OnClickListener {

    private FragmentManager fragmentManager;
    /**
     * Each stays null until its tab is first chosen or it is found by tag after recreation.
     * Indexes 0 to 3 map to integralFragment, playerFragment, teamFragment and scheduleFragment.
     */
    private AgainstFragment fragment1, fragment2, fragment3, fragment4;
    /**
     * Five labels. Only the last four select pages; tv_date is only ever set grey.
     */
    private TextView tv_date, tv_integral, tv_player, tv_team, tv_schedule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_data, container, false);
        initView(v);
        setTabSelection(0);
        return v;
    }

    private void initView(View v) {
        tv_date = (TextView) v.findViewById(R.id.tv_date);
        tv_integral = (TextView) v.findViewById(R.id.tv_integral);
        tv_player = (TextView) v.findViewById(R.id.tv_player);
        tv_team = (TextView) v.findViewById(R.id.tv_team);
        tv_schedule = (TextView) v.findViewById(R.id.tv_schedule);

        tv_date.setOnClickListener(this);
        tv_integral.setOnClickListener(this);
        tv_player.setOnClickListener(this);
        tv_team.setOnClickListener(this);
        tv_schedule.setOnClickListener(this);
        // A child manager, so the pages belong to this fragment and are saved and restored along
        // with it.
        fragmentManager = getChildFragmentManager();
        // 重建时取回已恢复的页，不再另加
        fragment1 = (AgainstFragment) fragmentManager.findFragmentByTag("integralFragment");
        fragment2 = (AgainstFragment) fragmentManager.findFragmentByTag("playerFragment");
        fragment3 = (AgainstFragment) fragmentManager.findFragmentByTag("teamFragment");
        fragment4 = (AgainstFragment) fragmentManager.findFragmentByTag("scheduleFragment");
    }

    /**
     * Hiding everything before the switch leaves only the selected page visible. For index 2, with
     * pages 1 and 2 already added, both are hidden, fragment3 is added as teamFragment, and commit
     * applies all of it at once.
     */
    private void setTabSelection(int index) {
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                tv_integral.setTextColor(getResources().getColor(R.color.blue));
                // On the first visit the page is created and added under its tag so
                // findFragmentByTag can recover it later; later visits only show it.
                if (fragment1 == null) {
                    fragment1 = new AgainstFragment();
                    transaction.add(R.id.content, fragment1, "integralFragment");
                } else {
                    transaction.show(fragment1);
                }
                break;
            case 1:
                tv_player.setTextColor(getResources().getColor(R.color.blue));
                if (fragment2 == null) {
                    fragment2 = new AgainstFragment();
                    transaction.add(R.id.content, fragment2, "playerFragment");
                } else {
                    transaction.show(fragment2);
                }
                break;
            case 2:
                tv_team.setTextColor(getResources().getColor(R.color.blue));
                if (fragment3 == null) {
                    fragment3 = new AgainstFragment();
                    transaction.add(R.id.content, fragment3, "teamFragment");
                } else {
                    transaction.show(fragment3);
                }
                break;
            case 3:
            // Index 3 and any unexpected index fall through to the schedule page.
            default:
                tv_schedule.setTextColor(getResources().getColor(R.color.blue));
                if (fragment4 == null) {
                    fragment4 = new AgainstFragment();
                    transaction.add(R.id.content, fragment4, "scheduleFragment");
                } else {
                    transaction.show(fragment4);
                }
                break;
        }
        transaction.commit();
    }

    //清除掉所有的选中状态
    private void clearSelection() {
        tv_date.setTextColor(getResources().getColor(R.color.gray));
        tv_integral.setTextColor(getResources().getColor(R.color.gray));
        tv_player.setTextColor(getResources().getColor(R.color.gray));
        tv_team.setTextColor(getResources().getColor(R.color.gray));
        tv_schedule.setTextColor(getResources().getColor(R.color.gray));
    }

    //隐藏所有fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (fragment1 != null) {
            transaction.hide(fragment1);
        }
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }
        if (fragment3 != null) {
            transaction.hide(fragment3);
        }
        if (fragment4 != null) {
            transaction.hide(fragment4);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four page labels switch tabs. tv_date's id and any other id fall to default and
        // do nothing.
        switch (v.getId()) {
            case R.id.tv_integral:
                setTabSelection(0);
                break;
            case R.id.tv_player:
                setTabSelection(1);
                break;
            case R.id.tv_team:
                setTabSelection(2);
                break;
            case R.id.tv_schedule:
                setTabSelection(3);
                break;
            default:
                break;
        }
    }
}
