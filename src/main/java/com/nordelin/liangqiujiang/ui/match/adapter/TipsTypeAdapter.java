/*
 * Binds each list element to a row inflated from listitem_tips for a list widget. getView reuses a
 * recycled row through the ViewHolder kept in its tag, and the holder finds each child view on
 * first request and caches it. Every bind fills in the author fields and avatar and shows up to
 * two match rows from the element's item list. It also sets click handlers that start TipsInfo
 * with the tip's esoterica id, or ExpertDetails with the author id. The list must be non-null and
 * hold only RecommenBean.DatalistBean elements, because getCount and getView use it directly and
 * cast each element.
 */
package com.nordelin.liangqiujiang.ui.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.homepage.ExpertDetails;
import com.nordelin.liangqiujiang.ui.homepage.TipsInfo;
import com.nordelin.liangqiujiang.ui.homepage.bean.RecommenBean;

import java.util.List;

import org.xutils.x;

public class TipsTypeAdapter extends BaseAdapter {

	protected Context mContext;
	/**
	 * Raw list kept by reference; getView casts every element it shows to
	 * RecommenBean.DatalistBean.
	 */
	protected List  list;

	public TipsTypeAdapter(Context context, List list) {
		mContext = context;
		this.list = list;
		
	}

	public Context getContext() {
		return mContext;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so ids shift when elements are inserted or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// With no recycled row, a new row is inflated without a parent, so the root's layout
		// params from the XML are not applied; its holder is stored in the tag for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_tips, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that was set when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listeners created below capture this element; a later bind
		// of the same recycled row installs new listeners with its own element.
		final RecommenBean.DatalistBean datalistBean=(RecommenBean.DatalistBean)list.get(position);

		//控件赋值
		holder.tv_name = holder.getName();
		// Each getter finds its view on the first call and then returns the cached field, so on a
		// recycled row these assignments do no lookups.
		holder.tv_hit_rate = holder.getTv_hit_rate();
		holder.tv_lianhong = holder.getTv_lianhong();
		holder.tv_huibao = holder.getTv_huibao();
		holder.tv_huibao_text = holder.getTv_huibao_text();
		holder.tv_time = holder.getTv_time();
		holder.tv_match_type = holder.getTv_match_type();
		holder.tv_team_left1 = holder.getTv_team_left1();
		holder.tv_team_right1 = holder.getTv_team_right1();
		holder.tv_match_type2 = holder.getTv_match_type2();
		holder.tv_team_left2 = holder.getTv_team_left2();
		holder.tv_team_right2 = holder.getTv_team_right2();
		holder.tv_price = holder.getTv_price();
		holder.tv_content = holder.getTv_content();
		holder.img_head = holder.getImg_head();
		holder.img_v = holder.getImg_v();
		holder.rel_one = holder.getRel_one();
		holder.rel_two = holder.getRelTwo();

		holder.tv_name.setText(datalistBean.getNickname());
		// For example, limit 10 and star 7 give "近10中7".
		holder.tv_hit_rate.setText("近"+datalistBean.getLimit()+"中"+datalistBean.getStar());
		holder.tv_lianhong.setText(datalistBean.get_continue()+"连红");
		// Concatenating with an empty string turns the rate into text, so the CharSequence
		// overload of setText is used.
		holder.tv_huibao.setText(""+datalistBean.getRate());
		// A price of 18, for example, shows "18查看".
		holder.tv_price.setText(datalistBean.getPrice() + "查看");
		holder.lin_tip = holder.getLin_tip();
		// xUtils loads the avatar from its URL into img_head; it is bound again on every call,
		// whether or not the row is recycled.
		x.image().bind(holder.img_head,datalistBean.getHead_img_url());


		// A null or empty item list hides both match rows.
		final List<RecommenBean.DatalistBean.ItemBean> item = datalistBean.getItem();
		if (item != null && item.size() > 0) {

			// Made visible on every bind because a recycled row may have had it hidden.
			holder.rel_one.setVisibility(View.VISIBLE);
			// Only the first item fills the first row and the label, while the count in the label
			// uses the full list size.
			RecommenBean.DatalistBean.ItemBean itemBean = item.get(0);
			// Match names, team names and the ticket label are written only when the first item
			// and its pt are non-null; otherwise the first row is hidden and the label cleared.
			if (itemBean != null && itemBean.getPt() != null) {

				holder.tv_match_type.setText(itemBean.getN());
				holder.tv_team_left1.setText(itemBean.getA());
				holder.tv_team_right1.setText(itemBean.getB());
				// One item gives "单关 " plus pt. Two or more items give "N串1 " plus pt, so three
				// items give "3串1 " plus pt.
				if(item.size()==1){

					holder.tv_time.setText("单关 " + itemBean.getPt());

				}else if(item.size()==2){

					holder.tv_time.setText("2串1 " + itemBean.getPt());

				}else if(item.size()==3){

					holder.tv_time.setText("3串1 " + itemBean.getPt());

				}else if(item.size()==4){

					holder.tv_time.setText("4串1 " + itemBean.getPt());

				}else{

					// Five or more items reach this branch; for example, six items give "6串1 "
					// plus pt.
					holder.tv_time.setText(item.size() + "串1 " + itemBean.getPt());

				}

			}else{

				holder.rel_one.setVisibility(View.GONE);//首场数据不全时不显示
				// Cleared so a recycled row does not keep the previous element's label.
				holder.tv_time.setText("");

			}

			// The second row shows item 1 whenever there are at least two items, even when the
			// first row was hidden above; items after the second are never shown.
			if (item.size() >= 2) {
				holder.rel_two.setVisibility(View.VISIBLE);
				RecommenBean.DatalistBean.ItemBean itemBean2 = item.get(1);
				holder.tv_match_type2.setText(itemBean2.getN());
				holder.tv_team_left2.setText(itemBean2.getA());
				holder.tv_team_right2.setText(itemBean2.getB());
			}else{
				// With exactly one item, the second row is hidden.
				holder.rel_two.setVisibility(View.GONE);
			}

		}else{

			holder.rel_one.setVisibility(View.GONE);
			holder.rel_two.setVisibility(View.GONE);

		}

		// setOnClickListener replaces any listener from an earlier bind, so a recycled row opens
		// the element it currently shows.
		holder.tv_price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext,
						TipsInfo.class);

