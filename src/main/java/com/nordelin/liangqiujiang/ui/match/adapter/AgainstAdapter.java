/*
 * Renders each match as a row card showing team names, logos, score or status text, a reminder
 * bell and an optional year-month header, and lets a logged-in user follow or unfollow a match
 * from the bell. getView binds one AgainstBean.DatalistBean from list and reads isSelected at the
 * same position to decide whether the header shows. Tapping the bell or its container checks
 * login, then calls addFollow or removeFollow according to the bean's current attention flag. Each
 * request posts to the server and, on success, changes the bean, the list and sometimes isSelected
 * in place, then calls notifyDataSetChanged so the rows redraw. The list and map are the caller's
 * own objects, so the caller sees every change made here.
 */
package com.nordelin.liangqiujiang.ui.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.Bean.BaseBean;
import com.nordelin.liangqiujiang.app.Bean.StatusBean;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.login.Login;
import com.nordelin.liangqiujiang.ui.match.MatchInfo;
import com.nordelin.liangqiujiang.ui.match.bean.AgainstBean;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.utils.StringUtils;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AgainstAdapter extends BaseAdapter {

    protected Context mContext;

    /**
     * Compared in getView against "-3" to show the expert label, and in removeFollow against "-2"
     * to drop the row instead of clearing its flag; it must not be null, because equals is called
     * on it directly.
     */
    protected String league_id;

    /**
     * Every element must be an AgainstBean.DatalistBean, since getView, addFollow and removeFollow
     * all cast list items to that type.
     */
    protected List list; // 数据源
    /**
     * Keyed by row position: true shows the date header for that row and false hides it, and
     * removeFollow rewrites it after a row is removed; every position below getCount needs an
     * entry, because getView unboxes the Boolean.
     */
    protected HashMap<Integer, Boolean> isSelected;//存当前按钮选中的状态

    /**
     * Keeps references to the caller's list and map, not copies, so changes made by either side
     * are seen by the other.
     */
    public AgainstAdapter(Context context, List list, HashMap<Integer, Boolean> isSelected,
                          String league_id) {
        this.mContext = context;
        this.list = list;

        this.isSelected = isSelected;
        this.league_id = league_id;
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
        // The id is the position itself, so after removeFollow drops a row, every later row's id
        // shifts down by one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is stored in the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_match, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AgainstBean.DatalistBean datalistBean = (AgainstBean.DatalistBean) list.get(position);

        // Created on each bind and captured by both bell listeners, so the login state is read
        // when the bell is tapped, not when the row is drawn.
        final Preferences p = new Preferences(mContext);

        //获取到控件
        holder.tv_date = holder.getData();
        holder.tv_match_type = holder.getType();
        holder.tv_left_name = holder.getLeftName();
        holder.tv_score = holder.getScore();
        holder.tv_time = holder.getTime();
        holder.tv_right_name = holder.getRightName();
        holder.img_left = holder.getImgLeft();
        holder.img_right = holder.getImgRight();
        holder.img_clock = holder.getImg_clock();
        holder.lin_against = holder.getLin_against();
        holder.tv_tuwen = holder.getTv_tuwen();
        holder.tv_zhuanjia = holder.getTv_zhuanjia();
        holder.rel_clock = holder.getRel_clock();


        //比赛日期
        String date = datalistBean.getPlay_year() + "年" + datalistBean.getPlay_month();

        /*
         * 显示日期
         */
        //状态
        boolean isShow = isSelected.get(position);

        // Visibility is set in both branches because a recycled row may still carry the state left
        // by the row it showed before.
        if (isShow) {
            holder.tv_date.setVisibility(View.VISIBLE);
        } else {
            holder.tv_date.setVisibility(View.GONE);
        }
        holder.tv_date.setText(date);

        //比赛类型
        String type_name = datalistBean.getType_name();
        // A null type name shows the default label; the league-schedule type shows the league name
        // plus the round, so gameweek 12 gives the league name, two spaces and 第12轮; any other
        // type shows the league name followed by the type name.
        if (type_name != null) {
            if (type_name.equals("联赛赛程")) {
                holder.tv_match_type.setText(datalistBean.getLea_name() + "  " + "第" + datalistBean.getGameweek() + "轮");
            } else {
                holder.tv_match_type.setText(datalistBean.getLea_name() + "  " + type_name);
            }
        } else {
            holder.tv_match_type.setText("足球赛事");//布局里的默认文字
        }


        //左边队伍名字
        holder.tv_left_name.setText(datalistBean.getTeam_a());
        //比赛比分
        holder.tv_score.setText(datalistBean.getSource_a() + " - " + datalistBean.getSource_b());
        //比赛时间
        holder.tv_time.setText(datalistBean.getPlay_time());
        //右边队伍名字
        holder.tv_right_name.setText(datalistBean.getTeam_b());
        //左边队伍图片
        String left_image = datalistBean.getA_icon();
        // An empty or missing icon URL falls back to the bundled team icon, so a recycled row
        // never keeps the previous team's logo.
        if (!StringUtils.isEmpty(left_image)) {
            x.image().bind(holder.img_left, left_image);
        } else {
            holder.img_left.setImageResource(R.mipmap.icon_team);//默认图片
        }
        //右边队伍图片
        String right_image = datalistBean.getB_icon();
        if (!StringUtils.isEmpty(right_image)) {
            x.image().bind(holder.img_right, right_image);
        } else {
            holder.img_right.setImageResource(R.mipmap.icon_team);//默认图片
        }

        //是否结束
        if (datalistBean.getIs_over() == 1) {
            holder.img_clock.setVisibility(View.VISIBLE);
            holder.tv_score.setVisibility(View.VISIBLE);
            holder.tv_tuwen.setText("已结束");
        } else {
            holder.img_clock.setVisibility(View.VISIBLE);
            holder.tv_score.setVisibility(View.GONE);
            holder.tv_tuwen.setText("图文直播");
        }

        //闹钟
        if (datalistBean.getIs_attention() == 0) {
            holder.img_clock.setImageResource(R.mipmap.remind_g_icon);
        } else if (datalistBean.getIs_attention() == 1) {
            holder.img_clock.setImageResource(R.mipmap.remind_b_click_icon);
        }

        //专家专栏
        if (league_id.equals("-3")) {
            holder.tv_zhuanjia.setVisibility(View.VISIBLE);
        } else {
            holder.tv_zhuanjia.setVisibility(View.GONE);
        }


        /*
         * 赛前预约按钮监听
         */

        holder.img_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (p.getIsLogin()) {
                    if (datalistBean.getIs_attention() == 0) {
                        addFollow(datalistBean.getSeason_id() + "", "1", position);
                    } else if (datalistBean.getIs_attention() == 1) {
                        removeFollow(datalistBean.getSeason_id() + "", "1", position);
                    }
                } else {
                    Intent intent = new Intent(mContext, Login.class);
                    mContext.startActivity(intent);
                }

            }
        });


        // The container repeats the bell's handler, so a tap on either one has the same effect.
        holder.rel_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (p.getIsLogin()) {
                    if (datalistBean.getIs_attention() == 0) {
                        addFollow(datalistBean.getSeason_id() + "", "1", position);
                    } else if (datalistBean.getIs_attention() == 1) {
                        removeFollow(datalistBean.getSeason_id() + "", "1", position);
                    }
                } else {
                    Intent intent = new Intent(mContext, Login.class);
                    mContext.startActivity(intent);
                }

            }
        });


        /*
         * 跳转
         */
        holder.lin_against.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MatchInfo.class);
                intent.putExtra("datalistBean", datalistBean);
                intent.putExtra("season_id", datalistBean.getSeason_id() + "");
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds one row's child views, each looked up from baseView on the first getter call and
     * cached in its field from then on.
     */
    class ViewHolder {
        View baseView;
        TextView tv_date, tv_match_type, tv_left_name, tv_score, tv_time, tv_right_name,tv_tuwen,tv_zhuanjia;
        ImageView img_left, img_right, img_clock;
        private RelativeLayout lin_against,rel_clock;

        public ViewHolder(View baseView) {
            this.baseView = baseView;
        }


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

        public TextView getTime() {
            if (tv_time == null) {
                tv_time = (TextView) baseView.findViewById(R.id.tv_time);
            }
            return tv_time;
        }

        public TextView getRightName() {
            if (tv_right_name == null) {
                tv_right_name = (TextView) baseView.findViewById(R.id.tv_right_name);
            }
            return tv_right_name;
        }

        public TextView getTv_tuwen() {
            if (tv_tuwen == null) {
                tv_tuwen = (TextView) baseView.findViewById(R.id.tv_tuwen);
            }
            return tv_tuwen;
        }

        public TextView getTv_zhuanjia() {
            if (tv_zhuanjia == null) {
                tv_zhuanjia = (TextView) baseView.findViewById(R.id.tv_zhuanjia);
            }
            return tv_zhuanjia;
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
                img_clock = (ImageView) baseView.findViewById(R.id.img_clock);
            }
            return img_clock;
        }

        public RelativeLayout getLin_against() {
            if (lin_against == null) {
                lin_against = (RelativeLayout) baseView.findViewById(R.id.lin_against);
            }
            return lin_against;
        }

        public RelativeLayout getRel_clock() {
            if (rel_clock == null) {
                rel_clock = (RelativeLayout) baseView.findViewById(R.id.rel_clock);
            }
            return rel_clock;
        }
    }


    /**
     * 添加关注
     */
    private void addFollow(String causeId, String type, final int postion) {
        String url = "https://sportsapp.example:8080/api/attention/addAttention";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("causeId", causeId);
        params.addParameter("type", type);
        // 点击时的那一行；返回前列表可能已变，不能再按行号取
        final AgainstBean.DatalistBean datalistBean = (AgainstBean.DatalistBean) list.get(postion);


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("doFollow--->", result.toString());
                final Gson g = new Gson();
                // The response must parse to a BaseBean that has a status; the follow flag changes
                // only when that status reports success.
                BaseBean baseBean = g.fromJson(result, BaseBean.class);
                StatusBean status = baseBean.getStatus();
                final boolean success = status.isSuccess();
                if (success) {
                    datalistBean.setIs_attention(1);//设置为已关注
                    // indexOf finds the captured bean wherever it now sits; removing it and adding
                    // it back at the same index keeps the order, and if the bean is no longer in
                    // the list, only its flag is changed before the redraw.
                    int i = list.indexOf(datalistBean);
                    if (i >= 0) {
                        list.remove(i);
                        list.add(i, datalistBean);
                    }
                    notifyDataSetChanged();
                } else {
                    // A failed status is only logged, so the bell keeps its old icon and the user
                    // sees no message.
                    Log.e("添加关注失败--->", status.getMessage());
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error the bean and list are left unchanged, so the row still shows
                // its previous state.
                Toast.makeText(mContext, Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }


    /**
     * Mirrors addFollow against the delete-attention endpoint; on success it either removes the
     * row or sets the flag back to 0, depending on league_id.
     */
    public void removeFollow(String causeId, String type, final int postion) {
        String url = "https://sportsapp.example:8080/api/attention/delAttention";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("causeId", causeId);
        params.addParameter("type", type);
        // 点击时的那一行；返回前列表可能已变，不能再按行号取
        final AgainstBean.DatalistBean datalistBean = (AgainstBean.DatalistBean) list.get(postion);


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("removeFollow--->", result.toString());
                Gson g = new Gson();
                BaseBean baseBean = g.fromJson(result, BaseBean.class);
                StatusBean status = baseBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {
                    // For league id "-2" the row leaves the list, so every later position shifts
                    // and the header map must be rebuilt to match.
                    if (league_id.equals("-2")) {
                        list.remove(datalistBean);
                        // 行号变了，日期头按新位置重算（同列表页的 screenData）
                        String temp_date = "";
                        // Each row gets a header only when its year-month differs from the row
                        // before it; for example, with rows in months A, A, B, removing the first
                        // one leaves A, B, and both get true; the old last key stays in the map,
                        // but getCount no longer reaches it.
                        for (int j = 0; j < list.size(); j++) {
                            AgainstBean.DatalistBean bean = (AgainstBean.DatalistBean) list.get(j);
                            String date = bean.getPlay_year() + "年" + bean.getPlay_month();
                            isSelected.put(j, !date.equals(temp_date));
                            temp_date = date;
                        }
                    } else {
                        // For every other league the row stays in place and only its flag and icon
                        // change.
                        datalistBean.setIs_attention(0);//设置为未关注
                        int i = list.indexOf(datalistBean);
                        if (i >= 0) {
                            list.remove(i);
                            list.add(i, datalistBean);
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    // A failed status leaves the row and its flag unchanged and is only logged.
                    Log.e("取消关注失败--->", status.getMessage());
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mContext, Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

}
