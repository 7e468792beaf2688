/*
 * Cycles through single-line strings, sliding each out upward as the next slides in from below.
 * setTextList replaces the list and shows its first entry without animation. startAutoScroll posts
 * the runnable next, which advances one entry and reposts itself every stillTime ms until
 * stopAutoScroll removes it.
 */
package com.nordelin.liangqiujiang.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 竖直滚动的文字轮播
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private float mTextSize = 14;
    private int mPadding = 5;
    private int textColor = Color.BLACK;
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * Index of the entry on screen; -1 means nothing from the list is shown.
     */
    private int currentId = -1;
    private long stillTime = 3000;
    private boolean running;
    /**
     * Bound to the thread that created the view, so next runs there and can change the views.
     */
    private Handler handler = new Handler();

    // 显示下一条
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                // Wraps round: with three entries the index goes 0, 1, 2, 0.
                currentId = (currentId + 1) % textList.size();
                setText(textList.get(currentId));
            }
            // Reposting even with an empty list keeps the loop alive, so a list set later starts
            // cycling without another start call.
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory must be set before any text is shown, because TextSwitcher builds its two
        // TextViews through makeView.
        setFactory(this);
        setAnimTime(300);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        applyStyle(t);
        return t;
    }

    private void applyStyle(TextView t) {
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
    }

    /**
     * 文字大小、内边距、颜色
     */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        this.textColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            applyStyle((TextView) getChildAt(i));
        }
    }

    public void setTextList(ArrayList<String> list) {
        textList.clear();
        if (list != null) {
            textList.addAll(list);
        }
        currentId = -1;
        if (textList.size() > 0) {
            currentId = 0;
            // setCurrentText skips the in and out animations, so a new list appears at once.
            setCurrentText(textList.get(0));
        } else {
            setCurrentText("");
        }
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /**
     * 上移滑出、从下方滑入
     */
    public void setAnimTime(long animDuration) {
        // Offsets are in parent heights: new text starts one height below and ends in place, while
        // old text moves from its place to one height above.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void startAutoScroll() {
        // Prevents posting next twice, which would advance two entries per interval.
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(next, stillTime);
    }

    public void stopAutoScroll() {
        running = false;
        handler.removeCallbacks(next);
    }
}
