package com.nordelin.liangqiujiang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 ListView,全部行展开(用于 ScrollView 内),与 MyListView 相同
 */
public class ScrollListView extends MyListView {

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