				intent.putExtra("id",""+datalistBean.getEsoterica_id());
				mContext.startActivity(intent);

			}
		});

		holder.img_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						ExpertDetails.class);
				// The author id is passed under the same "id" key, as a string.
				intent.putExtra("id",""+datalistBean.getAuthor());
				mContext.startActivity(intent);

			}
		});
		// Tapping the whole tip area opens the same TipsInfo screen as the price button.
		holder.lin_tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext,
						TipsInfo.class);

				intent.putExtra("id",""+datalistBean.getEsoterica_id());
				mContext.startActivity(intent);


			}
		});



		return convertView;
	}


	/**
	 * Holds the row root and caches each child view after its first lookup; as an inner class,
	 * each holder also keeps a reference to its adapter.
	 */
	class ViewHolder {

		View baseView;

		TextView tv_name;
		TextView tv_hit_rate;
		TextView tv_lianhong;
		TextView tv_huibao;
		TextView tv_huibao_text;
		TextView tv_time;
		TextView tv_match_type;
		TextView tv_team_left1;
		TextView tv_team_right1;
		TextView tv_match_type2;
		TextView tv_team_left2;
		TextView tv_team_right2;
		TextView tv_price;
		TextView tv_content;
		ImageView img_head;
		ImageView img_v;
		RelativeLayout rel_two;
		RelativeLayout rel_one;
		LinearLayout lin_tip;




		public ViewHolder(View view) {
			baseView = view;
		}

		/**
		 * The lookup runs only while the field is null, so an id missing from the layout is
		 * searched again on every call.
		 */
		public TextView getName() {
			if (tv_name == null) {
				tv_name = (TextView) baseView.findViewById(R.id.tv_name);
			}
			return tv_name;
		}

		public TextView getTv_hit_rate() {
			if (tv_hit_rate == null) {
				tv_hit_rate = (TextView) baseView.findViewById(R.id.tv_hit_rate);
			}
			return tv_hit_rate;
		}

		public TextView getTv_lianhong() {
			if (tv_lianhong == null) {
				tv_lianhong = (TextView) baseView.findViewById(R.id.tv_lianhong);
			}
			return tv_lianhong;
		}

		public TextView getTv_huibao() {
			if (tv_huibao == null) {
				tv_huibao = (TextView) baseView.findViewById(R.id.tv_huibao);
			}
			return tv_huibao;
		}

		public TextView getTv_huibao_text() {
			if (tv_huibao_text == null) {
				tv_huibao_text = (TextView) baseView.findViewById(R.id.tv_huibao_text);
			}
			return tv_huibao_text;
		}

		public TextView getTv_time() {
			if (tv_time == null) {
				tv_time = (TextView) baseView.findViewById(R.id.tv_time);
			}
			return tv_time;
		}

		public TextView getTv_match_type() {
			if (tv_match_type == null) {
				tv_match_type = (TextView) baseView.findViewById(R.id.tv_match_type);
			}
			return tv_match_type;
		}

		public TextView getTv_team_left1() {
			if (tv_team_left1 == null) {
				tv_team_left1 = (TextView) baseView.findViewById(R.id.tv_team_left1);
			}
			return tv_team_left1;
		}

		public TextView getTv_team_right1() {
			if (tv_team_right1 == null) {
				tv_team_right1 = (TextView) baseView.findViewById(R.id.tv_team_right1);
			}
			return tv_team_right1;
		}

		public TextView getTv_match_type2() {
			if (tv_match_type2 == null) {
				tv_match_type2 = (TextView) baseView.findViewById(R.id.tv_match_type2);
			}
			return tv_match_type2;
		}

		public TextView getTv_team_left2() {
			if (tv_team_left2 == null) {
				tv_team_left2 = (TextView) baseView.findViewById(R.id.tv_team_left2);
			}
			return tv_team_left2;
		}

		public TextView getTv_team_right2() {
			if (tv_team_right2 == null) {
				tv_team_right2 = (TextView) baseView.findViewById(R.id.tv_team_right2);
			}
			return tv_team_right2;
		}

		public TextView getTv_price() {
			if (tv_price == null) {
				tv_price = (TextView) baseView.findViewById(R.id.tv_price);
			}
			return tv_price;
		}

		public TextView getTv_content() {
			if (tv_content == null) {
				tv_content = (TextView) baseView.findViewById(R.id.tv_content);
			}
			return tv_content;
		}

		public ImageView getImg_head() {
			if (img_head == null) {
				img_head = (ImageView) baseView.findViewById(R.id.img_head);
			}
			return img_head;
		}

		public ImageView getImg_v() {
			if (img_v == null) {
				img_v = (ImageView) baseView.findViewById(R.id.img_v);
			}
			return img_v;
		}


		public RelativeLayout getRelTwo() {
			if (rel_two == null) {
				rel_two = (RelativeLayout) baseView.findViewById(R.id.rel_two);
			}
			return rel_two;
		}

		public RelativeLayout getRel_one() {
			if (rel_one == null) {
				rel_one = (RelativeLayout) baseView.findViewById(R.id.rel_one);
			}
			return rel_one;
		}

		public LinearLayout getLin_tip() {
			if (lin_tip == null) {
				lin_tip = (LinearLayout) baseView.findViewById(R.id.lin_tip);
			}
			return lin_tip;
		}

	}

}
