/*
 * Tests the home page shown by MainActivity: the banner and its web page, the ticker, hot matches
 * with arrows and dots, the expert and tips tabs, links to news, free tips and other screens, the
 * web page's JS bridge, and the rebuild after recreate. home waits until both pagers have adapters
 * and the expert list is on screen. page, tapTab and texts are package-level helpers that
 * ExpertsTest also uses; texts reads visible views only, as screenText does. Server tables are
 * changed through TipsTest.table under the BackendServer.class lock before the screen loads.
 */
package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextSwitcher;

import com.google.gson.JsonObject;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.homepage.BaseWebActivity;
import com.nordelin.liangqiujiang.ui.homepage.FreeTips;
import com.nordelin.liangqiujiang.ui.homepage.LookRecommendation;
import com.nordelin.liangqiujiang.ui.homepage.News;
import com.nordelin.liangqiujiang.ui.homepage.SmartTips;
import com.nordelin.liangqiujiang.ui.homepage.TipsInfo;
import com.nordelin.liangqiujiang.ui.match.MatchInfo;
import com.nordelin.liangqiujiang.ui.match.SportManInfo;
import com.nordelin.liangqiujiang.ui.match.TeamInfo;
import com.nordelin.liangqiujiang.ui.web.WebMethods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页：横幅、喜报、焦点赛事、专家与锦囊标签页、资讯、免费锦囊、看推荐、看比分；网页及其 JS 接口。 */
public class HomePageTest extends AppTestBase {

    /** 当前标签页（FragmentPagerAdapter）的视图。 */
    static View page(View root, int pagerId) {
        ViewPager vp = (ViewPager) root.findViewById(pagerId);
        // Reads the fragment that the adapter returns for the current position; its view is null
        // until that fragment exists, and callers wait on that.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
    }

    /** 点标签页的第 i 个标签。 */
    static void tapTab(View root, int tabsId, int i) {
        TabLayout tabs = (TabLayout) root.findViewById(tabsId);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** 视图树中可见的某 id 的文字。 */
    static List<String> texts(View v, int id) {
        List<String> l = new ArrayList<>();
        // A view that is not visible returns an empty list, and its children are not visited.
        if (v.getVisibility() != View.VISIBLE) {
            return l;
        }
        if (v.getId() == id && v instanceof TextView) {
            l.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                l.addAll(texts(((ViewGroup) v).getChildAt(i), id));
            }
        }
        return l;
    }

    private static Activity home() {
        Activity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        // Both pagers and the first expert's name must be present before a test starts.
        waitUntil(() -> ((ViewPager) root.findViewById(R.id.vp)).getAdapter() != null
                && ((ViewPager) root.findViewById(R.id.vp_hot_match)).getAdapter() != null
                && screenText(root).contains("老李看球"));
        return main;
    }

