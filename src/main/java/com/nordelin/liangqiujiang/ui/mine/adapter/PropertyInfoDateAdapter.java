/*
 * Feeds a ListView with the date-range choices of the balance log. Each row shows the name of one
 * PropertyInfoDateBean.DatalistBean, and rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.nordelin.liangqiujiang.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.mine.bean.PropertyInfoDateBean;

import java.util.List;

/**
 * 资金明细时间范围适配器
 */
public class PropertyInfoDateAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * Every item must be a PropertyInfoDateBean.DatalistBean, because getView casts each one. A
     * null list makes getCount throw.
     */
    protected List list;

    public PropertyInfoDateAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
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
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_property_info_date, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so only the text below is rebound.
            holder = (ViewHolder) convertView.getTag();
        }
        PropertyInfoDateBean.DatalistBean datalistBean = (PropertyInfoDateBean.DatalistBean) list.get(position);
        holder.tv_name.setText(datalistBean.getName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
