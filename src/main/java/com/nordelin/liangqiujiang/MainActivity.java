/*
 * Hosts the app's four bottom tabs, each backed by a fragment placed in one container and switched
 * by hiding the others rather than replacing them, so a fragment keeps its state once created.
 * onCreate first recovers any fragments the system restored by tag. It then wires the tab views,
 * shows tab 0, registers for JMessage events, starts VersionService, and logs into the IM service
 * when the stored preferences say the user is logged in. Tab clicks and the EnglishFragment.Select
 * callback both lead into setTabSelection. A second Back press within two seconds closes the
 * activity.
 */
package com.nordelin.liangqiujiang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.tasks.GetEventNotificationTaskMng;
import cn.jpush.im.api.BasicCallback;

import com.nordelin.liangqiujiang.app.BaseActivityNoTittle;
import com.nordelin.liangqiujiang.service.VersionService;
import com.nordelin.liangqiujiang.ui.data.DataTabFragment;
import com.nordelin.liangqiujiang.ui.homepage.EnglishFragment;
import com.nordelin.liangqiujiang.ui.match.MatchFragment;
import com.nordelin.liangqiujiang.ui.mine.MineFragment;
import com.nordelin.liangqiujiang.utils.Preferences;

public class MainActivity extends BaseActivityNoTittle implements View.OnClickListener ,EnglishFragment.Select{

