/*
 * Shows a web page under a title bar. The title comes from the launching intent, and the page is a
 * BaseWebFragment added to fl_content with the intent's url.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.ui.web.BaseWebFragment;

/**
 * 带标题的网页，标题和地址来自 "title"、"url"
 */
public class BaseWebActivity extends BaseActivityNoTittle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because the base class then calls initView,
        // which looks up tv_title and rel_back.
        setContentView(getLayoutId());
        super.onCreate(savedInstanceState);
    }

    /**
     * 页面布局，须有标题栏和 fl_content
     */
    protected int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.rel_back).setOnClickListener(this);
        // 重建时已恢复网页，不再重复添加
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, BaseWebFragment.newInstance(getIntent().getStringExtra("url")))
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only rel_back is handled; it finishes the activity and so closes the page.
        switch (v.getId()) {
            case R.id.rel_back:
                finish();
                break;
        }
    }
}
