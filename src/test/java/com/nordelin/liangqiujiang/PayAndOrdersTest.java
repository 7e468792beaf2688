/*
 * Drives the pay and order screens under Robolectric against the in-process BackendServer: top-up
 * from MyProperty, buying a tip from TipsInfo, the balance log in PropertyInfo and the order list
 * in MyOrder. Each test logs in, builds orders through order() or by writing status_id on
 * BackendServer's order objects, then walks the UI and checks both the screen text and the
 * server's state. Confirmed WeChat payments stop at the toast asking for the WeChat client, so
 * orders stay at status_id 1 unless a test writes 4. BackendServer.unavailable is switched on and
 * off inside single tests to reach the failure paths.
 */
package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.homepage.TipsInfo;
import com.nordelin.liangqiujiang.ui.mine.MyOrder;
import com.nordelin.liangqiujiang.ui.mine.MyProperty;
import com.nordelin.liangqiujiang.ui.mine.PayMethod;
import com.nordelin.liangqiujiang.ui.mine.PaySucess;
import com.nordelin.liangqiujiang.ui.mine.PropertyInfo;
import com.nordelin.liangqiujiang.ui.mine.bean.OrderBean;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.view.PullToRefreshView;
import com.nordelin.liangqiujiang.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Top up, buy a tip, balance log and my orders; WeChat Pay answers unpaid here, only test code sets "paid". */
public class PayAndOrdersTest extends AppTestBase {

