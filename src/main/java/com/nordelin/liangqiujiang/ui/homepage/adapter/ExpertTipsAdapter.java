/*
 * Backs a ListView of expert tips, one row per RecommenBean.DatalistBean. getView reuses rows
 * through a ViewHolder kept in the tag and shows the price with a label. When the bean has
 * matches, it fills the first match's name and two teams plus a type line built from the match
 * count and the first match's pt value. A second match fills a block that appears only when there
 * are two or more matches. Tapping the price opens TipsInfo with the bean's esoterica id as a
 * string extra.
 */
package com.nordelin.liangqiujiang.ui.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.homepage.TipsInfo;
import com.nordelin.liangqiujiang.ui.homepage.bean.RecommenBean;

import java.util.List;

public class ExpertTipsAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Raw list whose elements must be RecommenBean.DatalistBean, or the cast in getView throws.
     */
    protected List list;

    public ExpertTipsAdapter(Context mContext, List list) {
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
        // Ids are positions, so they do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflates only when no recycled row is supplied; otherwise the holder comes back from
            // the tag.
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_expert_tip, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Declared final so the price click listener below can capture the bean for this position.
        final RecommenBean.DatalistBean datalistBean = (RecommenBean.DatalistBean) list.get(position);
        // Each getter resolves its view on the first call and returns the cached view after that.
        holder.tv_time = holder.getTv_time();
        holder.tv_match_type = holder.getTv_match_type();
        holder.tv_team_left1 = holder.getTv_team_left1();
        holder.tv_team_right1 = holder.getTv_team_right1();
        holder.tv_match_type2 = holder.getTv_match_type2();
        holder.tv_team_left2 = holder.getTv_team_left2();
        holder.tv_team_right2 = holder.getTv_team_right2();
        holder.tv_price = holder.getTv_price();
        holder.tv_content = holder.getTv_content();
        holder.rel_two = holder.getRelTwo();
        // The price is turned into a string and followed by the "查看" label.
        holder.tv_price.setText(datalistBean.getPrice() + "查看");
        List<RecommenBean.DatalistBean.ItemBean> item = datalistBean.getItem();
        // A null or empty item list skips all match binding, including the visibility of the
        // second block, so a recycled row keeps its earlier match views.
        if(item!=null&&item.size()>0){

            RecommenBean.DatalistBean.ItemBean itemBean = item.get(0);
            // The first match is written only when it is non-null and has a pt value. Otherwise
            // the first-line views keep their old text, while the second block is still handled
            // below.
            if(itemBean!=null&&itemBean.getPt()!=null){
                holder.tv_match_type.setText(itemBean.getN());
                holder.tv_team_left1.setText(itemBean.getA());
                holder.tv_team_right1.setText(itemBean.getB());
                // One match gives "单关 " plus pt, more give "N串1 " plus pt. For example, three
                // gives "3串1 " plus pt.
                if (item.size() == 1) {
                    holder.tv_time.setText("单关 " + itemBean.getPt());
                } else if (item.size() == 2) {
                    holder.tv_time.setText("2串1 " + itemBean.getPt());
                } else if (item.size() == 3) {
                    holder.tv_time.setText("3串1 " + itemBean.getPt());
                } else if (item.size() == 4) {
                    holder.tv_time.setText("4串1 " + itemBean.getPt());
                } else {
                    holder.tv_time.setText(item.size() + "串1 " + itemBean.getPt());
                }
            }

            // The second block shows only item 1. With four matches, for example, the type line
            // reads "4串1 " plus pt, the block shows item 1, and items 2 and 3 are not displayed.
            if (item.size() >= 2) {
                holder.rel_two.setVisibility(View.VISIBLE);
                RecommenBean.DatalistBean.ItemBean itemBean2 = item.get(1);
                holder.tv_match_type2.setText(itemBean2.getN());
                holder.tv_team_left2.setText(itemBean2.getA());
                holder.tv_team_right2.setText(itemBean2.getB());
            } else {
                // Hiding the block keeps a recycled row from showing a stale second match when the
                // current bean has only one.
                holder.rel_two.setVisibility(View.GONE);
            }
        }

        // The listener is reset on every bind so the click opens the tip for the row's current
        // bean. No FLAG_ACTIVITY_NEW_TASK is set, so startActivity relies on mContext being an
        // Activity.
        holder.tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tips_info = new Intent(mContext, TipsInfo.class);
                // The id is turned into a String, so the extra is a string extra rather than a
                // number.
                tips_info.putExtra("id", datalistBean.getEsoterica_id() + "");
                mContext.startActivity(tips_info);
            }
        });

        return view;
    }

    /**
     * Caches the child views of one tip row. Each getter runs findViewById at most once, while its
     * field is null.
     */
    class ViewHolder {
        View baseView;
        TextView tv_time;
        TextView tv_match_type;
        TextView tv_team_left1;
        TextView tv_team_right1;
        TextView tv_match_type2;
        TextView tv_team_left2;
        TextView tv_team_right2;
        TextView tv_price;
        TextView tv_content;
        RelativeLayout rel_two;

        public ViewHolder(View view) {
            this.baseView = view;
        }

        public TextView getTv_time() {
            if (tv_time == null) {
                tv_time = baseView.findViewById(R.id.tv_time);
            }
            return tv_time;
        }

        public TextView getTv_match_type() {
            if (tv_match_type == null) {
                tv_match_type = baseView.findViewById(R.id.tv_match_type);
            }
            return tv_match_type;
        }

        public TextView getTv_team_left1() {
            if (tv_team_left1 == null) {
                tv_team_left1 = baseView.findViewById(R.id.tv_team_left1);
            }
            return tv_team_left1;
        }

        public TextView getTv_team_right1() {
            if (tv_team_right1 == null) {
                tv_team_right1 = baseView.findViewById(R.id.tv_team_right1);
            }
            return tv_team_right1;
        }

        public TextView getTv_match_type2() {
            if (tv_match_type2 == null) {
                tv_match_type2 = baseView.findViewById(R.id.tv_match_type2);
            }
            return tv_match_type2;
        }

        public TextView getTv_team_left2() {
            if (tv_team_left2 == null) {
                tv_team_left2 = baseView.findViewById(R.id.tv_team_left2);
            }
            return tv_team_left2;
        }

        public TextView getTv_team_right2() {
            if (tv_team_right2 == null) {
                tv_team_right2 = baseView.findViewById(R.id.tv_team_right2);
            }
            return tv_team_right2;
        }

        public TextView getTv_price() {
            if (tv_price == null) {
                tv_price = baseView.findViewById(R.id.tv_price);
            }
            return tv_price;
        }

        public TextView getTv_content() {
            if (tv_content == null) {
                tv_content = baseView.findViewById(R.id.tv_content);
            }
            return tv_content;
        }

        public RelativeLayout getRelTwo() {
            if (rel_two == null) {
                rel_two = baseView.findViewById(R.id.rel_two);
            }
            return rel_two;
        }
    }
}
