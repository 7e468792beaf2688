/*
 * Lists the matches inside one tip. Each element is a TipInfoBean.DataBean.ItemBean shown in a
 * listitem_tips_info_match row with the match time, league, two teams with their icons, a season
 * score, and two rows of three numbers taken from getL_w/getL_d/getL_l and getF_w/getF_d/getF_l.
 * getView inflates or recycles a row, resolves its views through the ViewHolder's cached getters,
 * and then writes each shown field for the current element. Team icons load through the xUtils
 * image binder when an icon string is present; otherwise the bundled icon_team is used.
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
import com.nordelin.liangqiujiang.ui.homepage.bean.TipInfoBean;
import com.nordelin.liangqiujiang.utils.StringUtils;

import java.util.List;

import org.xutils.x;

/**足彩推荐错落有致
 */
public class TipsInfoAdapter extends BaseAdapter {
	protected Context mContext;
	/**
	 * Raw list; getView casts each element to TipInfoBean.DataBean.ItemBean.
	 */
	protected List list;

	public TipsInfoAdapter(Context context, List list) {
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
		// Positions serve as ids, so an id does not follow an element when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_tips_info_match, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast runs before the views are bound; an element of another type throws
		// ClassCastException here.
		TipInfoBean.DataBean.ItemBean itemBean=(TipInfoBean.DataBean.ItemBean)list.get(position);

	holder.tv_date=holder.getData();
		holder.tv_match_type=holder.getType();
		holder.tv_left_name=holder.getLeftName();
		holder.tv_score=holder.getScore();
		holder.tv_match_time=holder.getTv_match_time();
		holder.tv_right_name=holder.getRightName();
		holder.img_left=holder.getImgLeft();
		holder.img_right=holder.getImgRight();
		holder.tv_left_name.setText(itemBean.getA());
		holder.tv_right_name.setText(itemBean.getB());

		holder.tv_match_type.setText (itemBean.getN ());

        holder.tv_jishi=holder.getTv_jishi();
		holder.tv_jishi_zhu=holder.getTv_jishi_zhu();
		holder.tv_jishi_ping=holder.getTv_jishi_ping();
		holder.tv_jishi_ke=holder.getTv_jishi_ke();

		holder.tv_chupan=holder.getTv_chupan();
		holder.tv_chupan_zhu=holder.getTv_chupan_zhu();
		holder.tv_chupan_ping=holder.getTv_chupan_ping();
		holder.tv_chupan_ke=holder.getTv_chupan_ke();

		// The time field shows getPt with "截止" appended, e.g. a pt of "20:00" reads "20:00截止",
		// while tv_date shows the bare value.
		holder.tv_match_time.setText (itemBean.getPt () + "截止");
		holder.tv_date.setText (itemBean.getPt ());
		holder.tv_match_type.setText (itemBean.getN ());
		holder.tv_left_name.setText (itemBean.getA ());
		// The score joins the two season fields with " - ", e.g. 3 and 1 give "3 - 1".
		holder.tv_score.setText (itemBean.getSeason_fs_a () +" - "+itemBean.getSeason_fs_b ());
		holder.tv_right_name.setText (itemBean.getB ());
		String left_image = itemBean.getA_icon();
		// StringUtils.isEmpty chooses between binding the icon string and the default image. The
		// else branch also matters for recycled rows, because it replaces an icon left over from
		// the previous element.
		if (!StringUtils.isEmpty (left_image)) {
			x.image().bind(holder.img_left, left_image);
		} else {
			holder.img_left.setImageResource(R.mipmap.icon_team);//默认图片
		}
		String right_image = itemBean.getB_icon();
		if (!StringUtils.isEmpty (right_image)) {
			x.image().bind(holder.img_right, right_image);
		} else {
			holder.img_right.setImageResource(R.mipmap.icon_team);//默认图片
		}
		// Appending "" turns each value into a String, so setText shows it as text. If the getter
		// returned an int, setText(int) would instead treat it as a string resource id.
		holder.tv_jishi_zhu.setText (itemBean.getL_w ()+"");
		holder.tv_jishi_ping.setText (itemBean.getL_d ()+"");
		holder.tv_jishi_ke.setText (itemBean.getL_l ()+"");
		holder.tv_chupan_zhu.setText (itemBean.getF_w ()+"");
		holder.tv_chupan_ping.setText (itemBean.getF_d ()+"");
		holder.tv_chupan_ke.setText (itemBean.getF_l ()+"");


		return convertView;
	}

	class ViewHolder {
		/**
		 * The inflated row; every getter searches only below this view.
		 */
		View baseView;

		public ViewHolder(View view) {
			this.baseView = view;
		}
		TextView tv_left_name,tv_score,tv_right_name,tv_date,tv_match_time,tv_match_type;
		ImageView img_left,img_right,img_clock;
        TextView  tv_jishi,tv_jishi_zhu,tv_jishi_ping,tv_jishi_ke;
        TextView  tv_chupan,tv_chupan_zhu,tv_chupan_ping,tv_chupan_ke;

		/**
		 * Each getter finds its view by id under baseView on the first call and caches it in the
		 * field. Until a lookup succeeds, each call repeats findViewById.
		 */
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

		public TextView getTv_match_time() {
			if ( tv_match_time == null) {
				 tv_match_time = (TextView) baseView.findViewById( R.id.tv_match_time );
			}
			return  tv_match_time;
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
				img_clock = (ImageView) baseView.findViewById( R.id.img_clock );
			}
			return img_clock;
		}
		public TextView getTv_jishi() {
			if ( tv_jishi == null) {
				 tv_jishi = (TextView) baseView.findViewById( R.id.tv_jishi );
			}
			return  tv_jishi;
		}

		public TextView getTv_jishi_zhu() {
			if ( tv_jishi_zhu == null) {
				 tv_jishi_zhu = (TextView) baseView.findViewById( R.id.tv_jishi_zhu );
			}
			return  tv_jishi_zhu;
		}
		public TextView getTv_jishi_ping() {
			if ( tv_jishi_ping == null) {
				 tv_jishi_ping = (TextView) baseView.findViewById( R.id.tv_jishi_ping );
			}
			return  tv_jishi_ping;
		}
		public TextView getTv_jishi_ke() {
			if ( tv_jishi_ke == null) {
				 tv_jishi_ke = (TextView) baseView.findViewById( R.id.tv_jishi_ke );
			}
			return  tv_jishi_ke;
		}
		public TextView getTv_chupan() {
			if ( tv_chupan == null) {
				 tv_chupan = (TextView) baseView.findViewById( R.id.tv_chupan );
			}
			return  tv_chupan;
		}
		public TextView getTv_chupan_zhu() {
			if ( tv_chupan_zhu == null) {
				 tv_chupan_zhu = (TextView) baseView.findViewById( R.id.tv_chupan_zhu );
			}
			return  tv_chupan_zhu;
		}
		public TextView getTv_chupan_ping() {
			if ( tv_chupan_ping == null) {
				 tv_chupan_ping = (TextView) baseView.findViewById( R.id.tv_chupan_ping );
			}
			return  tv_chupan_ping;
		}
		public TextView getTv_chupan_ke() {
			if ( tv_chupan_ke == null) {
				 tv_chupan_ke = (TextView) baseView.findViewById( R.id.tv_chupan_ke );
			}
			return  tv_chupan_ke;
		}

	}

}
