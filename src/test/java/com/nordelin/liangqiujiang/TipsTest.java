/*
 * Robolectric tests that drive the tip screens against the in-process BackendServer replacement.
 * They cover opening each tip category from LookRecommendation and paging it with pull gestures,
 * and choosing a lottery issue in Outcome or OptionalNine and following it to its tips. They also
 * cover a locked tip detail that opens after a purchase, smart tips by type, and recovery from
 * recreation, network failure and empty server tables. Each test starts its own screens and waits
 * for backend data with waitUntil or settle before asserting. The tests share BackendServer's
 * static state, and every test that sets unavailable to true sets it back to false before it ends.
 */
package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.homepage.BaseWebActivity;
import com.nordelin.liangqiujiang.ui.homepage.ExpertTipsType;
import com.nordelin.liangqiujiang.ui.homepage.Football;
import com.nordelin.liangqiujiang.ui.homepage.LookRecommendation;
import com.nordelin.liangqiujiang.ui.homepage.OptionalNine;
import com.nordelin.liangqiujiang.ui.homepage.Outcome;
import com.nordelin.liangqiujiang.ui.homepage.OutcomeTips;
import com.nordelin.liangqiujiang.ui.homepage.SmartTips;
import com.nordelin.liangqiujiang.ui.homepage.TipsInfo;
import com.nordelin.liangqiujiang.ui.login.Login;
import com.nordelin.liangqiujiang.view.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static com.nordelin.liangqiujiang.HomePageTest.page;
import static com.nordelin.liangqiujiang.HomePageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 锦囊：看推荐的分类、胜负彩与任选九、锦囊详情、智能锦囊。 */
public class TipsTest extends AppTestBase {

