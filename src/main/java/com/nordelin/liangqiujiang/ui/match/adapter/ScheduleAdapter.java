/*
 * Feeds a ListView with one match per row, using the listitem_team_schedule layout. getView reuses
 * rows through a lazy ViewHolder and reads the AgainstBean.DatalistBean at the position. A year
 * header is shown only where the caller's isSelected map marks that position. The score background
 * is coloured by which side scored more, and the score is swapped for a clock icon when status_id
 * is 1. Both team icons are loaded by URL through the xUtils image loader, or set to the bundled
 * team icon when the URL is empty.
 */
package com.nordelin.liangqiujiang.ui.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.match.bean.AgainstBean;
import com.nordelin.liangqiujiang.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.xutils.x;

public class ScheduleAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * Raw list whose elements getView casts to AgainstBean.DatalistBean, so it must hold only that
     * type.
     */
    protected List list;
    /**
     * Keyed by list position and filled by the caller. getView unboxes the entry for each shown
     * position, so every such position needs one: a missing key gives null, and unboxing it throws
     * NullPointerException.
     */
    protected HashMap<Integer, Boolean> isSelected;//记录是否显示

    /**
     * Stores the given references, so the list and the map stay the caller's; both must be updated
     * together before notifyDataSetChanged.
     */
    public ScheduleAdapter(Context context, List dataList, HashMap<Integer, Boolean> isSelected) {
        mContext = context;
        list = dataList;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; the holder is kept in the
            // view's tag for reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_team_schedule,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AgainstBean.DatalistBean datalistBean = (AgainstBean.DatalistBean) list.get(position);

        // The calls below read these holder fields directly, so the getters must fill them first.
        viewHolder.tv_date = viewHolder.getData();
        viewHolder.tv_month = viewHolder.getMonth();
        viewHolder.tv_match_type = viewHolder.getType();
        viewHolder.tv_left_name = viewHolder.getLeftName();
        viewHolder.tv_score = viewHolder.getScore();
        viewHolder.tv_right_name = viewHolder.getRightName();
        viewHolder.img_left = viewHolder.getImgLeft();
        viewHolder.img_right = viewHolder.getImgRight();
        viewHolder.img_clock = viewHolder.getImg_clock();

        boolean isShow = isSelected.get(position);
        // true shows the header above the row and false hides it; both branches set it because a
        // recycled row may carry the other state.
        if (isShow) {
            viewHolder.tv_month.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_month.setVisibility(View.GONE);
        }
        // tv_month gets the year, and tv_date gets the month and play time joined by one space.
        viewHolder.tv_month.setText(datalistBean.getPlay_year());
        viewHolder.tv_date.setText(datalistBean.getPlay_month() + " " + datalistBean.getPlay_time());

        /*根据主客队的比分，显示不同颜色底色（注，比赛时间可能未开始，所以会出现0：0的情况）
         */
        viewHolder.tv_match_type.setText(datalistBean.getLea_name());
        viewHolder.tv_left_name.setText(datalistBean.getTeam_a());
        int source_a = datalistBean.getSource_a();//主队的进球数
        int source_b = datalistBean.getSource_b();//客队的进球数
//        根据主客队的胜负显示蓝，黑，红底色
        if (source_a > source_b) {
            viewHolder.tv_score.setBackgroundResource(R.drawable.shape_blue);
        } else if (source_a < source_b) {
            viewHolder.tv_score.setBackgroundResource(R.drawable.shape_black);
        } else {
            viewHolder.tv_score.setBackgroundResource(R.drawable.shape_red);
        }
        // The text is built from the two ints, for example "2 - 1". It is set even when the clock
        // below hides it, so the view stays current if the row is later reused.
        viewHolder.tv_score.setText(datalistBean.getSource_a() + " - " + datalistBean.getSource_b());
        viewHolder.tv_right_name.setText(datalistBean.getTeam_b());

        //若比赛未开始，显示闹钟图片，而不是比分。
        int status_id = datalistBean.getStatus_id();
        // Status 1 shows the clock. Status 4 and any other status show the score, as the layout
        // does, so a recycled row does not keep the clock.
        if (status_id == 1) {
            // Score and clock are swapped in both branches, so exactly one of them is visible for
            // any status.
            viewHolder.tv_score.setVisibility(View.GONE);
            viewHolder.img_clock.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_score.setVisibility(View.VISIBLE);
            viewHolder.img_clock.setVisibility(View.GONE);
        }





        // xUtils binds a non-empty URL, and an empty one gets the bundled team icon, so a recycled
        // row does not keep its old image; the right icon below follows the same rule.
        String left_image = datalistBean.getA_icon();
        if (!StringUtils.isEmpty(left_image)) {
            x.image().bind(viewHolder.img_left, left_image);
        } else {
            viewHolder.img_left.setImageResource(R.mipmap.icon_team);//默认图片
        }
        String right_image = datalistBean.getB_icon();
        if (!StringUtils.isEmpty(right_image)) {
            x.image().bind(viewHolder.img_right, right_image);
        } else {
            viewHolder.img_right.setImageResource(R.mipmap.icon_team);//默认图片
        }



        return convertView;
    }


    /**
     * Lazy cache of the row's child views: each getter looks its view up by id on the first call,
     * keeps it in the field, and returns the kept view afterwards.
     */
    class ViewHolder {
        View baseView;
        TextView tv_date;
        TextView tv_month;
        TextView tv_match_type;
        TextView tv_left_name;
        TextView tv_score;
        TextView tv_right_name;
        ImageView img_left;
        ImageView img_right;
        ImageView img_clock;

        public ViewHolder(View view) {
            baseView = view;
        }

        public TextView getData() {
            if (tv_date == null) {
                tv_date = (TextView) baseView.findViewById(R.id.tv_date);
            }
            return tv_date;
        }

        public TextView getMonth() {
            if (tv_month == null) {
                tv_month = (TextView) baseView.findViewById(R.id.tv_month);
            }
            return tv_month;
        }

        public TextView getType() {
            if (tv_match_type == null) {
                tv_match_type = (TextView) baseView.findViewById(R.id.tv_match_type);
            }
            return tv_match_type;
        }

        public TextView getLeftName() {
            if (tv_left_name == null) {
                tv_left_name = (TextView) baseView.findViewById(R.id.tv_left_name);
            }
            return tv_left_name;
        }

        public TextView getScore() {
            if (tv_score == null) {
                tv_score = (TextView) baseView.findViewById(R.id.tv_score);
            }
            return tv_score;
        }

        public TextView getRightName() {
            if (tv_right_name == null) {
                tv_right_name = (TextView) baseView.findViewById(R.id.tv_right_name);
            }
            return tv_right_name;
        }

        public ImageView getImgLeft() {
            if (img_left == null) {
                img_left = (ImageView) baseView.findViewById(R.id.img_left);
            }
            return img_left;
        }

        public ImageView getImgRight() {
            if (img_right == null) {
                img_right = (ImageView) baseView.findViewById(R.id.img_right);
            }
            return img_right;
        }

        public ImageView getImg_clock() {
            if (img_clock == null) {
                img_clock = (ImageView) baseView.findViewById(R.id.img_clock);
            }
            return img_clock;
        }
    }
}
