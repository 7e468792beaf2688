/*
 * Feeds a ListView with one row per match event. An event goes on the left half of the row when
 * its team_id equals team A's id from dataBean, and on the right half otherwise. getView reuses
 * rows through a lazy ViewHolder, sets the visibility of the substitution rows and of the two
 * halves, and writes the event time. It then picks an icon and player names by type_id. Icons and
 * names are written to both halves alike, and the team check alone decides which half shows. Only
 * type 8 fills the bottom rows, with name_in on top and name_out below.
 */
package com.nordelin.liangqiujiang.ui.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.match.bean.MatchEventBean;
import com.nordelin.liangqiujiang.ui.match.bean.MatchInfoBean;

import java.util.List;

public class OutsEventAdapter extends BaseAdapter {

    /*
    赛事事件
     */
    protected Context mContext;
    /**
     * Raw list whose elements getView casts to MatchEventBean.DatalistBean, so it must hold only
     * that type.
     */
    protected List list;
    /**
     * Only getTeamAId() is read from it, once per bound row, to choose the side; it must be
     * non-null by the time rows are drawn.
     */
    MatchInfoBean.DataBean dataBean;//上级页面传来的信息

    /**
     * Stores the given references as they are, so the adapter reads the caller's list directly; a
     * change to that list shows once the caller calls notifyDataSetChanged.
     */
    public OutsEventAdapter(Context context, List dataList, MatchInfoBean.DataBean dataBean) {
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
            // A row is inflated only when no recycled view is offered; the holder travels in the
            // view's tag, so a reused row keeps its looked-up children.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_match_outs_event, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MatchEventBean.DatalistBean datalistBean = (MatchEventBean.DatalistBean) list.get(position);

        // The setText calls in the switch read tv_left_top and the other fields directly, so these
        // assignments must run before it; later getter calls on the same holder return the same
        // cached views.
        viewHolder.tv_left_top = viewHolder.getTv_left_top();
        viewHolder.tv_left_bottom = viewHolder.getTv_left_bottom();
        viewHolder.tv_right_top = viewHolder.getTv_right_top();
        viewHolder.tv_right_bottom = viewHolder.getTv_right_bottom();

        viewHolder.img_left_top = viewHolder.getImg_left_top();
        viewHolder.img_left_bottom = viewHolder.getImg_left_bottom();
        viewHolder.img_right_top = viewHolder.getImg_right_top();
        viewHolder.img_right_bottom = viewHolder.getImg_right_bottom();

        viewHolder.rel_left = viewHolder.getRel_left();
        viewHolder.rel_right = viewHolder.getRel_right();

        viewHolder.rel_left_top = viewHolder.getRel_left_top();
        viewHolder.rel_left_bottom = viewHolder.getRel_left_bottom();
        viewHolder.rel_right_top = viewHolder.getRel_right_top();
        viewHolder.rel_right_bottom = viewHolder.getRel_right_bottom();

        viewHolder.tv_time = viewHolder.getTv_time();

        int team_id = datalistBean.getTeam_id();
        // type_id drives both the bottom-row visibility just below and the icon choice in the
        // switch, so these two must stay in step.
        int type_id = datalistBean.getType_id();
        //如果不是换人，隐藏下面两栏
        if (type_id != 8) {
            // Visibility is set in both branches because a recycled row may still carry the state
            // of the event it showed before.
            viewHolder.getRel_left_bottom().setVisibility(View.GONE);
            viewHolder.getRel_right_bottom().setVisibility(View.GONE);
        } else {
            viewHolder.getRel_left_bottom().setVisibility(View.VISIBLE);
            viewHolder.getRel_right_bottom().setVisibility(View.VISIBLE);
        }

        //如果事件的team_id等于对应的team_a的id，则不显示客队事件
        if (team_id == dataBean.getTeamAId()) {
            // Any team_id other than team A's id, including one that matches neither side, lands
            // on the right half. Example: team A id 10 and event team_id 12 give left GONE and
            // right VISIBLE.
            viewHolder.getRel_right().setVisibility(View.GONE);
            viewHolder.getRel_left().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getRel_left().setVisibility(View.GONE);
            viewHolder.getRel_right().setVisibility(View.VISIBLE);
        }

        // Appending "" turns the start time into a String for setText, so a numeric value is shown
        // as text and never taken as a resource id.
        viewHolder.tv_time.setText(datalistBean.getStart_time() + "");
        //1进球 2点球 3乌龙球 4黄牌 5红牌 6黄变红 7取消进球 8换人
        switch (type_id) {
            // Types 1 to 7 differ only in the icon. Each writes name_in to both top texts and
            // leaves the bottom rows alone, since those rows are hidden above for every type
            // except 8.
            case 1:
                viewHolder.getImg_left_top().setImageResource(R.mipmap.goal_icon);
                viewHolder.getImg_right_top().setImageResource(R.mipmap.goal_icon);
                viewHolder.tv_left_top.setText(datalistBean.getName_in());
                viewHolder.tv_right_top.setText(datalistBean.getName_in());
                break;
            case 2:
                viewHolder.getImg_left_top().setImageResource(R.mipmap.penalty_icon);
                viewHolder.getImg_right_top().setImageResource(R.mipmap.penalty_icon);
                viewHolder.tv_left_top.setText(datalistBean.getName_in());
                viewHolder.tv_right_top.setText(datalistBean.getName_in());
                break;
            case 3:
                viewHolder.getImg_left_top().setImageResource(R.mipmap.oolongball_icon);
                viewHolder.getImg_right_top().setImageResource(R.mipmap.oolongball_icon);
                viewHolder.tv_left_top.setText(datalistBean.getName_in());
                viewHolder.tv_right_top.setText(datalistBean.getName_in());
                break;
            case 4:
                viewHolder.getImg_left_top().setImageResource(R.mipmap.yellow_card_pic);
                viewHolder.getImg_right_top().setImageResource(R.mipmap.yellow_card_pic);
                viewHolder.tv_left_top.setText(datalistBean.getName_in());
                viewHolder.tv_right_top.setText(datalistBean.getName_in());
                break;
            case 5:
                viewHolder.getImg_left_top().setImageResource(R.mipmap.red_card_pic);
                viewHolder.getImg_right_top().setImageResource(R.mipmap.red_card_pic);
                viewHolder.tv_left_top.setText(datalistBean.getName_in());
                viewHolder.tv_right_top.setText(datalistBean.getName_in());
                break;
            case 6:
                viewHolder.getImg_left_top().setImageResource(R.mipmap.overlapping_pic);
                viewHolder.getImg_right_top().setImageResource(R.mipmap.overlapping_pic);
                viewHolder.tv_left_top.setText(datalistBean.getName_in());
                viewHolder.tv_right_top.setText(datalistBean.getName_in());
                break;
            case 7:
                viewHolder.getImg_left_top().setImageResource(R.mipmap.invalid_ball_pic);
                viewHolder.getImg_right_top().setImageResource(R.mipmap.invalid_ball_pic);
                viewHolder.tv_left_top.setText(datalistBean.getName_in());
                viewHolder.tv_right_top.setText(datalistBean.getName_in());
                break;
            case 8:
                // Substitution: green arrow and name_in on the top row, red arrow and name_out on
                // the bottom row, for both halves; these bottom rows are the ones made visible
                // above.
                viewHolder.getImg_left_top().setImageResource(R.mipmap.arrow_green);
                viewHolder.getImg_left_bottom().setImageResource(R.mipmap.arrow_red);
                viewHolder.getImg_right_top().setImageResource(R.mipmap.arrow_green);
                viewHolder.getImg_right_bottom().setImageResource(R.mipmap.arrow_red);

                viewHolder.tv_left_top.setText(datalistBean.getName_in());
                viewHolder.tv_right_top.setText(datalistBean.getName_in());
                viewHolder.tv_left_bottom.setText(datalistBean.getName_out());
                viewHolder.tv_right_bottom.setText(datalistBean.getName_out());
                break;
            // Any other type_id leaves icons and names untouched, while the time and the side and
            // row visibility above are still updated.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Lazy cache of the row's child views: each getter looks its view up by id on the first call,
     * keeps it in the field, and returns the kept view afterwards. getView may call a getter or
     * read the field, and both give the same view once the getter has run.
     */
    class ViewHolder {
        View baseView;
        TextView tv_left_top;
        TextView tv_left_bottom;
        TextView tv_right_top;
        TextView tv_right_bottom;
        TextView tv_time;
        ImageView img_left_top;
        ImageView img_left_bottom;
        ImageView img_right_top;
        ImageView img_right_bottom;
        RelativeLayout rel_left;
        RelativeLayout rel_right;
        RelativeLayout rel_left_top;
        RelativeLayout rel_left_bottom;
        RelativeLayout rel_right_top;
        RelativeLayout rel_right_bottom;

        public ViewHolder(View view) {
            baseView = view;
        }

        public TextView getTv_left_top() {
            if (tv_left_top == null) {
                tv_left_top = (TextView) baseView.findViewById(R.id.tv_left_top);
            }
            return tv_left_top;
        }

        public TextView getTv_left_bottom() {
            if (tv_left_bottom == null) {
                tv_left_bottom = (TextView) baseView.findViewById(R.id.tv_left_bottom);
            }
            return tv_left_bottom;
        }

        public TextView getTv_right_top() {
            if (tv_right_top == null) {
                tv_right_top = (TextView) baseView.findViewById(R.id.tv_right_top);
            }
            return tv_right_top;
        }

        public TextView getTv_right_bottom() {
            if (tv_right_bottom == null) {
                tv_right_bottom = (TextView) baseView.findViewById(R.id.tv_right_bottom);
            }
            return tv_right_bottom;
        }

        public TextView getTv_time() {
            if (tv_time == null) {
                tv_time = (TextView) baseView.findViewById(R.id.tv_time);
            }
            return tv_time;
        }

        public ImageView getImg_left_top() {
            if (img_left_top == null) {
                img_left_top = (ImageView) baseView.findViewById(R.id.img_left_top);
            }
            return img_left_top;
        }

        public ImageView getImg_left_bottom() {
            if (img_left_bottom == null) {
                img_left_bottom = (ImageView) baseView.findViewById(R.id.img_left_bottom);
            }
            return img_left_bottom;
        }

        public ImageView getImg_right_top() {
            if (img_right_top == null) {
                img_right_top = (ImageView) baseView.findViewById(R.id.img_right_top);
            }
            return img_right_top;
        }

        public ImageView getImg_right_bottom() {
            if (img_right_bottom == null) {
                img_right_bottom = (ImageView) baseView.findViewById(R.id.img_right_bottom);
            }
            return img_right_bottom;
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

        public RelativeLayout getRel_left_top() {
            if (rel_left_top == null) {
                rel_left_top = (RelativeLayout) baseView.findViewById(R.id.rel_left_top);
            }
            return rel_left_top;
        }

        public RelativeLayout getRel_left_bottom() {
            if (rel_left_bottom == null) {
                rel_left_bottom = (RelativeLayout) baseView.findViewById(R.id.rel_left_bottom);
            }
            return rel_left_bottom;
        }

        public RelativeLayout getRel_right_top() {
            if (rel_right_top == null) {
                rel_right_top = (RelativeLayout) baseView.findViewById(R.id.rel_right_top);
            }
            return rel_right_top;
        }

        public RelativeLayout getRel_right_bottom() {
            if (rel_right_bottom == null) {
                rel_right_bottom = (RelativeLayout) baseView.findViewById(R.id.rel_right_bottom);
            }
            return rel_right_bottom;
        }

    }
}
