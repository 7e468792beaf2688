/*
 * Shows football-lottery tip cards in a list; each element is a RecommenBean.DatalistBean with the
 * tipster's nickname, hit record, price and one or more matches. getView inflates or recycles a
 * listitem_match_recommend row and resolves its views through the ViewHolder's lazy getters. It
 * then fills the header fields and passes each shown match to bindItem. The number of matches sets
 * the label in the LeanTextView and decides whether the second and third match rows are visible.
 * Both visibilities are set on every bind, so a recycled row always matches the current element.
 */
package com.nordelin.liangqiujiang.ui.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.homepage.bean.RecommenBean;
import com.nordelin.liangqiujiang.view.LeanTextView;

import java.util.List;

/**足彩推荐错落有致
 */
public class TipsAdapter extends BaseAdapter {
	protected Context mContext;
	/**
	 * Raw list; getView casts every element to RecommenBean.DatalistBean, so an element of another
	 * type throws ClassCastException.
	 */
	protected List list;

	public TipsAdapter(Context context, List list) {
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
		// Positions serve as ids, so an id does not stay with an element when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_match_recommend, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every view is fetched through a getter that calls findViewById only the first time for a
		// given row view; later binds on a recycled row get the cached fields back.
		holder.tv_name = holder.getName();
		holder.tv_accuracy_rate = holder.getAccuracyRate();
		holder.tv_match_total = holder.getMatchTotal();
		holder.tv_week = holder.getWeek();
		holder.tv_match_type = holder.getMatchType();
		holder.tv_team_left1 = holder.getTvLeft1();
		holder.tv_team_right1 = holder.getTvRight1();
		holder.tv_week2 = holder.getTvWeek2();
		holder.tv_match_type2 = holder.getMatchType2();
		holder.tv_team_left2 = holder.getTvLeft2();
		holder.tv_team_right2 = holder.getTvRight2();
		holder.tv_week3 = holder.getTvWeek3();
		holder.tv_match_type3 = holder.getMatchType3();
		holder.tv_team_left3 = holder.getTvLeft3();
		holder.tv_team_right3 = holder.getTvRight3();
		holder.tv_content = holder.getContent();
		holder.tv_price = holder.getTvPrice();
		holder.tv_time = holder.getTime();
		holder.rel_two = holder.getRelTwo();
		holder.rel_three = holder.getRelThree();
		// setmDegrees(-45) is applied on every bind, for both new and recycled rows.
		holder.tv_match_total.setmDegrees(-45);

		RecommenBean.DatalistBean datalistBean = (RecommenBean.DatalistBean) list.get(position);
		holder.tv_name.setText(datalistBean.getNickname());
		// The hit record is "近" + limit + "中" + star, e.g. limit 10 and star 7 give "近10中7". The
		// price line appends "查看", so a price of 20 shows "20查看".
		holder.tv_accuracy_rate.setText("近" + datalistBean.getLimit() + "中" + datalistBean.getStar());
		holder.tv_price.setText(datalistBean.getPrice() + "查看");
		// The match list needs at least one entry, because the first match is bound with get(0)
		// unconditionally; an empty list throws IndexOutOfBoundsException.
		List<RecommenBean.DatalistBean.ItemBean> item = datalistBean.getItem();
		// 一场为单关，多场为 N串1；每场显示开赛时间、联赛和两队，第二、三场仅在有时显示
		holder.tv_match_total.setText(item.size() == 1 ? "单关" : item.size() + "串1");
		bindItem(item.get(0), holder.tv_week, holder.tv_match_type, holder.tv_team_left1, holder.tv_team_right1);
		// Visibility is set in both directions because a recycled row may still show rows from an
		// element with more matches. For example, 2 matches give "2串1", with rel_two VISIBLE and
		// rel_three GONE. Matches beyond the third are counted in the label, e.g. 4 give "4串1",
		// but only three are shown.
		holder.rel_two.setVisibility(item.size() >= 2 ? View.VISIBLE : View.GONE);
		if (item.size() >= 2) {
			bindItem(item.get(1), holder.tv_week2, holder.tv_match_type2, holder.tv_team_left2, holder.tv_team_right2);
		}
		holder.rel_three.setVisibility(item.size() >= 3 ? View.VISIBLE : View.GONE);
		if (item.size() >= 3) {
			bindItem(item.get(2), holder.tv_week3, holder.tv_match_type3, holder.tv_team_left3, holder.tv_team_right3);
		}
		return convertView;
	}

	/**
	 * 一场比赛：开赛时间、联赛、主客队
	 */
	private void bindItem(RecommenBean.DatalistBean.ItemBean itemBean, TextView tv_week, TextView tv_match_type,
						  TextView tv_team_left, TextView tv_team_right) {
		tv_week.setText(itemBean.getPt());
		tv_match_type.setText(itemBean.getN());
		tv_team_left.setText(itemBean.getA());
		tv_team_right.setText(itemBean.getB());
	}

