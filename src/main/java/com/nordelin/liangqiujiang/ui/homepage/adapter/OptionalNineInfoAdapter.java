/*
 * Shows a numbered list of matches, one row per element of the list. Each element is cast to
 * MatchListBean.DatalistBean, and its league name, start time, both team names and three counts
 * are written into a row from listitem_optional_nine, with the row's 1-based position in front.
 * Rows are reused through convertView, and a ViewHolder is stored as the tag when a row is first
 * inflated. The holder's getters find and cache each TextView lazily. getView calls all eight
 * getters before setting text, so a row's cache is filled on its first bind.
 */
package com.nordelin.liangqiujiang.ui.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.homepage.bean.MatchListBean;

import java.util.List;

public class OptionalNineInfoAdapter extends BaseAdapter {


    protected Context mContext;

    /**
     * Every element must be a MatchListBean.DatalistBean, because getView casts each one; any
     * other type throws ClassCastException when its row is drawn.
     */
    protected List list;


    public OptionalNineInfoAdapter(Context context, List list){
        this.mContext = context;
        this.list = list;
    }

    public Context getContext(){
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
        // The id is just the position, so it follows the list order rather than the match itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and tagged with a holder only when no recycled view is offered;
        // with a null parent the root's layout_* attributes are not applied.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_optional_nine, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            // A reused row already has its holder as tag, so its cached views come back without
            // new lookups.
            holder = (ViewHolder) convertView.getTag();

        }

        // The cast happens on every bind, including for reused rows, since the element at this
        // position can differ from the one last shown in this view.
        MatchListBean.DatalistBean datalistBean = (MatchListBean.DatalistBean) list.get(position);
        // Assigning each getter's result back to its own field matches what the getter already
        // cached; after a row's first bind these calls just return the stored views.
        holder.tv_postion = holder.getTv_postion();
        holder.tv_type = holder.getTv_type();
        holder.tv_time = holder.getTv_time();
        holder.tv_left_team = holder.getTv_left_team();
        holder.tv_win_num = holder.getTv_win_num();
        holder.tv_ping_num = holder.getTv_ping_num();
        holder.tv_right_team = holder.getTv_right_team();
        holder.tv_fail_num = holder.getTv_fail_num();


        // The number shown is position plus one, so the first row reads 1 and the tenth reads 10;
        // joining onto an empty string makes it text, whereas an int passed to setText is taken as
        // a string resource id.
        holder.tv_postion.setText(""+(position+1));
        holder.tv_type.setText(datalistBean.getLea_name());
        holder.tv_time.setText(datalistBean.getStart_time());
        holder.tv_left_team.setText(datalistBean.getA_name());
        // The win, draw and loss counts are joined onto an empty string for the same reason, so
        // setText gets text and not a resource id.
        holder.tv_win_num.setText(""+datalistBean.getW());
        holder.tv_ping_num.setText(""+datalistBean.getD());
        holder.tv_right_team.setText(datalistBean.getB_name());
        holder.tv_fail_num.setText(""+datalistBean.getL());

        return convertView;
    }


    class ViewHolder {
        View baseView;

        TextView tv_postion, tv_type, tv_time, tv_left_team, tv_win_num, tv_ping_num, tv_right_team, tv_fail_num;


        public ViewHolder(View baseView) {
            this.baseView = baseView;
        }

        /**
         * Each getter finds its view by id only while the field is still null and then keeps it;
         * an id missing from the layout leaves null, and the setText calls in getView then throw.
         */
        public TextView getTv_postion() {
            if (tv_postion == null) {
                tv_postion = (TextView) baseView.findViewById(R.id.tv_postion);
            }
            return tv_postion;
        }

        public TextView getTv_type() {
            if (tv_type == null) {
                tv_type = (TextView) baseView.findViewById(R.id.tv_type);
            }
            return tv_type;
        }

        public TextView getTv_time() {
            if (tv_time == null) {
                tv_time = (TextView) baseView.findViewById(R.id.tv_time);
            }
            return tv_time;
        }

        public TextView getTv_left_team() {
            if (tv_left_team == null) {
                tv_left_team = (TextView) baseView.findViewById(R.id.tv_left_team);
            }
            return tv_left_team;
        }

        public TextView getTv_win_num() {
            if (tv_win_num == null) {
                tv_win_num = (TextView) baseView.findViewById(R.id.tv_win_num);
            }
            return tv_win_num;
        }

        public TextView getTv_ping_num() {
            if (tv_ping_num == null) {
                tv_ping_num = (TextView) baseView.findViewById(R.id.tv_ping_num);
            }
            return tv_ping_num;
        }

        public TextView getTv_right_team() {
            if (tv_right_team == null) {
                tv_right_team = (TextView) baseView.findViewById(R.id.tv_right_team);
            }
            return tv_right_team;
        }

        public TextView getTv_fail_num() {
            if (tv_fail_num == null) {
                tv_fail_num = (TextView) baseView.findViewById(R.id.tv_fail_num);
            }
            return tv_fail_num;
        }

    }

}
