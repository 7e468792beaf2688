/*
 * Backs a ListView of analysis news rows, one per FenXiBean.DatalistBean in the list. getView
 * inflates a row only when no recycled view is given, keeps a ViewHolder as the row's tag, then
 * fills the title, time, source and cover image from the bean at that position. Tapping a row's
 * message area opens BaseWebActivity with a title extra and a URL built from the bean's news id.
 * The constructor keeps the caller's list reference, so changes the caller makes to that list
 * appear after notifyDataSetChanged.
 */
package com.nordelin.liangqiujiang.ui.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.homepage.BaseWebActivity;
import com.nordelin.liangqiujiang.ui.homepage.bean.FenXiBean;
import com.nordelin.liangqiujiang.utils.StringUtils;

import java.util.List;

import org.xutils.x;

public class AnalyAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Raw list whose elements must all be FenXiBean.DatalistBean, because getView casts each one
     * and a different type throws ClassCastException.
     */
    protected List list;

    public AnalyAdapter(Context mContext, List list) {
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
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A null root means the row's own layout params come from the ListView rather than
            // from the XML root's layout attributes.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_homepage_analysis, null);
            holder = new ViewHolder(convertView);
            // The holder is stored as the tag so a recycled row gets its cached child views back
            // without new findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FenXiBean.DatalistBean datalistBean = (FenXiBean.DatalistBean) list.get(position);
        // Each getter looks up its view only on its first call and then returns the cached one, so
        // assigning the result back to the same field changes nothing after the first bind.
        holder.lin_message = holder.getLin_message();
        holder.tv_title = holder.getTv_title();
        holder.tv_time = holder.getTv_time();
        holder.tv_from = holder.getTv_from();
        holder.img_photo = holder.getPhoto();
        holder.tv_title.setText(datalistBean.getNews_title());
        // Appending an empty string turns the value into a String, so setText shows it as text; if
        // the getter returns an int, passing it directly would select the resource-id overload
        // instead.
        holder.tv_time.setText(datalistBean.getEditor_create() + "");
        holder.tv_from.setText(datalistBean.getNews_provenance());
        // The xUtils image loader binds the cover URL to this ImageView, so a recycled row is
        // pointed at the current item's cover.
        x.image().bind(holder.img_photo, datalistBean.getNews_conver());
        // The listener is replaced on every bind so that a recycled row opens the bean for its
        // current position; datalistBean is final so the anonymous class can capture it.
        holder.lin_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent analy = new Intent(mContext, BaseWebActivity.class);
                analy.putExtra("title", "资讯详情");
                String provenance_url = datalistBean.getProvenance_url();
                if (StringUtils.isEmpty(provenance_url)) {

                }
                // The detail page is chosen by passing the item's news id as the season_id query
                // parameter.
                analy.putExtra("url", "https://app.example:8080/detail/html/new.html?season_id=" + datalistBean.getNews_id());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when mContext is not an
                // Activity, such as an application context.
                analy.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(analy);
            }
        });
        return convertView;
    }

    /**
     * Lazily resolves and caches each child of one inflated row, keyed to the baseView it was
     * built with.
     */
    class ViewHolder {
        View baseView;
        LinearLayout lin_message;
        TextView tv_title;
        TextView tv_time;
        TextView tv_from;
        ImageView img_photo;

        public ViewHolder(View view) {
            this.baseView = view;
        }

        public TextView getTv_title() {
            if (tv_title == null) {
                tv_title = baseView.findViewById(R.id.tv_title);
            }
            return tv_title;
        }

        public TextView getTv_time() {
            if (tv_time == null) {
                tv_time = baseView.findViewById(R.id.tv_time);
            }
            return tv_time;
        }

        public TextView getTv_from() {
            if (tv_from == null) {
                tv_from = baseView.findViewById(R.id.tv_from);
            }
            return tv_from;
        }

        public ImageView getPhoto() {
            if (img_photo == null) {
                img_photo = baseView.findViewById(R.id.img_photo);
            }
            return img_photo;
        }

        public LinearLayout getLin_message() {
            if (lin_message == null) {
                lin_message = baseView.findViewById(R.id.lin_message);
            }
            return lin_message;
        }
    }

}
