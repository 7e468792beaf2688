/*
 * Gives typed getter and setter pairs over one private SharedPreferences file named "share", each
 * pair tied to a fixed key. Every setter writes through the shared editor and calls commit, so the
 * value is on disk before the setter returns, and the commit result is ignored. Getters fall back
 * to an empty string for strings, 0 for ints, and false for booleans, except YinDao and
 * isPushMessage, which default to true.
 */
package com.nordelin.liangqiujiang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储键值对类
 */

public class Preferences {
    /**
     * Static, so every instance reads through the handle set by the most recently constructed one;
     * all instances use the same file name, so they see the same data.
     */
    private static SharedPreferences preference;
    /**
     * Per-instance editor; staged puts are written only when a setter commits, and clear also goes
     * through it.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    /**
     * Key name constants for callers; no method here reads or writes these keys.
     */
    public final static String ACCOUNT_INFO = "account_info";

    public final static String ACCOUNT_COOKIE = "account_cookie";

    public Preferences(Context c) {
        context = c;
        // MODE_PRIVATE keeps the file readable only by this app.
        preference = c.getSharedPreferences("share", Context.MODE_PRIVATE);

        // The editor is taken once and reused by every setter of this instance.
        editor = preference.edit();
    }

    public void setBindPlatform(int platform_code) {
        this.editor.putInt("platform", platform_code);
        this.editor.commit();
    }

    /**
     * Returns 0 when nothing has been stored yet, so 0 also stands for the unset value.
     */
    public int getBindPlatform() {
        return preference.getInt("platform", 0);
    }

    public void setBindStatus(int status_code) {
        this.editor.putInt("status", status_code);
        this.editor.commit();
    }

    public int getBindStatus() {
        return preference.getInt("status", 0);
    }

    /**
     * Returns a boxed Boolean, but never null, since a default is always supplied.
     */
    public Boolean getIsLogin() {
        return preference.getBoolean("logined", false);
    }

    public void setIsLogin(boolean b) {
        this.editor.putBoolean("logined", b);
        this.editor.commit();
    }

    /**
     * Defaults to true, so a fresh install reads true until setLead(false) is stored.
     */
    public Boolean getLead() {
        return preference.getBoolean("YinDao", true);
    }

    /**
     * Takes a boxed Boolean that is unboxed for putBoolean, so passing null throws
     * NullPointerException; the same holds for every setter with a Boolean parameter.
     */
    public void setLead(Boolean b) {
        this.editor.putBoolean("YinDao", b);
        this.editor.commit();
    }


    public String getHomeActivityId() {
        return preference.getString("activityId", "");
    }

    public void setHomeActivityId(String activityId) {
        this.editor.putString("activityId", activityId);
        this.editor.commit();
    }

    /**
     * Returns an empty string, not null, when unset, so callers can test for emptiness without a
     * null check.
     */
    public String getUserName() {
        return preference.getString("userName", "");
    }

    public void setUserName(String user_name) {
        this.editor.putString("userName", user_name);
        this.editor.commit();
    }

    public String getUserAccount() {
        return preference.getString("userAccount", "");
    }

    public void setUserAccount(String user_account) {
        this.editor.putString("userAccount", user_account);
        this.editor.commit();
    }

    public String getRealName() {
        return preference.getString("realName", "");
    }

    public void setRealName(String real_name) {
        this.editor.putString("realName", real_name);
        this.editor.commit();
    }

    /**
     * No transformation is applied; the string is stored and read back exactly as given.
     */
    public String getUserPsd() {
        return preference.getString("userPsd", "");
    }

    public void setUserPsd(String user_psd) {
        this.editor.putString("userPsd", user_psd);
        this.editor.commit();
    }

    public String getUserHead() {
        return preference.getString("head", "");
    }

    public void setUserHead(String head) {
        this.editor.putString("head", head);
        this.editor.commit();
    }


    /**
     * Defaults to true, unlike the message flags below, which default to false.
     */
    public Boolean getIsPushMessage() {
        return preference.getBoolean("isPushMessage", true);
    }

    public void setIsPushMessage(Boolean isPushMessage) {
        this.editor.putBoolean("isPushMessage", isPushMessage);
        this.editor.commit();
    }


    /**
     * Getter and setter names differ here: getActivityMessage pairs with setIsActivityMessage on
     * the key isActivityMessage, and the service and system message pairs follow the same pattern.
     */
    public Boolean getActivityMessage() {
        return preference.getBoolean("isActivityMessage", false);
    }

    public void setIsActivityMessage(Boolean isActivityMessage) {
        this.editor.putBoolean("isActivityMessage", isActivityMessage);
        this.editor.commit();
    }
    public Boolean getServiceMessage() {
        return preference.getBoolean("isServiceMessage", false);
    }

    public void setIsServiceMessage(Boolean isServiceMessage) {
        this.editor.putBoolean("isServiceMessage", isServiceMessage);
        this.editor.commit();
    }

    public Boolean getSystemMessage() {
        return preference.getBoolean("isSystemMessage", false);
    }

