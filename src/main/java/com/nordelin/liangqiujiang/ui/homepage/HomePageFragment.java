/*
 * Builds the home screen from two header toggles and a six-tab pager of EnglishFragment pages.
 * initView creates the pages and their titles from string resources, hands them with an icon array
 * to HomeTabAdapter and links the TabLayout to the pager. resetTablayout then puts back each title
 * and installs the adapter's custom tab view. The selection listener recolours the tv_tab_name
 * text inside those custom views, so it relies on resetTablayout having run first. onClick swaps
 * the images of the two header toggles.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.homepage.adapter.HomeTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends Fragment implements View.OnClickListener {

    private ImageView image_zhineng, image_shequ;

    private TabLayout tablayout;
    private ViewPager viewpage;
    private List<Fragment> list_fragment;
    private List<String> list_title;
    /**
     * Passed to HomeTabAdapter together with the titles; it holds eight entries, all the same
     * drawable.
     */
    private int[] IconImg = new int[]{
            R.mipmap.nav_smallicon,
            R.mipmap.nav_smallicon,
            R.mipmap.nav_smallicon,
            R.mipmap.nav_smallicon,
            R.mipmap.nav_smallicon,
            R.mipmap.nav_smallicon,
            R.mipmap.nav_smallicon,
            R.mipmap.nav_smallicon
    };
    private HomeTabAdapter fAdapter;

    private EnglishFragment englishFragment1;
    private EnglishFragment englishFragment2;
    private EnglishFragment englishFragment3;
    private EnglishFragment englishFragment4;
    private EnglishFragment englishFragment5;
    private EnglishFragment englishFragment6;

    public HomePageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_page, container, false);
        initView(v);
        return v;
    }

    private void initView(View view) {
        image_zhineng = (ImageView) view.findViewById(R.id.img_zhineng);
        image_shequ = (ImageView) view.findViewById(R.id.img_shequ);

        view.findViewById(R.id.rel_zhineng).setOnClickListener(this);
        view.findViewById(R.id.rel_shequ).setOnClickListener(this);


        tablayout = (TabLayout) view.findViewById(R.id.tab_FindFragment_title);
        viewpage = (ViewPager) view.findViewById(R.id.vp_FindFragment_pager);

        // Six separate instances give each pager position its own fragment, and list order matches
        // title order index for index.
        englishFragment1 = new EnglishFragment();
        englishFragment2 = new EnglishFragment();
        englishFragment3 = new EnglishFragment();
        englishFragment4 = new EnglishFragment();
        englishFragment5 = new EnglishFragment();
        englishFragment6 = new EnglishFragment();
        list_fragment = new ArrayList<>();
        list_fragment.add(englishFragment1);
        list_fragment.add(englishFragment2);
        list_fragment.add(englishFragment3);
        list_fragment.add(englishFragment4);
        list_fragment.add(englishFragment5);
        list_fragment.add(englishFragment6);

        list_title = new ArrayList<>();
        list_title.add(getResources().getString(R.string.liangliang));
        list_title.add(getResources().getString(R.string.xiaoyingjiang));
        list_title.add(getResources().getString(R.string.xiaodejiang));
        list_title.add(getResources().getString(R.string.xiaoxijiang));
        list_title.add(getResources().getString(R.string.xiaoyijiang));
        list_title.add(getResources().getString(R.string.xiaofajiang));

        // These manual tabs do not last: setupWithViewPager below removes them and recreates tabs
        // from the adapter.
        tablayout.addTab(tablayout.newTab().setText(list_title.get(0)));
        tablayout.addTab(tablayout.newTab().setText(list_title.get(1)));
        tablayout.addTab(tablayout.newTab().setText(list_title.get(2)));
        tablayout.addTab(tablayout.newTab().setText(list_title.get(3)));
        tablayout.addTab(tablayout.newTab().setText(list_title.get(4)));
        tablayout.addTab(tablayout.newTab().setText(list_title.get(5)));

        fAdapter = new HomeTabAdapter(getActivity().getSupportFragmentManager(), list_fragment, list_title, IconImg, getActivity());
        viewpage.setAdapter(fAdapter);
        tablayout.setupWithViewPager(viewpage);

        // Must come after setupWithViewPager, because that call rebuilds the tabs and would
        // discard any titles or custom views set earlier.
        resetTablayout();

        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView is non-null here only because resetTablayout installed a view on
                // every tab. The newly selected tab's name turns blue, and the one it leaves turns
                // gray.
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                tv.setTextColor(getResources().getColor(R.color.blue));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                tv.setTextColor(getResources().getColor(R.color.gray));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after the custom views and the listener are in place, so the screen starts on the
        // first page.
        tablayout.getTabAt(0).select();
    }

    /**
     * 重新设置每个Tab的标题和自定义视图
     */
    private void resetTablayout() {
        int j;
        // First pass: resets each tab's text from list_title. Both counts are six, so getTabAt
        // returns a tab for every j here.
        for (j = 0; j < list_title.size(); j++)
            tablayout.getTabAt(j).setText(list_title.get(j));

        // Second pass: asks the adapter for the view at each index and sets it as that tab's
        // custom view. The null check skips any index without a tab.
        for (j = 0; j < tablayout.getTabCount(); j++) {
            TabLayout.Tab tab = tablayout.getTabAt(j);
            if (tab != null)
                tab.setCustomView(fAdapter.getTabView(j));
        }
    }


    @Override
    public void onClick(View v) {
        // The two header images act as a pair. The tapped row's image becomes
        // radio_noselect_hometittle, and the other row's image becomes radio_select_hometittle.
        switch (v.getId()) {
            case R.id.rel_zhineng:
                image_zhineng.setImageResource(R.mipmap.radio_noselect_hometittle);
                image_shequ.setImageResource(R.mipmap.radio_select_hometittle);
                break;
            case R.id.rel_shequ:
                image_shequ.setImageResource(R.mipmap.radio_noselect_hometittle);
                image_zhineng.setImageResource(R.mipmap.radio_select_hometittle);
                break;
            default:
                break;
        }
    }


}
