/*
 * Opens the about-us web page through BaseWebActivity by putting the "title" and "url" extras into
 * its own launch Intent.
 */
package com.nordelin.liangqiujiang.ui.mine;

import android.os.Bundle;

import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.homepage.BaseWebActivity;

/**
 * 关于我们
 */
public class AboutUs extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are written first so they are already in the Intent when
        // BaseWebActivity.onCreate runs.
        getIntent().putExtra("title", "关于我们").putExtra("url", Constant.Url.BASE_URL + Constant.Url.H5.ABOUT_US);
        super.onCreate(savedInstanceState);
    }
}
