/*
 * Feeds a ListView with one match per row, using the listitem_foot layout. getView reuses rows
 * through a lazy ViewHolder and reads the AgainstBean.DatalistBean at the position. It then writes
 * a year-and-month header, the league name, both team names, the score and the play time. Each
 * team icon is loaded by URL through the xUtils image loader, or set to the bundled team icon when
 * the URL is empty. The header hides itself when year and month both print as empty text.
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

import java.util.List;

import org.xutils.x;

public class RecommendAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Raw list whose elements getView casts to AgainstBean.DatalistBean, so it must hold only that
     * type; getCount follows its current size.
     */
    protected List list;

    /**
     * Stores the given references, so the adapter reads the caller's list directly; changes to it
     * show after notifyDataSetChanged.
     */
    public RecommendAdapter(Context context, List dataList) {
        mContext = context;
        list = dataList;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_foot,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AgainstBean.DatalistBean datalistBean = (AgainstBean.DatalistBean) list.get(position);

        // The setText and bind calls below read these holder fields directly, so the getters must
        // fill them first.
        viewHolder.tv_date = viewHolder.getData();
        viewHolder.tv_match_type = viewHolder.getType();
        viewHolder.tv_left_name = viewHolder.getLeftName();
        viewHolder.tv_score = viewHolder.getScore();
        viewHolder.tv_time = viewHolder.getTime();
        viewHolder.tv_right_name = viewHolder.getRightName();
        viewHolder.img_left = viewHolder.getImgLeft();
        viewHolder.img_right = viewHolder.getImgRight();

        // The header joins year, "年" and month. It equals just "年" only when both parts print as
        // empty text, and then the header is hidden. Visibility is set both ways because a
        // recycled row may have been hidden before.
        String date = datalistBean.getPlay_year() + "年" + datalistBean.getPlay_month();
        if (date.equals("年")) {
            viewHolder.tv_date.setVisibility(View.GONE);
        } else {
            viewHolder.tv_date.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_date.setText(date);
        viewHolder.tv_match_type.setText(datalistBean.getLea_name());
        viewHolder.tv_left_name.setText(datalistBean.getTeam_a());
        // The score is built from the two values, not read as one field. Example: source_a 2 and
        // source_b 1 give "2 - 1".
        viewHolder.tv_score.setText(datalistBean.getSource_a() + " - " + datalistBean.getSource_b());
        viewHolder.tv_time.setText(datalistBean.getPlay_time());
        viewHolder.tv_right_name.setText(datalistBean.getTeam_b());


        String left_image = datalistBean.getA_icon();
        // An icon is loaded through xUtils only for a non-empty URL. With an empty URL the
        // layout's default icon is set, so a recycled row does not keep its old image.
        if (!StringUtils.isEmpty(left_image)) {
            x.image().bind(viewHolder.img_left, left_image);
        } else {
            viewHolder.img_left.setImageResource(R.mipmap.icon_team);//默认图片
        }
        // The right icon follows the same rule as the left one: xUtils binds a non-empty URL, and
        // an empty one gets the bundled team icon.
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
        TextView tv_match_type;
        TextView tv_left_name;
        TextView tv_score;
        TextView tv_time;
        TextView tv_right_name;
        ImageView img_left;
        ImageView img_right;

        public ViewHolder(View view) {
            baseView = view;
        }

        public TextView getData() {
            if (tv_date == null) {
                tv_date = (TextView) baseView.findViewById(R.id.tv_date);
            }
            return tv_date;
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

        public TextView getTime() {
            if (tv_time == null) {
                tv_time = (TextView) baseView.findViewById(R.id.tv_time);
            }
            return tv_time;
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
    }
}
