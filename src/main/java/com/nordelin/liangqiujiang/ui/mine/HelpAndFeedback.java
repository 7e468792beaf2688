package com.nordelin.liangqiujiang.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.web.BaseWebFragment;

/**
 * 帮助页面，底部进入意见反馈
 */
public class HelpAndFeedback extends BaseActivityNoTittle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_and_feedback);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("帮助与反馈");
        findViewById(R.id.rel_back).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, BaseWebFragment.newInstance(Constant.Url.BASE_URL + Constant.Url.H5.HELP))
                .commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_back:
                finish();
                break;
            // 意见反馈
            case R.id.tv_feedback:
                openActivity(Feedback.class);
                break;
        }
    }
}
