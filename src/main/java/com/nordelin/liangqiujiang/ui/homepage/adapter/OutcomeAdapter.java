/*
 * Supplies rows for an AdapterView from a raw List, with the list size as the count, list elements
 * as items and positions as ids. Each row comes from listitem_homepage_outcome, inflated when no
 * recycled view is offered and reused otherwise. The ViewHolder made for a new row is stored as
 * its tag and fetched again through getTag when that view is recycled. Its getters resolve each
 * child view the first time they are asked and then return the cached reference.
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

public class OutcomeAdapter extends BaseAdapter {


    protected Context mContext;

    /**
     * The list is kept by reference, so getCount and getItem always reflect its current contents;
     * a null list makes getCount throw.
     */
    protected List list;


    public OutcomeAdapter(Context context, List list){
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
        // The id equals the position, so it stays tied to an item only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and holder creation happen only for a fresh row, which gives every row view a
        // single holder; the null parent means the root's layout_* attributes are not applied.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_homepage_outcome, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            // A recycled row returns the holder set on it when it was first inflated.
            holder = (ViewHolder) convertView.getTag();

        }


        return convertView;
    }


    class ViewHolder {
        View baseView;

        TextView tv_date;

        TextView tv_match_type;

        TextView tv_left_name;

        TextView tv_score;

        TextView tv_right_name;

        TextView tv_time;

        ImageView img_left;

        ImageView img_right;

        /**
         * The holder keeps only the row view; the child fields stay null until their getters run.
         */
        public ViewHolder(View baseView) {
            this.baseView = baseView;
        }

        /**
         * Each getter caches its child after the first findViewById; if the id is not in the row
         * layout the result is null, nothing is cached and the lookup repeats on later calls.
         */
        public TextView getData(){
            if(tv_date == null){
                tv_date = baseView.findViewById(R.id.tv_date);
            }
            return tv_date;
        }

        public TextView getType(){
            if(tv_match_type == null){
                tv_match_type = baseView.findViewById(R.id.tv_match_type);
            }
            return tv_match_type;
        }

        public TextView getLeftName(){
            if(tv_left_name == null){
                tv_left_name = baseView.findViewById(R.id.tv_left_name);
            }
            return tv_left_name;
        }

        public TextView getScore(){
            if(tv_score == null){
                tv_score = baseView.findViewById(R.id.tv_score);
            }
            return tv_score;
        }

        public TextView getTime(){
            if(tv_time == null){
                tv_time = baseView.findViewById(R.id.tv_time);
            }
            return tv_time;
        }

        public TextView getRightName(){
            if(tv_right_name == null){
                tv_right_name = baseView.findViewById(R.id.tv_right_name);
            }
            return tv_right_name;
        }

        public ImageView getImgLeft(){
            if(img_left == null){
                img_left = baseView.findViewById(R.id.img_left);
            }
            return img_left;
        }

        public ImageView getImgRight(){
            if(img_right == null){
                img_right = baseView.findViewById(R.id.img_right);
            }
            return img_right;
        }
    }

}
