/*
 * Backs a ListView of an expert's past recommendations, one row per
 * ExpertHistoryBean.DatalistBean. getView reuses rows through a ViewHolder kept in the view tag,
 * writes the recommendation time, and reads the bean's item list. The first match fills the first
 * team line, and a second match, when present, fills a second line that is otherwise hidden. The
 * type label reads "单关" for one match and "N串1" for N matches, and the holder looks each child
 * view up at most once per row view.
 */
package com.nordelin.liangqiujiang.ui.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.homepage.bean.ExpertHistoryBean;
import com.nordelin.liangqiujiang.view.HitView;

import java.util.List;

public class ExpertHistoryAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Raw list whose elements must be ExpertHistoryBean.DatalistBean, since getView casts every
     * one.
     */
    protected List list;

    public ExpertHistoryAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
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
        // The position is used as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // A new row is inflated only when the ListView has none to recycle, and its holder is
            // then attached as the tag.
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_expert_history, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ExpertHistoryBean.DatalistBean datalistBean = (ExpertHistoryBean.DatalistBean) list.get(position);
        // Calling every getter first ensures that each holder field is resolved before the binding
        // below reads it.
        holder.tv_time = holder.getTv_time();
        holder.tv_type = holder.getTv_type();
        holder.tv_date1 = holder.getTv_date1();
        holder.tv_team1 = holder.getTv_team1();
        holder.tv_expert_result1 = holder.getTv_expert_result1();
        holder.tv_result1 = holder.getTv_result1();

        holder.tv_date2 = holder.getTv_date2();
        holder.tv_team2 = holder.getTv_team2();
        holder.tv_expert_result2 = holder.getTv_expert_result2();
        holder.tv_result2 = holder.getTv_result2();
        holder.lin_match2 = holder.getLin_match2();


        // The label "推荐时间：" is followed by the bean's getT() value, concatenated as a string.
        holder.tv_time.setText("推荐时间：" + datalistBean.getT());
        List<ExpertHistoryBean.DatalistBean.ItemBean> item = datalistBean.getItem();
        // With an empty item list the team, type and second-line views are not written, so a
        // recycled row keeps what it showed for its previous item.
        if (item.size() != 0) {
            ExpertHistoryBean.DatalistBean.ItemBean itemBean = item.get(0);
            // The team line joins the two sides with "vs", for example A and B become "AvsB".
            holder.tv_team1.setText(itemBean.getA() + "vs" + itemBean.getB());
            // A single match gives the "单关" label and hides the second line. With three matches
            // the label becomes "3串1", the second line shows item 1, and item 2 is not displayed.
            if (item.size() == 1) {
                holder.tv_type.setText("单关");
                // GONE also removes the second line's space from the row's layout.
                holder.lin_match2.setVisibility(View.GONE);
            } else {
                holder.tv_type.setText(item.size() + "串1");
                // The second line must be made visible again because a recycled row may still have
                // it set to GONE from an earlier single-match item.
                holder.lin_match2.setVisibility(View.VISIBLE);
                ExpertHistoryBean.DatalistBean.ItemBean itemBean2 = item.get(1);
                holder.tv_team2.setText(itemBean2.getA() + "vs" + itemBean2.getB());
            }
        }

        return view;
    }

    /**
     * Caches the child views of one inflated history row. Each getter runs findViewById only while
     * its field is still null.
     */
    class ViewHolder {
        View baseView;
        TextView tv_time;
        TextView tv_type;
        TextView tv_date1;
        TextView tv_team1;
        TextView tv_expert_result1;
        TextView tv_result1;
        TextView tv_date2;
        TextView tv_team2;
        TextView tv_expert_result2;
        TextView tv_result2;
        HitView hitView;
        LinearLayout lin_match2;

        public ViewHolder(View view) {
            this.baseView = view;
        }

        public TextView getTv_time() {
            if (tv_time == null) {
                tv_time = baseView.findViewById(R.id.tv_time);
            }
            return tv_time;
        }

        public TextView getTv_type() {
            if (tv_type == null) {
                tv_type = baseView.findViewById(R.id.tv_type);
            }
            return tv_type;
        }

        public TextView getTv_date1() {
            if (tv_date1 == null) {
                tv_date1 = baseView.findViewById(R.id.tv_date1);
            }
            return tv_date1;
        }

        public TextView getTv_team1() {
            if (tv_team1 == null) {
                tv_team1 = baseView.findViewById(R.id.tv_team1);
            }
            return tv_team1;
        }

        public TextView getTv_expert_result1() {
            if (tv_expert_result1 == null) {
                tv_expert_result1 = baseView.findViewById(R.id.tv_expert_result1);
            }
            return tv_expert_result1;
        }

        public TextView getTv_result1() {
            if (tv_result1 == null) {
                tv_result1 = baseView.findViewById(R.id.tv_result1);
            }
            return tv_result1;
        }

        public TextView getTv_date2() {
            if (tv_date2 == null) {
                tv_date2 = baseView.findViewById(R.id.tv_date2);
            }
            return tv_date2;
        }

        public TextView getTv_team2() {
            if (tv_team2 == null) {
                tv_team2 = baseView.findViewById(R.id.tv_team2);
            }
            return tv_team2;
        }

        public TextView getTv_expert_result2() {
            if (tv_expert_result2 == null) {
                tv_expert_result2 = baseView.findViewById(R.id.tv_expert_result2);
            }
            return tv_expert_result2;
        }

        public TextView getTv_result2() {
            if (tv_result2 == null) {
                tv_result2 = baseView.findViewById(R.id.tv_result2);
            }
            return tv_result2;
        }

        public HitView getHitView() {
            if (hitView == null) {
                hitView = baseView.findViewById(R.id.hitView);
            }
            return hitView;
        }

        public LinearLayout getLin_match2() {
            if (lin_match2 == null) {
                lin_match2 = baseView.findViewById(R.id.lin_match2);
            }
            return lin_match2;
        }


    }
}
