/*
 * Drives registration, password reset and login through the real activities against BackendServer.
 * Before each successful server call, the tests set BackendServer.unavailable to force a
 * network-error toast, then clear it and retry. verifyPhone carries both the register and the
 * reset flow from Login to the SMS-verified password screen. logIn returns whatever toast the next
 * login shows. Assertions read the enabled state of buttons, toasts, Preferences and the user
 * record on the server.
 */
package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.login.Login;
import com.nordelin.liangqiujiang.ui.login.Register;
import com.nordelin.liangqiujiang.ui.login.RegisterPassword;
import com.nordelin.liangqiujiang.utils.Preferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Register, reset password and login, driven from the Login screen. */
public class AccountTest extends AppTestBase {

    /**
     * The decor view is the root that the base class's click and text helpers search from.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static boolean enabled(Activity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    /** Login → 注册 or 忘记密码 → phone, SMS code (a wrong one first), next: returns the password screen. */
    private static Activity verifyPhone(int link, String phone, String title) throws Exception {
        Activity login = start(Login.class);
        click(root(login), link);
        Activity reg = next(login);
        assertTrue(reg instanceof Register);
        assertEquals(title, text(root(reg), R.id.tv_title));
        // Typing the number without its first digit must leave the code button disabled; for
        // example, "13900001111" becomes the ten digits "3900001111".
        type(reg, R.id.edit_username, phone.substring(1));
        assertFalse(enabled(reg, R.id.btn_verification_code));
        type(reg, R.id.edit_username, phone);
        assertTrue(enabled(reg, R.id.btn_verification_code));
        // The first code request fails while the server is down, and the button must stay enabled
        // so the user can ask again.
        BackendServer.unavailable = true;
        click(root(reg), R.id.btn_verification_code);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        assertTrue(enabled(reg, R.id.btn_verification_code));
        BackendServer.unavailable = false;
        click(root(reg), R.id.btn_verification_code);
        // A countdown text ending in 秒 shows that the request went through, and the button stays
        // locked while it runs.
        waitUntil(() -> text(root(reg), R.id.btn_verification_code).endsWith("秒"));
        assertFalse(enabled(reg, R.id.btn_verification_code));
        String code = BackendServer.smsCode(phone);
        // Picks a code that always differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        type(reg, R.id.edit_password, code.equals("000000") ? "111111" : "000000");
        click(root(reg), R.id.btn_login);
        waitUntil(() -> "验证码错误".equals(toast()));
        type(reg, R.id.edit_password, code);
        // With the correct code typed, a down server still gives the network error, and the screen
        // must not advance.
        BackendServer.unavailable = true;
        click(root(reg), R.id.btn_login);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        BackendServer.unavailable = false;
        click(root(reg), R.id.btn_login);
        // The register screen finishes only after the server accepts the code; next then builds
        // the activity that it started.
        waitUntil(reg::isFinishing);
        Activity pwd = next(reg);
        assertTrue(pwd instanceof RegisterPassword);
        return pwd;
    }

