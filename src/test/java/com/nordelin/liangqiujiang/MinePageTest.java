/*
 * Tests the mine tab of MainActivity and the screens it opens: login state, profile editing, the
 * version check, help and feedback, and the about page. mine builds MainActivity through a
 * controller kept in main, so tests can drive its lifecycle and read the intents it started.
 * opened returns the activity started next from it. Robolectric runs no started service by itself,
 * so runNextService takes the next started service intent and runs VersionService by hand. page
 * fetches a URL the web view was given and returns the body.
 */
package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.service.VersionService;
import com.nordelin.liangqiujiang.ui.login.Login;
import com.nordelin.liangqiujiang.ui.mine.AboutUs;
import com.nordelin.liangqiujiang.ui.mine.Feedback;
import com.nordelin.liangqiujiang.ui.mine.HelpAndFeedback;
import com.nordelin.liangqiujiang.ui.mine.ModifyData;
import com.nordelin.liangqiujiang.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab of MainActivity and the screens it opens. */
public class MinePageTest extends AppTestBase {

    /**
     * Set by mine; opened and the lifecycle calls in the tests need mine to have run first.
     */
    private ActivityController<MainActivity> main;

    /** Starts MainActivity and switches to the mine tab; returns its root view. */
    private View mine() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().getWindow().getDecorView(), R.id.mine_layout);
        // After the click, the mine tab's fragment is found by its tag mineFragment.
        return main.get().getSupportFragmentManager().findFragmentByTag("mineFragment").getView();
    }

    private Activity opened() throws Exception {
        return next(main.get());
    }

    /** Runs the next service that was started, as the system would. */
    private static VersionService runNextService() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VersionService.class.getName(), i.getComponent().getClassName());
        // create followed by startCommand with flags 0 and startId 1 is the call order the system
        // would use; get returns the instance so its stop state can be checked.
        return Robolectric.buildService(VersionService.class, i).create().startCommand(0, 1).get();
    }

    /** What the server answers for the page the web view loads. */
    static String page(String url) throws Exception {
        // Opens a real connection to the URL, so the backend replacement must be serving it; the
        // body is decoded as UTF-8.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void mineShowsLoginStateAndSendsGuestsToLogin() throws Exception {
        View root = mine();
        assertEquals("未登录", text(root, R.id.tv_name));
        // A guest sees none of the gender, date or edit views.
        for (int id : new int[]{R.id.img_gender, R.id.tv_date_text, R.id.tv_date, R.id.img_edit}) {
            assertEquals(View.GONE, root.findViewById(id).getVisibility());
        }
        assertFalse(screenText(root).contains("编辑"));
        Activity login = null;
        // Each of the three entries opens Login for a guest; login keeps the last one for the
        // steps below.
        for (int id : new int[]{R.id.tv_buy_property, R.id.tv_property_info, R.id.rel_order}) {
            click(root, id);
            login = opened();
            assertTrue(login instanceof Login);
        }
        // 登录后回到我的页面
        main.pause().stop();
        ((TextView) login.findViewById(R.id.edit_username)).setText(PHONE);
        ((TextView) login.findViewById(R.id.edit_password)).setText(PASSWORD);
        click(login.getWindow().getDecorView(), R.id.btn_login);
        // Login finishes itself once the server accepts the credentials.
        waitUntil(login::isFinishing);
        // restart, start and resume bring MainActivity back to the front, so the mine fragment
        // shows the new login state.
        main.restart().start().resume();
        assertEquals("球迷小王", text(root, R.id.tv_name));
        assertEquals("30天", text(root, R.id.tv_date));
        assertEquals(R.mipmap.my_male_icon, image(root, R.id.img_gender));
        assertEquals(View.VISIBLE, root.findViewById(R.id.img_edit).getVisibility());
        assertTrue(screenText(root).contains("编辑"));
    }

    @Test
    public void editProfileShowsNewNameAndGenderOnMine() throws Exception {
        login();
        View root = mine();
        click(root, R.id.tv_edit); // 点“编辑”二字
        // ModifyData is started for a result; the recorded request keeps its intent for building
        // the activity and for handing the result back.
        ShadowActivity.IntentForResult req = shadowOf(main.get()).getNextStartedActivityForResult();
        Activity modify = start(ModifyData.class, req.intent);
        assertEquals("球迷小王", text(modify.getWindow().getDecorView(), R.id.edt_nickname));
        assertEquals(R.id.rb_male, ((RadioGroup) modify.findViewById(R.id.rg_sex)).getCheckedRadioButtonId());
        ((TextView) modify.findViewById(R.id.edt_nickname)).setText("老王");
        click(modify.getWindow().getDecorView(), R.id.rb_female);
        click(modify.getWindow().getDecorView(), R.id.btn_save);
        waitUntil(modify::isFinishing);
        // ModifyData sets result code 5 on save. receiveResult delivers it to MainActivity the way
        // onActivityResult would be called, and the name and gender on the mine page then change.
        assertEquals(5, shadowOf(modify).getResultCode());
        shadowOf(main.get()).receiveResult(req.intent, shadowOf(modify).getResultCode(), null);
        assertEquals("老王", text(root, R.id.tv_name));
        assertEquals(R.mipmap.my_female_icon, image(root, R.id.img_gender));
        assertEquals("老王", BackendServer.user(PHONE).nick_name);
        // Choosing rb_female is stored on the server as sex 0.
        assertEquals(0, BackendServer.user(PHONE).sex);
    }

    @Test
    public void versionCheckSilentOnStartToastOnRowRefusesForeignDownload() throws Exception {
        View root = mine();
        VersionService check = runNextService(); // MainActivity 启动时的检查：已是最新，不提示
        // The check logs under the getServiceVersion---> tag once its answer arrives, so the
        // missing toast is checked only after the check has run.
        waitUntil(() -> !ShadowLog.getLogsForTag("getServiceVersion--->").isEmpty());
        assertNull(toast());
        // 检查结束服务即停止，被系统杀掉后也不重启
        waitUntil(() -> shadowOf(check).isStoppedBySelf());
        assertEquals(Service.START_NOT_STICKY, check.onStartCommand(new Intent(), 0, 2));

        click(root, R.id.rel_version);
        runNextService();
        waitUntil(() -> "当前应用已是最新版本".equals(toast()));

        // Raising the server's version code to 2 makes the next check find an update and start a
        // download.
        BackendServer.setVersionCode(2);
        click(root, R.id.rel_version);
        VersionService download = runNextService();
        waitUntil(() -> "下载失败，请检查网络和SD卡".equals(toast()));
        waitUntil(() -> shadowOf(download).isStoppedBySelf());
        // 下载的是服务器的占位文件，不是本应用的安装包，所以被拒绝，安装界面不打开
        File[] saved = new File(FileUtil.getPath() + "/myapp/").listFiles();
        assertEquals(1, saved.length);
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8).startsWith("这不是安装包"));
        // No install screen was started from the application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void helpPageAndFeedbackKeptByServer() throws Exception {
        View root = mine();
        click(root, R.id.rel_help);
        Activity help = opened();
        assertTrue(help instanceof HelpAndFeedback);
        WebView web = (WebView) help.findViewById(R.id.webview);
        // The URL the web view was last given is fetched directly, since Robolectric's WebView
        // renders nothing.
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<h3>帮助</h3>"));
        click(help.getWindow().getDecorView(), R.id.tv_feedback);
        Activity feedback = next(help);
        assertTrue(feedback instanceof Feedback);
        View f = feedback.getWindow().getDecorView();
        // Submitting with an empty advice field sends nothing and shows no toast.
        click(f, R.id.btn_login);
        assertNull(toast());
        ((TextView) feedback.findViewById(R.id.edit_advice)).setText("希望增加西甲数据");
        click(f, R.id.btn_login);
        waitUntil(() -> "反馈成功".equals(toast()));
        assertEquals(1, BackendServer.feedback().size());
        // The stored entry ends with the advice text; only its end is compared.
        assertTrue(BackendServer.feedback().get(0).endsWith("希望增加西甲数据"));
        BackendServer.unavailable = true;                   // 服务器不可用：提示未发出
        click(f, R.id.btn_login);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
    }

    @Test
    public void aboutUsPageAndShareToast() throws Exception {
        View root = mine();
        click(root, R.id.rel_share);
        // Tapping share shows the 功能维护中 toast at once, with no wait.
        assertEquals("功能维护中", toast());
        click(root, R.id.rel_about);
        Activity about = opened();
        assertTrue(about instanceof AboutUs);
        assertEquals("关于我们", text(about.getWindow().getDecorView(), R.id.tv_title));
        WebView web = (WebView) about.findViewById(R.id.webview);
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<h3>关于我们</h3>"));
    }
}
