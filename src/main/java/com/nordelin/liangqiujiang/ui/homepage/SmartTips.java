/*
 * Hosts two SmartTipsFragment tabs in R.id.content and switches between them by hiding and showing
 * them rather than replacing them. The intent's type extra chooses the first tab, and its bean
 * extra supplies the season id given to each fragment. Each tab's fragment is created lazily on
 * its first selection and added under a tag, which onCreate uses to find fragments the
 * FragmentManager already restored. Clicking rel_zhuge or rel_safety reselects a tab, and rel_back
 * finishes.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.match.bean.HotMatchBean;

public class SmartTips extends FragmentActivity implements View.OnClickListener{
    private View view_zhuge, view_safety;


    private FragmentManager fragmentManager;

    private SmartTipsFragment smartTipsFragment;
    private SmartTipsFragment smartTipsFragment2;
    private int selindex = 0;
    /**
     * Must be non-null whenever a tab's fragment is first created, since its season id is read at
     * that point.
     */
    HotMatchBean.DataBean.ItemBean datalistBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_tips);
        fragmentManager = getSupportFragmentManager();
        // 重建时取回已恢复的两页，不再重复添加
        smartTipsFragment = (SmartTipsFragment) fragmentManager.findFragmentByTag("smartTipsFragment");
        smartTipsFragment2 = (SmartTipsFragment) fragmentManager.findFragmentByTag("smartTipsFragment2");
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        selindex = intent.getIntExtra("type",0);
        datalistBean = (HotMatchBean.DataBean.ItemBean) intent.getSerializableExtra("bean");
        view_safety = findViewById(R.id.view_safety);
        view_zhuge = findViewById(R.id.view_zhuge);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("智能锦囊");
        findViewById(R.id.rel_safety).setOnClickListener(this);
        findViewById(R.id.rel_zhuge).setOnClickListener(this);
        findViewById(R.id.rel_back).setOnClickListener(this);
        setTabSelection(selindex);
    }

    /**
     * Every call first makes both indicators invisible and hides both existing fragments, so after
     * commit at most the selected tab is visible. Index 0 shows view_zhuge with a type-5 fragment
     * and index 1 shows view_safety with a type-4 fragment; any other index leaves both hidden and
     * commits nothing but the hides.
     */
    private void setTabSelection(int index) {
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                view_zhuge.setVisibility(View.VISIBLE);
                if (smartTipsFragment2 == null) {
                    // Appending "" turns the season id into the String that newInstance takes.
                    smartTipsFragment2 = SmartTipsFragment.newInstance(5,datalistBean.getSeason_id()+"");
                    // The tag must match the one looked up in onCreate, or a recreated activity
                    // would add a second copy of this tab.
                    transaction.add(R.id.content, smartTipsFragment2, "smartTipsFragment2");
                } else {
                    transaction.show(smartTipsFragment2);
                }
                break;
            case 1:
                view_safety.setVisibility(View.VISIBLE);
                if (smartTipsFragment == null) {
                    smartTipsFragment = SmartTipsFragment.newInstance(4,datalistBean.getSeason_id()+"");
                    transaction.add(R.id.content, smartTipsFragment, "smartTipsFragment");
                } else {
                    transaction.show(smartTipsFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    private void clearSelection() {
        view_safety.setVisibility(View.INVISIBLE);
        view_zhuge.setVisibility(View.INVISIBLE);
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (smartTipsFragment != null) {
            transaction.hide(smartTipsFragment);
        }
        if (smartTipsFragment2 != null) {
            transaction.hide(smartTipsFragment2);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_zhuge:
                setTabSelection(0);
                selindex = 1;
                break;
            case R.id.rel_safety:
                setTabSelection(1);
                selindex = 0;
                break;
            case R.id.rel_back:
                finish();
                break;
        }
    }
}
