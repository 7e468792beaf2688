/*
 * Binds PropertyInfoBean.DatalistBean records to list rows, showing each record's name, creation
 * time and income. Rows are recycled through a tagged ViewHolder whose getters look up and cache
 * the three text views. The adapter only reads the list it is given and never changes it.
 */
package com.nordelin.liangqiujiang.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.mine.bean.PropertyInfoBean;

import java.util.List;

public class PropertyInfoAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * The caller's list, kept by reference. Each element must be a PropertyInfoBean.DatalistBean,
     * because getView casts every one.
     */
    protected List list;

    public PropertyInfoAdapter(Context context, List list) {
        mContext = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout's root params are not applied. The holder
            // is stored as the tag so recycled rows skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_property_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PropertyInfoBean.DatalistBean datalistBean = (PropertyInfoBean.DatalistBean) list.get(position);
        // The getters fill the holder fields before the lines below read them.
        holder.getTv_content();
        holder.getTv_time();
        holder.getTv_money();
        // Every bind sets all three texts, so a recycled row needs no reset.
        holder.tv_content.setText(datalistBean.getName());
        holder.tv_time.setText(datalistBean.getCreatetime());
        // Income is shown through string concatenation, with no sign or currency formatting added.
        holder.tv_money.setText(datalistBean.getIncome() + "");
        return convertView;
    }

    /**
     * Each getter finds its view on baseView the first time it is called and keeps it, so a
     * recycled row reuses it.
     */
    class ViewHolder {
        View baseView;

        TextView tv_content, tv_time, tv_money;
        RelativeLayout rel_date;

        public ViewHolder(View baseView) {
            this.baseView = baseView;
        }

        public TextView getTv_content() {
            if (tv_content == null) {
                tv_content = (TextView) baseView.findViewById(R.id.tv_content);
            }
            return tv_content;
        }

        public TextView getTv_time() {
            if (tv_time == null) {
                tv_time = (TextView) baseView.findViewById(R.id.tv_time);
            }
            return tv_time;
        }

        public TextView getTv_money() {
            if (tv_money == null) {
                tv_money = (TextView) baseView.findViewById(R.id.tv_money);
            }
            return tv_money;
        }
    }
}