    private static int dot(View root, int id) {
        // Dots are told apart by the drawable resource their background was created from.
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void bannerTickerAndHotMatches() throws Exception {
        Activity main = home();
        View root = main.getWindow().getDecorView();

        // 横幅：三页，自动翻页；点第一页打开它的网页
        ViewPager vp = (ViewPager) root.findViewById(R.id.vp);
        assertEquals(3, vp.getAdapter().getCount());
        waitUntil(() -> vp.getCurrentItem() != 0); // 每四秒自动翻页
        vp.getChildAt(0).findViewById(R.id.img_binner).performClick();
        // peek leaves the intent queued, so next below can still start that page.
        Intent web = shadowOf(main).peekNextStartedActivity();
        assertEquals("英超焦点战前瞻", web.getStringExtra("title"));
        Activity page = next(main);
        assertEquals("英超焦点战前瞻", text(page.getWindow().getDecorView(), R.id.tv_title));
        // The banner's web page loads the banner's link, ending in its path and season id.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/detail/html/new.html?season_id=1"));

        // 喜报每三秒换一条
        TextSwitcher ticker = (TextSwitcher) root.findViewById(R.id.tv_xibao);
        String first = ((TextView) ticker.getCurrentView()).getText().toString();
        // Idling just over three seconds of looper time lets the ticker switch once.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        String second = ((TextView) ticker.getCurrentView()).getText().toString();
        assertNotEquals(first, second);
        assertTrue(second.contains("足彩一等奖中奖"));

        // 焦点赛事：三场，三个点；箭头翻页，点随之移动
        ViewPager hot = (ViewPager) root.findViewById(R.id.vp_hot_match);
        assertEquals(3, hot.getAdapter().getCount());
        int[] dots = {R.id.v_dot0, R.id.v_dot1, R.id.v_dot2, R.id.v_dot3, R.id.v_dot4, R.id.v_dot5};
        for (int i = 0; i < 6; i++) {
            // There is one dot per match, up to six; with three matches, dots 0 to 2 show and dots
            // 3 to 5 are gone.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, root.findViewById(dots[i]).getVisibility());
        }
        assertEquals(R.drawable.dot_focused, dot(root, R.id.v_dot0));
        click(root, R.id.img_to_right);
        assertEquals(1, hot.getCurrentItem());
        assertEquals(R.drawable.dot_focused, dot(root, R.id.v_dot1));
        // Moving right hands the focused drawable from dot 0 to dot 1.
        assertEquals(R.drawable.dot_no, dot(root, R.id.v_dot0));
        click(root, R.id.img_to_left);
        assertEquals(0, hot.getCurrentItem());
        assertEquals(R.drawable.dot_focused, dot(root, R.id.v_dot0));

        // 点比赛打开比赛详情，两个锦囊按钮打开智能锦囊
        View match = hot.getChildAt(0);
        assertEquals("利物浦", text(match, R.id.tv_left_name));
        click(match, R.id.rel_match);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchInfo.class.getName(), info.getComponent().getClassName());
        assertEquals("106", info.getStringExtra("season_id"));
        click(match, R.id.rel_zhuge);
        Intent smart = shadowOf(main).getNextStartedActivity();
        assertEquals(SmartTips.class.getName(), smart.getComponent().getClassName());
        // rel_zhuge sends type 0 and rel_anquan sends type 1, both to SmartTips.
        assertEquals(0, smart.getIntExtra("type", -1));
        click(match, R.id.rel_anquan);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void expertAndTipsTabsListTheirOwn() throws Exception {
        View root = home().getWindow().getDecorView();

        String[][] experts = {{"老李看球", "足球博士", "AI 智推"}, {"足球博士", "AI 智推"}, {"老李看球", "足球博士"}};
        // Tabs are tapped from last to first, so tab 0, which is shown at start, is checked after
        // the others have been visited.
        for (int i = 2; i >= 0; i--) {
            tapTab(root, R.id.tab_FindFragment_title, i);
            int tab = i;
            // The page may not exist right after the tap, so the wait checks for null before it
            // counts names.
            waitUntil(() -> page(root, R.id.vp_FindFragment_pager) != null
                    && texts(page(root, R.id.vp_FindFragment_pager), R.id.tv_name).size() == experts[tab].length);
            assertEquals(Arrays.asList(experts[i]), texts(page(root, R.id.vp_FindFragment_pager), R.id.tv_name));
        }

        // 2串1 / 3串1 / 4串1 / 亚盘 / 单关：每页只列该类（首页每类取前 8 条）
        String[] kinds = {"2串1", "3串1", "4串1", "单关", "单关"};
        // Tab i must list counts[i] rows, each with a time text that starts with kinds[i] and a
        // space; for example, tab 0 lists five "2串1 " rows.
        int[] counts = {5, 2, 2, 2, 8};
        for (int i = 4; i >= 0; i--) {
            tapTab(root, R.id.tab_tips, i);
            int tab = i;
            waitUntil(() -> page(root, R.id.vp_tips) != null && texts(page(root, R.id.vp_tips), R.id.tv_time).size() == counts[tab]);
            for (String t : texts(page(root, R.id.vp_tips), R.id.tv_time)) {
                assertTrue(t, t.startsWith(kinds[i] + " "));
            }
            // 页高随当前页
            waitUntil(() -> root.findViewById(R.id.vp_tips).getHeight() == page(root, R.id.vp_tips).getHeight());
        }
    }

    @Test
    public void linksOfTheHomePage() throws Exception {
        Activity main = home();
        View root = main.getWindow().getDecorView();

        // 资讯下的列表：付费情报，命中多的专家在前；点价格打开该情报
        ListView top = (ListView) root.findViewById(R.id.lv_analysis);
        // The list holds sixteen rows. The expert with more hits, 足球博士, comes first, and 老李看球
        // first appears at row 5.
        waitUntil(() -> top.getChildCount() == 16);
        assertEquals("足球博士", text(top.getChildAt(0), R.id.tv_name));
        assertEquals("老李看球", text(top.getChildAt(5), R.id.tv_name));
        assertEquals("8查看", text(top.getChildAt(5), R.id.tv_price));
        click(top.getChildAt(5), R.id.tv_price);
        Intent tip = shadowOf(main).getNextStartedActivity();
        assertEquals(TipsInfo.class.getName(), tip.getComponent().getClassName());
        // The price on row 5 opens tip 1010, passed as the string extra "id".
        assertEquals("1010", tip.getStringExtra("id"));

        // 资讯 → 列表 → 文章页
        click(root, R.id.zixun);
        Activity news = next(main);
        assertTrue(news instanceof News);
        View newsRoot = news.getWindow().getDecorView();
        assertEquals("资讯", text(newsRoot, R.id.tv_title));
        waitUntil(() -> screenText(newsRoot).contains("英超焦点：利物浦主场迎战曼城"));
        ((ListView) news.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.lin_message).performClick();
        Activity article = next(news);
        assertTrue(article instanceof BaseWebActivity);
        assertEquals("资讯详情", text(article.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/detail/html/new.html?season_id=1"));

        // 免费锦囊：点开列表，关闭则隐藏
        click(root, R.id.img_free);
        Activity free = next(main);
        assertTrue(free instanceof FreeTips);
        waitUntil(() -> texts(free.getWindow().getDecorView(), R.id.tv_price).size() == 2);
        assertEquals(Arrays.asList("0查看", "0查看"), texts(free.getWindow().getDecorView(), R.id.tv_price));
        // Closing hides rel_free on the main screen; the earlier tap only started FreeTips.
        click(root, R.id.img_close);
        assertEquals(View.GONE, root.findViewById(R.id.rel_free).getVisibility());

        click(root, R.id.rel_look_recommendation);
        assertTrue(next(main) instanceof LookRecommendation);

        // 看比分 → 比赛页
        click(root, R.id.rel_look_score);
        // Switching to the match page removes the expert names from the screen and shows league
        // text.
        waitUntil(() -> screenText(root).contains("英超") && !screenText(root).contains("老李看球"));
        // The match label in the bottom bar turns blue.
        assertEquals(main.getResources().getColor(R.color.blue), ((TextView) root.findViewById(R.id.tv_match)).getCurrentTextColor());
    }

    @Test
    public void webPageShowsTitleAndUrlAndItsBridgeOpensScreens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class);
        intent.putExtra("title", "文章");
        intent.putExtra("url", "https://app.example:8080/detail/html/new.html?season_id=2");
        Activity web = start(BaseWebActivity.class, intent);
        assertEquals("文章", text(web.getWindow().getDecorView(), R.id.tv_title));
        WebView wv = (WebView) web.findViewById(R.id.webview);
        // The URL from the intent is loaded exactly as given.
        assertEquals("https://app.example:8080/detail/html/new.html?season_id=2", shadowOf(wv).getLastLoadedUrl());

        // 页面里的链接调用 js.openSeason / openTeam / openSportMan / showToast
        WebMethods js = (WebMethods) shadowOf(wv).getJavascriptInterface("js");
        js.openSeason(107);
        Intent match = shadowOf(web).getNextStartedActivity();
        assertEquals(MatchInfo.class.getName(), match.getComponent().getClassName());
        // The int season id 107 reaches MatchInfo as the string extra "107".
        assertEquals("107", match.getStringExtra("season_id"));
        js.openTeam(22);
        Activity team = next(web);
        assertTrue(team instanceof TeamInfo);
        // The team and player screens load their data, which is confirmed by their names
        // appearing.
        waitUntil(() -> screenText(team.getWindow().getDecorView()).contains("巴塞罗那"));
        js.openSportMan(2201);
        Activity player = next(web);
        assertTrue(player instanceof SportManInfo);
        waitUntil(() -> screenText(player.getWindow().getDecorView()).contains("梁稳守"));
        js.showToast("已复制");
        assertEquals("已复制", toast());
        // showToast only shows text and leaves the page open.
        assertFalse(web.isFinishing());

        // 旋转重建：仍只一个网页
        ActivityController<BaseWebActivity> c = Robolectric.buildActivity(BaseWebActivity.class, intent).setup();
        c.recreate();
        // After recreate, fl_content holds a single child, so the web view is not added a second
        // time.
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fl_content)).getChildCount());
    }

    @Test
    public void sixHotMatchesAreEachReachedByTheRightArrow() throws Exception {
        Map<Integer, JsonObject> matches = TipsTest.table("matches");
        synchronized (BackendServer.class) {
            // Three matches that are not yet hot are marked hot, which makes six.
            matches.values().stream().filter(m -> !m.get("hot").getAsBoolean()).limit(3).forEach(m -> m.addProperty("hot", true));
        }
        View root = home().getWindow().getDecorView();
        ViewPager hot = (ViewPager) root.findViewById(R.id.vp_hot_match);
        assertEquals(6, hot.getAdapter().getCount());
        // Five right taps from item 0 land on item 5, the last one, and the sixth dot takes the
        // focus.
        for (int i = 0; i < 5; i++) {
            click(root, R.id.img_to_right);
        }
        assertEquals(5, hot.getCurrentItem());
        assertEquals(R.drawable.dot_focused, dot(root, R.id.v_dot5));
    }

    @Test
    public void homePageReportsServerDownAndSurvivesRecreation() throws Exception {
        // 网络不通：专家列表提示
        BackendServer.unavailable = true;
        start(MainActivity.class);
        // With the server down, loading the expert list reports the network error as a toast.
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        BackendServer.unavailable = false;

        // 系统重建：恢复的专家页、锦囊页按各自的接口与页序载入
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> screenText(c.get().getWindow().getDecorView()).contains("老李看球"));
        c.recreate();
        Fragment home = c.get().getSupportFragmentManager().getFragments().get(0);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the restored second expert page.
        View ai = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_FindFragment_pager + ":1").getView();
        waitUntil(() -> texts(ai, R.id.tv_name).equals(Arrays.asList("足球博士", "AI 智推")));
        View tips = home.getView().findViewById(R.id.vp_tips);
        View first = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_tips + ":0").getView();
        // The restored first tips page shows five rows, and the tips pager takes that page's
        // height.
        waitUntil(() -> texts(first, R.id.tv_time).size() == 5 && tips.getHeight() == first.getHeight());
    }
}
