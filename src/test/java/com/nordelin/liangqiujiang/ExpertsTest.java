/*
 * Tests expert details reached from the home page grid. Following needs a login, and the follow
 * state read back on each reopen must match what the server holds. The details page lists the
 * expert's current tips and history. openExpert and reopen wait until the name text is filled,
 * which marks the profile as loaded. Server data is edited under the BackendServer.class lock
 * before screens load it.
 */
package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.homepage.ExpertDetails;
import com.nordelin.liangqiujiang.ui.homepage.TipsInfo;
import com.nordelin.liangqiujiang.ui.login.Login;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 专家：从首页列表进入专家详情，关注与取消关注，详情里的资料、当前推荐和历史。 */
public class ExpertsTest extends AppTestBase {

    /** 首页专家列表（全部）里点第 i 位专家，打开其详情并等资料载入。 */
    private static Activity openExpert(int i) throws Exception {
        Activity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        // The expert names appear only after the home page's expert list has loaded.
        waitUntil(() -> screenText(root).contains("老李看球"));
        GridView grid = (GridView) HomePageTest.page(root, R.id.vp_FindFragment_pager).findViewById(R.id.gridview);
        // performItemClick passes position i and id i, as a tap on row i would.
        grid.performItemClick(grid.getChildAt(i), i, i);
        Activity details = next(main);
        assertTrue(details instanceof ExpertDetails);
        waitUntil(() -> !text(details.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        return details;
    }

    private static Activity reopen(Activity details) {
        // Reusing the first intent opens the same expert as a fresh activity, so the follow label
        // shows what the server now holds.
        Activity again = start(ExpertDetails.class, details.getIntent());
        waitUntil(() -> !text(again.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        return again;
    }

    @Test
    public void followAnExpertLoggedOutOpensLoginLoggedInFlipsAndIsKept() throws Exception {
        Activity details = openExpert(0);
        View root = details.getWindow().getDecorView();
        assertEquals("老李看球", text(root, R.id.tv_name));
        assertEquals("关注+", text(root, R.id.tv_follow));
        click(root, R.id.tv_follow);
        assertTrue(next(details) instanceof Login);
        // The label does not change while the user is logged out.
        assertEquals("关注+", text(root, R.id.tv_follow));

        login();
        Activity mine = reopen(details);
        View v = mine.getWindow().getDecorView();
        click(v, R.id.tv_follow);
        waitUntil(() -> text(v, R.id.tv_follow).equals("已关注"));
        // The server keeps this follow for PHONE as the entry "5:7".
        assertTrue(BackendServer.user(PHONE).follows.contains("5:7"));

        // 再次打开仍是已关注；点一下取消
        View w = reopen(mine).getWindow().getDecorView();
        assertEquals("已关注", text(w, R.id.tv_follow));
        click(w, R.id.tv_follow);
        waitUntil(() -> text(w, R.id.tv_follow).equals("关注+"));
        assertFalse(BackendServer.user(PHONE).follows.contains("5:7"));
        assertEquals("关注+", text(reopen(mine).getWindow().getDecorView(), R.id.tv_follow));
    }

    @Test
    public void expertDetailsShowInfoCurrentTipsAndHistory() throws Exception {
        Map<Integer, JsonObject> tips = TipsTest.table("tips");
        synchronized (BackendServer.class) {
            // Tip 1005 now has a fifth item, so it shows below as a 5串1 tip.
            tips.get(1005).getAsJsonArray("items").add(110); // 五场串关
        }
        Activity details = openExpert(1);
        View root = details.getWindow().getDecorView();
        assertEquals("足球博士", text(root, R.id.tv_name));
        assertTrue(text(root, R.id.tv_introduce).startsWith("数据分析出身"));
        ListView hot = (ListView) details.findViewById(R.id.lv_hot);
        ListView history = (ListView) details.findViewById(R.id.lv_history);
        // Both lists get their adapters only after their data arrives.
        waitUntil(() -> hot.getAdapter() != null && history.getAdapter() != null);

        // 当前推荐：1011 1008 1002 1005 1014 1017（新的在前）；历史：1021 单关，1022 2串1
        assertEquals(Arrays.asList("18查看", "28查看", "28查看", "58查看", "0查看", "38查看"),
                HomePageTest.texts(hot, R.id.tv_price));
        // Tip 1005 is fourth in the newest-first order, so its row is at index 3.
        assertTrue(HomePageTest.texts(hot, R.id.tv_time).get(3).startsWith("5串1 "));
        assertEquals(Arrays.asList("单关", "2串1"), HomePageTest.texts(history, R.id.tv_type));
        assertTrue(screenText(history).contains("曼城vs皇家马德里"));

        // The price on the first row opens TipsInfo for the newest tip, 1011, passed as the string
        // extra "id".
        hot.getChildAt(0).findViewById(R.id.tv_price).performClick();
        Intent tip = shadowOf(details).getNextStartedActivity();
        assertEquals(TipsInfo.class.getName(), tip.getComponent().getClassName());
        assertEquals("1011", tip.getStringExtra("id"));
    }

    @Test
    public void expertDetailsWithServerDownReportItAndIgnoreIntroTaps() throws Exception {
        BackendServer.unavailable = true;
        // Expert "8" is requested while the server is down, so no profile ever arrives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetails.class).putExtra("id", "8");
        View root = start(ExpertDetails.class, intent).getWindow().getDecorView();
        // 资料未到或没有到：点简介、箭头、展开行只换箭头
        click(root, R.id.tv_introduce);
        click(root, R.id.img_open);
        click(root, R.id.rel_show);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        // After the error, a tap on the intro still changes nothing, and the name stays empty.
        click(root, R.id.tv_introduce);
        assertEquals("", text(root, R.id.tv_name));
    }
}
