/*
 * Supplies player cells to a grid-style AdapterView: each list element, a
 * TeamSportsmanBean.DatalistBean, becomes one griditem_team_sportsman cell showing the player's
 * name and number. The constructor pads the list to an even length with a null. getView renders
 * that null as a cell whose photo, name and number are hidden, so the cells always come in
 * complete pairs. ViewHolder is stored on each cell view with setTag, so a recycled cell reuses
 * the child views it has already looked up.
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
import com.nordelin.liangqiujiang.ui.match.bean.TeamSportsmanBean;

import java.util.List;

/**球员适配器
 */
public class SportManAdapter extends BaseAdapter {
	protected Context mContext;
	/**
	 * Raw list of DatalistBean elements, shared with the caller; the constructor may append to it.
	 */
	protected List list;

	public SportManAdapter(Context context, List list) {
		mContext = context;
		this.list = list;
		// When the size is odd, one null is appended to the caller's own list, e.g. 5 players
		// become 6 entries with index 5 null. An even size, including 0, is left as is, so a
		// second adapter built on the same list adds nothing more.
		if (list .size() % 2 != 0  ){
			list .add (null );
		}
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_team_sportsman, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry casts without error and is the padding cell handled below.
		TeamSportsmanBean.DatalistBean datalistBean = (TeamSportsmanBean.DatalistBean)list.get(position);
		// Each getter calls findViewById once per cell view and then returns the cached field, so
		// these reassignments cost nothing on recycled cells.
		holder.tv_name = holder.getTv_name();
		holder.tv_num=holder.getTv_num();
		holder.img_photo = holder.getPhoto();
		if (datalistBean == null) {
			holder.img_photo.setVisibility (View.GONE );
			holder.tv_name.setVisibility (View.GONE );
			holder.tv_num.setVisibility (View.GONE);
		}else{
			// recycled views may have been hidden for the padding entry
			holder.img_photo.setVisibility (View.VISIBLE );
			holder.tv_name.setVisibility (View.VISIBLE );
			holder.tv_num.setVisibility (View.VISIBLE);
			holder.tv_name.setText (datalistBean.getSportsName ());
			holder.tv_num.setText (datalistBean.getSportsNumber ());
		}
		return convertView;
	}

	class ViewHolder {
		View baseView;
		TextView tv_name,tv_num;
		ImageView img_photo;
		public ViewHolder(View view) {
			this.baseView = view;
		}

		public TextView getTv_name() {
			if (tv_name == null) {
				tv_name = (TextView) baseView.findViewById(R.id.tv_name);
			}
			return tv_name;
		}
		public TextView getTv_num() {
			if (tv_num == null) {
				tv_num = (TextView) baseView.findViewById(R.id.tv_num);
			}
			return tv_num;
		}

		public ImageView getPhoto() {
			if (img_photo == null) {
				img_photo = (ImageView) baseView.findViewById(R.id.img_photo);
			}
			return img_photo;
		}
	}

}
