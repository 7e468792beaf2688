/*
 * Lets the user choose a payment provider for an amount passed in by the caller, then starts a
 * WeChat payment. initView reads the order kind, id and price from the intent, and for a resumed
 * order also the unpaid order bean. It then asks the server which providers are offered and
 * reveals their rows. Confirming with WeChat selected either creates a new order or repays the
 * existing one, and the server's prepay data goes to wechatPay to open the WeChat client. The
 * outcome returns as a broadcast to PayStatuReciver, which finishes the screen on success.
 */
package com.nordelin.liangqiujiang.ui.mine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.ui.mine.bean.CreateOrderBean;
import com.nordelin.liangqiujiang.ui.mine.bean.OrderBean;
import com.nordelin.liangqiujiang.ui.mine.bean.PayMethodBean;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayMethod extends BaseActivityNoTittle {
    private RelativeLayout rel_alipay;
    private RelativeLayout rel_wechat;
    private ImageView img_check_alipay;
    private ImageView img_check_wechat;
    /**
     * Selected provider code, matching the server's provider_id values: 1 for the WeChat row, 2
     * for the Alipay row. -1 means nothing is picked yet, so confirming does nothing.
     */
    private int pay_method = -1;
    /**
     * Provider name sent with the order; although it starts as "Wxpay", confirming still needs
     * pay_method to be set by a tap first.
     */
    String provider  = "Wxpay";
    /**
     * Cleared once the WeChat client has been opened and set again when any payment status
     * broadcast arrives.
     */
    private boolean isBackable = true;
    Dialog dialog;
    Preferences p;
    int type = 0;// 0:新建订单支付 1:从未支付订单继续支付
    String id;
    /**
     * Amount from the intent, shown on screen and sent as the fee of a new order; it is 0 when the
     * caller passes none.
     */
    int price;
    OrderBean.DatalistBean datalistBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payment_method);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check stops repeated onResume calls from registering a second receiver. The
        // receiver stays registered until onDestroy, so a broadcast sent while this screen is
        // paused behind the WeChat client still arrives.
        if (myReceiver == null){
            myReceiver = new PayStatuReciver();
            IntentFilter filter = new IntentFilter();
            // This action must match the one the payment result sender broadcasts, or the status
            // never reaches this screen.
            filter.addAction("com.nordelin.liangqiujiang.payment_method.pay_statu");
            registerReceiver(myReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        if (myReceiver != null)
            unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);
        if(type!=0){
            if(type == 1){
                // datalistBean is read only for type 1, and continuePay needs it for the order
                // number.
                datalistBean = (OrderBean.DatalistBean) intent.getSerializableExtra("datalistBean");
            }
        }
       // id is read as a String, matching how MyProperty puts it in the intent.
       id = intent.getStringExtra("id");
       price = intent.getIntExtra("price",0);
        TextView tv_money = (TextView)findViewById(R.id.tv_money);
        tv_money.setText(""+price);
        findViewById(R.id.rel_back).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        rel_alipay =(RelativeLayout)findViewById(R.id.rel_alipay);
        rel_wechat =(RelativeLayout)findViewById(R.id.rel_wechat);
        img_check_alipay = (ImageView) findViewById(R.id.img_check_alipay);
        img_check_wechat = (ImageView) findViewById(R.id.img_check_wechat);
        img_check_alipay.setOnClickListener(this);
        img_check_wechat.setOnClickListener(this);
        findViewById(R.id.btn_confirm_payment).setOnClickListener(this);
        findViewById(R.id.rel_alipay).setOnClickListener(this);
        findViewById(R.id.rel_wechat).setOnClickListener(this);
        tv_title.setText("支付方式");
        p = new Preferences(this);
        String sessionkey = p.getAccessToken();
        getPayMethod(sessionkey);
    }

    private void getPayMethod( String sessionkey) {
        String url= "https://api.server.example:8080/api/payOrder/getPayOrderProvider";
        RequestParams params = TelephoneManager.getRequestParams(url);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->", result.toString());
                PayMethodBean payMethodBean = new PayMethodBean();
                Gson g = new Gson();
                payMethodBean = g.fromJson(result, PayMethodBean.class);
                PayMethodBean.StatusBean status = payMethodBean.getStatus();
                boolean success = status.isSuccess();
                if(success){
                    List<PayMethodBean.DatalistBean> list = payMethodBean.getDatalist();
                    if(list.size()!=0){
                        for(int i =0; i<list.size();i++){
                            PayMethodBean.DatalistBean datalistBean  = list.get(i);
                            int provider_id = datalistBean.getProvider_id();
                            // provider_id 1 reveals the WeChat row and 2 the Alipay row; other ids
                            // are skipped, and this loop only ever shows rows, never hides them.
                            switch (provider_id){
                                case 1:
                                    rel_wechat.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    rel_alipay.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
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
            // A row and its check icon act the same, so a tap on either selects that provider.
            case R.id.rel_alipay:
                // clearCheck first grays both icons, so only the chosen icon ends up green.
                clearCheck();
                img_check_alipay.setImageResource(R.mipmap.current_green_icon);
                pay_method  = 2;
                provider = "Alipay";
                break;
            case R.id.img_check_alipay:
                clearCheck();
                img_check_alipay.setImageResource(R.mipmap.current_green_icon);
                pay_method  = 2;
                provider = "Alipay";
                break;
            case R.id.rel_wechat:
                clearCheck();
                img_check_wechat.setImageResource(R.mipmap.current_green_icon);
                pay_method  = 1;
                provider = "Wxpay";
                break;
            case R.id.img_check_wechat:
                clearCheck();
                img_check_wechat.setImageResource(R.mipmap.current_green_icon);
                pay_method  = 1;
                provider = "Wxpay";
                break;

            case R.id.btn_confirm_payment:
                // only WeChat payment is handled
                switch (pay_method){
                    case 1:
                        // type 0 creates a new order from id and price; any other type repays the
                        // order held in datalistBean.
                        if(type == 0){
                            createOrder(id,provider);
                        }else {
                            continuePay(id,provider);
                        }
                        break;
                }
                break;
            case R.id.rel_back:
                finish();
                break;
        }
    }

    private void createOrder(String type_id, String provider) {
        dialog = createLoadingDialog(this, "正在支付...");
        String url= "https://api.server.example:8080/api/payOrder/payOrderRequest";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("type_id",""+type_id);
        // Sent as a string, so a price of 30 goes out as "30".
        params.addParameter("fee",""+price);
        params.addParameter("provider",provider);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is closed in each callback, so it goes away whether the request
                // succeeds, fails or is cancelled.
                closeDialog(dialog);
                Log.i("onSuccess--->", result.toString());
                Gson  g = new Gson();
                CreateOrderBean createOrderBean = g.fromJson(result,CreateOrderBean.class);

                CreateOrderBean.StatusBean status = createOrderBean.getStatus();
                boolean success = status.isSuccess();
                if(success){
                    CreateOrderBean.DataBean dataBean = createOrderBean.getData();
                    // The returned prepay fields go straight into the PayReq built by wechatPay.
                    wechatPay(dataBean);
                }else{
                    String message = status.getMessage();
                    // On an unsuccessful status the server's message is shown and no payment
                    // starts.
                    showToast(message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                closeDialog(dialog);
            }
            @Override
            public void onCancelled(CancelledException cex) {
                closeDialog(dialog);
            }

            @Override
            public void onFinished() {
                closeDialog(dialog);
            }
        });
    }


    /**
     * Asks the server to pay an existing unpaid order again. The order is identified only by
     * datalistBean's order number, not by the first argument, so datalistBean must have been read
     * in initView, which happens for type 1.
     */
    private void continuePay(String pay_method,String provider) {
        dialog = createLoadingDialog(this, "正在支付...");
        String url= "https://api.server.example:8080/api/payOrder/rePay";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("order_number",datalistBean.getOrder_number());
        params.addParameter("provider",provider);
        // Unlike createOrder this request is a GET, but its response is parsed the same way into
        // CreateOrderBean.
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                closeDialog(dialog);
                Log.i("onSuccess--->", result.toString());
                Gson  g = new Gson();
                CreateOrderBean createOrderBean = g.fromJson(result,CreateOrderBean.class);

                CreateOrderBean.StatusBean status = createOrderBean.getStatus();
                boolean success = status.isSuccess();
                if(success){
                    CreateOrderBean.DataBean dataBean = createOrderBean.getData();
                    wechatPay(dataBean);
                }else{
                    String message = status.getMessage();
                    showToast(message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                closeDialog(dialog);
            }
            @Override
            public void onCancelled(CancelledException cex) {
                closeDialog(dialog);
            }

            @Override
            public void onFinished() {
                closeDialog(dialog);
            }
        });
    }


    private void wechatPay(CreateOrderBean.DataBean dataBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Payment needs an installed WeChat client whose supported API level reaches the pay SDK
        // level; otherwise only a toast is shown and isBackable stays true.
        if(!api.isWXAppInstalled()  || !(api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT)){
            Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
        }else {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = "YOUR_WECHAT_PARTNER_ID";
            // prepayId, nonceStr, timeStamp and sign come from the server's order response, while
            // the app id, partner id and package value are fixed here.
            request.prepayId= dataBean.getPrepay_id();
            request.packageValue = "Sign=WXPay";
            request.nonceStr= dataBean.getNonce_str();
            request.timeStamp= dataBean.getTimestamp();
            request.sign= dataBean.getSign();
            api.sendReq(request);
            // Set only after the request has been handed to the client; the broadcast receiver
            // sets it back.
            isBackable = false;
        }
    }


    private class PayStatuReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any status broadcast, whatever its value, turns isBackable back on.
            isBackable = true;
            order_status = intent.getStringExtra("order_status");
            // "00" shows the success toast, opens PaySucess and closes this screen. "02" only
            // shows the cancel toast, so the user stays here and can try again. Any other value
            // changes nothing more.
            if ("00".equals(order_status)){
                Toast.makeText(PayMethod.this, "支付成功", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(PayMethod.this,PaySucess.class));
                finish();
            } else if ("02".equals(order_status)){
                Toast.makeText(PayMethod.this, "支付取消", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private String order_status;
    private PayStatuReciver myReceiver;

    /**
     * Resets both check icons to gray, and the caller then turns the selected one green.
     */
    private void clearCheck(){
        img_check_alipay.setImageResource(R.mipmap.current_gray_icon);
        img_check_wechat.setImageResource(R.mipmap.current_gray_icon);
    }
}