    private FragmentManager fragmentManager;
    /**
     * Each fragment field stays null until its tab is first shown or it is restored by tag in
     * onCreate; hideFragments and setTabSelection treat null as not yet added.
     */
    private EnglishFragment englishFragment;
    private DataTabFragment dataTabFragment;
    private MatchFragment matchFragment;
    private MineFragment mineFragment;
    /**
     * Index of the tab last chosen by a click: 0 home, 1 match, 2 data, 3 mine. onCreate shows
     * this tab, so a new activity starts on the home tab.
     */
    private int  selindex=0;
    private ImageView image_homepage;
    private ImageView image_match;
    private ImageView image_data;
    private ImageView image_mine;
    private TextView tv_homepage;
    private TextView tv_match;
    private TextView tv_data;
    private TextView tv_mine;
    /**
     * Time in milliseconds of the last Back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long exitTime = 0;
    Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // 界面重建时取回系统恢复的Fragment，不再重复添加
        englishFragment = (EnglishFragment) fragmentManager.findFragmentByTag("homePageFragment");
        // These tags must equal the ones passed to transaction.add in setTabSelection, or after
        // recreation the field stays null and a second copy of the fragment is added next to the
        // restored one.
        matchFragment = (MatchFragment) fragmentManager.findFragmentByTag("matchFragment");
        dataTabFragment = (DataTabFragment) fragmentManager.findFragmentByTag("dataTabFragment");
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mineFragment");
        initViews();
        // Runs after initViews because it changes the tab icons and labels found there.
        setTabSelection(selindex);
        // Paired with unRegisterEventReceiver in onDestroy; while registered, the onEvent and
        // onEventMainThread methods below receive JMessage events.
        JMessageClient.registerEventReceiver(this);//注册事件监听
        Intent intent = new Intent(this,VersionService.class);
        // Started on every onCreate, including when the activity is recreated.
        startService(intent);
        preferences = new Preferences(this);
        // Only a user already marked as logged in gets the IM login; preferences must be built
        // before this check.
        if(preferences.getIsLogin()){
            logIn();
        }
    }

    private void initViews(){
        View homepage_layout = findViewById(R.id.homepage_layout);
        View match_layout = findViewById(R.id.match_layout);
        View data_layout = findViewById(R.id.data_layout);
        View mine_layout = findViewById(R.id.mine_layout);
        image_homepage = (ImageView) findViewById(R.id.image_homepage);
        image_match = (ImageView) findViewById(R.id.image_match);
        image_data = (ImageView) findViewById(R.id.image_data);
        image_mine = (ImageView) findViewById(R.id.image_mine);
        tv_homepage = (TextView) findViewById(R.id.tv_homepage);
        tv_match = (TextView) findViewById(R.id.tv_match);
        tv_data = (TextView) findViewById(R.id.tv_data);
        tv_mine = (TextView) findViewById(R.id.tv_mine);
        homepage_layout.setOnClickListener(this);
        match_layout.setOnClickListener(this);
        data_layout.setOnClickListener(this);
        mine_layout.setOnClickListener(this);
    }

    /**
     * Resets every tab's icon and label to gray, hides each fragment that exists, then highlights
     * the chosen tab and either adds its fragment the first time or shows the existing one, all in
     * one transaction. Example: with index 1 and only the home fragment added, the transaction
     * hides home and adds a new MatchFragment tagged "matchFragment".
     */
    private void setTabSelection(int index){
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index){
            case 0:
                //当点击了首页tab时，改变控件的图片和文字颜色
                image_homepage.setImageResource(R.mipmap.index_click_icon);
                tv_homepage.setTextColor(getResources().getColor(R.color.blue));
                if (englishFragment == null){
                    //如果EnglishFragment为空，则创建一个并添加到界面上
                    englishFragment = new EnglishFragment();
                    transaction.add(R.id.content, englishFragment,"homePageFragment");
                }else {
                    //如果EnglishFragment不为空，则直接将它显示出来
                    transaction.show(englishFragment);
                }
                break;
            case 1:
                // 当点击了比赛tab时，改变控件的图片和文字颜色
                image_match.setImageResource(R.mipmap.score_click_icon);
                tv_match.setTextColor(getResources().getColor(R.color.blue));
                if (matchFragment == null){
                    matchFragment = new MatchFragment();
                    transaction.add(R.id.content,matchFragment,"matchFragment");
                }else {
                    transaction.show(matchFragment);
                }
                break;
            case 2:
                // 当点击了数据tab时，改变控件的图片和文字颜色
                image_data.setImageResource(R.mipmap.data_click_icon);
                tv_data.setTextColor(getResources().getColor(R.color.blue));
                if (dataTabFragment == null){
                    dataTabFragment = new DataTabFragment();
                    transaction.add(R.id.content, dataTabFragment,"dataTabFragment");
                }else {
                    transaction.show(dataTabFragment);
                }
                break;
            // Any index other than 0, 1 or 2 lands here, so an out-of-range value shows the mine
            // tab.
            case 3:
            default:
                // 当点击了我的tab时，改变控件的图片和文字颜色
                image_mine.setImageResource(R.mipmap.my_click_icon);
                tv_mine.setTextColor(getResources().getColor(R.color.blue));
                if (mineFragment == null){
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content,mineFragment,"mineFragment");
                }else {
                    transaction.show(mineFragment);
                }
                break;
        }
        // The hide, add and show steps are committed together, so the old tab disappears in the
        // same step that the new one appears.
        transaction.commit();
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        image_homepage.setImageResource(R.mipmap.index_icon);
        tv_homepage.setTextColor(getResources().getColor(R.color.gray));
        image_match.setImageResource(R.mipmap.score_icon);
        tv_match.setTextColor(getResources().getColor(R.color.gray));
        image_data.setImageResource(R.mipmap.data_icon);
        tv_data.setTextColor(getResources().getColor(R.color.gray));
        image_mine.setImageResource(R.mipmap.my_icon);
        tv_mine.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments already created can be hidden; a null field means that fragment was never
        // added.
        if (englishFragment != null) {
            transaction.hide(englishFragment);
        }
        if (matchFragment != null) {
            transaction.hide(matchFragment);
        }
        if (dataTabFragment != null) {
            transaction.hide(dataTabFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepage_layout:
                // 当点击了首页tab时，选中第1个tab
                setTabSelection(0);
                selindex=0;
                break;
            case R.id.match_layout:
                // 当点击了比赛tab时，选中第2个tab
                setTabSelection(1);
                selindex=1;
                break;
            case R.id.data_layout:
                // 当点击了数据tab时，选中第3个tab
                setTabSelection(2);
                selindex=2;
                break;
            case R.id.mine_layout:
                // 当点击了我的tab时，选中第4个tab
                selindex=3;
                setTabSelection(3);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the JPush SDK the activity resumed; paired with the onPause call below.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops JMessage event delivery to this activity once it is destroyed, matching the
        // registration in onCreate.
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * 收到消息
     *
     * @param event 消息事件
     */
    public void onEventMainThread(MessageEvent event) {
        // Called on the main thread for incoming JMessage messages. Only text content is handled,
        // by logging its text; other content types fall through the switch with no action.
        Message msg = event.getMessage();
        switch (msg.getContentType()) {
            case text:
                //处理文字消息
                TextContent textContent = (TextContent) msg.getContent();
                textContent.getText();
                Log.e("收到消息--->",textContent.getText());
                break;
        }
    }
    /**
     * 点击通知你事件
     *
     * @param event 通知事件
     */
    public void onEvent(NotificationClickEvent event) {
        // A tapped notification starts MainActivity again with a plain intent that carries no
        // extras.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        startActivity(notificationIntent);
    }
    /**
     * 可记录消息事件
     *
     * @param event 消息事件
     */
    public void onEvent(GetEventNotificationTaskMng.EventEntity event) {
    }

    /**
     * Lets EnglishFragment jump to another tab through the same setTabSelection path as a click,
     * though selindex is left unchanged here.
     */
    @Override
    public void select(int postion) {
        setTabSelection(postion);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode ) {
            // Example: a first press at 10000 ms with exitTime 0 gives a gap over 2000, shows the
            // toast and stores 10000. A press at 11500 gives 1500 and finishes the activity, while
            // one at 12500 would show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.two_back),
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
               finish();
            }
            // Back is consumed in both branches; every other key goes to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void logIn(){
        String  token = preferences.getAccessToken();
        // The stored access token is passed as both the user name and the password. A responseCode
        // of 0 means success and is only logged; any other code shows the returned message as a
        // toast.
        JMessageClient.login(token, token, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode==0){
                    Log.e("极光IM登录成功--------》",responseMessage);
                }else {
                   showToast(responseMessage);
                }
            }
        });
    }
}
