/*
 * Shows the order list screen. onCreate sets the shared web-style layout before the base onCreate
 * runs. initView titles the bar, wires the back bar, and adds one OrderFragment to the content
 * frame. The back bar closes the activity.
 */
package com.nordelin.liangqiujiang.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;

/**
 * 我的订单
 */
public class MyOrder extends BaseActivityNoTittle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base_web);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        findViewById(R.id.rel_back).setOnClickListener(this);
        // 重建时已恢复订单页，不再重复添加
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, OrderFragment.newInstance(null))
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. Only the back bar is handled here, and any other id falls
        // through with no action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_back:
                finish();
                break;
        }
    }
}
