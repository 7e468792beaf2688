/*
 * Base activity that calls initView() once the framework's onCreate has run, so subclasses that
 * call setContentView before super.onCreate can find their views there. It also offers toast,
 * loading-dialog and activity-launch helpers.
 */
package com.nordelin.liangqiujiang.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.nordelin.liangqiujiang.view.LoadingDialog;

/**
 * 无标题栏的基类，子类先setContentView再调用super.onCreate，由这里调用initView()
 */
public class BaseActivityNoTittle extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs only after super.onCreate. A subclass that sets its layout after calling
        // super would find no views in initView.
        initView();
    }

    public void initView() {
    }

    /**
     * Does nothing, so subclasses can override it and still call super.onClick first.
     */
    @Override
    public void onClick(View v) {
    }

    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    public Dialog createLoadingDialog(Context context, String msg) {
        return LoadingDialog.getInstance().createLoadingDialog(context, msg);
    }

    public void closeDialog(Dialog dialog) {
        // A null or already hidden dialog is skipped, so calling this twice does no harm.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivity(Class<?> cls, int type) {
        Intent intent = new Intent(this, cls);
        // Extras go under the keys "type" and "id"; the receiving activity must read those exact
        // keys.
        intent.putExtra("type", type);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls, int type, String id) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
