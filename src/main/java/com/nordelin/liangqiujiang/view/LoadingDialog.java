/*
 * Builds a loading dialog in code: a vertical layout with a spinner above a message, padded by 20
 * dp. The layout goes into an untitled Dialog that is shown immediately and returned so the caller
 * can dismiss it.
 */
package com.nordelin.liangqiujiang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class LoadingDialog {
    private static final LoadingDialog instance = new LoadingDialog();

    public static LoadingDialog getInstance() {
        return instance;
    }

    /**
     * 创建并显示加载对话框
     */
    public Dialog createLoadingDialog(Context context, String msg) {
        // Converts 20 dp to pixels: at density 2.0 this gives 40 px, and the text's top gap is
        // half of that.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setPadding(0, pad / 2, 0, 0);
        layout.addView(tv);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog. setCancelable is left at its default, so the
        // back key still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
