/*
 * Wraps one content view with a pull-down header and a pull-up footer built in code. Both sit
 * outside the view's bounds, and dragging scrolls the container to expose them at half the finger
 * distance. State goes from IDLE to PULL_DOWN or PULL_UP once a drag passes the touch slop at a
 * list edge. A far enough release moves it to REFRESHING and calls the listener. The owner must
 * call a completion method to return to IDLE.
 */
package com.nordelin.liangqiujiang.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器,包住一个列表
 */
public class PullToRefreshView extends FrameLayout {
    /**
     * Only one pull or refresh can be active; startPull refuses to begin unless state is IDLE.
     */
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;

    private int state = IDLE;
    private int headerHeight, footerHeight, touchSlop;
    /**
     * Y of the last ACTION_DOWN; every offset is measured from it.
     */
    private float downY;
    private LinearLayout mHeaderView, mFooterView;
    private TextView tv_header, tv_updated, tv_footer;
    private ProgressBar pb_header, pb_footer;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float d = getResources().getDisplayMetrics().density;
        // Pull distances needed to trigger. At density 3.0 the header needs 180 px of scroll,
        // which is 360 px of finger travel because offsets are halved.
        headerHeight = (int) (60 * d);
        footerHeight = (int) (50 * d);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // 头部:进度 + 提示 + 更新时间
        mHeaderView = new LinearLayout(getContext());
        mHeaderView.setGravity(Gravity.CENTER);
        pb_header = new ProgressBar(getContext());
        pb_header.setVisibility(GONE);
        mHeaderView.addView(pb_header, new LinearLayout.LayoutParams((int) (30 * d), (int) (30 * d)));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        tv_header = new TextView(getContext());
        tv_header.setText("下拉刷新");
        tv_header.setTextColor(Color.GRAY);
        tv_updated = new TextView(getContext());
        tv_updated.setTextColor(Color.GRAY);
        tv_updated.setTextSize(12);
        tv_updated.setVisibility(GONE);
        texts.addView(tv_header);
        texts.addView(tv_updated);
        mHeaderView.addView(texts);

        // 底部:进度 + 提示
        mFooterView = new LinearLayout(getContext());
        mFooterView.setGravity(Gravity.CENTER);
        pb_footer = new ProgressBar(getContext());
        pb_footer.setVisibility(GONE);
        mFooterView.addView(pb_footer, new LinearLayout.LayoutParams((int) (30 * d), (int) (30 * d)));
        tv_footer = new TextView(getContext());
        tv_footer.setText("上拉加载更多");
        tv_footer.setTextColor(Color.GRAY);
        mFooterView.addView(tv_footer);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Header and footer are added after the inflated children, so getContentView finds the
        // content before them.
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 头部在内容上方、底部在内容下方,拉动时通过 scrollTo 露出
        int w = right - left, h = bottom - top;
        // The header sits just above the top edge and the footer just below the bottom, so at
        // scroll 0 neither shows.
        mHeaderView.layout(0, -headerHeight, w, 0);
        mFooterView.layout(0, h, w, h + footerHeight);
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != mHeaderView && v != mFooterView && v.getVisibility() == VISIBLE) {
                return v;
            }
        }
        return null;
    }

    /**
     * 列表在顶部时下拉、在底部时上拉,开始拖动
     */
    private boolean startPull(float y) {
        if (state != IDLE) {
            return false;
        }
        // canScrollVertically(-1) is false when the content is at its top, so a downward drag
        // there starts PULL_DOWN; pull-up mirrors this at the bottom. Each direction also needs
        // its listener, and null content allows both directions.
        float dy = y - downY;
        View content = getContentView();
        if (dy > touchSlop && mOnHeaderRefreshListener != null
                && (content == null || !content.canScrollVertically(-1))) {
            state = PULL_DOWN;
            return true;
        }
        if (dy < -touchSlop && mOnFooterRefreshListener != null
                && (content == null || !content.canScrollVertically(1))) {
            state = PULL_UP;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        // Once startPull changes the state, the MOVE is intercepted and later events go to
        // onTouchEvent. Until then, the content scrolls itself.
        return ev.getAction() == MotionEvent.ACTION_MOVE && startPull(ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            // Returning true on DOWN keeps the gesture here when no child took it, so a later MOVE
            // can still start a pull.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            startPull(event.getY());
        }
        if (state != PULL_DOWN && state != PULL_UP) {
            return true;
        }
        // Half the finger distance: dragging 100 px down gives offset 50. Positive means downward.
        int offset = (int) ((event.getY() - downY) / 2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (state == PULL_DOWN) {
                    offset = Math.max(offset, 0);
                    tv_header.setText(offset >= headerHeight ? "松开刷新" : "下拉刷新");
                    // A negative scroll y moves the contents down, revealing the header laid out
                    // above the top.
                    scrollTo(0, -offset);
                } else {
                    offset = Math.min(offset, 0);
                    tv_footer.setText(-offset >= footerHeight ? "松开加载" : "上拉加载更多");
                    scrollTo(0, -offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release offset comes from this event's Y alone. With headerHeight 120,
                // releasing 250 px below downY gives 125 and refreshes, while 230 px gives 115 and
                // snaps back.
                if (state == PULL_DOWN && offset >= headerHeight) {
                    headerRefreshing();
                } else if (state == PULL_UP && -offset >= footerHeight) {
                    footerRefreshing();
                } else {
                    reset();
                }
                break;
        }
        return true;
    }

    /**
     * Holds the header fully open while the listener runs. REFRESHING blocks new pulls until a
     * completion call.
     */
    private void headerRefreshing() {
        state = REFRESHING;
        scrollTo(0, -headerHeight);
        pb_header.setVisibility(VISIBLE);
        tv_header.setText("正在刷新...");
        mOnHeaderRefreshListener.onHeaderRefresh(this);
    }

    private void footerRefreshing() {
        state = REFRESHING;
        scrollTo(0, footerHeight);
        pb_footer.setVisibility(VISIBLE);
        tv_footer.setText("加载中...");
        mOnFooterRefreshListener.onFooterRefresh(this);
    }

    private void reset() {
        state = IDLE;
        scrollTo(0, 0);
        pb_header.setVisibility(GONE);
        pb_footer.setVisibility(GONE);
        tv_header.setText("下拉刷新");
        tv_footer.setText("上拉加载更多");
    }

    /**
     * 头部刷新结束,可重复调用
     */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        // During an active drag the drag keeps control and only the update line changes. In IDLE
        // this just reapplies the reset.
        if (state == REFRESHING || state == IDLE) {
            reset();
        }
    }

    /**
     * 底部加载结束,可重复调用
     */
    public void onFooterRefreshComplete() {
        if (state == REFRESHING || state == IDLE) {
            reset();
        }
    }

    /**
     * null hides the second header line; any other text shows it.
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            tv_updated.setVisibility(VISIBLE);
            tv_updated.setText(lastUpdated);
        } else {
            tv_updated.setVisibility(GONE);
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
        mOnHeaderRefreshListener = l;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
        mOnFooterRefreshListener = l;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
