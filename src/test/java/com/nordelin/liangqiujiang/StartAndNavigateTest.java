/*
 * Checks start-up and navigation under Robolectric. Splash hands over to MainActivity after a
 * delay, each bottom tab shows its page and turns its label blue, and two back presses close
 * MainActivity. A Splash left with back must open nothing. A MainActivity recreated after a tab
 * switch must hold one fragment per tab and show the home page again.
 */
package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.nordelin.liangqiujiang.ui.homepage.EnglishFragment;
import com.nordelin.liangqiujiang.ui.login.Splash;
import com.nordelin.liangqiujiang.ui.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndNavigateTest extends AppTestBase {

    /**
     * Resolves a colour resource to the int that TextView.getCurrentTextColor() returns, so tab
     * labels can be compared with R.color values.
     */
    private static int colour(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void splashOpensMainAndTabsSwitchPages() throws Exception {
        Activity splash = start(Splash.class);
        // Idling the main looper for three seconds runs Splash's delayed tasks, so its hand-off to
        // MainActivity has fired.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        View root = main.getWindow().getDecorView();

        // 首页：专家列表来自后端
        waitUntil(() -> screenText(root).contains("老李看球"));
        assertEquals(colour(R.color.blue), ((TextView) root.findViewById(R.id.tv_homepage)).getCurrentTextColor());

        click(root, R.id.match_layout);
        waitUntil(() -> screenText(root).contains("英超"));
        assertEquals(colour(R.color.blue), ((TextView) root.findViewById(R.id.tv_match)).getCurrentTextColor());
        // Selecting a tab turns the label of the tab left behind gray.
        assertEquals(colour(R.color.gray), ((TextView) root.findViewById(R.id.tv_homepage)).getCurrentTextColor());
        assertFalse(screenText(root).contains("老李看球"));

        click(root, R.id.data_layout);
        assertEquals(colour(R.color.blue), ((TextView) root.findViewById(R.id.tv_data)).getCurrentTextColor());
        assertTrue(screenText(root).contains("积分"));

        click(root, R.id.mine_layout);
        assertEquals(colour(R.color.blue), ((TextView) root.findViewById(R.id.tv_mine)).getCurrentTextColor());
        // No login was done, so the mine tab shows "未登录" (not logged in).
        assertTrue(screenText(root).contains("未登录"));

        // 返回键：一次提示，两秒内再按退出
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first press only shows the two_back toast and leaves the activity open.
        assertEquals(main.getString(R.string.two_back), toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void splashLeftByBackOpensNothingAndRecreatedMainKeepsOnePageATab() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        // Back is pressed and Splash destroyed before the three seconds pass; nothing may be
        // started afterwards.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().getWindow().getDecorView(), R.id.mine_layout);
        // Recreating MainActivity after switching to the mine tab must not add a second copy of
        // any tab fragment.
        main.recreate();
        List<Fragment> pages = main.get().getSupportFragmentManager().getFragments();
        assertEquals(1, pages.stream().filter(f -> f instanceof EnglishFragment).count());
        assertEquals(1, pages.stream().filter(f -> f instanceof MineFragment).count());
        // After recreation the home page fragment is shown and the mine fragment hidden, so the
        // selection is back on the home page.
        assertFalse(main.get().getSupportFragmentManager().findFragmentByTag("homePageFragment").isHidden());
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("mineFragment").isHidden());
    }
}
