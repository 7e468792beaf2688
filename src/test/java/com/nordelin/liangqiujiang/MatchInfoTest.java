/*
 * Exercises the match detail activity against the backend replacement: its team header, its six
 * tabs, and what each tab's page shows and opens. Every test builds the activity through a
 * Robolectric controller kept in a field, so the @After method can tear it down. Tabs are reached
 * through MatchTabTest.selectTab, and rows are compared by their joined screen texts. One test
 * reaches the activity the way a user does, from a match row in the main activity's match tab, and
 * builds it from the intent that row started.
 */
package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.match.MatchInfo;
import com.nordelin.liangqiujiang.ui.match.SportManInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MatchInfoTest extends AppTestBase {
    /**
     * Holds the activity the running test built, so close can take it through pause, stop and
     * destroy; it stays null if a test fails before building one.
     */
    private ActivityController<MatchInfo> controller;

    /** Leaves the chat rooms the way the app does, so no room poller outlives the test. */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The shown list row whose texts contain the given text. */
    static View shownRow(ListView lv, String text) {
        // Only attached children are searched, i.e. rows laid out now, not every adapter position;
        // a row scrolled out of view is not found and the method throws.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (screenText(lv.getChildAt(i)).contains(text)) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** 推荐 tab: the texts of each row, kick-off times replaced by 时间. */
    private static List<String> tipRows(TabLayout tabs, ViewPager pager) {
        // Page 4 of the pager is the tips tab; the wait covers its asynchronous load.
        ListView lv = (ListView) MatchTabTest.selectTab(tabs, pager, 4).findViewById(R.id.listview);
        waitUntil(() -> lv.getCount() > 0);
        List<String> rows = new ArrayList<>();
        // Rows are built through the adapter rather than taken from the list's children, so rows
        // below the visible area are included too. The regex turns any MM-dd HH:mm stamp into 时间,
        // so the expected strings do not depend on when the data was made.
        for (int i = 0; i < lv.getCount(); i++) {
            rows.add(screenText(lv.getAdapter().getView(i, null, lv)).replaceAll("\\d\\d-\\d\\d \\d\\d:\\d\\d", "时间"));
        }
        return rows;
    }

    @Test
    public void tipsTabListsTheMatchsOwnTips() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchInfo.class);
        // The match id travels as a string extra; 107 is the match whose home team reads 巴塞罗那.
        intent.putExtra("season_id", "107");
        controller = Robolectric.buildActivity(MatchInfo.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        // Waiting for the home team name makes sure the match data has arrived before the tips tab
        // is opened.
        waitUntil(() -> text(root, R.id.tv_team_a).equals("巴塞罗那"));
        List<String> rows = tipRows((TabLayout) root.findViewById(R.id.tab_layout), (ViewPager) root.findViewById(R.id.view_pager));
        assertEquals(Arrays.asList("足球博士", "老李看球", "足球博士", "AI 智推", "AI 智推"),
                rows.stream().map(r -> r.substring(0, r.indexOf('\n'))).collect(Collectors.toList()));
        assertEquals("足球博士\n近10中8\n单关\n时间\n西甲\n巴塞罗那\nVS\n皇家马德里\n18查看\n", rows.get(0));
        assertTrue(rows.get(2), rows.get(2).startsWith("足球博士\n近10中8\n4串1\n") && rows.get(2).endsWith("58查看\n"));
        // Splitting on VS gives one more piece than there are separators, e.g. "aVSbVScVSd" splits
        // into 4 pieces, so 3 here means three games are shown.
        assertEquals(3, rows.get(2).split("VS").length - 1); // 4 场只显示前三场
    }

    @Test
    public void rotatedWhileServerIsDownEventsAndOddsTellIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchInfo.class);
        intent.putExtra("season_id", "107");
        controller = Robolectric.buildActivity(MatchInfo.class, intent).setup();
        // Waiting for all 6 tabs and then settling lets the first load finish, so none of its
        // toasts can mix with those counted after rotation.
        waitUntil(() -> ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabCount() == 6);
        settle(500);
        // 旋转后各页重新加载：赛况和指数各提示一次网络错误
        BackendServer.unavailable = true;
        // reset clears any earlier toasts, so the count covers only the recreated activity's
        // failed reloads.
        ShadowToast.reset();
        controller.recreate();
        // Waiting for at least two and then settling before checking for exactly two catches a
        // late third toast that an exact wait would miss.
        waitUntil(() -> ShadowToast.shownToastCount() >= 2);
        settle(500);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(Constant.NET_ERROR, toast());
    }

    @Test
    public void matchRowOpensTeamsAndTabs() throws Exception {
        View tab = MatchTabTest.matchTab();
        ListView lv = MatchTabTest.list(tab);
        // The first page holds 6 matches; dragging the list's parent downward pulls in 6 earlier
        // ones, and season 101 is among those 12.
        waitUntil(() -> lv.getCount() == 6);
        drag((View) lv.getParent(), 20, 400);
        waitUntil(() -> lv.getCount() == 12);
        click(MatchTabTest.row(lv, 101), R.id.lin_against);
        // The match row starts MatchInfo from the main activity, which is the context of
        // match_layout; the intent is read from the shadow and the activity is built from it by
        // hand below.
        Intent intent = shadowOf((Activity) tab.findViewById(R.id.match_layout).getContext()).getNextStartedActivity();
        assertEquals(MatchInfo.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(MatchInfo.class, intent).setup();
        Activity info = controller.get();
        View root = info.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.tv_team_a).equals("曼城"));
        assertEquals("利物浦", text(root, R.id.tv_team_b));
        TabLayout tabs = (TabLayout) root.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) root.findViewById(R.id.view_pager);
        assertEquals(6, tabs.getTabCount());

        View live = MatchTabTest.selectTab(tabs, pager, 0);
        assertEquals("直播", tabs.getTabAt(0).getText());
        assertEquals(View.VISIBLE, live.findViewById(R.id.rel_no_live).getVisibility());

        // 赛况：事件和技术统计
        View outs = MatchTabTest.selectTab(tabs, pager, 1);
        waitUntil(() -> screenText(outs).contains("控球率") && screenText(outs).contains("孙锋线"));
        String s = screenText(outs);
        assertTrue(s.contains("39.0%\n控球率\n61.0%"));
        assertTrue(s.contains("83\n郑奇兵\n吴射手"));

        // 阵容：点球员打开球员页
        View lineup = MatchTabTest.selectTab(tabs, pager, 2);
        ListView players = (ListView) lineup.findViewById(R.id.listview);
        // Both counts are needed: the adapter must have players, and shownRow searches only
        // laid-out children.
        waitUntil(() -> players.getCount() > 1 && players.getChildCount() > 1);
        click(shownRow(players, "王守城"), R.id.rel_left);
        // next(info) returns the activity that the player row started from info.
        Activity man = next(info);
        assertTrue(man instanceof SportManInfo);
        waitUntil(() -> text(man.getWindow().getDecorView(), R.id.tv_name).equals("王守城"));

        // 指数：默认亚盘，点欧盘切换
        View odds = MatchTabTest.selectTab(tabs, pager, 3);
        waitUntil(() -> screenText(odds).contains("澳门\n0.92\n0.5\n0.94"));
        click(odds, R.id.rel_oupei);
        // The European odds are checked by a bookmaker row followed by three prices.
        waitUntil(() -> screenText(odds).contains("威廉希尔\n2.47\n3.45\n3.17"));

        // 推荐：本场的情报，各行有专家、命中、串关、每场的时间联赛两队、价格
        assertEquals(Arrays.asList(
                "足球博士\n近10中8\n2串1\n时间\n英超\n曼城\nVS\n利物浦\n时间\n西甲\n皇家马德里\nVS\n巴塞罗那\n28查看\n",
                "老李看球\n近10中7\n单关\n时间\n英超\n曼城\nVS\n利物浦\n18查看\n"), tipRows(tabs, pager));

        // Page 5 is the chat tab; this test never logs in, yet the send bar is expected to be
        // visible.
        View chat = MatchTabTest.selectTab(tabs, pager, 5);
        assertEquals("聊天", tabs.getTabAt(5).getText());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rel_send).getVisibility());
    }
}
