/*
 * Shows the help web page through BaseWebActivity and adds a link to the feedback screen. As in
 * AboutUs, onCreate puts "title" and "url" into the launch Intent before calling super.onCreate.
 * getLayoutId supplies a layout containing tv_feedback, and initView registers this activity as
 * its click listener.
 */
package com.nordelin.liangqiujiang.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.homepage.BaseWebActivity;

/**
 * 帮助页面，底部进入意见反馈
 */
public class HelpAndFeedback extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", "帮助与反馈").putExtra("url", Constant.Url.BASE_URL + Constant.Url.H5.HELP);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_and_feedback;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered after super.initView, which sets up the base views first.
        findViewById(R.id.tv_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view; only a tap on tv_feedback then opens Feedback.
        super.onClick(v);
        switch (v.getId()) {
            // 意见反馈
            case R.id.tv_feedback:
                openActivity(Feedback.class);
                break;
        }
    }
}
