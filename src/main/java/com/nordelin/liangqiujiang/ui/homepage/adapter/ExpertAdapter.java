/*
 * Adapts a raw List of ExpertBean.DatalistBean items to grid cells that show a nickname and an
 * avatar loaded by xUtils. Rows are recycled through a ViewHolder kept in each view's tag.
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
import com.nordelin.liangqiujiang.ui.homepage.bean.ExpertBean;

import org.xutils.x;

import java.util.List;

/**
 * 专家宫格适配器:头像 + 昵称
 */
public class ExpertAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * Each element is cast to ExpertBean.DatalistBean in getView, so any other element type throws
     * ClassCastException.
     */
    protected List list;

    public ExpertAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, since size() is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view and holder are built only when no recycled view is offered; otherwise the
        // holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_expert, null);
            holder = new ViewHolder();
            holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExpertBean.DatalistBean datalistBean = (ExpertBean.DatalistBean) list.get(position);
        holder.tv_name.setText(datalistBean.getNickname());
        x.image().bind(holder.img_head, datalistBean.getHead_img_url());
        return convertView;
    }

    class ViewHolder {
        ImageView img_head;
        TextView tv_name;
    }
}
