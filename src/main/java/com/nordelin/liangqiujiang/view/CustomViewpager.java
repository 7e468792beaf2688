/*
 * Sizes a ViewPager to one page's content so it can sit inside a scroll container. Pages register
 * their root views by position, and resetHeight selects which one drives the height, then requests
 * a new layout. onMeasure measures that view with unbounded height and fixes the pager to the
 * result, or uses the tallest child if none is registered.
 */
package com.nordelin.liangqiujiang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * 高度随当前页内容变化的 ViewPager(放在 ScrollView 中)
 */
public class CustomViewpager extends ViewPager {
    private int current;
    private HashMap<Integer, View> mChildrenViews = new HashMap<>();

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED lets a page report its full natural height instead of being clipped to the
        // parent's limit.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        View view = mChildrenViews.get(current);
        if (view != null) {
            view.measure(widthMeasureSpec, unspecified);
            height = view.getMeasuredHeight();
        } else {
            // 未登记时取最高的子页
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, unspecified);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // A height of 0, such as when nothing is registered and there are no children, keeps the
        // spec given by the parent.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 切换页面后按该页重新计算高度
     */
    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    /**
     * 登记每一页的根视图
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
