/*
 * Shows a grid of top-up levels fetched from the server and lets the user pick one before going on
 * to payment. initView builds the views and starts the request. The success callback parses the
 * JSON into PayLevelBean, fills list, and gives list plus the shared isSelected map to
 * PayLevelAdapter. Grid clicks call screenData to mark one position and remember the chosen bean
 * in datalistBean, and the pay button forwards that bean's amount and id to PayMethod.
 */
package com.nordelin.liangqiujiang.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.ui.mine.adapter.PayLevelAdapter;
import com.nordelin.liangqiujiang.ui.mine.bean.PayLevelBean;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyProperty extends BaseActivityNoTittle {

    private List list;
    PayLevelAdapter payLevelAdapter;
    /**
     * Position-to-selected flags handed by reference to PayLevelAdapter; screenData rewrites this
     * same map, so it is cleared and refilled rather than replaced.
     */
    private HashMap<Integer, Boolean> isSelected;
    private ScrollGridView gridview;
    private TextView tv_money;
    /**
     * Level the user last tapped; it stays null until the first grid click, and onClick then
     * refuses to open PayMethod.
     */
    PayLevelBean.DatalistBean datalistBean;
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups done during the base
        // class's setup can find these views.
        setContentView(R.layout.activity_my_property);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        list = new ArrayList();
        isSelected = new HashMap<Integer,Boolean>();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的匠币");
        gridview = (ScrollGridView) findViewById(R.id.gridview);
        tv_money = (TextView) findViewById(R.id.tv_money);
        findViewById(R.id.rel_back).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        // The grid stays empty until this request succeeds, because the error and cancel callbacks
        // do nothing.
        getPayLevel();
    }
    private void getPayLevel() {
        Preferences p = new Preferences(this);
        String url= "https://api.server.example:8080/api/payOrder/getPayOrderLevel";
        RequestParams params = TelephoneManager.getRequestParams(url);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->", result.toString());
                PayLevelBean payLevelBean = new PayLevelBean();
                Gson g = new Gson();
                payLevelBean = g.fromJson(result, PayLevelBean.class);
                PayLevelBean.StatusBean status = payLevelBean.getStatus();
                boolean success = status.isSuccess();
                if(success){
                    list = payLevelBean.getDatalist();
                    // a position equal to the size leaves every item unselected
                    screenData(list.size(),list.size());
                    // The adapter is built only after list has been replaced by the server's data,
                    // so it never sees the empty list from initView.
                    payLevelAdapter = new PayLevelAdapter(MyProperty.this, list,isSelected);
                    gridview.setAdapter(payLevelAdapter);
                     gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                         @Override
                         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                             datalistBean = (PayLevelBean.DatalistBean) list.get(position);
                             // Marks only the tapped position; with 4 levels and position 2 the
                             // map becomes {0:false, 1:false, 2:true, 3:false} and the adapter is
                             // told to redraw.
                             screenData(list.size(),position);
                             tv_money.setText(datalistBean.getLevel_count()+"元");
                         }
                     });
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_pay:
                if(datalistBean!=null){
                    Intent intent = new Intent(this,PayMethod.class);
                    intent.putExtra("price",datalistBean.getLevel_count());
                    // The id is concatenated into a String because PayMethod reads it with
                    // getStringExtra, which would return null for an int extra.
                    intent.putExtra("id",""+datalistBean.getLevel_id());
                    startActivity(intent);
                }else{
                    Log.e("datalistBean--->","null");
                }
                break;
            case R.id.rel_back:
                finish();
                break;
        }
    }

    /**
     * Rebuilds isSelected for positions 0 to lenth-1, with true only at postion, so a postion
     * outside that range leaves every entry false. The adapter is notified only if it exists,
     * which is not the case during the first load.
     */
    private void screenData(int lenth,int postion) {
        isSelected.clear();
         for (int j = 0; j < lenth; j++) {
             if(j==postion){
                 isSelected.put(j, true);
             }else{
                 isSelected.put(j, false);
             }

         }

        if (payLevelAdapter != null)
            payLevelAdapter.notifyDataSetChanged();
    }
}
