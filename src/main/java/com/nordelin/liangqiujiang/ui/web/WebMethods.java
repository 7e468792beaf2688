/*
 * Holds native methods that page JavaScript can call; scripts see only the methods marked
 * @JavascriptInterface, and the WebView calls them on its own background thread. The open methods
 * start detail activities from the stored context, and showShare is guarded by the public isShow
 * flag.
 */
package com.nordelin.liangqiujiang.ui.web;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.nordelin.liangqiujiang.ui.match.MatchInfo;
import com.nordelin.liangqiujiang.ui.match.SportManInfo;
import com.nordelin.liangqiujiang.ui.match.TeamInfo;
import com.nordelin.liangqiujiang.utils.StringUtils;

/**
 * js调用的原生方法
 * 注意对于加了 @JavascriptInterface js才可以看到
 */
public class WebMethods {
    String share_tittle;
    String share_content;
    String share_icon;
    String share_url;
    private String share_type;
    public boolean isShow = true;
    private Context context;
    private String url;
    private String uid;

    public WebMethods(Context context) {
        super();
        this.context = context;
    }

    /**
     * BaseWebFragment uses this form; the context is the hosting activity, so startActivity works
     * without FLAG_ACTIVITY_NEW_TASK.
     */
    public WebMethods(Context context, String url) {
        super();
        this.context = context;
        this.url = url;
    }

    public WebMethods(Context context, String url, String share_type) {
        super();
        this.context = context;
        this.url = url;
        this.share_type = share_type;
    }

    @JavascriptInterface
    public void openLogin() {
    }

    @JavascriptInterface
    public void openSportMan(int mSportId) {
        Log.e("s------->", mSportId + "");
        Intent intent = new Intent(context, SportManInfo.class);
        // The sport id travels as an int extra, while openTeam and openSeason send theirs as
        // strings, so 42 becomes "42"; receiving activities must read the matching type.
        intent.putExtra("id", mSportId);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openTeam(int mTeamId) {
        Log.e("s------->", mTeamId + "");
        Intent intent = new Intent(context, TeamInfo.class);
        intent.putExtra("teamId", mTeamId + "");
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openSeason(int mSeasonId) {
        Log.e("s------->", mSeasonId + "");
        Intent intent = new Intent(context, MatchInfo.class);
        intent.putExtra("season_id", mSeasonId + "");
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void showToast(final String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    @JavascriptInterface
    public void showShare() {
        // Only the first call gets past this guard, because it clears the flag; later calls return
        // at once until isShow is set back to true.
        if (isShow) {
            isShow = false;
            if (StringUtils.isEmpty(url)) {
                return;
            }

        }


    }



}
