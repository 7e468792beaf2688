/*
 * Renders one row per odds entry, showing the company name, three pairs of values and the change
 * time. In each pair, the first text view gets a final_* value and the second gets the matching
 * lottery_* value. For entries whose group id is 1 or 3, the two middle text views get zero-width,
 * weight-1 layout params so they share the row width equally. The row's background comes from the
 * caller's isSelected map: false paints it gray and true paints it white. As in the other
 * adapters, a ViewHolder caches the child views of each recycled row.
 */
package com.nordelin.liangqiujiang.ui.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.match.bean.MatchOddsBean;

import java.util.HashMap;
import java.util.List;

public class MatchOddsAdapter extends BaseAdapter {

    protected Context mContext;

    /**
     * Every element must be a MatchOddsBean.DatalistBean, since getView casts each item to that
     * type.
     */
    protected List list; // 数据源
    /**
     * Keyed by row position and read only to pick the background color; every position below
     * getCount needs an entry, because the Boolean is unboxed.
     */
    protected HashMap<Integer, Boolean> isSelected;//存当前按钮选中的状态

    /**
     * Stores the caller's list and map as they are, so later changes by the caller are seen on the
     * next redraw.
     */
    public MatchOddsAdapter(Context context, List list, HashMap<Integer, Boolean> isSelected) {
        this.mContext = context;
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
        // The position doubles as the id, so ids carry no identity for a particular odds entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates only when no recycled row is supplied and keeps the holder in the tag for
        // reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_match_odds, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MatchOddsBean.DatalistBean datalistBean = (MatchOddsBean.DatalistBean) list.get(position);

        // The getters cache each view on the holder, so the lookups run only on a row's first
        // bind.
        holder.tv_company = holder.getTv_company();
        holder.tv_zhupei1 = holder.getTv_zhupei1();
        holder.tv_zhupei2 = holder.getTv_zhupei2();
        holder.tv_rangqiu1 = holder.getTv_rangqiu1();
        holder.tv_rangqiu2 = holder.getTv_rangqiu2();
        holder.tv_kepei1 = holder.getTv_kepei1();
        holder.tv_kepei2 = holder.getTv_kepei2();
        holder.tv_time = holder.getTv_time();


        /*
         * 不同比赛 让球显示
         */
        if (datalistBean.getGroup_id() == 1) {
            // A width of 0 with weight 1.0 makes the parent LinearLayout size the view from its
            // weight share, and MATCH_PARENT fills the row height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            holder.tv_rangqiu1.setLayoutParams(layoutParams);

            // The second view gets its own params object, so the two middle views can be changed
            // independently later.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            holder.tv_rangqiu2.setLayoutParams(layoutParams1);
        }else if(datalistBean.getGroup_id() == 3){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            holder.tv_rangqiu1.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            holder.tv_rangqiu2.setLayoutParams(layoutParams1);
        }


        // Each text is set on every bind, which overwrites any value left by the row a recycled
        // view showed before.
        holder.tv_company.setText(datalistBean.getType_name());
        holder.tv_zhupei1.setText(datalistBean.getFinal_win());
        holder.tv_zhupei2.setText(datalistBean.getLottery_win());
        holder.tv_rangqiu1.setText(datalistBean.getFinal_deuce());
        holder.tv_rangqiu2.setText(datalistBean.getLottery_deuce());
        holder.tv_kepei1.setText(datalistBean.getFinal_lose());
        holder.tv_kepei2.setText(datalistBean.getLottery_lose());
        holder.tv_time.setText(datalistBean.getChange_time());

        boolean isShow = isSelected.get(position);

        // The background is set in both branches, so a recycled row always takes this row's color
        // and never keeps the previous one.
        if (!isShow) {
            holder.baseView.setBackgroundColor(mContext.getResources().getColor(R.color.gray_match));
        } else {
            holder.baseView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        return convertView;
    }

    /**
     * Holds the row's eight text views, each found from baseView on first access and returned from
     * the cache afterwards; baseView is also the view whose background getView colors.
     */
    class ViewHolder {
        View baseView;
        TextView tv_company, tv_zhupei1, tv_zhupei2, tv_rangqiu1, tv_rangqiu2, tv_kepei1, tv_kepei2, tv_time;

        public ViewHolder(View baseView) {
            this.baseView = baseView;
        }

        public TextView getTv_company() {
            if (tv_company == null) {
                tv_company = (TextView) baseView.findViewById(R.id.tv_company);
            }
            return tv_company;
        }

        public TextView getTv_zhupei1() {
            if (tv_zhupei1 == null) {
                tv_zhupei1 = (TextView) baseView.findViewById(R.id.tv_zhupei1);
            }
            return tv_zhupei1;
        }

        public TextView getTv_zhupei2() {
            if (tv_zhupei2 == null) {
                tv_zhupei2 = (TextView) baseView.findViewById(R.id.tv_zhupei2);
            }
            return tv_zhupei2;
        }

        public TextView getTv_rangqiu1() {
            if (tv_rangqiu1 == null) {
                tv_rangqiu1 = (TextView) baseView.findViewById(R.id.tv_rangqiu1);
            }
            return tv_rangqiu1;
        }

        public TextView getTv_rangqiu2() {
            if (tv_rangqiu2 == null) {
                tv_rangqiu2 = (TextView) baseView.findViewById(R.id.tv_rangqiu2);
            }
            return tv_rangqiu2;
        }

        public TextView getTv_kepei1() {
            if (tv_kepei1 == null) {
                tv_kepei1 = (TextView) baseView.findViewById(R.id.tv_kepei1);
            }
            return tv_kepei1;
        }

        public TextView getTv_kepei2() {
            if (tv_kepei2 == null) {
                tv_kepei2 = (TextView) baseView.findViewById(R.id.tv_kepei2);
            }
            return tv_kepei2;
        }

        public TextView getTv_time() {
            if (tv_time == null) {
                tv_time = (TextView) baseView.findViewById(R.id.tv_time);
            }
            return tv_time;
        }
    }

}
