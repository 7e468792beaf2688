/*
 * Shows one player's profile. The player id arrives as the "id" Intent extra, a GET request sends
 * it as sportsId, and a successful JSON reply is parsed with Gson into dataBean, which setView
 * writes into the text views and the follow icon. Tapping the follow icon follows or unfollows the
 * player through FollowUtil with type "2", or opens Login when the stored login flag is false.
 * addFollow and delFollow receive the success flag of that action and keep dataBean's is_attention
 * and the icon in step. dataBean stays null until the request succeeds, and follow taps are
 * ignored until then.
 */
package com.nordelin.liangqiujiang.ui.match;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.ui.login.Login;
import com.nordelin.liangqiujiang.ui.mine.bean.SportManBean;
import com.nordelin.liangqiujiang.utils.Follow;
import com.nordelin.liangqiujiang.utils.FollowUtil;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SportManInfo extends BaseActivityNoTittle implements Follow{

    int id;
    ImageView img_head;
    TextView tv_name;
    TextView tv_english_name;
    TextView tv_data;
    TextView tv_content;
    ImageView img_follow;
    /**
     * Player data from the last successful response. It is null until then, and the follow
     * handlers read and update its is_attention flag.
     */
    SportManBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place for whatever the base
        // class's onCreate does with views.
        setContentView(R.layout.activity_sprotman_info);
        super.onCreate(savedInstanceState);
    }



    /**
     *页面初始化
     */
    @Override
    public void initView() {
        super.initView();
        // 获取球员ID
        id = getIntent().getIntExtra("id", 0);
        // Passes this activity, as a Follow implementation, to FollowUtil before any follow tap
        // can happen.
        FollowUtil.setFollow(this,this);

        img_head = (ImageView) findViewById(R.id.img_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_english_name = (TextView) findViewById(R.id.tv_english_name);
        tv_data = (TextView) findViewById(R.id.tv_data);
        tv_content = (TextView) findViewById(R.id.tv_content);
        img_follow = (ImageView) findViewById(R.id.img_follow);

        findViewById(R.id.rel_back).setOnClickListener(this);
        findViewById(R.id.img_follow).setOnClickListener(this);

        // The int id is turned into a string for the request parameter; for example, 7 gives "7".
        getSportInfo(id+"");
    }


    /**
     * 通过球员ID获取球员信息
     */
    private void getSportInfo(String id) {
        String url = "https://sports-data.example:8080/api/team/getSportsmanInfo";
        RequestParams params = TelephoneManager.getRequestParams(url);
        params.addParameter("sportsId",id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i("teamInfoBean--->",s.toString());
                SportManBean sportManBean = new SportManBean();
                Gson g = new Gson();
                // Gson fills the bean from the JSON body. dataBean is replaced and the screen
                // filled only when the status reports success; otherwise the views keep their
                // layout contents.
                sportManBean = g.fromJson(s,SportManBean.class);
                SportManBean.StatusBean statusBean = sportManBean.getStatus();
                boolean success = statusBean.isSuccess();
                if (success == true){
                    dataBean = sportManBean.getData();
                    setView();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {

            }
            @Override
            public void onCancelled(CancelledException e) {

            }
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 设置界面
     */
    private void setView() {
        // Builds a four-line summary: the name; then country . location . number; then the
        // birthday; then stature with "cm" and weight with "kg".
        tv_content.setText(dataBean.getSportsName()+
                "\n"+dataBean.getSportsCountry()+" . "+
                dataBean.getLocation()+" . "+dataBean.getSportsNumber()+
                "\n"+dataBean.getSportsBirthday()+
                "\n"+dataBean.getSportsStature()+"cm . "+dataBean.getSportsWeight()+"kg");
        tv_name.setText(dataBean.getSportsName());
        // The English-name view is given getSportsName() as well, the same value as tv_name.
        tv_english_name.setText(dataBean.getSportsName());
        tv_data.setText(dataBean.getSportsBirthday()+"/"+dataBean.getSportsCountry()+dataBean.getLocation());
        // is_attention 0 shows the plain follow icon and 1 the highlighted one. Any other value
        // leaves the icon as the layout set it.
        if (dataBean.getIs_attention() == 0){
            img_follow.setImageResource(R.mipmap.follow_icon);
        }else if (dataBean.getIs_attention() == 1){
            img_follow.setImageResource(R.mipmap.follow_click_icon);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // 返回
            case R.id.rel_back:
                finish();
                break;
            // 关注球员
            case R.id.img_follow:
                // Following needs a logged-in user; without one, the tap only opens the Login
                // screen.
                Preferences preferences = new Preferences(this);
                Boolean isLogin = preferences.getIsLogin();
                if (isLogin == true){
                    if (dataBean == null){
                        break;//球员信息还没加载成功
                    }
                    int is_attention = dataBean.getIs_attention();
                    // A followed player (1) is unfollowed and any other value is followed. "2" is
                    // the type passed for players, where TeamInfo passes "3" for teams.
                    if (is_attention == 1){
                        FollowUtil.removeFollow(dataBean.getSports_id()+"","2",0);
                    }else {
                        FollowUtil.doFollow(dataBean.getSports_id()+"","2",0);
                    }
                }else {
                    Intent intent = new Intent(this, Login.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void addFollow(Boolean seccess, int postion) {
        int is_attention;
        // A successful follow marks the player followed (1) and a failed one stores 0; the icon is
        // set to match either way.
        if (seccess == true){
            is_attention = 1;
        }else {
            is_attention = 0;
        }
        dataBean.setIs_attention(is_attention);
        if (seccess == true){
            img_follow.setImageResource(R.mipmap.follow_click_icon);
        }else {
            img_follow.setImageResource(R.mipmap.follow_icon);
        }
    }

    @Override
    public void delFollow(Boolean seccess, int postion) {
        int is_attention;
        // Mirror of addFollow: success stores 0 and shows the plain icon, while failure stores 1
        // and keeps the highlighted icon.
        if (seccess == true){
            is_attention = 0;
        }else {
            is_attention = 1;
        }
        dataBean.setIs_attention(is_attention);
        if (seccess == true){
            img_follow.setImageResource(R.mipmap.follow_icon);
        }else {
            img_follow.setImageResource(R.mipmap.follow_click_icon);
        }
    }
}