	/**
	 * Keeps one row view and its child views. Each getter looks its view up by id under baseView
	 * on the first call and keeps it in the field, so a row normally pays for each findViewById
	 * once. If a lookup returns null, the next call repeats it.
	 */
	class ViewHolder {
		View baseView;

		public ViewHolder(View view) {
			this.baseView = view;
		}
		TextView tv_accuracy_rate,tv_week,tv_match_type,tv_team_left1,tv_team_right1,tv_week2,tv_match_type2,tv_team_left2,tv_team_right2,tv_week3,tv_match_type3,tv_team_left3,tv_team_right3,tv_content,tv_price,tv_time,tv_name;
        /**
         * Typed as LeanTextView so getMatchTotal can cast to it and getView can call setmDegrees.
         */
        LeanTextView tv_match_total;
		/**
		 * Containers for the whole second and third match rows; getView shows or hides them as
		 * units.
		 */
		RelativeLayout rel_two,rel_three;
		public TextView getName() {
			if (tv_name == null) {
				tv_name = (TextView) baseView.findViewById(R.id.tv_name);
			}
			return tv_name;
		}

		public TextView getAccuracyRate() {
			if (tv_accuracy_rate == null) {
				tv_accuracy_rate = (TextView) baseView.findViewById(R.id.tv_accuracy_rate);
			}
			return tv_accuracy_rate;
		}

		public LeanTextView getMatchTotal() {
			if (tv_match_total == null) {
				tv_match_total = (LeanTextView) baseView.findViewById(R.id.tv_match_total);
			}
			return tv_match_total;
		}
		public TextView getWeek() {
			if (tv_week == null) {
				tv_week = (TextView) baseView.findViewById(R.id.tv_week);
			}
			return tv_week;
		}
		public TextView getMatchType() {
			if (tv_match_type == null) {
				tv_match_type = (TextView) baseView.findViewById(R.id.tv_match_type);
			}
			return tv_match_type;
		}
		public TextView getTvLeft1() {
			if (tv_team_left1 == null) {
				tv_team_left1 = (TextView) baseView.findViewById(R.id.tv_team_left1);
			}
			return tv_team_left1;
		}
		public TextView getTvRight1() {
			if (tv_team_right1 == null) {
				tv_team_right1 = (TextView) baseView.findViewById(R.id.tv_team_right1);
			}
			return tv_team_right1;
		}
		public TextView getTvWeek2() {
			if (tv_week2 == null) {
				tv_week2 = (TextView) baseView.findViewById(R.id.tv_week2);
			}
			return tv_week2;
		}
		public TextView getMatchType2() {
			if (tv_match_type2 == null) {
				tv_match_type2 = (TextView) baseView.findViewById(R.id.tv_match_type2);
			}
			return tv_match_type2;
		}
		public TextView getTvLeft2() {
			if (tv_team_left2 == null) {
				tv_team_left2 = (TextView) baseView.findViewById(R.id.tv_team_left2);
			}
			return tv_team_left2;
		}
		public TextView getTvRight2() {
			if (tv_team_right2 == null) {
				tv_team_right2 = (TextView) baseView.findViewById(R.id.tv_team_right2);
			}
			return tv_team_right2;
		}
		public TextView getTvWeek3() {
			if (tv_week3 == null) {
				tv_week3 = (TextView) baseView.findViewById(R.id.tv_week3);
			}
			return tv_week3;
		}
		public TextView getMatchType3() {
			if (tv_match_type3 == null) {
				tv_match_type3 = (TextView) baseView.findViewById(R.id.tv_match_type3);
			}
			return tv_match_type3;
		}
		public TextView getTvLeft3() {
			if (tv_team_left3 == null) {
				tv_team_left3 = (TextView) baseView.findViewById(R.id.tv_team_left3);
			}
			return tv_team_left3;
		}
		public TextView getTvRight3() {
			if (tv_team_right3 == null) {
				tv_team_right3 = (TextView) baseView.findViewById(R.id.tv_team_right3);
			}
			return tv_team_right3;
		}
		public TextView getContent() {
			if (tv_content == null) {
				tv_content = (TextView) baseView.findViewById(R.id.tv_content);
			}
			return tv_content;
		}
		public TextView getTvPrice() {
			if (tv_price == null) {
				tv_price = (TextView) baseView.findViewById(R.id.tv_price);
			}
			return tv_price;
		}
		public TextView getTime() {
			if (tv_time == null) {
				tv_time = (TextView) baseView.findViewById(R.id.tv_time);
			}
			return tv_time;
		}
		public RelativeLayout getRelTwo() {
			if (rel_two == null) {
				rel_two = (RelativeLayout) baseView.findViewById(R.id.rel_two);
			}
			return rel_two;
		}
		public RelativeLayout getRelThree() {
			if (rel_three == null) {
				rel_three = (RelativeLayout) baseView.findViewById(R.id.rel_three);
			}
			return rel_three;
		}
	}

}
