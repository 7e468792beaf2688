/*
 * Shows one expert's profile together with two lists of that expert's tips, all keyed by the id
 * passed in the launching intent. onCreate binds the views and fires three independent requests,
 * whose callbacks fill the header, the hot list and the history list in whatever order they
 * return. The header request also stores dataBean, which the follow button needs before it does
 * anything. The Follow callbacks write the new attention flag back into dataBean and restyle the
 * button. Tapping the introduction or its arrow toggles between a shortened and the full
 * description.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.homepage.adapter.ExpertHistoryAdapter;
import com.nordelin.liangqiujiang.ui.homepage.adapter.ExpertTipsAdapter;
import com.nordelin.liangqiujiang.ui.homepage.bean.ExpertHistoryBean;
import com.nordelin.liangqiujiang.ui.homepage.bean.ExpertInfoBean;
import com.nordelin.liangqiujiang.ui.homepage.bean.RecommenBean;
import com.nordelin.liangqiujiang.utils.Follow;
import com.nordelin.liangqiujiang.utils.FollowUtil;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ExpertDetails extends FragmentActivity implements View.OnClickListener, Follow {

    private MyListView lv_history, lv_hot;
    /**
     * Expert id from the intent extra "id". The three requests send it as _id, sportteryId and
     * authority respectively.
     */
    private String id;
    private TextView tv_name, tv_introduce, tv_follow;
    private ImageView img_head, img_open;
    /**
     * Full description from the last profile response. It stays empty until then, so showDesc
     * changes only the arrow before the profile loads.
     */
    private String desc = "";
    /**
     * False while the shortened text is displayed, true after the user expands it.
     */
    private boolean isShow = false;

    ExpertHistoryAdapter expertHistoryAdapter;
    ExpertTipsAdapter expertTipsAdapter;
    /**
     * Raw lists, each replaced wholesale by the list from a successful response.
     */
    List list_history, list_hot;
    /**
     * Null until getExpertInfo succeeds; the follow click checks for this.
     */
    ExpertInfoBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_details);
        initViews();
        // The three requests do not wait on each other, and each callback touches only its own
        // views, so their arrival order does not matter.
        getExpertInfo();
        getHot();
        getHistory();
    }

    private void initViews() {
        id = getIntent().getStringExtra("id");

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        img_head = (ImageView) findViewById(R.id.img_head);
        lv_hot = (MyListView) findViewById(R.id.lv_hot);
        lv_history = (MyListView) findViewById(R.id.lv_history);
        // Passes this activity to FollowUtil both as its first argument and as the Follow
        // callback; addFollow and delFollow below then update the button.
        FollowUtil.setFollow(this, this);

        findViewById(R.id.rel_back).setOnClickListener(this);
        img_open = (ImageView) findViewById(R.id.img_open);
        img_open.setOnClickListener(this);
        findViewById(R.id.rel_show).setOnClickListener(this);
        findViewById(R.id.tv_follow).setOnClickListener(this);
        tv_introduce.setOnClickListener(this);
        // Empty placeholders until the list requests succeed.
        list_hot = new ArrayList();
        list_history = new ArrayList();

    }


    private void getExpertInfo() {
        String url = "https://sports-api.example:8080/api/esoterica/getSportteryInfo";
        RequestParams requestParams = TelephoneManager.getRequestParams(url);
        requestParams.addParameter("_id", id);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("expertInfoBean--->", result.toString());
                ExpertInfoBean expertInfoBean = new ExpertInfoBean();
                Gson g = new Gson();
                expertInfoBean = g.fromJson(result, ExpertInfoBean.class);
                ExpertInfoBean.StatusBean statusBean = expertInfoBean.getStatus();
                // A response whose status is not successful leaves the header blank and dataBean
                // null.
                boolean isSuccess = statusBean.isSuccess();
                if (isSuccess) {
                    dataBean = expertInfoBean.getData();
                    setView(dataBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only this request reports failures to the user; the two list requests fail
                // silently.
                Toast.makeText(ExpertDetails.this, Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getHot() {
        String url = "https://sports-api.example:8080/api/esoterica/getEsotericaWithHot";
        RequestParams requestParams = TelephoneManager.getRequestParams(url);
        requestParams.addParameter("sportteryId", id);
        // Only the first page of ten tips is requested.
        requestParams.addParameter("pageNumber", 1);
        requestParams.addParameter("pageSize", 10);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("getHot--->", result.toString());
                RecommenBean expertHotBean = new RecommenBean();
                Gson g = new Gson();
                expertHotBean = g.fromJson(result, RecommenBean.class);
                RecommenBean.StatusBean statusBean = expertHotBean.getStatus();
                boolean isSuccess = statusBean.isSuccess();
                if (isSuccess) {
                    // A new adapter is built over the returned list each time rather than updating
                    // the old one.
                    list_hot = expertHotBean.getDatalist();
                    expertTipsAdapter = new ExpertTipsAdapter(ExpertDetails.this, list_hot);
                    lv_hot.setAdapter(expertTipsAdapter);
                    expertTipsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getHistory() {
        String url = "https://sports-api.example:8080/api/esoterica/getEsotericaWithAuthorityPrev";
        RequestParams requestParams = TelephoneManager.getRequestParams(url);
        // Same pattern as getHot: the first page of ten, with the list and adapter replaced on
        // success.
        requestParams.addParameter("authority", id);
        requestParams.addParameter("pageNumber", 1);
        requestParams.addParameter("pageSize", 10);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("getHistory--->", result.toString());
                ExpertHistoryBean expertHistoryBean = new ExpertHistoryBean();
                Gson g = new Gson();
                expertHistoryBean = g.fromJson(result, ExpertHistoryBean.class);
                ExpertHistoryBean.StatusBean statusBean = expertHistoryBean.getStatus();
                boolean isSuccess = statusBean.isSuccess();
                if (isSuccess) {
                    list_history = expertHistoryBean.getDatalist();
                    expertHistoryAdapter = new ExpertHistoryAdapter(ExpertDetails.this, list_history);
                    lv_history.setAdapter(expertHistoryAdapter);
                    expertHistoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setView(ExpertInfoBean.DataBean dataBean) {
        tv_name.setText(dataBean.getNickname());
        desc = dataBean.get_desc();
        // Descriptions longer than 45 characters start collapsed as the first 44 characters plus
        // four dots. A 50-character text shows 44 characters and then "....", while a 45-character
        // text shows whole.
        if (desc.length() > 45) {
            tv_introduce.setText(desc.substring(0, 44) + "....");
        } else {
            tv_introduce.setText(desc);
        }
        String url = dataBean.getHead_img_url();
        // The avatar loads only for a non-empty URL and is cropped to a circle by xUtils;
        // otherwise img_head keeps its layout image.
        if (url != null && !url.equals("")) {
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setCircular(true)//设置图片显示为圆形
                    .build();
            x.image().bind(img_head, dataBean.getHead_img_url(), imageOptions);
        }

        // An is_attention of 0 means not followed and gives the filled blue button with the follow
        // label. Any other value shows the outlined followed state.
        if (dataBean.getIs_attention() == 0) {
            tv_follow.setText("关注+");
            tv_follow.setTextColor(getResources().getColor(R.color.white));
            tv_follow.setBackgroundResource(R.drawable.shape_blue_follow);
        } else {
            tv_follow.setText("已关注");
            tv_follow.setTextColor(getResources().getColor(R.color.blue));
            tv_follow.setBackgroundResource(R.drawable.shape_blue_outer);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                // Ignored until the profile has loaded. A stored flag of 1 sends an unfollow and
                // anything else sends a follow, passing the id as a string with the fixed
                // arguments 5 and 0.
                if (dataBean != null) {
                    if (dataBean.getIs_attention() == 1) {
                        FollowUtil.removeFollow(dataBean.get_id() + "", "5", 0);
                    } else {
                        FollowUtil.doFollow(dataBean.get_id() + "", "5", 0);
                    }
                }
                break;
            case R.id.tv_introduce:
                showDesc();
                break;
            case R.id.rel_show:
                showDesc();
                break;
            case R.id.img_open:
                showDesc();
                break;
            case R.id.rel_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Flips isShow and the arrow icon on every tap, but changes the text only when desc is longer
     * than 45 characters; shorter text is already shown in full.
     */
    public void showDesc() {
        if (isShow) {
            isShow = false;
            img_open.setImageResource(R.mipmap.icon_match_arrow_up);
            if (desc.length() > 45) {
                tv_introduce.setText(desc.substring(0, 44) + "....");
            }
        } else {
            isShow = true;
            img_open.setImageResource(R.mipmap.icon_match_arrow);
            if (desc.length() > 45) {
                tv_introduce.setText(desc);
            }
        }
    }

    @Override
    public void addFollow(Boolean isFollow, int postion) {
        // Writes 1 into dataBean when isFollow is true and 0 otherwise, then styles the button to
        // match, so the next tap on tv_follow sends the opposite request.
        int is_attention = 0;
        if (isFollow) {
            is_attention = 1;
        }
        dataBean.setIs_attention(is_attention);
        if (isFollow) {
            tv_follow.setText("已关注");
            tv_follow.setTextColor(getResources().getColor(R.color.blue));
            tv_follow.setBackgroundResource(R.drawable.shape_blue_outer);
        } else {
            tv_follow.setText("关注+");
            tv_follow.setTextColor(getResources().getColor(R.color.white));
            tv_follow.setBackgroundResource(R.drawable.shape_blue_follow);
        }
    }

    @Override
    public void delFollow(Boolean isDelete, int postion) {
        // Mirror of addFollow: isDelete true stores 0 and shows the follow label, while false
        // keeps 1 and the followed style.
        int is_attention = 1;
        if (isDelete) {
            is_attention = 0;
        }
        dataBean.setIs_attention(is_attention);
        if (isDelete) {
            tv_follow.setText("关注+");
            tv_follow.setTextColor(getResources().getColor(R.color.white));
            tv_follow.setBackgroundResource(R.drawable.shape_blue_follow);
        } else {
            tv_follow.setText("已关注");
            tv_follow.setTextColor(getResources().getColor(R.color.blue));
            tv_follow.setBackgroundResource(R.drawable.shape_blue_outer);
        }
    }
}
