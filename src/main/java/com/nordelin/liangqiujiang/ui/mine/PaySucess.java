/*
 * Confirms a finished payment. It sets its own layout before the base onCreate, titles the bar in
 * initView, and lets both the back bar and the finish button close the screen.
 */
package com.nordelin.liangqiujiang.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;

/**
 * 支付成功
 */
public class PaySucess extends BaseActivityNoTittle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_sucess);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("支付成功");
        findViewById(R.id.rel_back).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Back and finish share one case, so either one simply ends the activity and returns
            // to the previous screen.
            case R.id.rel_back:
            case R.id.btn_finish:
                finish();
                break;
        }
    }
}
