package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nordelin.liangqiujiang.ui.login.Splash;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndNavigateTest extends AppTestBase {

    private static int colour(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void splashOpensMainAndTabsSwitchPages() throws Exception {
        Activity splash = start(Splash.class);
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
        assertEquals(colour(R.color.gray), ((TextView) root.findViewById(R.id.tv_homepage)).getCurrentTextColor());
        assertFalse(screenText(root).contains("老李看球"));

        click(root, R.id.data_layout);
        assertEquals(colour(R.color.blue), ((TextView) root.findViewById(R.id.tv_data)).getCurrentTextColor());
        assertTrue(screenText(root).contains("积分"));

        click(root, R.id.mine_layout);
        assertEquals(colour(R.color.blue), ((TextView) root.findViewById(R.id.tv_mine)).getCurrentTextColor());
        assertTrue(screenText(root).contains("未登录"));

        // 返回键：一次提示，两秒内再按退出
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.two_back), toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