    /** Logs in through the Login screen; returns the toast it shows. */
    private static String logIn(String phone, String password) {
        Activity login = start(Login.class);
        type(login, R.id.edit_username, phone);
        type(login, R.id.edit_password, password);
        // The toast count is taken before the click, so the wait ends on a new toast and not on
        // one left from an earlier step.
        int before = ShadowToast.shownToastCount();
        click(root(login), R.id.btn_login);
        waitUntil(() -> ShadowToast.shownToastCount() > before);
        return toast();
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        Activity pwd = verifyPhone(R.id.tv_create, "13900001111", "手机号注册");
        // The registration path shows the nickname field on the password screen.
        assertEquals(View.VISIBLE, pwd.findViewById(R.id.edit_username).getVisibility());
        type(pwd, R.id.edit_password, "abcdef");
        type(pwd, R.id.edit_password_repeat, "abcdef");
        // The one-character nickname "新" keeps the button disabled. "新球迷" enables it even though
        // the repeated password differs, so the mismatch is caught only on click.
        type(pwd, R.id.edit_username, "新");
        assertFalse(enabled(pwd, R.id.btn_login));
        type(pwd, R.id.edit_username, "新球迷");
        type(pwd, R.id.edit_password_repeat, "abcdeg");
        assertTrue(enabled(pwd, R.id.btn_login));
        click(root(pwd), R.id.btn_login);
        waitUntil(() -> "两次输入的密码不一致".equals(toast()));
        type(pwd, R.id.edit_password_repeat, "abcdef");
        BackendServer.unavailable = true;
        click(root(pwd), R.id.btn_login);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        BackendServer.unavailable = false;
        click(root(pwd), R.id.btn_login);
        waitUntil(pwd::isFinishing);
        assertTrue(next(pwd) instanceof Login);
        // The server stored the nickname typed on the password screen under the new phone number.
        assertEquals("新球迷", BackendServer.user("13900001111").nick_name);

        assertEquals("登陆成功", logIn("13900001111", "abcdef"));
        // After login, Preferences holds the nickname that came back from the server.
        assertEquals("新球迷", new Preferences(RuntimeEnvironment.getApplication()).getUserName());
    }

    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        Activity pwd = verifyPhone(R.id.tv_forget, PHONE, "找回密码");
        assertEquals("重置密码", text(root(pwd), R.id.tv_title));
        // In reset mode the nickname field is hidden, so two matching passwords alone enable the
        // button.
        assertEquals(View.GONE, pwd.findViewById(R.id.edit_username).getVisibility());
        type(pwd, R.id.edit_password, "654321");
        type(pwd, R.id.edit_password_repeat, "654321");
        assertTrue(enabled(pwd, R.id.btn_login));
        click(root(pwd), R.id.btn_login);
        waitUntil(pwd::isFinishing);
        assertTrue(next(pwd) instanceof Login);

        // The old PASSWORD is now rejected, which shows that the server replaced it.
        assertEquals("密码错误", logIn(PHONE, PASSWORD));
        assertEquals("登陆成功", logIn(PHONE, "654321"));
        // The reset changes only the password and keeps the existing nickname.
        assertEquals("球迷小王", BackendServer.user(PHONE).nick_name);
    }

    @Test
    public void loginEnablesAtFullInputSavesSessionOrShowsServerMessage() {
        Activity login = start(Login.class);
        // A ten-digit phone with a valid password, and then a full phone with the five-character
        // "12345", both keep the button disabled; "000000" then enables it.
        type(login, R.id.edit_username, "1380013800");
        type(login, R.id.edit_password, PASSWORD);
        assertFalse(enabled(login, R.id.btn_login));
        type(login, R.id.edit_username, PHONE);
        type(login, R.id.edit_password, "12345");
        assertFalse(enabled(login, R.id.btn_login));
        type(login, R.id.edit_password, "000000");
        assertTrue(enabled(login, R.id.btn_login));
        click(root(login), R.id.btn_login);
        // A wrong password keeps the screen open, and no logged-in state is saved.
        waitUntil(() -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        Preferences p = new Preferences(RuntimeEnvironment.getApplication());
        assertFalse(p.getIsLogin());

        type(login, R.id.edit_password, PASSWORD);
        BackendServer.unavailable = true;
        click(root(login), R.id.btn_login);
        waitUntil(() -> Constant.NET_ERROR.equals(toast()));
        assertFalse(login.isFinishing());
        BackendServer.unavailable = false;
        click(root(login), R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals("登陆成功", toast());
        assertTrue(p.getIsLogin());
        // A successful login stores a non-empty access token, the nickname and the register days
        // from the server.
        assertNotEquals("", p.getAccessToken());
        assertEquals("球迷小王", p.getUserName());
        assertEquals(30, p.getRegisterDays());
        // 只保存会话，不保存密码
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("share", 0).getAll().containsValue(PASSWORD));
    }
}
