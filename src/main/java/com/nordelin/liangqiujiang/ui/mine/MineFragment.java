/*
 * Shows the user's profile page and routes its taps to other screens. onCreateView inflates the
 * layout and wires the views and click handlers. onResume and a result code of 5 from the edit
 * screen both call reloadView, which redraws the header from Preferences. Profile editing is gated
 * by the stored login flag, while property, property info and orders are gated by
 * TelephoneManager.isLogin; logged-out users are sent to Login. The version row starts
 * VersionService with isFromMain set to false.
 */
package com.nordelin.liangqiujiang.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.service.VersionService;
import com.nordelin.liangqiujiang.ui.login.Login;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MineFragment extends Fragment implements View.OnClickListener {

    ImageView img_head;
    TextView tv_name;
    /**
     * Created in initView and reused by reloadView, so initView must have run before reloadView.
     */
    Preferences p;
    Boolean isLogin;

    ImageView img_gender;
    TextView tv_date_text;
    TextView tv_date;
    ImageView img_edit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onResume() {
        // onCreateView has already set p and the views before onResume, so reloadView can read
        // them here.
        reloadView();
        super.onResume();
    }

    private void initView(View v) {

        img_head = (ImageView) v.findViewById(R.id.img_head);
        tv_name = (TextView) v.findViewById(R.id.tv_name);

        p = new Preferences(getActivity());
        isLogin = p.getIsLogin();

        TextView tv_version = (TextView) v.findViewById(R.id.tv_version);
        // Shows "当前版本" followed by the version name from TelephoneManager.
        tv_version.setText("当前版本" + TelephoneManager.getVersionName());

        img_gender = (ImageView) v.findViewById(R.id.img_gender);
        tv_date_text = (TextView) v.findViewById(R.id.tv_date_text);
        tv_date = (TextView) v.findViewById(R.id.tv_date);
        img_edit = (ImageView) v.findViewById(R.id.img_edit);

        v.findViewById(R.id.img_head).setOnClickListener(this);
        v.findViewById(R.id.tv_name).setOnClickListener(this);
        v.findViewById(R.id.tv_buy_property).setOnClickListener(this);
        v.findViewById(R.id.tv_property_info).setOnClickListener(this);
        v.findViewById(R.id.rel_order).setOnClickListener(this);
        v.findViewById(R.id.rel_help).setOnClickListener(this);
        v.findViewById(R.id.rel_share).setOnClickListener(this);
        v.findViewById(R.id.rel_about).setOnClickListener(this);
        v.findViewById(R.id.rel_version).setOnClickListener(this);
        v.findViewById(R.id.img_edit).setOnClickListener(this);
        v.findViewById(R.id.tv_edit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar, the name, the edit icon and the edit text all lead to openModify.
            case R.id.img_head:
                openModify();
                break;
            case R.id.tv_name:
                openModify();
                break;
            case R.id.img_edit:
            case R.id.tv_edit:
                openModify();
                break;
            case R.id.tv_buy_property:
                // Logged-in users open MyProperty; everyone else goes to Login.
                if (TelephoneManager.isLogin()) {
                    Intent property = new Intent(getActivity(), MyProperty.class);
                    getActivity().startActivity(property);
                } else {
                    openActivity(Login.class);
                }

                break;
            case R.id.rel_member:
                Intent intent1 = new Intent(getActivity(), VersionService.class);
                intent1.putExtra("isFromMain", false);
                getActivity().startService(intent1);
                break;
            case R.id.tv_property_info:
                if (TelephoneManager.isLogin()) {
                    Intent property = new Intent(getActivity(), PropertyInfo.class);
                    getActivity().startActivity(property);
                } else {
                    openActivity(Login.class);
                }

                break;
            case R.id.rel_order:
                if (TelephoneManager.isLogin()) {
                    Intent order = new Intent(getActivity(), MyOrder.class);
                    getActivity().startActivity(order);
                } else {
                    openActivity(Login.class);
                }

                break;
            case R.id.rel_help:
                openActivity(HelpAndFeedback.class);
                break;
            case R.id.rel_share:
                // Share only shows a toast saying the feature is under maintenance.
                Toast.makeText(getActivity(), "功能维护中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rel_about:
                openActivity(AboutUs.class);
                break;
            case R.id.rel_version:
                Intent intent2 = new Intent(getActivity(), VersionService.class);
                intent2.putExtra("isFromMain", false);
                getActivity().startService(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen through the fragment's own startActivity, without a request code.
     */
    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent(getActivity(), pClass);
        startActivity(intent);
    }

    public void openModify() {
        // Reads the login flag from a fresh Preferences instance rather than from the field p.
        Preferences p = new Preferences(getActivity());
        if (p.getIsLogin()) {
            Intent modify = new Intent(getActivity(), ModifyData.class);
            // Uses request code 1, but onActivityResult checks only the result code, not this
            // request code.
            startActivityForResult(modify, 1);
        } else {
            openActivity(Login.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5 redraws the header; every other result leaves it unchanged.
        switch (resultCode) {
            case 5:
                reloadView();
                break;
            default:
                break;
        }
    }

    public void reloadView() {
        isLogin = p.getIsLogin();
        int gender = p.getUserSex();

        if (p.getIsLogin()) {
            img_gender.setVisibility(View.VISIBLE);
            img_edit.setVisibility(View.VISIBLE);
            tv_date_text.setVisibility(View.VISIBLE);
            tv_date.setVisibility(View.VISIBLE);
            // An empty stored avatar URL skips loading, so img_head keeps whatever image it
            // already shows; otherwise xUtils loads the image cropped to a circle.
            if (!p.getUserHead().equals("")) {
                ImageOptions options = new ImageOptions.Builder()
                        .setCircular(true)
                        .build();
                x.image().bind(img_head, p.getUserHead(), options);
            }


            // Gender 0 shows the female icon, 1 shows the male icon, and any other value hides the
            // icon.
            if (gender == 0) {
                img_gender.setImageResource(R.mipmap.my_female_icon);
            } else if (gender == 1) {
                img_gender.setImageResource(R.mipmap.my_male_icon);
            }else {
                img_gender.setVisibility(View.GONE);
            }
            tv_name.setText(p.getUserName());



            // For example, 12 registered days shows "12天".
            tv_date.setText(p.getRegisterDays() + "天");

        } else {
            // When logged out, the name reads "未登录" and the gender, date and edit views are
            // hidden; the avatar is left as it was.
            tv_name.setText("未登录");
            img_gender.setVisibility(View.GONE);
            tv_date_text.setVisibility(View.GONE);
            tv_date.setVisibility(View.GONE);
            img_edit.setVisibility(View.GONE);

        }
        // 编辑二字与 img_edit 同在一个框里，框随 img_edit 显示和隐藏
        ((View) img_edit.getParent()).setVisibility(img_edit.getVisibility());


    }
    /**
     * Builds a one-key share panel with a title, title link, text, the launcher icon as the image,
     * a URL and a comment, then opens it over the host activity.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("量球匠");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("快来下载量球匠吧");


        // The launcher icon is decoded from resources into a bitmap for the share image.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        oks.setImageData(bmp);


        oks.setUrl("https://www.baidu.com/");
        // comment是对这条分享的评论
        oks.setComment("我是测试评论文本");
        // 启动分享GUI
        oks.show(getActivity());
    }



}
