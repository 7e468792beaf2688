/*
 * Supplies rows for a match list from the listitem_match layout. getView inflates a row only when
 * no recycled view is passed, attaches a ViewHolder as the tag, and reuses that holder for
 * recycled rows. The list sets the row count and what getItem returns. The holder resolves child
 * views lazily through its getters.
 */
package com.nordelin.liangqiujiang.ui.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;

import java.util.List;

public class GameFootballAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Elements are returned as they are by getItem and are never cast here, so their type does not
     * matter to this class.
     */
    protected List list;

    public GameFootballAdapter(Context mContext, List list) {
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
        // The position is returned as the id, so ids are not stable across reorders.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // A null root lets the ListView supply the row's layout params.
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_match, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled row brings back the holder that was stored when that row was first
            // inflated.
            holder = (ViewHolder) view.getTag();
        }
        return view;
    }

    /**
     * Caches the date, type, team name, score, time and team image views of one match row. Each
     * view is looked up only on the first call to its getter.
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
            this.baseView = view;
        }

        /**
         * Returns the tv_date view, found on the first call and cached for later calls.
         */
        public TextView getData() {
            if (tv_date == null) {
                tv_date = baseView.findViewById(R.id.tv_date);
            }
            return tv_date;
        }

        public TextView getType() {
            if (tv_match_type == null) {
                tv_match_type = baseView.findViewById(R.id.tv_match_type);
            }
            return tv_match_type;
        }

        public TextView getLeftName() {
            if (tv_left_name == null) {
                tv_left_name = baseView.findViewById(R.id.tv_left_name);
            }
            return tv_left_name;
        }

        public TextView getScore() {
            if (tv_score == null) {
                tv_score = baseView.findViewById(R.id.tv_score);
            }
            return tv_score;
        }

        public TextView getTime() {
            if (tv_time == null) {
                tv_time = baseView.findViewById(R.id.tv_time);
            }
            return tv_time;
        }

        public TextView getRightName() {
            if (tv_right_name == null) {
                tv_right_name = baseView.findViewById(R.id.tv_right_name);
            }
            return tv_right_name;
        }

        /**
         * The two image getters follow the same pattern for the left and right image views.
         */
        public ImageView getImgLeft() {
            if (img_left == null) {
                img_left = baseView.findViewById(R.id.img_left);
            }
            return img_left;
        }


        public ImageView getImgRight() {
            if (img_right == null) {
                img_right = baseView.findViewById(R.id.img_right);
            }
            return img_right;
        }
    }
}
