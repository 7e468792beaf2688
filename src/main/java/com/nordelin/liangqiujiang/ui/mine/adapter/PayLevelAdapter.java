/*
 * Shows recharge levels as grid cells, one per PayLevelBean.DatalistBean. Each cell is painted as
 * selected or not from a position-keyed map owned by the caller. getView reads the map entry for
 * its position and picks either a filled blue background with white text or a white outlined
 * background with blue text. The adapter never writes the map, so the caller updates it and calls
 * notifyDataSetChanged to move the highlight.
 */
package com.nordelin.liangqiujiang.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.mine.bean.PayLevelBean;

import java.util.HashMap;
import java.util.List;

public class PayLevelAdapter extends BaseAdapter {

    protected Context mContext;
    protected List list;
    /**
     * Keyed by list position. It must hold an entry for every position shown, because getView
     * unboxes the value and a missing key throws a NullPointerException.
     */
    protected HashMap<Integer, Boolean> isSelected;

    public PayLevelAdapter(Context context, List list, HashMap<Integer, Boolean> isSelected) {
        mContext = context;
        this.list = list;
        this.isSelected = isSelected;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, and the holder is kept as the tag so recycled cells
            // skip the view lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_pay_level, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PayLevelBean.DatalistBean datalistBean = (PayLevelBean.DatalistBean) list.get(position);
        boolean select = isSelected.get(position);
        // These getter calls fill the holder fields that the lines below read directly, so they
        // must come first.
        holder.getTv_jiangbi();
        holder.getTv_money();
        holder.getRel_date();
        // Both labels are built from getLevel_count. A level count of 50 reads "50匠币" in one and
        // "￥50" in the other.
        holder.tv_jiangbi.setText(datalistBean.getLevel_count() + "匠币");
        holder.tv_money.setText("￥" + datalistBean.getLevel_count());
        // Both branches set the background and both text colours, so a recycled cell never keeps
        // the look of its previous selection.
        if (select) {
            holder.rel_date.setBackgroundResource(R.drawable.shape_blue);
            holder.tv_jiangbi.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.rel_date.setBackgroundResource(R.drawable.shape_blue_outer_white_bg);
            holder.tv_jiangbi.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.blue));
        }
        return convertView;
    }

    /**
     * Looks up each child view once on first getter call and keeps it for later binds of the same
     * cell.
     */
    class ViewHolder {
        View baseView;

        TextView tv_jiangbi, tv_money;
        RelativeLayout rel_date;

        public ViewHolder(View baseView) {
            this.baseView = baseView;
        }

        public TextView getTv_jiangbi() {
            if (tv_jiangbi == null) {
                tv_jiangbi = (TextView) baseView.findViewById(R.id.tv_jiangbi);
            }
            return tv_jiangbi;
        }

        public TextView getTv_money() {
            if (tv_money == null) {
                tv_money = (TextView) baseView.findViewById(R.id.tv_money);
            }
            return tv_money;
        }

        public RelativeLayout getRel_date() {
            if (rel_date == null) {
                rel_date = (RelativeLayout) baseView.findViewById(R.id.rel_date);
            }
            return rel_date;
        }
    }
}
