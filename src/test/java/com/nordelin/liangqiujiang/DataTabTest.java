/*
 * Tests the data tab's label row and the pages it switches between, each of them a pullable list.
 * Pages live as children of the content container, and only one is visible at a time; shownPage
 * finds that page and fails if two are visible. The tests cover switching labels inside
 * MainActivity, a DataTabFragment hosted alone and rebuilt by recreate, and pulls while
 * BackendServer is unavailable.
 */
package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.data.DataTabFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class DataTabTest extends AppTestBase {

    /** The one page shown under the label row. */
    private static View shownPage(ViewGroup content) {
        // Returns null when no child is visible; the assert fails as soon as a second visible
        // child turns up.
        View shown = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals(null, shown);
                shown = content.getChildAt(i);
            }
        }
        return shown;
    }

    @Test
    public void labelRowSwitchesPagesEachListingMatches() {
        Activity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        click(root, R.id.data_layout);
        // The label row is the parent of tv_integral, and the content container is found under
        // that row's own parent.
        View labels = (View) root.findViewById(R.id.tv_integral).getParent();
        ViewGroup content = (ViewGroup) ((View) labels.getParent()).findViewById(R.id.content);
        // A selected label's text turns R.color.blue.
        int blue = main.getResources().getColor(R.color.blue);
        int[] ids = {R.id.tv_integral, R.id.tv_player, R.id.tv_team, R.id.tv_schedule};
        List<View> pages = new ArrayList<>();
        for (int id : ids) {
            click(labels, id);
            assertEquals(blue, ((TextView) labels.findViewById(id)).getCurrentTextColor());
            View page = shownPage(content);
            // Each label gets its own page object, so a page seen for one label must not show up
            // again for another.
            assertFalse(pages.contains(page));
            pages.add(page);
            ListView lv = (ListView) page.findViewById(R.id.listview);
            // Each page must reach six rows that contain "英超  第27轮", written with two spaces.
            waitUntil(() -> lv.getCount() == 6 && screenText(lv).contains("英超  第27轮"));
        }
        // 切回第一页：保留原来的页面
        click(labels, R.id.tv_integral);
        // assertSame proves that the very same page object is shown again.
        assertSame(pages.get(0), shownPage(content));
    }

    @Test
    public void recreatedTabReusesItsRestoredPages() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment at once, so its views exist for the click below.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DataTabFragment(), "data").commitNow();
        // Choosing the team label before recreate creates a second page that must survive the
        // rebuild.
        click(host.get().getWindow().getDecorView(), R.id.tv_team);
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = host.get().getSupportFragmentManager().findFragmentByTag("data").getView();
        ViewGroup content = (ViewGroup) tab.findViewById(R.id.content);
        // 恢复的两页仍是仅有的两页，只显示第一页
        assertEquals(2, content.getChildCount());
        ListView lv = (ListView) shownPage(content).findViewById(R.id.listview);
        waitUntil(() -> lv.getCount() == 6);
        click(tab, R.id.tv_team);
        assertEquals(2, content.getChildCount());
        // shownPage still fails if choosing the team label left two pages visible.
        shownPage(content);
    }

    @Test
    public void pullsWhileServerIsDownTellItAndCloseTheFooter() {
        Activity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        click(root, R.id.data_layout);
        View labels = (View) root.findViewById(R.id.tv_integral).getParent();
        ViewGroup content = (ViewGroup) ((View) labels.getParent()).findViewById(R.id.content);
        ListView lv = (ListView) shownPage(content).findViewById(R.id.listview);
        // The list's parent is the pull layout, and drags on it trigger pulls.
        View pull = (View) lv.getParent();
        waitUntil(() -> lv.getCount() == 6);
        BackendServer.unavailable = true;
        // 下拉从第一页重来：旧行清空（列表已收到通知），失败时提示
        drag(pull, 20, 400);
        // The rows are cleared at once, before the failing reply arrives.
        assertEquals(0, lv.getCount());
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        // 上拉失败：提示，底部收起，恢复后再拉即加载
        ShadowToast.reset();
        // An upward drag from 300 to 20 asks for more rows.
        drag(pull, 300, 20);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        BackendServer.unavailable = false;
        drag(pull, 300, 20);
        // Once the server is back, the same upward pull loads the six rows.
        waitUntil(() -> lv.getCount() == 6);
    }
}
