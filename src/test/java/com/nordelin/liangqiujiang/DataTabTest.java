package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class DataTabTest extends AppTestBase {

    /** The one page shown under the label row. */
    private static View shownPage(ViewGroup content) {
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
        View labels = (View) root.findViewById(R.id.tv_integral).getParent();
        ViewGroup content = (ViewGroup) ((View) labels.getParent()).findViewById(R.id.content);
        int blue = main.getResources().getColor(R.color.blue);
        int[] ids = {R.id.tv_integral, R.id.tv_player, R.id.tv_team, R.id.tv_schedule};
        List<View> pages = new ArrayList<>();
        for (int id : ids) {
            click(labels, id);
            assertEquals(blue, ((TextView) labels.findViewById(id)).getCurrentTextColor());
            View page = shownPage(content);
            assertFalse(pages.contains(page));
            pages.add(page);
            ListView lv = (ListView) page.findViewById(R.id.listview);
            waitUntil(() -> lv.getCount() == 6 && screenText(lv).contains("英超  第27轮"));
        }
        // 切回第一页：保留原来的页面
        click(labels, R.id.tv_integral);
        assertSame(pages.get(0), shownPage(content));
    }
}
