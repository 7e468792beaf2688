/*
 * Tests the match tab of MainActivity: its league tabs, the match list with pull-down and pull-up
 * loading, the clock button that follows or unfollows a match, and the followed-matches tab. The
 * static helpers matchTab, list, row and selectTab are shared with MatchInfoTest. They find pages
 * through the pager's FragmentPagerAdapter and step the pager by hand, because Robolectric draws
 * nothing. Server state is read and changed through BackendServer, whose unavailable flag the
 * tests set to make requests fail.
 */
package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.login.Login;
import com.nordelin.liangqiujiang.ui.match.MatchInfo;
import com.nordelin.liangqiujiang.ui.match.bean.AgainstBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MatchTabTest extends AppTestBase {

    /** MainActivity's match tab once its league tabs are there. */
    static View matchTab() {
        Activity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        // After match_layout is clicked, the wait ends once the TabLayout holds at least one tab,
        // i.e. the league list has arrived.
        click(root, R.id.match_layout);
        waitUntil(() -> ((TabLayout) root.findViewById(R.id.tab_layout)).getTabCount() > 0);
        return root;
    }

    /** The match list of the league tab shown now. */
    static ListView list(View root) {
        ViewPager pager = (ViewPager) root.findViewById(R.id.view_pager);
        FragmentPagerAdapter a = (FragmentPagerAdapter) pager.getAdapter();
        // The fragment at the current position must already have created its view; only then does
        // getView give a tree to search.
        return (ListView) a.getItem(pager.getCurrentItem()).getView().findViewById(R.id.listview);
    }

    /** Scrolls the list to the row of the match and returns that row. */
    static View row(ListView lv, int seasonId) {
        // Linear search from position 0, matching the id as a string, e.g. 101 becomes "101". The
        // id must be in the adapter, because the loop has no end bound of its own.
        int p = 0;
        while (!((AgainstBean.DatalistBean) lv.getItemAtPosition(p)).getSeason_id().equals(seasonId + "")) {
            p++;
        }
        // Selection takes effect on a later layout, so the wait runs until pos is on screen. Then
        // pos minus the first visible position is the child index, e.g. pos 8 with first visible 6
        // gives child 2.
        lv.setSelection(p);
        final int pos = p;
        waitUntil(() -> lv.getFirstVisiblePosition() <= pos && pos <= lv.getLastVisiblePosition());
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    /** Taps a tab and returns its page. Nothing draws under Robolectric, so the pager's scroll is stepped here frame by frame. */
    static View selectTab(TabLayout tabs, ViewPager pager, int i) {
        tabs.getTabAt(i).select();
        // 20 rounds of computeScroll, each followed by a 50 ms settle, give the scroller about a
        // second to bring the chosen page into place.
        for (int k = 0; k < 20; k++) {
            pager.computeScroll();
            settle(50);
        }
        // Returns the view of the fragment at index i, which needs the page to have been created
        // by the scroll above.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /**
     * Shortcut that finds the tab layout and pager under root and discards the page returned.
     */
    private static void selectTab(View root, int i) {
        selectTab((TabLayout) root.findViewById(R.id.tab_layout), (ViewPager) root.findViewById(R.id.view_pager), i);
    }

    @Test
    public void leagueTabsListMatchesPullBothWaysAndOpenMatchInfo() throws Exception {
        // yyyy年MM-dd is the form of the date header that the first row is checked against.
        String today = new SimpleDateFormat("yyyy年MM-dd").format(new Date()); // 加载前读，跨午夜也不错
        View root = matchTab();
        TabLayout tabs = (TabLayout) root.findViewById(R.id.tab_layout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("英超", tabs.getTabAt(3).getText());
        ListView lv = list(root);
        waitUntil(() -> lv.getCount() == 6);
        assertTrue(screenText(lv.getChildAt(0)).contains(today));

        // 下拉：之前的比赛插到前面，今天的比赛仍在第一行
        drag((View) lv.getParent(), 20, 400);
        // The count doubles to 12 and the first visible position becomes 6, the former first row,
        // so today's matches stay at the top of the screen.
        waitUntil(() -> lv.getCount() == 12 && lv.getFirstVisiblePosition() == 6);
        assertTrue(screenText(lv.getChildAt(0)).contains(today));
        View finished = row(lv, 101);
        assertEquals("2 - 1", text(finished, R.id.tv_score));
        assertEquals("已结束", text(finished, R.id.tv_tuwen));

        // 点击打开比赛详情
        click(finished, R.id.lin_against);
        // match_layout's context is the hosting activity, whose shadow records the intents it
        // started.
        Activity main = (Activity) root.findViewById(R.id.match_layout).getContext();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchInfo.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("season_id"));

        // 未登录点闹钟去登录
        click(finished, R.id.rel_clock);
        // This test never logs in, so the clock tap opens Login instead of following the match.
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 上拉：滑到底后加载下一页，没有更多
        for (int i = 0; i < 10 && lv.canScrollVertically(1); i++) {
            drag((View) lv.getParent(), 300, 20);
            settle(200);
        }
        drag((View) lv.getParent(), 300, 20);
        waitUntil(() -> "没有更多信息了".equals(toast()));
        // The count stays at 12, since the server has no further page.
        assertEquals(12, lv.getCount());

        // 服务器不可用时上拉：提示网络错误，底部收起，恢复后还能再拉
        BackendServer.unavailable = true;
        // With the server down the pull-up fails with NET_ERROR; the later pull after recovery
        // must reach the server again and report no more data, which shows the footer was reset.
        drag((View) lv.getParent(), 300, 20);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        BackendServer.unavailable = false;
        // Clearing the toasts means the wait below can succeed only on a new 没有更多信息了 toast, not
        // the earlier one.
        ShadowToast.reset();
        drag((View) lv.getParent(), 300, 20);
        waitUntil(() -> "没有更多信息了".equals(toast()));

        // 未登录时关注页答失败：上拉后底部也收起
        selectTab(root, 1);
        // Tab 1 is the followed tab; while logged out its request fails, and the footer must come
        // back to its idle text 上拉加载更多.
        View pull = (View) list(root).getParent();
        drag(pull, 300, 20);
        waitUntil(() -> screenText(pull).contains("上拉加载更多"));
    }

    @Test
    public void leagueTabsListTheirOwnMatches() {
        View root = matchTab();
        selectTab(root, 3);
        ListView premier = list(root);
        waitUntil(() -> premier.getCount() == 2);
        // Split count minus one gives the number of occurrences, e.g. two rows containing 英超  第
        // split into three pieces.
        assertEquals(2, screenText(premier).split("英超  第").length - 1);
        selectTab(root, 5);
        ListView champions = list(root);
        waitUntil(() -> champions.getCount() == 2);
        assertEquals(2, screenText(champions).split("欧冠  小组赛").length - 1);
        // 专家页的比赛带“专家推荐”标记
        selectTab(root, 2);
        ListView experts = list(root);
        waitUntil(() -> experts.getCount() > 0 && experts.getChildCount() > 0);
        // Only the first laid-out row is checked for the expert marker.
        assertEquals(View.VISIBLE, experts.getChildAt(0).findViewById(R.id.tv_zhuanjia).getVisibility());
    }

    @Test
    public void clockFollowsAndUnfollowsAndFollowedTabListsThem() throws Exception {
        login();
        View root = matchTab();
        ListView all = list(root);
        waitUntil(() -> all.getCount() == 6);
        // Season 106 starts with remind_g_icon and 109 with remind_b_click_icon; tapping the clock
        // flips each one.
        View r106 = row(all, 106);
        assertEquals(R.mipmap.remind_g_icon, image(r106, R.id.img_clock));
        click(r106, R.id.rel_clock);
        // The row is looked up again on each poll, because the list may rebind or recycle its row
        // views after the change.
        waitUntil(() -> image(row(all, 106), R.id.img_clock) == R.mipmap.remind_b_click_icon);
        View r109 = row(all, 109);
        assertEquals(R.mipmap.remind_b_click_icon, image(r109, R.id.img_clock));
        click(r109, R.id.rel_clock);
        waitUntil(() -> image(row(all, 109), R.id.img_clock) == R.mipmap.remind_g_icon);
        assertEquals(6, all.getCount());
        // Follows are stored as strings like 1:106. After following 106 and unfollowing 109 the
        // set is {1:106, 1:108}, so 108 had been followed already.
        assertEquals(Set.of("1:106", "1:108"), BackendServer.user(PHONE).follows);

        // 关注页重新打开后列出关注的比赛
        selectTab(root, 3);
        // Leaving for tab 3 and coming back to tab 1 makes the followed tab load again.
        selectTab(root, 1);
        ListView followed = list(root);
        waitUntil(() -> followed.getCount() == 2);
        assertEquals("106", ((AgainstBean.DatalistBean) followed.getItemAtPosition(0)).getSeason_id());

        // 在关注页取消关注，该行消失
        click(row(followed, 108), R.id.rel_clock);
        // The row for 108 goes away, taking the count from 2 to 1.
        waitUntil(() -> followed.getCount() == 1);
        assertFalse(screenText(followed).contains("英超  第28轮"));
        assertEquals(Set.of("1:106"), BackendServer.user(PHONE).follows);
    }

    @Test
    public void followedTabDoubleTapRemovesOnlyThatRowAndNetworkErrorsAreShown() throws Exception {
        login();
        // Adding 106 and 107 to the user's 108 and 109 gives four followed matches.
        BackendServer.user(PHONE).follows.addAll(Set.of("1:106", "1:107"));
        View root = matchTab();
        selectTab(root, 1);
        ListView followed = list(root);
        waitUntil(() -> followed.getCount() == 4);
        // 连点两下取消关注：只移除这一场，后一场另起日期头
        View clock = row(followed, 107).findViewById(R.id.rel_clock);
        // Two taps before any answer arrives; only 107 may be removed, and the row that moves into
        // its place must stay followed.
        clock.performClick();
        clock.performClick();
        waitUntil(() -> !BackendServer.user(PHONE).follows.contains("1:107"));
        // The extra settle gives any second request time to land before the rows are counted.
        settle(1000);
        assertEquals(Set.of("1:106", "1:108", "1:109"), BackendServer.user(PHONE).follows);
        assertEquals(3, followed.getCount());
        assertEquals(View.VISIBLE, row(followed, 108).findViewById(R.id.tv_date).getVisibility());

        // 网络错误：提示，行不变
        BackendServer.unavailable = true;
        click(row(followed, 108), R.id.rel_clock);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        // The row count stays at 3 after the failed unfollow.
        assertEquals(3, followed.getCount());
    }
}
