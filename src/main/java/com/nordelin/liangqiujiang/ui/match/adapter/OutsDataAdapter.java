/*
 * Feeds a ListView with one row per match statistic, each row showing the two sides' values as
 * text and as a pair of progress bars. getView reuses row views through ViewHolder, reads the
 * MatchTechniqueBean.DatalistBean at the position, and prints both raw values and the statistic
 * name. It then strips a ".0%" suffix to turn each value into an integer that drives the bars.
 * Both bars get the same maximum, the sum of the two values, so their filled lengths show each
 * side's share of that total.
 */
package com.nordelin.liangqiujiang.ui.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.match.bean.MatchInfoBean;
import com.nordelin.liangqiujiang.ui.match.bean.MatchTechniqueBean;

import java.util.List;

public class OutsDataAdapter extends BaseAdapter {

    /*
    赛事统计
     */
    protected Context mContext;
    /**
     * Raw list whose elements getView casts to MatchTechniqueBean.DatalistBean, so it must hold
     * only that type; getCount follows its current size.
     */
    protected List list;
    protected MatchInfoBean.DataBean dataBean;//上级页面传来的信息

    public OutsDataAdapter(Context context, List dataList, MatchInfoBean.DataBean dataBean) {
        mContext = context;
        list = dataList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; its ViewHolder is kept in
            // the view's tag, so a reused row skips the lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_match_outs_data, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MatchTechniqueBean.DatalistBean datalistBean = (MatchTechniqueBean.DatalistBean) list.get(position);

        // The setText, setMax and setProgress calls below read these holder fields directly, so
        // the getters must fill them first.
        viewHolder.tv_left = viewHolder.getTv_left();
        viewHolder.tv_right = viewHolder.getTv_right();
        viewHolder.tv_type_name = viewHolder.getType_name();
        viewHolder.pro_left = viewHolder.getPro_left();
        viewHolder.pro_right = viewHolder.getPro_right();

        viewHolder.tv_left.setText(datalistBean.getScore_a());
        viewHolder.tv_right.setText(datalistBean.getScore_b());
        viewHolder.tv_type_name.setText(datalistBean.getType_name());

        // Only the exact text ".0%" is removed, so each value must be a whole number, plain or
        // followed by ".0%", before parseInt. Example: "55.0%" and "45.0%" become 55 and 45.
        String score_a = datalistBean.getScore_a().replace(".0%", "");
        String score_b = datalistBean.getScore_b().replace(".0%", "");

        int score_a_num = Integer.parseInt(score_a);
        int score_b_num = Integer.parseInt(score_b);

        // With 55 and 45 the sum is 100, so both bars get max 100 and progress 55 and 45; the bars
        // split by share of the total, not against a fixed scale.
        int sum = score_a_num + score_b_num;
        viewHolder.pro_left.setMax(sum);
        viewHolder.pro_right.setMax(sum);

        viewHolder.pro_left.setProgress(Integer.parseInt(score_a));
        viewHolder.pro_right.setProgress(Integer.parseInt(score_b));

        return convertView;
    }

    /**
     * Each getter finds its child view by id on the first call and keeps it in its field, so later
     * binds of the same row reuse it.
     */
    class ViewHolder {
        View baseView;
        TextView tv_left;
        TextView tv_right;
        TextView tv_type_name;
        ProgressBar pro_left;
        ProgressBar pro_right;

        public ViewHolder(View view) {
            baseView = view;
        }

        public TextView getTv_left() {
            if (tv_left == null) {
                tv_left = (TextView) baseView.findViewById(R.id.tv_left);
            }
            return tv_left;
        }

        public TextView getTv_right() {
            if (tv_right == null) {
                tv_right = (TextView) baseView.findViewById(R.id.tv_right);
            }
            return tv_right;
        }

        public TextView getType_name() {
            if (tv_type_name == null) {
                tv_type_name = (TextView) baseView.findViewById(R.id.tv_type_name);
            }
            return tv_type_name;
        }

        public ProgressBar getPro_left() {
            if (pro_left == null) {
                pro_left = (ProgressBar) baseView.findViewById(R.id.pro_left);
            }
            return pro_left;
        }

        public ProgressBar getPro_right() {
            if (pro_right == null) {
                pro_right = (ProgressBar) baseView.findViewById(R.id.pro_right);
            }
            return pro_right;
        }

    }
}