    public void setIsSystemMessage(Boolean isSystemMessage) {
        this.editor.putBoolean("isSystemMessage", isSystemMessage);
        this.editor.commit();
    }

    /**
     * setUserEmail writes the key email, which getEmail reads.
     */
    public void setUserEmail(String email) {
        this.editor.putString("email", email);
        this.editor.commit();
    }

    public String getEmail() {
        return preference.getString("email", "");
    }

    public void setUserbirth(String birth) {
        this.editor.putString("birth", birth);
        this.editor.commit();
    }

    public String getuserbirth() {
        return preference.getString("birth", "");
    }

    public void setUserSex(int sex) {
        this.editor.putInt("sex", sex);
        this.editor.commit();
    }

    public int getUserSex() {
        return preference.getInt("sex", 0);
    }

    public void setUserinfo(String info) {
        this.editor.putString("info", info);
        this.editor.commit();
    }

    public String getuserinfo() {
        return preference.getString("info", "");
    }

    public void setUserId(String userId) {
        this.editor.putString("userId", userId);
        this.editor.commit();
    }

    public String getUserId() {
        return preference.getString("userId", "");
    }

    public void setAPPVersionId(int versionId) {
        this.editor.putInt("APPVersionId", versionId);
        this.editor.commit();
    }

    /**
     * Returns 0 until a version id has been stored.
     */
    public int getAPPVersionId() {
        return preference.getInt("APPVersionId",0);
    }

    public void setUserNumber(String user_number) {
        this.editor.putString("userNumber", user_number);
        this.editor.commit();
    }

    public String getUserNumber() {
        return preference.getString("userNumber", "");
    }

    public void setUserPhoneNumber(String user_phone_number) {
        this.editor.putString("userPhoneNumber", user_phone_number);
        this.editor.commit();
    }

    public String getUserPhoneNumber() {
        return preference.getString("userPhoneNumber", "");
    }

    public void setNewsID(String newsID) {
        this.editor.putString("newsID", newsID);
        this.editor.commit();
    }

    public String getNewsID() {
        return preference.getString("newsID", "");
    }


    /**
     * The key systemMessage is separate from system_msg, which setSystemMsg uses, so neither pair
     * sees the other's value.
     */
    public void setSystemMessages(String v) {
        this.editor.putString("systemMessage", v);
        this.editor.commit();
    }

    public String getSystemMessages() {
        return preference.getString("systemMessage", "");
    }

    /**
     * A plain stored count; nothing here increments it, so callers write the full value.
     */
    public void setMessageSum(int v) {
        this.editor.putInt("messageSum", v);
        this.editor.commit();
    }

    public int getMessageSum() {
        return preference.getInt("messageSum", 0);
    }

    public void setRegisterDays(int v) {
        this.editor.putInt("registerDays", v);
        this.editor.commit();
    }

    public int getRegisterDays() {
        return preference.getInt("registerDays", 0);
    }


    /**
     * token and access_token are separate keys; setting one leaves the other unchanged.
     */
    public void setToken(String v) {
        this.editor.putString("token", v);
        this.editor.commit();
    }

    public String getToken() {
        return preference.getString("token", "");
    }


    public void setAccessToken(String v) {
        this.editor.putString("access_token", v);
        this.editor.commit();
    }

    public String getAccessToken() {
        return preference.getString("access_token", "");
    }

    public void setTele(String v) {
        this.editor.putString("tele", v);
        this.editor.commit();
    }

    public String getTele() {
        return preference.getString("tele", "");
    }

    public void setTentOpenid(String openid) {
        this.editor.putString("tentopenid", openid);
        this.editor.commit();
    }

    public String getTentOpenid() {
        return preference.getString("tentopenid", "");
    }


    /**
     * Clear.
     */
    public void clear() {
        // Removes every key in the file, not only the ones above, because editor.clear is applied
        // before any puts staged in the same commit.
        this.editor.clear();
        this.editor.commit();
    }

    public boolean getRememberPwd() {
        return preference.getBoolean("remember", false);
    }

    /**
     * remember and auto_login are independent flags; changing one does not change the other.
     */
    public void setRememberPwd(boolean b) {
        this.editor.putBoolean("remember", b);
        this.editor.commit();
    }


    public Boolean getAutoLogin() {
        return preference.getBoolean("auto_login", false);
    }

    public void setAutoLogin(Boolean b) {
        this.editor.putBoolean("auto_login", b);
        this.editor.commit();
    }


    public void setSystemMsg(String v) {
        this.editor.putString("system_msg", v);
        this.editor.commit();
    }

    public String getSystemMsg() {
        return preference.getString("system_msg", "");
    }


    /**
     * False until setIsUseGesture(true) has been stored.
     */
    public Boolean getIsUseGesture() {
        return preference.getBoolean("gesture_used", false);
    }

    public void setIsUseGesture(boolean b) {
        this.editor.putBoolean("gesture_used", b);
        this.editor.commit();
    }





}
