/*
 * Renders a list of OrderBean.DatalistBean records as order rows and wires each row's buttons to
 * server calls or to other screens. getView reuses or inflates a row and binds the order number,
 * title, creation time and fee. It then hides every optional control and shows again only those
 * that status_id and os_id call for. Cancel, delete and refund send an asynchronous xutils GET and
 * parse the reply with Gson into BaseBean. On success they change the shared list, either by
 * setting a status on the bean or by removing it, and call notifyDataSetChanged to redraw. Pay and
 * tip taps start the PayMethod and TipsInfo activities instead.
 */
package com.nordelin.liangqiujiang.ui.mine.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.Bean.BaseBean;
import com.nordelin.liangqiujiang.app.Bean.StatusBean;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.homepage.TipsInfo;
import com.nordelin.liangqiujiang.ui.mine.MyProperty;
import com.nordelin.liangqiujiang.ui.mine.PayMethod;
import com.nordelin.liangqiujiang.ui.mine.bean.OrderBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.BaseDialog;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The adapter keeps the caller's list reference, so removals and status changes made here are seen
 * by the caller too. Changes the caller makes must be followed by notifyDataSetChanged.
 */
public class OrderAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * Every element must be an OrderBean.DatalistBean, because getView casts each one and throws
     * ClassCastException otherwise.
     */
    protected List list;

    public OrderAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        // A null list throws here, so callers must pass a list, even an empty one.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids of later rows shift by one after deleteOrder
        // removes an earlier bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated with a null parent, so its root layout params are not applied.
        // The holder is stored as the view's tag so a recycled row skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderBean.DatalistBean datalistBean = (OrderBean.DatalistBean) list.get(position);
        // Each getter fills its holder field on first call only. The lines below read the fields
        // directly, so these calls must stay ahead of them or the fields would still be null.
        holder.getTv_order();
        holder.getTv_pay_state();
        holder.getImg_delete();
        holder.getTv_order_name();
        holder.getTv_time();
        holder.getTv_price();
        holder.getTv_cancel_order();
        holder.getTv_pay();
        holder.getTv_delete();
        holder.getTv_refund();
        holder.getImg_finish();
        holder.getLin_tip();
        // The fee is turned into text by concatenation, with no currency sign or number
        // formatting.
        holder.tv_order.setText("订单号： " + datalistBean.getOrder_number());
        holder.tv_order_name.setText(datalistBean.getTitle());
        holder.tv_time.setText("下单时间：" + datalistBean.getCreatetime());
        holder.tv_price.setText(datalistBean.getFee() + "");
        // A recycled row keeps the visibility left by the order it showed before, so every
        // optional control is reset to GONE first. The checks below then turn on only what this
        // order needs.
        holder.tv_pay_state.setVisibility(View.GONE);
        holder.tv_cancel_order.setVisibility(View.GONE);
        holder.tv_pay.setVisibility(View.GONE);
        holder.tv_delete.setVisibility(View.GONE);
        holder.img_finish.setVisibility(View.GONE);
        holder.tv_refund.setVisibility(View.GONE);
        // os_id 3 shows the refund button whatever the status_id is. The same value also hides
        // delete for a paid order in case 4.
        if (datalistBean.getOs_id() == 3) {
            holder.tv_refund.setVisibility(View.VISIBLE);
        }
        // Status codes 1 to 3 show a label and the pay button, 4 shows the finished badge, and 5
        // to 9 show only a label, with delete for 6 and 8. Any other value leaves only the common
        // fields. For example, status 4 with os_id 3 shows the badge and the refund button but no
        // delete.
        switch (datalistBean.getStatus_id()) {
            //未支付
            case 1:
                holder.tv_pay_state.setVisibility(View.VISIBLE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_pay_state.setText("未支付");
                break;
            //待支付
            case 2:
                holder.tv_pay_state.setVisibility(View.VISIBLE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_pay_state.setText("待支付");
                break;
            //未支付
            case 3:
                holder.tv_pay_state.setVisibility(View.VISIBLE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_pay_state.setText("未支付");
                break;
            //已支付
            case 4:
                holder.img_finish.setVisibility(View.VISIBLE);
                holder.tv_delete.setVisibility(View.VISIBLE);
                if (datalistBean.getOs_id() == 3) {
                    holder.tv_delete.setVisibility(View.GONE);
                }
                break;
            //失败
            case 5:
                holder.tv_pay_state.setVisibility(View.VISIBLE);
                holder.tv_pay_state.setText("交易失败");
                break;
            //已取消
            case 6:
                holder.tv_pay_state.setVisibility(View.VISIBLE);
                holder.tv_pay_state.setText("已取消");
                holder.tv_delete.setVisibility(View.VISIBLE);
                break;
            //退款中
            case 7:
                holder.tv_pay_state.setVisibility(View.VISIBLE);
                holder.tv_pay_state.setText("退款中");
                holder.tv_delete.setVisibility(View.GONE);
                break;
            //已退款
            case 8:
                holder.tv_pay_state.setVisibility(View.VISIBLE);
                holder.tv_pay_state.setText("已退款");
                holder.tv_delete.setVisibility(View.VISIBLE);
                break;
            //退款失败
            case 9:
                holder.tv_pay_state.setVisibility(View.VISIBLE);
                holder.tv_pay_state.setText("退款失败");
                holder.tv_delete.setVisibility(View.GONE);
                break;
            default:
        }
        // The listeners are set again on every bind and capture this row's bean and position. A
        // recycled row therefore acts on the order it now shows, not on its earlier one.
        holder.tv_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the view blocks repeat taps while the request runs. The success and
                // error callbacks enable it again.
                holder.tv_cancel_order.setEnabled(false);
                cancelOrder(holder.tv_cancel_order, datalistBean, position);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard against double taps as cancel, ended by deleteOrder's callbacks.
                holder.tv_delete.setEnabled(false);
                deleteOrder(holder.tv_delete, datalistBean, position);
            }
        });
        holder.tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tv_cancel_order.setEnabled(false);
                continuePay(holder.tv_delete, datalistBean, position);
            }
        });
        holder.lin_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens TipsInfo for this order with no network call. The order number is sent as
                // a String extra under "id".
                Intent intent = new Intent(mContext, TipsInfo.class);
                intent.putExtra("id", "" + datalistBean.getOrder_number());
                mContext.startActivity(intent);
            }
        });
        holder.tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the refund reply or error arrives, as with cancel and delete.
                holder.tv_refund.setEnabled(false);
                refund(holder.tv_refund, datalistBean, position);
            }
        });
        return convertView;
    }

    /**
     * 继续支付
     */
    private void continuePay(TextView tv_delete, OrderBean.DatalistBean datalistBean, int postion) {
        // Opens PayMethod with no network call, passing type 1, the whole order bean and its fee
        // as extras.
        Intent intent = new Intent(mContext, PayMethod.class);
        intent.putExtra("type", 1);
        intent.putExtra("datalistBean", datalistBean);
        intent.putExtra("price", datalistBean.getFee());
        mContext.startActivity(intent);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final View v, final OrderBean.DatalistBean datalistBean, final int postion) {
        String url = "https://api.example:8080/api/esoterica/cancelEsoterica";
        // The request params come from TelephoneManager.getRequestParams for this URL, and the
        // order number is sent under the esoterica_id key.
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("esoterica_id", datalistBean.getOrder_number());
        // The request runs asynchronously, and the callbacks touch views and the adapter directly,
        // so they rely on running on the UI thread.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("cancelOrder--->", result.toString());
                // The view is enabled again before parsing, so the button works again even if the
                // parse below throws.
                v.setEnabled(true);
                BaseBean baseBean = new BaseBean();
                Gson g = new Gson();
                // The new BaseBean above is replaced by the Gson result. Only status.isSuccess()
                // is read, and a false status leaves the row unchanged with no message.
                baseBean = g.fromJson(result, BaseBean.class);
                StatusBean status = baseBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {
                    // Status 6 makes the next bind show the cancelled label and the delete button.
                    datalistBean.setStatus_id(6);
                    int i = list.indexOf(datalistBean);// 列表可能已变，按对象找位置
                    if (i >= 0) {
                        // Removing and adding again at the same index puts the same object back,
                        // so the list size and order do not change. The new status already lives
                        // on the shared bean.
                        list.remove(i);
                        list.add(i, datalistBean);
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                v.setEnabled(true);
                // Any network or server error only shows Constant.NET_ERROR, and the row keeps its
                // status.
                Toast.makeText(mContext, Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Asks the server to delete the order by order_number and, on success, drops the bean from the
     * list. If the bean is no longer there, List.remove(Object) returns false and the list stays
     * as it is.
     */
    private void deleteOrder(final View v, final OrderBean.DatalistBean datalistBean, final int postion) {
        String url = "https://api.example:8080/api/payOrder/delPayOrder";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("order_number", datalistBean.getOrder_number());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("deleteOrder--->", result.toString());
                v.setEnabled(true);
                BaseBean baseBean = new BaseBean();
                Gson g = new Gson();
                baseBean = g.fromJson(result, BaseBean.class);
                StatusBean status = baseBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {
                    list.remove(datalistBean);// 按对象删，位置可能已变
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                v.setEnabled(true);
                Toast.makeText(mContext, Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Sends the order number as orderNo. On success the bean gets status 7, which the next bind
     * shows as the refunding label with delete hidden. With os_id 3 the refund button stays
     * visible.
     */
    private void refund(final View v, final OrderBean.DatalistBean datalistBean, final int postion) {
        String url = "https://api.example:8080/api/payOrder/refund";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("orderNo", datalistBean.getOrder_number());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("refund--->", result.toString());
                v.setEnabled(true);
                BaseBean baseBean = new BaseBean();
                Gson g = new Gson();
                baseBean = g.fromJson(result, BaseBean.class);
                StatusBean status = baseBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {
                    datalistBean.setStatus_id(7);
                    int i = list.indexOf(datalistBean);// 列表可能已变，按对象找位置
                    if (i >= 0) {
                        list.remove(i);
                        list.add(i, datalistBean);
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                v.setEnabled(true);
                Toast.makeText(mContext, Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts a payment for the order under esoterica_id. On success it sets status 4 and puts the
     * bean back at the captured position. Code 12 opens the recharge prompt, and any other failure
     * shows the server's message in a toast. It replaces by position rather than by lookup, so
     * that position must still hold this bean when the reply arrives.
     */
    private void bugTip(final OrderBean.DatalistBean datalistBean, final int postion) {
        String url = "https://api.example:8080/api/esoterica/payEsoterica";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("esoterica_id", datalistBean.getOrder_number());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("bugTip--->", result.toString());
                BaseBean baseBean = new BaseBean();
                Gson g = new Gson();
                baseBean = g.fromJson(result, BaseBean.class);
                StatusBean status = baseBean.getStatus();
                boolean success = status.isSuccess();
                String message = status.getMessage();
                if (success) {
                    Toast.makeText(mContext, "购买成功", Toast.LENGTH_SHORT).show();
                    // Status 4 binds as paid: the finished badge shows, and delete shows too
                    // unless os_id is 3.
                    datalistBean.setStatus_id(4);
                    list.remove(postion);
                    list.add(postion, datalistBean);
                    notifyDataSetChanged();
                } else {
                    if (status.getCode() == 12) {
                        showRechargeDialog();
                    } else {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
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
    };

    /****充值提示框*/
    private void showRechargeDialog() {
        // The negative button only dismisses the dialog. The positive one opens MyProperty and
        // then dismisses. A dialog window needs an Activity context, so mContext must be one.
        new BaseDialog.Builder(mContext)
                .setMessage("匠币余额不足，是否前往充值？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, MyProperty.class);
                        mContext.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Caches a row's child views lazily. Each getter runs findViewById once on baseView and keeps
     * the result, so later binds of the same recycled row reuse it. Fields stay null until their
     * getter is called.
     */
    class ViewHolder {
        View baseView;

        TextView tv_order, tv_pay_state, tv_order_name, tv_time, tv_price, tv_cancel_order, tv_pay, tv_delete,tv_refund;
        ImageView img_finish, img_delete;
        LinearLayout lin_tip;

        public ViewHolder(View baseView) {
            this.baseView = baseView;
        }

        public TextView getTv_order() {
            if (tv_order == null) {
                tv_order = (TextView) baseView.findViewById(R.id.tv_order);
            }
            return tv_order;
        }

        public TextView getTv_pay_state() {
            if (tv_pay_state == null) {
                tv_pay_state = (TextView) baseView.findViewById(R.id.tv_pay_state);
            }
            return tv_pay_state;
        }

        public TextView getTv_order_name() {
            if (tv_order_name == null) {
                tv_order_name = (TextView) baseView.findViewById(R.id.tv_order_name);
            }
            return tv_order_name;
        }

        public TextView getTv_time() {
            if (tv_time == null) {
                tv_time = (TextView) baseView.findViewById(R.id.tv_time);
            }
            return tv_time;
        }

        public TextView getTv_price() {
            if (tv_price == null) {
                tv_price = (TextView) baseView.findViewById(R.id.tv_price);
            }
            return tv_price;
        }

        public TextView getTv_cancel_order() {
            if (tv_cancel_order == null) {
                tv_cancel_order = (TextView) baseView.findViewById(R.id.tv_cancel_order);
            }
            return tv_cancel_order;
        }

        public TextView getTv_pay() {
            if (tv_pay == null) {
                tv_pay = (TextView) baseView.findViewById(R.id.tv_pay);
            }
            return tv_pay;
        }

        public TextView getTv_delete() {
            if (tv_delete == null) {
                tv_delete = (TextView) baseView.findViewById(R.id.tv_delete);
            }
            return tv_delete;
        }

        public TextView getTv_refund() {
            if (tv_refund == null) {
                tv_refund = (TextView) baseView.findViewById(R.id.tv_refund);
            }
            return tv_refund;
        }

        public ImageView getImg_finish() {
            if (img_finish == null) {
                img_finish = (ImageView) baseView.findViewById(R.id.img_finish);
            }
            return img_finish;
        }

        public ImageView getImg_delete() {
            if (img_delete == null) {
                img_delete = (ImageView) baseView.findViewById(R.id.img_delete);
            }
            return img_delete;
        }

        public LinearLayout getLin_tip() {
            if (lin_tip == null) {
                lin_tip = (LinearLayout) baseView.findViewById(R.id.lin_tip);
            }
            return lin_tip;
        }
    }
}
