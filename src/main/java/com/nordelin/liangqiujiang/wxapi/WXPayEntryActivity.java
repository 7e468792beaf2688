/*
 * Receives WeChat SDK callbacks, turns the error code of a pay response into a two-character
 * status and broadcasts it with the action Constant.BROADCASE_RECEIVER_PAY_STATU under the extra
 * "order_status". A first launch and a relaunch through onNewIntent both go through handle. The
 * activity finishes after any response, or at once when the SDK does not accept the intent.
 */
package com.nordelin.liangqiujiang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordelin.liangqiujiang.common.Constant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调，把结果广播给支付方式页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled, so a later read sees
        // the latest callback and not the first launch.
        setIntent(intent);
        handle(intent);
    }

    /**
     * 交给微信 SDK 解析，它不认的 intent 直接关闭本页
     */
    private void handle(Intent intent) {
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are broadcast; a response of any other type still reaches finish
        // below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 00 成功，02 取消，01 失败
            String status;
            // For example, errCode -2 maps to "02". Every code other than 0 and -2 falls through
            // to "01".
            if (resp.errCode == 0) {
                status = "00";
            } else if (resp.errCode == -2) {
                status = "02";
            } else {
                status = "01";
            }
            Intent intent = new Intent(Constant.BROADCASE_RECEIVER_PAY_STATU);
            intent.putExtra("order_status", status);
            sendBroadcast(intent);
        }
        finish();
    }
}
