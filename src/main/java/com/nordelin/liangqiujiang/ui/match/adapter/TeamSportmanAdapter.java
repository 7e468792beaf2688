/*
 * Lists a team's players grouped by position. Each row is a SprotManBean with a location label and
 * a ScrollGridView of that group's players. getView reuses rows through a ViewHolder and gives
 * each grid a fresh SportManAdapter over the group's list. It also sets a click listener that
 * opens SportManInfo with the tapped player's sports_id under the "id" extra.
 */
package com.nordelin.liangqiujiang.ui.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.match.SportManInfo;
import com.nordelin.liangqiujiang.ui.match.bean.SprotManBean;
import com.nordelin.liangqiujiang.ui.match.bean.TeamSportsmanBean;
import com.nordelin.liangqiujiang.view.ScrollGridView;

import java.util.List;

/**
 * 球队阵容适配器:每行一个位置,下面两列球员
 */
public class TeamSportmanAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * Raw list whose elements getView casts to SprotManBean.
     */
    protected List list;

    public TeamSportmanAdapter(Context context, List list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_team_sportman, null);
            holder = new ViewHolder();
            holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            holder.gridview = (ScrollGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SprotManBean sprotManBean = (SprotManBean) list.get(position);
        holder.tv_location.setText(sprotManBean.getLocation());
        // Declared final so the anonymous listener can capture it; each bind installs a new
        // listener bound to this row's own group.
        final List players = sprotManBean.getList();
        // A new adapter is made on every bind because a recycled grid may now show a different
        // position group.
        holder.gridview.setAdapter(new SportManAdapter(mContext, players));
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Inside onItemClick, position is the cell index within this grid, shadowing the row
            // position, and indexes players directly.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 补位的空格子为 null
                TeamSportsmanBean.DatalistBean datalistBean = (TeamSportsmanBean.DatalistBean) players.get(position);
                // A null cell ends the click here, so no SportManInfo screen opens.
                if (datalistBean == null) {
                    return;
                }
                Intent intent = new Intent(mContext, SportManInfo.class);
                intent.putExtra("id", datalistBean.getSports_id());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_location;
        ScrollGridView gridview;
    }
}
