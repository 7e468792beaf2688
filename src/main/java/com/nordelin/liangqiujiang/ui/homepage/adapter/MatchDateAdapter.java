/*
 * Shows match issue dates and styles the selected ones. The caller owns the isSelected map from
 * position to flag, and getView reads it on every bind, so editing the map and calling
 * notifyDataSetChanged restyles the rows. Rows reuse a ViewHolder kept in the view tag.
 */
package com.nordelin.liangqiujiang.ui.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.homepage.bean.MatchDateBean;

import java.util.HashMap;
import java.util.List;

public class MatchDateAdapter extends BaseAdapter {
    protected Context mContext;
    protected List list;
    /**
     * Must hold an entry for every position. get returns null for a missing key, and unboxing that
     * into boolean throws NullPointerException.
     */
    protected HashMap<Integer, Boolean> isSelected;

    public MatchDateAdapter(Context mContext, List list, HashMap<Integer, Boolean> isSelected) {
        this.mContext = mContext;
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_match_date, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each element must be a MatchDateBean.DatalistBean, since the cast throws for any other
        // type.
        MatchDateBean.DatalistBean datalistBean = (MatchDateBean.DatalistBean) list.get(position);
        boolean sel = false;
        // This unboxes the map value directly, so a position with no entry fails here rather than
        // counting as unselected.
        sel = isSelected.get(position);
        holder.tv_date = holder.getTv_date();
        holder.rel_date = holder.getRel_date();
        holder.tv_date.setText(datalistBean.getIssue());
        // Both branches set the background and the text color so that a recycled row never keeps
        // the other state's style.
        if (sel) {
            holder.rel_date.setBackgroundResource(R.drawable.shape_blue_4corner);
            holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.rel_date.setBackgroundResource(R.drawable.shape_gray_outer);
            holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return view;
    }

    /**
     * Caches the date text and its container for one row. Each getter looks its view up only while
     * the field is null.
     */
    class ViewHolder {
        View baseView;
        TextView tv_date;
        RelativeLayout rel_date;

        public ViewHolder(View view) {
            this.baseView = view;
        }

        public TextView getTv_date() {
            if (tv_date == null) {
                tv_date = baseView.findViewById(R.id.tv_date);
            }
            return tv_date;
        }

        public RelativeLayout getRel_date() {
            if (rel_date == null) {
                rel_date = baseView.findViewById(R.id.rel_date);
            }
            return rel_date;
        }
    }
}
