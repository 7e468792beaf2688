package com.nordelin.liangqiujiang.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.web.BaseWebFragment;

/**
 * 关于我们
 */
public class AboutUs extends BaseActivityNoTittle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base_web);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.rel_back).setOnClickListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, BaseWebFragment.newInstance(Constant.Url.BASE_URL + Constant.Url.H5.ABOUT_US))
                .commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_back:
                finish();
                break;
        }
    }
}
