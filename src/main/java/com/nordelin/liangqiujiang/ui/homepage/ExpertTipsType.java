/*
 * Hosts six tip categories as tabs over a ViewPager, each page a TipsTypeFragment created with a
 * numeric mode and a string code. initView builds parallel title and fragment lists, hands them to
 * MatchTabAdapter, links the tab strip to the pager and selects the tab named by the "type" intent
 * extra. onClick passes each click to the base class first and finishes the activity when the back
 * row is tapped.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.ui.match.MatchTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExpertTipsType extends BaseActivityNoTittle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_expert_type_tips);
        super.onCreate(savedInstanceState);
    }

    private TabLayout tablayout;
    private ViewPager viewpage;
    private List<Fragment> list_fragment;
    private List<String> list_title;
    private FragmentPagerAdapter fAdapter;

    @Override
    public void initView() {
        super.initView();
        // The "type" extra picks the opening tab and is 0 when absent. It must lie in 0–5, because
        // getTabAt returns null for any index past the six tabs.
        int select = getIntent().getIntExtra("type", 0);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("大佬解读");
        findViewById(R.id.rel_back).setOnClickListener(this);
        tablayout = (TabLayout) findViewById(R.id.tab_FindFragment_title);
        viewpage = (ViewPager) findViewById(R.id.vp_FindFragment_pager);
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        list_title.add("竞彩足球");
        list_title.add("2串1推单");
        list_title.add("3串1推单");
        list_title.add("4串1推单");
        list_title.add("单关推单");
        list_title.add("亚盘推单");

        // Index i ties a title, a tab and a fragment together. Position 0 uses mode 1 with "ZC";
        // positions 1–4 use mode 0 with "2", "3", "4" and "1"; position 5 uses mode 2 with "YP".
        // The default branch adds null, so a seventh title needs a matching case.
        for (int i = 0; i < list_title.size(); i++) {
            TipsTypeFragment tipsTypeFragment = null;
            switch (i) {
                case 0:
                    tipsTypeFragment = TipsTypeFragment.newInstance(1,"ZC");
                    break;
                case 1:
                    tipsTypeFragment = TipsTypeFragment.newInstance(0,"2");
                    break;
                case 2:
                    tipsTypeFragment = TipsTypeFragment.newInstance(0,"3");
                    break;
                case 3:
                    tipsTypeFragment = TipsTypeFragment.newInstance(0,"4");
                    break;
                case 4:
                    tipsTypeFragment = TipsTypeFragment.newInstance(0,"1");
                    break;
                case 5:
                    tipsTypeFragment = TipsTypeFragment.newInstance(2,"YP");
                    break;
                default:
                    break;
            }
            list_fragment.add(tipsTypeFragment);
            tablayout.addTab(tablayout.newTab().setText(list_title.get(i)));
        }

        fAdapter = new MatchTabAdapter(getSupportFragmentManager(), list_fragment, list_title);
        viewpage.setAdapter(fAdapter);
        // setupWithViewPager clears the tabs added in the loop and recreates them from the
        // adapter's page titles, so the adapter decides the visible labels.
        tablayout.setupWithViewPager(viewpage);
        tablayout.getTabAt(select).select();
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; the only id handled here is the back row, which closes the
        // screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_back:
                finish();
                break;
            default:
                break;
        }
    }
}
