/*
 * Exercises TeamInfo and SportManInfo against BackendServer: a team's name, logo, follow button
 * and three tabs, opening a match from the schedule, opening a player from the players tab, and a
 * player's detail page. Following is checked as a toggle stored in the user's follows set under
 * keys such as "3:11" for team 11 and "2:1102" for player 1102. Taps on follow before or after a
 * failed load must add nothing.
 */
package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.login.Login;
import com.nordelin.liangqiujiang.ui.match.MatchInfo;
import com.nordelin.liangqiujiang.ui.match.SportManInfo;
import com.nordelin.liangqiujiang.ui.match.TeamInfo;
import com.nordelin.liangqiujiang.ui.match.bean.AgainstBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeamAndPlayerTest extends AppTestBase {

    /** TeamInfo as the web page's openTeam opens it. */
    private static Activity team(String teamId) {
        // The team id goes in as a String extra; the three tabs appearing shows that the page has
        // loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamInfo.class);
        intent.putExtra("teamId", teamId);
        Activity team = start(TeamInfo.class, intent);
        waitUntil(() -> ((TabLayout) team.findViewById(R.id.tab_FindFragment_title)).getTabCount() == 3);
        return team;
    }

    /**
     * Tabs are used by index: 0 for the schedule, 1 for the players and 2 for the team info.
     */
    private static View tab(Activity team, int i) {
        return MatchTabTest.selectTab((TabLayout) team.findViewById(R.id.tab_FindFragment_title),
                (ViewPager) team.findViewById(R.id.vp_FindFragment_pager), i);
    }

    /** Taps the player in the team's players tab and opens his page. */
    private static Activity player(Activity team, String name) throws Exception {
        // Players are grouped: each row of the list holds a grid. Both loops see only laid-out
        // children, so the player must be on screen.
        ListView groups = (ListView) tab(team, 1).findViewById(R.id.listview);
        waitUntil(() -> screenText(groups).contains(name));
        for (int g = 0; g < groups.getChildCount(); g++) {
            GridView grid = (GridView) groups.getChildAt(g).findViewById(R.id.gridview);
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (screenText(grid.getChildAt(i)).contains(name)) {
                    grid.performItemClick(grid.getChildAt(i), i, i);
                    return next(team);
                }
            }
        }
        throw new AssertionError("no player " + name);
    }

    /**
     * Gives the drawable resource id shown by the follow image, to be compared with the mipmap
     * follow icons.
     */
    private static int icon(Activity a) {
        return image(a.getWindow().getDecorView(), R.id.img_follow);
    }

    /** Follow logged out opens Login; logged in it follows, then unfollows. */
    private static void followToggles(Activity page, String key) throws Exception {
        // Logged out, the tap opens Login; login() then stores a session and the same page is
        // reused without reopening it.
        click(page.getWindow().getDecorView(), R.id.img_follow);
        assertEquals(Login.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        login();
        click(page.getWindow().getDecorView(), R.id.img_follow);
        // The icon turns to follow_click_icon once the follow has gone through, and the key must
        // then be in the server's follows set.
        waitUntil(() -> icon(page) == R.mipmap.follow_click_icon);
        assertTrue(BackendServer.user(PHONE).follows.contains(key));
        click(page.getWindow().getDecorView(), R.id.img_follow);
        waitUntil(() -> icon(page) == R.mipmap.follow_icon);
        assertFalse(BackendServer.user(PHONE).follows.contains(key));
    }

    @Test
    public void teamShowsNameLogoTabsAndFollows() throws Exception {
        Activity team = team("11");
        assertEquals("曼城", text(team.getWindow().getDecorView(), R.id.tv_team_name));
        // The founding line begins with "\r\n", followed by year, country and city joined with
        // "/".
        assertEquals("\r\n1880/英格兰/曼彻斯特", text(team.getWindow().getDecorView(), R.id.tv_time));
        // 队徽：从服务器加载，替换布局里的默认图
        waitUntil(() -> ((ImageView) team.findViewById(R.id.img_left)).getDrawable().getConstantState()
                != team.getResources().getDrawable(R.mipmap.icon_team).getConstantState());
        assertEquals(R.mipmap.follow_icon, icon(team));
        followToggles(team, "3:11");

        // 赛程：点比赛打开比赛详情
        ListView schedule = (ListView) tab(team, 0).findViewById(R.id.listview);
        waitUntil(() -> schedule.getCount() > 0);
        int p = 0;
        // Scans the schedule for the item with season 101; the loop has no end check, so the data
        // must contain that season.
        while (!((AgainstBean.DatalistBean) schedule.getItemAtPosition(p)).getSeason_id().equals("101")) {
            p++;
        }
        // Only the position matters to the click handler here, so no row view is passed.
        schedule.performItemClick(null, p, p);
        Intent match = shadowOf(team).getNextStartedActivity();
        assertEquals(MatchInfo.class.getName(), match.getComponent().getClassName());
        assertEquals("101", match.getStringExtra("season_id"));

        // 资料
        View info = tab(team, 2);
        assertEquals("伊蒂哈德球场", text(info, R.id.tv_three));
        assertEquals("邮箱：club@mancity.example", text(info, R.id.tv_mail));

        // 球员：点球员打开球员页
        Activity man = player(team, "王守城");
        assertTrue(man instanceof SportManInfo);
        waitUntil(() -> text(man.getWindow().getDecorView(), R.id.tv_name).equals("王守城"));
    }

    @Test
    public void followTapsBeforeTeamOrPlayerLoadsDoNothing() throws Exception {
        login();
        // 服务器不可用：信息到达前、失败后点关注都不崩溃，也不发关注
        BackendServer.unavailable = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamInfo.class);
        intent.putExtra("teamId", "11");
        Activity team = start(TeamInfo.class, intent);
        // This tap comes before any team data has arrived; the next one comes after the load has
        // failed.
        click(team.getWindow().getDecorView(), R.id.img_follow);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        click(team.getWindow().getDecorView(), R.id.img_follow);
        intent = new Intent(RuntimeEnvironment.getApplication(), SportManInfo.class);
        // SportManInfo takes its id as an int extra, whereas TeamInfo takes a String.
        intent.putExtra("id", 1102);
        Activity man = start(SportManInfo.class, intent);
        click(man.getWindow().getDecorView(), R.id.img_follow);
        settle(300);
        click(man.getWindow().getDecorView(), R.id.img_follow);
        // The follows set still holds only its two starting keys, so none of the four taps
        // followed anything.
        assertEquals(Set.of("1:108", "1:109"), BackendServer.user(PHONE).follows);
    }

    @Test
    public void playerShowsDetailsAndFollows() throws Exception {
        Activity man = player(team("11"), "李铁壁");
        View root = man.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.tv_name).equals("李铁壁"));
        assertEquals("1993-12-15/英格兰后卫", text(root, R.id.tv_data));
        // The content line joins country, position and number with " . ", then the birth date,
        // then height and weight, one field per line.
        assertEquals("李铁壁\n英格兰 . 后卫 . 4\n1993-12-15\n190cm . 66kg", text(root, R.id.tv_content));
        followToggles(man, "2:1102");
    }
}
