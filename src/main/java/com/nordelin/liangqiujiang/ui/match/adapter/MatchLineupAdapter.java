/*
 * Shows a two-column lineup list in which each row pairs one player from each side, showing shirt
 * number and name, and a tap on a side opens that player's details screen. Each row is a
 * MatchTiBuBean whose left or right player may be null, for example when one team has more players
 * in that group than the other. For a null side, the row hides its two text views and clears that
 * side's click listener; for a present side, it shows them again and attaches a listener bound to
 * that player. Child views are looked up once per recycled row through ViewHolder.
 */
package com.nordelin.liangqiujiang.ui.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.match.SportManInfo;
import com.nordelin.liangqiujiang.ui.match.bean.MatchInfoBean;
import com.nordelin.liangqiujiang.ui.match.bean.MatchLineupBean;
import com.nordelin.liangqiujiang.ui.match.bean.MatchTiBuBean;

import java.util.List;

public class MatchLineupAdapter extends BaseAdapter {

    protected Context mContext;

    /**
     * Every element must be a MatchTiBuBean, since getView casts each item to that type.
     */
    protected List list; // 数据源

    protected MatchInfoBean.DataBean dataBean; // 整体数据源

    public MatchLineupAdapter(Context context, List list, MatchInfoBean.DataBean dataBean) {
        this.mContext = context;
        this.list = list;
        this.dataBean = dataBean;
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
        // Ids are plain positions, so they carry no identity for a given player pair.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated only when no recycled view is supplied; otherwise the holder
        // stored in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_match_lineup, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These getters return the views cached on the holder, so findViewById runs only on a
        // row's first bind.
        holder.tv_left = holder.getTv_left();
        holder.tv_right = holder.getTv_right();
        holder.tv_left_number = holder.getTv_left_number();
        holder.tv_right_number = holder.getTv_right_number();
        holder.rel_left = holder.getRel_left();
        holder.rel_right = holder.getRel_right();


        MatchTiBuBean matchTiBuBean = (MatchTiBuBean) list.get(position);
        final MatchLineupBean.DatalistBean leftbean = matchTiBuBean.getLeftbean();
        final MatchLineupBean.DatalistBean rightbean = matchTiBuBean.getRightbean();


        // A missing left player hides that side and detaches its listener, so a recycled row
        // cannot open the player it showed before.
        if (leftbean == null) {
            holder.tv_left_number.setVisibility(View.GONE);
            holder.tv_left.setVisibility(View.GONE);
            holder.rel_left.setOnClickListener(null);
        } else {
            // Both views are made visible again because a recycled row may have had this side
            // hidden.
            holder.tv_left_number.setVisibility(View.VISIBLE);
            holder.tv_left.setVisibility(View.VISIBLE);
            holder.tv_left_number.setText(leftbean.getSports_number());
            holder.tv_left.setText(leftbean.getSports_name());

            // A new listener is attached on each bind so the tap always uses the player bound now;
            // SportManInfo receives that player's sports id under the key "id".
            holder.rel_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SportManInfo.class);
                    intent.putExtra("id",leftbean.getSports_id());
                    mContext.startActivity(intent);
                }
            });
        }


        // The right side follows the same rules as the left, keyed on the right player alone, so a
        // row can show either side, both sides or neither.
        if (rightbean == null) {
            holder.tv_right_number.setVisibility(View.GONE);
            holder.tv_right.setVisibility(View.GONE);
            holder.rel_right.setOnClickListener(null);
        } else {
            holder.tv_right_number.setVisibility(View.VISIBLE);
            holder.tv_right.setVisibility(View.VISIBLE);
            holder.tv_right_number.setText(rightbean.getSports_number());
            holder.tv_right.setText(rightbean.getSports_name());

            holder.rel_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SportManInfo.class);
                    intent.putExtra("id",rightbean.getSports_id());
                    mContext.startActivity(intent);
                }
            });
        }



        return convertView;
    }

    /**
     * Caches the row's number, name and container views for both sides, each found from baseView
     * on first access.
     */
    class ViewHolder {
        View baseView;
        TextView tv_left_number, tv_left, tv_right_number, tv_right;
        RelativeLayout rel_left, rel_right;

        public ViewHolder(View baseView) {
            this.baseView = baseView;
        }


        public TextView getTv_left_number() {
            if (tv_left_number == null) {
                tv_left_number = (TextView) baseView.findViewById(R.id.tv_left_number);
            }
            return tv_left_number;
        }

        public TextView getTv_left() {
            if (tv_left == null) {
                tv_left = (TextView) baseView.findViewById(R.id.tv_left);
            }
            return tv_left;
        }

        public TextView getTv_right_number() {
            if (tv_right_number == null) {
                tv_right_number = (TextView) baseView.findViewById(R.id.tv_right_number);
            }
            return tv_right_number;
        }

        public TextView getTv_right() {
            if (tv_right == null) {
                tv_right = (TextView) baseView.findViewById(R.id.tv_right);
            }
            return tv_right;
        }

        public RelativeLayout getRel_left() {
            if (rel_left == null) {
                rel_left = (RelativeLayout) baseView.findViewById(R.id.rel_left);
            }
            return rel_left;
        }

        public RelativeLayout getRel_right() {
            if (rel_right == null) {
                rel_right = (RelativeLayout) baseView.findViewById(R.id.rel_right);
            }
            return rel_right;
        }
    }

}
