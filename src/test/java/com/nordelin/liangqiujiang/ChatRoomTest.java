/*
 * Tests the chat room tab and the live text tab of MatchInfo. Each test opens a match by season
 * id, waits for its six tabs, and selects one through MatchTabTest.selectTab. The controller field
 * keeps the activity so the @After method can pause, stop and destroy it. Messages from other room
 * members are injected with BackendServer.postChat, but only after the app holds a conversation
 * for that room.
 */
package com.nordelin.liangqiujiang;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordelin.liangqiujiang.ui.login.Login;
import com.nordelin.liangqiujiang.ui.match.MatchInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import cn.jpush.im.android.api.JMessageClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChatRoomTest extends AppTestBase {
    /**
     * Set by matchTab. It stays null if a test fails before it opens a match, which close checks.
     */
    private ActivityController<MatchInfo> controller;

    /** MatchInfo of a match as its row in the match list opens it, showing the given tab. */
    private View matchTab(String seasonId, int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchInfo.class);
        intent.putExtra("season_id", seasonId);
        controller = Robolectric.buildActivity(MatchInfo.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        TabLayout tabs = (TabLayout) root.findViewById(R.id.tab_layout);
        // Tabs appear only after the match data arrives, so six tabs mark the page as loaded.
        waitUntil(() -> tabs.getTabCount() == 6);
        return MatchTabTest.selectTab(tabs, (ViewPager) root.findViewById(R.id.view_pager), tab);
    }

    /** Leaves the rooms the way the app does, so no room poller outlives its test. */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void sendNeedsLoginAndTextThenMessagesOfBothSidesAppear() throws Exception {
        View chat = matchTab("101", 5);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rel_send).getVisibility());
        click(chat, R.id.btn_send);
        // When logged out, send opens Login instead of posting.
        assertEquals(Login.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        login();
        click(chat, R.id.btn_send);
        // Once logged in, an empty input gives this toast.
        assertEquals("请先输入发送内容", toast());

        ListView lv = (ListView) chat.findViewById(R.id.listview);
        TextView input = (TextView) chat.findViewById(R.id.edt_input);
        input.setText("主队加油");
        click(chat, R.id.btn_send);
        waitUntil(() -> screenText(lv).contains("主队加油"));
        assertEquals("", input.getText().toString());
        assertEquals("发送成功", toast());

        // 同一房间其他成员的消息
        waitUntil(() -> JMessageClient.getChatRoomConversation(3101) != null);
        BackendServer.postChat(3101, "other", "客队必胜");
        waitUntil(() -> screenText(lv).contains("客队必胜"));
        // Exactly two rows: the user's own message and the other member's.
        assertEquals(2, lv.getCount());
    }

    @Test
    public void matchWithoutRoomShowsNoSendBar() {
        View chat = matchTab("100", 5);
        // Match 100 has no room, so the send bar is hidden and the no-live panel is shown.
        assertEquals(View.GONE, chat.findViewById(R.id.rel_send).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rel_no_live).getVisibility());
    }

    @Test
    public void liveTextRoomShowsPostedMessagesAndHidesNoLivePanel() {
        View live = matchTab("106", 0);
        // The no-live panel is shown until the first message arrives.
        assertEquals(View.VISIBLE, live.findViewById(R.id.rel_no_live).getVisibility());
        waitUntil(() -> JMessageClient.getChatRoomConversation(12503065) != null);
        BackendServer.postChat(12503065, "解说", "比赛开始");
        ListView lv = (ListView) live.findViewById(R.id.listview);
        waitUntil(() -> screenText(lv).contains("比赛开始"));
        assertEquals(View.GONE, live.findViewById(R.id.rel_no_live).getVisibility());
    }
}
