/*
 * Draws its text rotated about the view's centre by a set number of degrees.
 */
package com.nordelin.liangqiujiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倾斜显示的文字(角标)
 */
public class LeanTextView extends TextView {
    private int mDegrees;

    public LeanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmDegrees(int degrees) {
        mDegrees = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the rotation from affecting anything drawn after this view.
        // setmDegrees calls invalidate so the new angle gets redrawn.
        canvas.save();
        // 绕中心旋转
        canvas.rotate(mDegrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