    /**
     * Every screen read through this helper (Outcome, OptionalNine, OutcomeTips, Football) keeps
     * its rows in the view with id listview; the cast throws ClassCastException if that id is some
     * other kind of view.
     */
    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listview);
    }

    /** 后端替身的一张数据表（改动在下一个测试的 reset() 时从数据文件重读）。 */
    @SuppressWarnings("unchecked")
    static <T> T table(String name) throws Exception {
        // getDeclaredField reaches a private static field, and f.get(null) reads it because a
        // static field has no instance. The unchecked cast lets the caller name the type, as in
        // table<Map<?, ?>>("issues"), so a wrong type only fails where the value is used.
        Field f = BackendServer.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(null);
    }

    /**
     * Opens six categories in turn from one LookRecommendation screen, checking the selected
     * page's title, row count and time labels, then pulls the last page (亚盘) up and down.
     */
    @Test
    public void tipsByKindFromLookRecommendationAndPagingOnPull() throws Exception {
        Activity look = start(LookRecommendation.class);
        // These are parallel arrays indexed by i: the entry clicked, the expected title of the
        // current page, the prefix every tv_time must carry (null skips that check) and the row
        // count to wait for. For example, at i = 4 rel_single must show 单关推单 with 9 rows, each
        // starting with "单关 ".
        int[] entries = {R.id.rel_game_football, R.id.rel_two_chuan1, R.id.rel_three_chuan1, R.id.rel_four_chuan1,
                R.id.rel_single, R.id.rel_yanpan_tuidan};
        String[] titles = {"竞彩足球", "2串1推单", "3串1推单", "4串1推单", "单关推单", "亚盘推单"};
        String[] labels = {null, "2串1", "3串1", "4串1", "单关", "单关"};
        int[] counts = {4, 5, 2, 2, 9, 2};
        // Declared outside the loop so that afterwards it holds the last screen opened (亚盘), whose
        // page the pull checks use.
        Activity types = null;
        for (int i = 0; i < entries.length; i++) {
            click(look.getWindow().getDecorView(), entries[i]);
            types = next(look);
            assertTrue(types instanceof ExpertTipsType);
            View root = types.getWindow().getDecorView();
            ViewPager vp = (ViewPager) root.findViewById(R.id.vp_FindFragment_pager);
            assertEquals(titles[i], vp.getAdapter().getPageTitle(vp.getCurrentItem()));
            int n = counts[i];
            // n is an effectively final copy of counts[i] for the lambda. The wait needs both the
            // page to exist and its list to reach exactly n rows, so a partly loaded list does not
            // pass.
            waitUntil(() -> page(root, R.id.vp_FindFragment_pager) != null
                    && ((ListView) page(root, R.id.vp_FindFragment_pager).findViewById(R.id.listview)).getCount() == n);
            List<String> shown = texts(page(root, R.id.vp_FindFragment_pager), R.id.tv_time);
            assertTrue(shown.size() > 0);
            for (String t : shown) {
                assertTrue(t, labels[i] == null || t.startsWith(labels[i] + " "));
            }
        }

        // 亚盘页：划到底再上拉，请求下一页（已无更多）
        View page = page(types.getWindow().getDecorView(), R.id.vp_FindFragment_pager);
        ListView lv = (ListView) page.findViewById(R.id.listview);
        assertTrue(page instanceof PullToRefreshView);
        // Selecting the last row and checking that canScrollVertically(1) is false puts the list
        // at its end before the upward drag of 240 px, from 10 px above the bottom edge to 250 px
        // above it.
        lv.setSelection(lv.getCount() - 1);
        settle(100);
        assertTrue(!lv.canScrollVertically(1));
        drag(page, page.getHeight() - 10, page.getHeight() - 250);
        waitUntil(() -> "没有更多信息了".equals(toast()));
        // Still 2 rows, so the empty next page added nothing.
        assertEquals(2, lv.getCount());

        // 回到顶部下拉：重新载入第一页，不重复
        lv.setSelection(0);
        settle(100);
        // A 240 px downward drag from near the top is the pull-down; the 更新于 text marks that the
        // refresh ran.
        drag(page, 10, 250);
        waitUntil(() -> screenText(page).contains("更新于:"));
        // The pause lets the reloaded first page arrive; 2 rows rather than 4 shows it replaced
        // the old rows instead of appending to them.
        settle(500);
        assertEquals(2, lv.getCount());
    }

    /**
     * Follows 胜负彩 through the issue popup and its two tip tabs, then follows 任选九 from a match row
     * to all tips of the issue.
     */
    @Test
    public void outcomeAndOptionalNineIssuesAndTheirTips() throws Exception {
        Activity look = start(LookRecommendation.class);
        click(look.getWindow().getDecorView(), R.id.rel_shengfucai);
        Activity outcome = next(look);
        assertTrue(outcome instanceof Outcome);
        View root = outcome.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.tv_title).equals("胜负彩24051期") && list(outcome).getCount() == 6);

        // 选择期号：弹出两期，当前为 24051；选 24050，列表换成该期的比赛
        String matches51 = screenText(list(outcome));
        // Clicking the title opens the issue popup. The shadow application keeps the latest
        // PopupWindow, which is how the test reaches its grid.
        click(root, R.id.tv_title);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        GridView grid = (GridView) pop.getContentView().findViewById(R.id.gridview);
        settle(100);
        assertEquals(Arrays.asList("24050", "24051"), texts(grid, R.id.tv_date));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(!pop.isShowing());
        // Comparing with the snapshot matches51 proves the rows changed, not just the title.
        waitUntil(() -> text(root, R.id.tv_title).equals("胜负彩24050期") && !screenText(list(outcome)).equals(matches51));
        assertEquals(6, list(outcome).getCount());

        // 冷门 / 稳胆 → 该期该类锦囊
        String[] prices = {"18查看", "38查看"};
        // Parallel to prices: 冷门 must open one tip priced 18查看, and 稳胆 one priced 38查看.
        int[] tabs = {R.id.tv_lengmen, R.id.tv_wendan};
        for (int i = 0; i < 2; i++) {
            click(root, tabs[i]);
            Activity tips = next(outcome);
            assertTrue(tips instanceof OutcomeTips);
            assertEquals("胜负彩", text(tips.getWindow().getDecorView(), R.id.tv_title));
            waitUntil(() -> list(tips).getCount() == 1);
            assertEquals(Arrays.asList(prices[i]), texts(list(tips), R.id.tv_price));
        }

        // 任选九：无底栏，点一场 → 本期全部锦囊
        click(look.getWindow().getDecorView(), R.id.rel_renxuanjiu);
        Activity nine = next(look);
        assertTrue(nine instanceof OptionalNine);
        View r9 = nine.getWindow().getDecorView();
        waitUntil(() -> text(r9, R.id.tv_title).equals("任选九24051期") && list(nine).getCount() == 6);
        assertEquals(View.GONE, r9.findViewById(R.id.rel_bottom).getVisibility());
        // Clicking position 2 (the third match) must open OutcomeTips titled 任选九, listing all 6
        // tips of the issue.
        list(nine).performItemClick(list(nine).getChildAt(2), 2, 2);
        Activity all = next(nine);
        assertTrue(all instanceof OutcomeTips);
        assertEquals("任选九", text(all.getWindow().getDecorView(), R.id.tv_title));
        waitUntil(() -> list(all).getCount() == 6);
    }

    /**
     * Opens the first priced tip on the home page and checks the locked detail and its agreement
     * link. It then checks that a click on the lock leads to Login, and reopens the tip after it
     * is marked bought.
     */
    @Test
    public void tipDetailLockedUntilBoughtUnlockAsksLogin() throws Exception {
        Activity main = start(MainActivity.class);
        View home = main.getWindow().getDecorView();
        waitUntil(() -> page(home, R.id.vp_tips) != null && texts(page(home, R.id.vp_tips), R.id.tv_price).size() == 5);
        page(home, R.id.vp_tips).findViewById(R.id.tv_price).performClick();
        Activity info = next(main);
        assertTrue(info instanceof TipsInfo);
        View root = info.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.tv_name).equals("足球博士") && ((ListView) info.findViewById(R.id.lv_history)).getCount() == 2);
        assertEquals("周末两场强强对话", text(root, R.id.tv_introduce));
        assertEquals("28", text(root, R.id.tv_money));
        assertEquals(2, ((ListView) info.findViewById(R.id.lv_match)).getCount());
        assertTrue(screenText(info.findViewById(R.id.lv_match)).contains("曼城"));
        // In the locked state rel_lock is shown and tv_content is hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rel_lock).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_content).getVisibility());

        // 协议
        click(root, R.id.tv_xieyi);
        Activity agree = next(info);
        assertTrue(agree instanceof BaseWebActivity);
        // Only the end of the path is compared, so the check does not depend on the host the page
        // is loaded from.
        assertTrue(shadowOf((WebView) agree.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/detail/html/jinnang_agree.html"));

        // 未登录 → 登录
        click(root, R.id.rel_lock);
        assertTrue(next(info) instanceof Login);
        login();

        // 已购买：显示内容
        BackendServer.user(PHONE).bought.add(1002);
        // The backend user was given tip 1002 in bought, so Api.saled returns 1 and
        // getEsotericaInfo fills in detail. A new screen is started with info's intent (the same
        // tip) because the open one already holds its locked answer.
        Activity bought = start(TipsInfo.class, info.getIntent());
        View b = bought.getWindow().getDecorView();
        waitUntil(() -> b.findViewById(R.id.tv_content).getVisibility() == View.VISIBLE);
        assertTrue(text(b, R.id.tv_content).startsWith("【周末两场强强对话】"));
        assertEquals(View.GONE, b.findViewById(R.id.rel_lock).getVisibility());
    }

    /**
     * Opens SmartTips from the first hot match, switches between its two kinds, and checks that a
     * recreated screen shows its rows only once.
     */
    @Test
    public void smartTipsListTheHotMatchsTwoKinds() throws Exception {
        Activity main = start(MainActivity.class);
        View home = main.getWindow().getDecorView();
        waitUntil(() -> ((ViewPager) home.findViewById(R.id.vp_hot_match)).getAdapter() != null);
        click(((ViewPager) home.findViewById(R.id.vp_hot_match)).getChildAt(0), R.id.rel_anquan);
        // The started intent is taken from main's shadow and built through a controller, so the
        // same screen can be recreated later.
        ActivityController<SmartTips> c = Robolectric.buildActivity(SmartTips.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity smart = c.get();
        View root = smart.getWindow().getDecorView();
        // 安全锦囊（类型 4）：1010、1009；诸葛锦囊（类型 5）：1008、1007
        waitUntil(() -> texts(root, R.id.tv_price).size() == 2);
        assertEquals(Arrays.asList("8查看", "0查看"), texts(root, R.id.tv_price));
        click(root, R.id.rel_zhuge);
        waitUntil(() -> texts(root, R.id.tv_price).equals(Arrays.asList("28查看", "18查看")));
        click(root, R.id.rel_safety);
        // There is no wait here: the 安全 rows must be in place as soon as the click returns.
        assertEquals(Arrays.asList("8查看", "0查看"), texts(root, R.id.tv_price));

        // 旋转重建：取回恢复的两页，仍只显示一份
        c.recreate();
        View again = c.get().getWindow().getDecorView();
        settle(500);
        // Two prices rather than four after the settle shows the restored pages are not displayed
        // twice.
        assertEquals(Arrays.asList("8查看", "0查看"), texts(again, R.id.tv_price));
    }

    /**
     * Runs for both Outcome and OptionalNine: a popup opened before issues arrive still fills, and
     * an offline issue choice or issue load shows NET_ERROR. OutcomeTips shows it too, and with no
     * issues on the server the plain titles stay and no toast appears.
     */
    @Test
    public void issueScreensFillAnEarlyPopupSurviveNoIssuesAndReportNetworkErrors() throws Exception {
        for (Class<? extends Activity> cls : Arrays.asList(Outcome.class, OptionalNine.class)) {
            // 期号未到就打开弹窗（后端持锁不答）：到达后弹窗列出两期
            synchronized (BackendServer.class) {
                // start and the click both run while the lock is held, so the popup opens before
                // any issue reply; the reply can come once the block ends.
                click(start(cls).getWindow().getDecorView(), R.id.tv_title);
            }
            GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.gridview);
            waitUntil(() -> texts(grid, R.id.tv_date).equals(Arrays.asList("24050", "24051")));

            // 网络不通：选期、载入期号都提示
            BackendServer.unavailable = true;
            // Clearing earlier toasts makes toast() report only the one this step causes.
            ShadowToast.reset();
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            waitUntil(() -> Constant.NET_ERROR.equals(toast()));
            ShadowToast.reset();
            // A fresh screen started while offline checks that a failed initial issue load is
            // reported, not just a failed choice.
            start(cls);
            waitUntil(() -> Constant.NET_ERROR.equals(toast()));
            BackendServer.unavailable = false;
        }
        BackendServer.unavailable = true;
        ShadowToast.reset();
        start(OutcomeTips.class);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        BackendServer.unavailable = false;

        // 服务器没有期号：保持原标题，不报错
        synchronized (BackendServer.class) {
            // With the issues table empty, getEsotericaSportteries answers with an empty datalist,
            // and the screens must keep their plain titles.
            TipsTest.<Map<?, ?>>table("issues").clear();
        }
        ShadowToast.reset();
        Activity outcome = start(Outcome.class);
        Activity nine = start(OptionalNine.class);
        // This is a fixed pause, since the absence of a toast cannot be waited for.
        settle(1000);
        assertNull(toast());
        assertEquals("胜负彩", text(outcome.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("任选九", text(nine.getWindow().getDecorView(), R.id.tv_title));
    }

    /**
     * Checks that a recreated Football screen holds one list, that an offline pull-up shows
     * NET_ERROR and resets its footer, and that a pull-down finding no tips empties the list.
     */
    @Test
    public void tipsListRecreatedAndPulledOnFailureAndEmpty() throws Exception {
        // Calling recreate right after setup gives the screen a saved state to restore from.
        ActivityController<Football> c = Robolectric.buildActivity(Football.class).setup();
        c.recreate();
        // 重建后只一份列表
        ListView lv = list(c.get());
        waitUntil(() -> lv.getCount() == 4);
        // A single child in fl_content shows the restore did not add a second list beside the new
        // one.
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fl_content)).getChildCount());

        // 网络不通时上拉：提示，底部收起
        View page = c.get().findViewById(R.id.pull_refresh_view);
        lv.setSelection(lv.getCount() - 1);
        settle(100);
        BackendServer.unavailable = true;
        drag(page, page.getHeight() - 10, page.getHeight() - 250);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        // The footer returns to 上拉加载更多 after the failure, so another pull-up can retry.
        assertTrue(screenText(page).contains("上拉加载更多"));
        BackendServer.unavailable = false;

        // 下拉时服务器已无锦囊：列表清空
        synchronized (BackendServer.class) {
            // With the tips table empty, every list route built on tipsWhere answers with an empty
            // datalist.
            TipsTest.<Map<?, ?>>table("tips").clear();
        }
        lv.setSelection(0);
        settle(100);
        drag(page, 10, 250);
        // Zero rows: an empty refresh replaces the old rows instead of keeping them.
        waitUntil(() -> lv.getCount() == 0);
    }
}
