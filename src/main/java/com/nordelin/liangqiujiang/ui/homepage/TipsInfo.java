/*
 * Shows the detail of one paid tip: an author header, the tip's match list, the author's earlier
 * tips, and a detail text that stays locked until the tip is sold to the user. The tip id arrives
 * as the "id" intent extra. getTipsInfo runs on every resume and, on a successful status, hands
 * the parsed bean to setView. setView stores dataBean, fills the views, starts getHistory for the
 * author and picks between the locked panel and the detail text. The click handlers and the buy
 * flow (showBuyDialog → bugTip → showRechargeDialog on code 12) all read dataBean, so they depend
 * on a detail response having been applied.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.app.Bean.BaseBean;
import com.nordelin.liangqiujiang.app.Bean.StatusBean;
import com.nordelin.liangqiujiang.ui.homepage.adapter.ExpertHistoryAdapter;
import com.nordelin.liangqiujiang.ui.homepage.bean.ExpertHistoryBean;
import com.nordelin.liangqiujiang.ui.homepage.bean.TipInfoBean;
import com.nordelin.liangqiujiang.ui.login.Login;
import com.nordelin.liangqiujiang.ui.match.adapter.TipsInfoAdapter;
import com.nordelin.liangqiujiang.ui.mine.MyProperty;
import com.nordelin.liangqiujiang.ui.mine.PayMethod;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.utils.StringUtils;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.BaseDialog;
import com.nordelin.liangqiujiang.view.MyListView;
import com.nordelin.liangqiujiang.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TipsInfo extends BaseActivityNoTittle {

    private TextView tv_name, tv_introduce, tv_time, tv_money, tv_content, tv_hour, tv_minute, tv_second;
    private ImageView img_head;
    /**
     * Holds the data part of the last successful detail response; assigned only in setView and
     * read by the click, dialog and purchase code for price and tip id.
     */
    private TipInfoBean.DataBean dataBean;
    TipInfoBean tipInfoBean;
    WebView webview;
    private List list;
    private ScrollListView lv_match;
    ExpertHistoryAdapter expertHistoryAdapter;
    List list_history;
    private MyListView lv_history;
    private ScrollView scr_main;
    RelativeLayout rel_lock;
    /**
     * Tip id taken from the launching intent in initView and sent as esotericaId by every detail
     * request.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first because initView's findViewById lookups need it to exist.
        setContentView(R.layout.activity_tips_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched on each resume, so returning from the payment or login screens
        // opened in onClick reloads the sold state and the lock panel.
        getTipsInfo();
    }

    @Override
    public void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        findViewById(R.id.rel_back).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("方案详情");
        scr_main = (ScrollView) findViewById(R.id.scr_main);
        img_head = (ImageView) findViewById(R.id.img_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        rel_lock = (RelativeLayout) findViewById(R.id.rel_lock);
        rel_lock.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.webview);
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_minute = (TextView) findViewById(R.id.tv_minute);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_money = (TextView) findViewById(R.id.tv_money);
        lv_match = (ScrollListView) findViewById(R.id.lv_match);
        lv_history = (MyListView) findViewById(R.id.lv_history);
        list_history = new ArrayList();
        // Both lists sit inside scr_main; taking them out of focus keeps them from grabbing focus
        // when filled, which would make the scroll view jump to them.
        lv_match.setFocusable(false);
        lv_history.setFocusable(false);
    }

    /**
     * Loads the tip detail by id; cancel and error callbacks are empty, so on failure the screen
     * keeps whatever it showed before.
     */
    private void getTipsInfo() {
        String url = "https://api.example:8080/api/esoterica/getEsotericaInfo";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("esotericaId", id);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                Log.i("TipsInfo--->", result.toString());
                tipInfoBean = new TipInfoBean();
                Gson g = new Gson();
                tipInfoBean = g.fromJson(result, TipInfoBean.class);
                TipInfoBean.StatusBean statusBean = tipInfoBean.getStatus();
                boolean isSuccess = statusBean.isSuccess();
                // A false status flag leaves the views untouched; only a successful response
                // reaches setView.
                if (isSuccess) {
                    setView(tipInfoBean);
                }
            }
        });
    }

    /**
     * @param author id of the tip's author
     */
    private void getHistory(final String author) {
        // Always asks for the first page of 10 earlier tips by this author; there is no paging
        // beyond it.
        String url = "https://api.example:8080/api/esoterica/getEsotericaWithAuthorityPrev";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("authority", author);
        params.addParameter("pageNumber", 1);
        params.addParameter("pageSize", 10);
        x.http().get(params, new Callback.CommonCallback<String>() {


            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("getHistory--->", result.toString());
                ExpertHistoryBean expertHistoryBean = new ExpertHistoryBean();
                Gson g = new Gson();
                expertHistoryBean = g.fromJson(result, ExpertHistoryBean.class);
                ExpertHistoryBean.StatusBean statusBean = expertHistoryBean.getStatus();
                boolean isSuccess = statusBean.isSuccess();
                if (isSuccess) {
                    // The response list replaces list_history outright, and a new adapter is built
                    // around it each time a detail response arrives.
                    list_history = expertHistoryBean.getDatalist();
                    expertHistoryAdapter = new ExpertHistoryAdapter(TipsInfo.this, list_history);
                    lv_history.setAdapter(expertHistoryAdapter);
                    expertHistoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fills the screen from one detail response; called on every successful reload, so listeners
     * and adapters are set again each time.
     */
    private void setView(TipInfoBean tipInfoBean) {
        // tv_see gets its listener only here, so its click case always finds dataBean already
        // assigned.
        findViewById(R.id.tv_see).setOnClickListener(this);
        dataBean = tipInfoBean.getData();
        // The author value is turned into a String by concatenating an empty string, whatever its
        // type in the bean.
        getHistory(dataBean.getEsoterica_author() + "");
        String haea_url = dataBean.getHead_img_url();
        // The avatar is bound only for a non-empty URL; otherwise img_head keeps its previous
        // image.
        if (!StringUtils.isEmpty(haea_url)) {
            x.image().bind(img_head, haea_url);
        }
        tv_name.setText(dataBean.getNickname());
        tv_introduce.setText(dataBean.getIntro());
        tv_time.setText(dataBean.getT() + "发布");
        tv_money.setText(dataBean.getPrice() + "");
        list = dataBean.getItem();
        final TipsInfoAdapter tipsInfoAdapter = new TipsInfoAdapter(this, list);
        lv_match.setAdapter(tipsInfoAdapter);
        // saled 0 hides the detail and shows the lock panel; saled 1 shows the detail text and
        // hides the lock. Any other value leaves both views as they were.
        int saled = dataBean.getSaled();
        if (saled == 0) {
            tv_content.setVisibility(View.GONE);
            rel_lock.setVisibility(View.VISIBLE);
        } else if (saled == 1) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(dataBean.getDetail());
            rel_lock.setVisibility(View.GONE);

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //协议
            case R.id.tv_xieyi:
                Intent intent = new Intent(this, BaseWebActivity.class);
                intent.putExtra("title", "示例球讯");
                intent.putExtra("url", "https://api.example:8080/detail/html/jinnang_agree.html");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // The lock panel and the "view tip" button share one flow: a logged-in user goes to
            // PayMethod with the tip's price and id, and anyone else goes to Login.
            case R.id.rel_lock:
                if (new Preferences(this).getIsLogin()) {
                    Intent intent_pay = new Intent(TipsInfo.this, PayMethod.class);
                    intent_pay.putExtra("price", dataBean.getPrice());
                    intent_pay.putExtra("id", dataBean.getEsoterica_id());
                    startActivity(intent_pay);
                } else {
                    startActivity(new Intent(this, Login.class));
                }
                break;
            //查看方案
            case R.id.tv_see:
                if (new Preferences(this).getIsLogin()) {
                    Intent intent_pay = new Intent(TipsInfo.this, PayMethod.class);
                    intent_pay.putExtra("price", dataBean.getPrice());
                    intent_pay.putExtra("id", dataBean.getEsoterica_id());
                    startActivity(intent_pay);
                } else {
                    startActivity(new Intent(this, Login.class));
                }
                break;
            case R.id.rel_back:
                // Back closes this screen and returns to whatever screen started it.
                finish();
                break;
        }
    }


    /**
     * 购买锦囊的dialog框
     */
    private void showBuyDialog() {
        Log.e("执行了showDialog--->", "方法");
        // Asks the user to confirm paying the tip's price in coins; the price in the message comes
        // from dataBean.
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setMessage("您将支付" + dataBean.getPrice() + "匠币查看专家锦囊")
                .setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int whichButton) {
                                dialog.dismiss();
                            }
                        }
                )
                .setPositiveButton("确认支付",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int whichButton) {
                                // Confirming sends the purchase request first; the dialog is
                                // dismissed without waiting for its answer, which arrives later in
                                // bugTip's callback.
                                bugTip();
                                dialog.dismiss();
                            }
                        }
                )
                .show();
    }

    /**
     * 余额不足充值dialog
     */
    private void showRechargeDialog() {

        // Shown by bugTip when the purchase reply carries code 12; confirming opens MyProperty.
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setMessage("匠币余额不足，是否前往充值？")
                .setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int whichButton) {
                                dialog.dismiss();
                            }
                        }
                )
                .setPositiveButton("确认",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int whichButton) {
                                Intent intent = new Intent(TipsInfo.this, MyProperty.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                )
                .show();
    }

    /**
     * Posts a purchase of the current tip using dataBean's id. Success only shows a toast; the
     * unlocked detail appears after the next reload in onResume.
     */
    private void bugTip() {
        String url = "https://api.example:8080/api/esoterica/payEsoterica";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("esoterica_id", dataBean.getEsoterica_id());
        x.http().post(params, new Callback.CommonCallback<String>() {


            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("bugTip--->", result.toString());
                BaseBean baseBean = new BaseBean();
                Gson g = new Gson();
                baseBean = g.fromJson(result, BaseBean.class);
                StatusBean statusBean = baseBean.getStatus();
                boolean isSuccess = statusBean.isSuccess();
                String message = statusBean.getMessage();
                // Failure codes other than 12 show the server's own message text as a toast.
                if (isSuccess) {
                    showToast("购买成功，可在我的订单查看锦囊详情");
                } else {
                    // code 12: balance too low
                    if (statusBean.getCode() == 12) {
                        showRechargeDialog();
                    } else {
                        showToast(message);
                    }
                }
            }
        });
    }
}
