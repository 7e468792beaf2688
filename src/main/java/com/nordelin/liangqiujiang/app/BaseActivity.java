/*
 * Gives activities a shared title bar. onCreate installs the common title layout and finds its
 * root, title, OK and back views. The overridden setContentView then inflates a subclass's layout
 * into that root, below the bar. Setters and getters let subclasses change the title and OK text
 * or reach those views directly. On KitKat and later the status bar is made translucent.
 */
package com.nordelin.liangqiujiang.app;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordelin.liangqiujiang.R;

public class BaseActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "BaseActivity";
    private RelativeLayout llRoot;
    private TextView tvBasetitleTitle;
    private TextView tvBasetitleOK;
    private LinearLayout llBasetitleBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version because this class's own setContentView nests layouts
        // inside llRoot, which is still null at this point.
        super.setContentView(R.layout.layout_common_title);
        findView();
        // FLAG_TRANSLUCENT_STATUS is only available from API 19 (KitKat), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * 初始化控件
     */
    private void findView(){
        llRoot= (RelativeLayout) findViewById(R.id.ll_basetitle_root);
        llBasetitleBack= (LinearLayout) findViewById(R.id.ll_basetitle_back);
        tvBasetitleTitle= (TextView) findViewById(R.id.tv_basetitle_title);
        tvBasetitleOK= (TextView) findViewById(R.id.tv_basetitle_ok);

    }

    public void hasTittle(boolean b){

    }

    /**
     * 添加视图到中间位置
     * @param resId
     */
    @Override
    public void setContentView(int resId) {

        // Inflated with no parent, so match-parent params are given when adding it; the BELOW rule
        // on ll_basetitle keeps the content under the title bar instead of overlapping it.
        View view = getLayoutInflater().inflate(resId, null);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        lp.addRule(RelativeLayout.BELOW, R.id.ll_basetitle);

        // If this runs before onCreate has found llRoot, the layout is inflated but never
        // attached.
        if (llRoot != null){
            llRoot.addView(view, lp);
        }
    }

    public void setTitleText(CharSequence s){
        if (tvBasetitleTitle != null){
            tvBasetitleTitle.setText(s);
        }
    }
    public void setTitleText(int s){
        if (tvBasetitleTitle != null){
            tvBasetitleTitle.setText(s);
        }
    }
    public void setOKText(CharSequence s){
        if (tvBasetitleOK != null){
            tvBasetitleOK.setText(s);
        }
    }

    public void setOkVisibity(boolean b){
        if (tvBasetitleOK != null){
            // GONE rather than INVISIBLE, so hidden OK text takes no space in the title bar.
            if (b){
                tvBasetitleOK.setVisibility(View.VISIBLE);
            }else {
                tvBasetitleOK.setVisibility(View.GONE);
            }

        }
    }

    public LinearLayout  getLlBasetitleBack(){
        return llBasetitleBack;
    }
    public TextView getTvBasetitleTitle(){
        return tvBasetitleTitle;
    }

    public TextView getTvBasetitleOK(){
        return tvBasetitleOK;
    }

    @Override
    public void onClick(View v) {

    }

    public void showToast(String s) {
        Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
    }
}