    /** Logs in and opens the mine tab of MainActivity. */
    private static Activity mineTab() throws Exception {
        // login() runs before start(), so MainActivity is created with the session already stored;
        // callers then click mine-tab entries on the returned activity.
        login();
        Activity main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.mine_layout);
        return main;
    }

    /** A WeChat answer delivered to the app's WXPayEntryActivity (which closes on an intent the SDK rejects). */
    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // setup() runs the whole lifecycle; the instance is already finishing by the time onResp
        // is called on it.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
        // onResp is called by hand because no SDK delivers a response here; -2 is the SDK's
        // user-cancel code and 0 its success code.
        entry.onResp(resp);
    }

    /** What the server answers to a path with its query, asked as the logged-in user. */
    private static String get(String pathAndQuery) throws Exception {
        // The key is joined with "&", so the path must already carry a query:
        // get("/api/user/getBalanceLog?type=0") asks for
        // ".../getBalanceLog?type=0&sessionkey=<token>".
        String key = new Preferences(RuntimeEnvironment.getApplication()).getAccessToken();
        return MinePageTest.page("https://127.0.0.1:8080" + pathAndQuery + "&sessionkey=" + key);
    }

    /** Orders a tip or a pay level through the server's HTTP path, as the logged-in user; returns the new order. */
    private static BackendServer.Order order(int typeId, int fee) throws Exception {
        get("/api/payOrder/payOrderRequest?provider=Wxpay&type_id=" + typeId + "&fee=" + fee);
        // The reply body is not read; the new order is taken as the last entry of
        // BackendServer.orders(). Callers pass a pay level (1) or a tip id (1001 and up) as
        // typeId, with the price shown on screen as fee.
        List<BackendServer.Order> l = BackendServer.orders();
        return l.get(l.size() - 1);
    }

    /** A finger drag on the list's pull view: down at the middle, moved by dy, released. */
    private static void drag(View root, float dy) {
        PullToRefreshView pull = (PullToRefreshView) root.findViewById(R.id.pull_refresh_view);
        ListView lv = (ListView) root.findViewById(R.id.listview);
        // A negative dy is a pull-up that asks for the next page, so the list is first moved to
        // its last row; a positive dy is a pull-down refresh, so it is moved to its first row.
        lv.setSelection(dy < 0 ? lv.getCount() - 1 : 0);
        settle(100);
        // The finger starts at the vertical middle: for a height of 800 and dy -300 it goes down
        // at 400 and is released at 100.
        float y = pull.getHeight() / 2f;
        drag(pull, y, y + dy);
    }

    /** The shown list row that holds the text (scrolled into view). */
    private static View row(ListView lv, String text) {
        // Matches are found in the adapter data through its Gson JSON, because the row may be off
        // screen; each hit overwrites the selection, so the last matching item is the one scrolled
        // to.
        for (int i = 0; i < lv.getCount(); i++) {
            if (new com.google.gson.Gson().toJson(lv.getItemAtPosition(i)).contains(text)) {
                lv.setSelection(i);
            }
        }
        settle(100);
        // Once settled, only the laid-out children are searched, so the row returned is the one
        // that really shows the text; if none does, the lookup fails the test.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (screenText(lv.getChildAt(i)).contains(text)) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Clicks a button the user can see. */
    private static void tap(View root, int id) {
        // The visibility check makes the test fail when an order state offers no such button,
        // instead of clicking a hidden view.
        assertEquals(View.VISIBLE, root.findViewById(id).getVisibility());
        click(root, id);
    }

    /**
     * 68 is the third grid entry (index 2) and its order carries level_id 3, so levels are
     * numbered from 1 in grid order. Cancel (-2) must leave PayMethod open, while success (0)
     * closes it and opens PaySucess; neither answer changes the order's status.
     */
    @Test
    public void topUpCreatesUnpaidOrderAndHandlesWechatAnswers() throws Exception {
        Activity main = mineTab();
        click(main.getWindow().getDecorView(), R.id.tv_buy_property);
        Activity property = next(main);
        assertTrue(property instanceof MyProperty);
        View root = property.getWindow().getDecorView();
        GridView grid = (GridView) root.findViewById(R.id.gridview);
        // The last entry is waited for so that the whole grid is loaded before the first three are
        // checked in order.
        waitUntil(() -> screenText(root).contains("128匠币"));
        assertTrue(screenText(root).contains("6匠币\n￥6\n30匠币\n￥30\n68匠币\n￥68"));

        click(root, R.id.tv_pay);                  // no pick: nothing happens
        assertNull(shadowOf(property).getNextStartedActivity());
        // Position 2 picks the 68 entry; the pay amount label then shows 68 yuan.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(screenText(root).contains("支付金额：\n68元"));
        click(root, R.id.tv_pay);
        Activity pay = next(property);
        assertTrue(pay instanceof PayMethod);
        View payRoot = pay.getWindow().getDecorView();
        assertEquals("68", text(payRoot, R.id.tv_money));
        waitUntil(() -> payRoot.findViewById(R.id.rel_wechat).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, payRoot.findViewById(R.id.rel_alipay).getVisibility());

        // The order count is read before paying, so the order this payment creates sits at index
        // before.
        int before = BackendServer.orders().size();
        tap(payRoot, R.id.rel_wechat);
        click(payRoot, R.id.btn_confirm_payment);
        // This toast comes after the order is created, at the point where the app would hand over
        // to the WeChat client.
        waitUntil(() -> "请先安装微信客户端".equals(toast()));
        assertEquals(before + 1, BackendServer.orders().size());
        BackendServer.Order o = BackendServer.orders().get(before);
        assertEquals(3, o.level_id);
        assertEquals(68, o.fee);
        assertEquals(1, o.status_id);

        wechatAnswers(-2);
        waitUntil(() -> "支付取消".equals(toast()));
        assertFalse(pay.isFinishing());
        wechatAnswers(0);
        waitUntil(() -> "支付成功".equals(toast()));
        assertTrue(pay.isFinishing());
        assertTrue(next(pay) instanceof PaySucess);
        assertEquals(1, o.status_id);              // the app never sets an order paid
    }

    /**
     * Buying tip 1020 for 28 must create an unpaid order that does not add the tip to the user's
     * bought list, and MyOrder must list that order as unpaid, together with the tip's title.
     */
    @Test
    public void buyTipCreatesUnpaidOrderListedInMyOrders() throws Exception {
        Activity main = mineTab();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipsInfo.class).putExtra("id", "1020");
        Activity tip = start(TipsInfo.class, intent);
        View root = tip.getWindow().getDecorView();
        waitUntil(() -> screenText(root).contains("两场客队不败"));
        // The lock button on the tip page opens PayMethod with the tip's price, 28.
        tap(root, R.id.rel_lock);
        Activity pay = next(tip);
        View payRoot = pay.getWindow().getDecorView();
        assertEquals("28", text(payRoot, R.id.tv_money));
        waitUntil(() -> payRoot.findViewById(R.id.rel_wechat).getVisibility() == View.VISIBLE);
        tap(payRoot, R.id.rel_wechat);
        click(payRoot, R.id.btn_confirm_payment);
        waitUntil(() -> "请先安装微信客户端".equals(toast()));
        BackendServer.Order o = BackendServer.orders().get(BackendServer.orders().size() - 1);
        assertEquals(1020, o.tip_id);
        assertEquals(28, o.fee);
        assertEquals(1, o.status_id);
        // The tip stays out of bought because the order never reaches the paid state.
        assertFalse(BackendServer.user(PHONE).bought.contains(1020));

        click(main.getWindow().getDecorView(), R.id.rel_order);
        Activity orders = next(main);
        assertTrue(orders instanceof MyOrder);
        View ordersRoot = orders.getWindow().getDecorView();
        waitUntil(() -> screenText(ordersRoot).contains("订单号： " + o.order_number));
        assertTrue(screenText(ordersRoot).contains("订单号： " + o.order_number + "\n未支付\n锦囊：两场客队不败"));

        // 旋转重建：仍只一个订单页
        ActivityController<MyOrder> c = Robolectric.buildActivity(MyOrder.class).setup();
        // A separate MyOrder is built for the recreation, so the orders activity opened above is
        // left as it is.
        c.recreate();
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fl_content)).getChildCount());
    }

    /**
     * Ten paid top-ups of 6 fill the first page of the balance log; the seed top-up of 30 only
     * arrives with the pull-up, and choosing the one-week range drops it again.
     */
    @Test
    public void balanceLogPagesAndFiltersByDateRange() throws Exception {
        Activity main = mineTab();
        BackendServer.orders().forEach(o -> o.status_id = 4);      // WeChat's "paid" for the seed orders
        // Each order(1, 6) call makes a new top-up of 6, which is then marked paid by hand.
        for (int i = 0; i < 10; i++) {
            order(1, 6).status_id = 4;
        }
        click(main.getWindow().getDecorView(), R.id.tv_property_info);
        Activity info = next(main);
        assertTrue(info instanceof PropertyInfo);
        View root = info.getWindow().getDecorView();
        ListView lv = (ListView) root.findViewById(R.id.listview);
        // Only 10 rows appear at first, although at least 11 paid top-ups exist, so the eleventh
        // can only come from the pull-up below.
        waitUntil(() -> lv.getCount() == 10);
        assertTrue(screenText(root).contains("充值6匠币"));
        assertTrue(screenText(root).contains("+6"));

        drag(root, -300);
        waitUntil(() -> lv.getCount() == 11);
        assertEquals("更新到1条记录", toast());
        assertTrue(screenText(row(lv, "充值30匠币")).contains("+30"));   // the seed top-up, 10 days old

        click(root, R.id.img_title_right);
        // The date filter opens as a PopupWindow, found as the latest one shown by the
        // application.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView ranges = (ListView) pop.getContentView().findViewById(R.id.lv_date);
        settle(100);
        assertEquals("全部\n近一周\n近一个月\n近三个月\n", screenText(ranges));
        // Index 1 is "近一周" (the last week); the 10-day-old seed falls outside it, so the list goes
        // back to 10 rows and the popup closes.
        ranges.performItemClick(ranges.getChildAt(1), 1, 1);
        waitUntil(() -> lv.getCount() == 10);
        assertFalse(pop.isShowing());
        // Resetting the toasts makes sure the "no more" toast awaited next comes from this drag
        // and not from an earlier one.
        ShadowToast.reset();
        drag(root, -300);
        waitUntil(() -> "没有更多信息了".equals(toast()));
        assertEquals(10, lv.getCount());
        assertFalse(screenText(root).contains("充值30匠币"));
    }

    /**
     * Covers three cases: the server down from the start, the server down only for a pull-up, and
     * an empty balance_ranges array. The pull view must always fold back to scrollY 0, and the
     * empty case must show no toast at all.
     */
    @Test
    public void balanceLogFailedOrEmptyRepliesToastAndEndThePull() throws Exception {
        Activity main = mineTab();
        BackendServer.orders().forEach(o -> o.status_id = 4);      // WeChat's "paid" for the seed orders
        // 服务器不可用：取日期组失败有提示，之后下拉、上拉不崩溃，上拉收起
        BackendServer.unavailable = true;
        click(main.getWindow().getDecorView(), R.id.tv_property_info);
        View root = next(main).getWindow().getDecorView();
        View pull = root.findViewById(R.id.pull_refresh_view);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        drag(root, 300);
        drag(root, -300);
        // A scrollY of 0 means the pull header or footer has folded back after the failed
        // requests.
        assertEquals(0, pull.getScrollY());

        // 加载更多失败：提示并收起；会话失效（success:false）时也收起
        BackendServer.unavailable = false;
        click(main.getWindow().getDecorView(), R.id.tv_property_info);
        View root2 = next(main).getWindow().getDecorView();
        View pull2 = root2.findViewById(R.id.pull_refresh_view);
        ListView lv = (ListView) root2.findViewById(R.id.listview);
        // With only the seed orders paid, the log holds a single row.
        waitUntil(() -> lv.getCount() == 1);
        BackendServer.unavailable = true;
        ShadowToast.reset();
        drag(root2, -300);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        assertEquals(0, pull2.getScrollY());
        // BackendServer.reset() comes before the second pull-up; the wait then needs the footer to
        // fold back once more.
        BackendServer.reset();
        drag(root2, -300);
        waitUntil(() -> pull2.getScrollY() == 0);

        // 日期组为空（测试代码清空后端的数据）：不当作失败
        Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JsonObject) data.get(null)).add("balance_ranges", new JsonArray());
        ShadowToast.reset();
        click(main.getWindow().getDecorView(), R.id.tv_property_info);
        next(main);
        // An empty reply changes nothing on screen, so the wait watches the "onSuccess--->" log
        // tag for a reply carrying an empty datalist.
        waitUntil(() -> ShadowLog.getLogsForTag("onSuccess--->").stream().anyMatch(l -> l.msg.contains("\"datalist\":[]")));
        // The settle gives a late toast time to appear before the test asserts that none did.
        settle(200);
        assertNull(toast());
    }

    /** The order numbers the list holds. */
    private static List<String> listed(ListView lv) {
        // Reads every adapter item, off-screen rows included, as an OrderBean.DatalistBean, in
        // adapter order.
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            l.add(((OrderBean.DatalistBean) lv.getItemAtPosition(i)).getOrder_number());
        }
        return l;
    }

    /**
     * Three new paid orders (top-up, tip, top-up) are listed newest first. With the server down,
     * delete, refund and load-more each show a toast and leave their button enabled. Three quick
     * taps are then answered in tap order, and each must act on its own order even though the list
     * has changed under it.
     */
    @Test
    public void myOrdersFailedAndOverlappingRequestsKeepTheList() throws Exception {
        Activity main = mineTab();
        BackendServer.Order third = order(1, 6);
        third.status_id = 4;                                        // WeChat's "paid", set by test code
        BackendServer.Order tip = order(1001, 18);
        tip.status_id = 4;
        BackendServer.Order first = order(1, 6);
        first.status_id = 4;
        String[] shownFirst = {first.order_number, tip.order_number, third.order_number};   // 新的在前
        click(main.getWindow().getDecorView(), R.id.rel_order);
        Activity orders = next(main);
        View root = orders.getWindow().getDecorView();
        ListView lv = (ListView) root.findViewById(R.id.listview);
        waitUntil(() -> lv.getCount() == 5);

        // 服务器不可用：删除、退款、加载更多失败有提示，按钮可再点，上拉收起
        BackendServer.unavailable = true;
        // row() scrolls the first new order into view before its delete button is tapped.
        View r = row(lv, shownFirst[0]);
        tap(r, R.id.tv_delete);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        // The button stays enabled after the failure, so the user can try again.
        assertTrue(r.findViewById(R.id.tv_delete).isEnabled());
        ShadowToast.reset();
        r = row(lv, tip.order_number);
        tap(r, R.id.tv_refund);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        assertTrue(r.findViewById(R.id.tv_refund).isEnabled());
        ShadowToast.reset();
        drag(root, -300);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        assertEquals(0, root.findViewById(R.id.pull_refresh_view).getScrollY());
        BackendServer.unavailable = false;

        // 先点的删除先回来，列表已变：后到的退款、删除仍作用于各自的订单
        lv.setSelection(0);
        settle(100);
        // The row views are captured before any reply arrives, so the later taps land on views
        // whose list is rebuilt in the meantime.
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = lv.getChildAt(i);
            assertTrue(screenText(rows[i]).contains(shownFirst[i]));
        }
        // Each pair holds a row index and a button: delete the newest top-up, refund the tip,
        // delete the older top-up.
        int[][] taps = {{0, R.id.tv_delete}, {1, R.id.tv_refund}, {2, R.id.tv_delete}};
        for (int[] t : taps) {
            rows[t[0]].findViewById(t[1]).performClick();
            Thread.sleep(500);                                      // 回复排队，按点击的先后处理
        }
        // Done once the tip is in status 7 (refunding) and the two deletes have brought the
        // server's order count down to 3.
        waitUntil(() -> tip.status_id == 7 && BackendServer.orders().size() == 3);
        settle(500);
        // The expected order is this user's orders with the newest createtime first; reversed()
        // applies to the tie-break too, so equal times put the larger order number first.
        List<String> onServer = BackendServer.orders().stream().filter(o -> o.phone.equals(PHONE))
                .sorted(Comparator.comparing((BackendServer.Order o) -> o.createtime).thenComparing(o -> o.order_number).reversed())
                .map(o -> o.order_number).collect(Collectors.toList());
        // The list must match the server exactly, with no deleted order left and none duplicated.
        assertEquals(onServer, listed(lv));
        assertTrue(screenText(row(lv, tip.order_number)).contains("退款中"));
    }

    /**
     * Ten new orders plus the seeds fill one page of 10 and leave 2 for the pull-up, after which a
     * third pull-up reports no more. The test then covers continuing an unpaid payment, opening a
     * tip, refunding a paid tip, deleting a paid top-up and refreshing into an empty list.
     */
    @Test
    public void myOrdersPageContinuePayRefundDeleteAndOpenTip() throws Exception {
        Activity main = mineTab();
        BackendServer.Order other = order(1002, 28);
        int[][] tips = {{1003, 38}, {1004, 28}, {1005, 58}, {1006, 48}, {1007, 18}, {1008, 28}};
        for (int[] t : tips) {
            order(t[0], t[1]);
        }
        BackendServer.Order unpaid = order(1010, 8);
        BackendServer.Order topUp = order(1, 6);
        BackendServer.Order tip = order(1001, 18);
        topUp.status_id = 4;                                        // WeChat's "paid", set by test code
        tip.status_id = 4;
        click(main.getWindow().getDecorView(), R.id.rel_order);
        Activity orders = next(main);
        View root = orders.getWindow().getDecorView();
        ListView lv = (ListView) root.findViewById(R.id.listview);
        waitUntil(() -> lv.getCount() == 10);

        drag(root, -300);
        waitUntil(() -> lv.getCount() == 12);
        assertEquals("更新到2条记录", toast());
        drag(root, -300);
        waitUntil(() -> "没有更多信息了".equals(toast()));

        // 未支付：继续支付 → PayMethod 为这张订单调用 rePay
        View r = row(lv, unpaid.order_number);
        assertTrue(screenText(r).contains("未支付"));
        // The old prepay_id is kept, so that continuing to pay can be shown to request a new one
        // for the same order while creating no new order.
        String prepay = unpaid.prepay_id;
        int count = BackendServer.orders().size();
        tap(r, R.id.tv_pay);
        Activity pay = next(orders);
        View payRoot = pay.getWindow().getDecorView();
        waitUntil(() -> payRoot.findViewById(R.id.rel_wechat).getVisibility() == View.VISIBLE);
        assertEquals("8", text(payRoot, R.id.tv_money));
        tap(payRoot, R.id.rel_wechat);
        click(payRoot, R.id.btn_confirm_payment);
        waitUntil(() -> "请先安装微信客户端".equals(toast()));
        assertFalse(prepay.equals(unpaid.prepay_id));
        assertEquals(count, BackendServer.orders().size());
        assertEquals(1, unpaid.status_id);
        // A second unpaid order opens PayMethod with its own amount, 28.
        tap(row(lv, other.order_number), R.id.tv_pay);
        assertEquals("28", text(next(orders).getWindow().getDecorView(), R.id.tv_money));

        // 点锦囊订单 → TipsInfo 显示该锦囊
        click(row(lv, unpaid.order_number), R.id.lin_tip);
        Activity tipInfo = next(orders);
        waitUntil(() -> screenText(tipInfo.getWindow().getDecorView()).contains("稳健之选：双方进球"));

        // 已支付的锦囊订单：申请退款，无删除
        r = row(lv, tip.order_number);
        // A paid tip order offers refund but not delete; after the refund it shows "退款中"
        // (refunding) and has status 7.
        assertEquals(View.GONE, r.findViewById(R.id.tv_delete).getVisibility());
        tap(r, R.id.tv_refund);
        waitUntil(() -> tip.status_id == 7 && screenText(row(lv, tip.order_number)).contains("退款中"));

        // 已支付的充值订单：删除订单，余额明细仍有这笔充值
        r = row(lv, topUp.order_number);
        // A paid top-up offers delete but not refund; deleting it takes the list from 12 rows to
        // 11.
        assertEquals(View.GONE, r.findViewById(R.id.tv_refund).getVisibility());
        tap(r, R.id.tv_delete);
        waitUntil(() -> lv.getCount() == 11);
        assertFalse(BackendServer.orders().contains(topUp));
        // Deleting the order removes it from the server, but the balance log still lists the
        // top-up.
        assertTrue(get("/api/user/getBalanceLog?type=0").contains("\"name\":\"充值6匠币\""));

        // 订单都已不在（测试代码清空）：下拉刷新后列表为空
        synchronized (BackendServer.class) {
            BackendServer.orders().clear();
        }
        // A pull-down refresh reloads the list from the start, so an empty server reply leaves it
        // empty.
        drag(root, 300);
        waitUntil(() -> lv.getCount() == 0);
    }

    /**
     * Tip 1019 already has an unpaid seed order. Confirming without picking WeChat sends nothing.
     * Picking WeChat reuses the seed order, which gets a prepay_id while the order count stays the
     * same. Once that order is paid, a further confirm is refused with the "该锦囊已购买" (already
     * bought) toast.
     */
    @Test
    public void payNeedsWechatPickReusesUnpaidOrderAndRefusesBoughtTip() throws Exception {
        login();
        // findFirst().get() fails the test at once if the seed data has no order for tip 1019.
        BackendServer.Order seed = BackendServer.orders().stream().filter(o -> o.tip_id == 1019).findFirst().get();
        Activity tip = start(TipsInfo.class, new Intent(RuntimeEnvironment.getApplication(), TipsInfo.class).putExtra("id", "1019"));
        View root = tip.getWindow().getDecorView();
        waitUntil(() -> screenText(root).contains("德比主队取胜"));
        tap(root, R.id.rel_lock);
        Activity pay = next(tip);
        View payRoot = pay.getWindow().getDecorView();
        waitUntil(() -> payRoot.findViewById(R.id.rel_wechat).getVisibility() == View.VISIBLE);
        int count = BackendServer.orders().size();

        click(payRoot, R.id.btn_confirm_payment);   // no WeChat pick: no request
        settle(500);
        // A prepay_id that is still null shows that no payment request reached the server.
        assertNull(seed.prepay_id);
        tap(payRoot, R.id.rel_wechat);
        click(payRoot, R.id.btn_confirm_payment);   // the unpaid order for this tip is reused
        waitUntil(() -> "请先安装微信客户端".equals(toast()));
        assertTrue(seed.prepay_id != null);
        assertEquals(count, BackendServer.orders().size());

        seed.status_id = 4;                         // WeChat's "paid", set by test code
        click(payRoot, R.id.btn_confirm_payment);
        waitUntil(() -> "该锦囊已购买".equals(toast()));
        assertEquals(count, BackendServer.orders().size());
    }
}
