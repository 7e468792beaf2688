/*
 * Pages a list of fragments in a ViewPager and builds a custom tab view for each page from a
 * parallel title list and icon resource array. getCount follows the fragment list alone, so titles
 * and icons must have at least as many entries as there are fragments, or getTabView throws for
 * the higher positions.
 */
package com.nordelin.liangqiujiang.ui.homepage.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;

import java.util.List;

public class HomeTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> list_fragment;
    private List<String> list_Title;
    private int[] iconImgs;
    private Context context;

    public HomeTabAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title,
                          int[] iconImgs, Context context) {
        // FragmentPagerAdapter keeps each created fragment in the FragmentManager, so getItem is
        // asked for a position only when that fragment does not already exist.
        super(fm);
        this.list_fragment = list_fragment;
        this.list_Title = list_Title;
        this.iconImgs = iconImgs;
        this.context = context;
    }


    @Override
    public Fragment getItem(int position) {
        return list_fragment.get(position);
    }

    @Override
    public int getCount() {
        return list_fragment.size();
    }


    public View getTabView(int position) {

        // A new view is inflated on every call and none is cached, so each call returns a separate
        // tab view.
        View v = LayoutInflater.from(context).inflate(R.layout.listitem_home_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_tab_name);
        tv.setText(list_Title.get(position));
        ImageView img = (ImageView) v.findViewById(R.id.img_tab_icon);
        // iconImgs holds drawable resource ids indexed by tab position, for example iconImgs[1] is
        // the icon for the second tab.
        img.setImageResource(iconImgs[position]);
        return v;
    }

}
