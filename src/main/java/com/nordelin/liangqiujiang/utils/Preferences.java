package com.nordelin.liangqiujiang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储键值对类
 */

public class Preferences {
    private static SharedPreferences preference;
    private SharedPreferences.Editor editor;
    private Context context;

    public final static String ACCOUNT_INFO = "account_info";

    public final static String ACCOUNT_COOKIE = "account_cookie";

    public Preferences(Context c) {
        context = c;
        preference = c.getSharedPreferences("share", Context.MODE_PRIVATE);

        editor = preference.edit();
    }

    public void setBindPlatform(int platform_code) {
        this.editor.putInt("platform", platform_code);
        this.editor.commit();
    }

    public int getBindPlatform() {
        int i = preference.getInt("platform", 0);
        return i;
    }

    public void setBindStatus(int status_code) {
        this.editor.putInt("status", status_code);
        this.editor.commit();
    }

    public int getBindStatus() {
        int i = preference.getInt("status", 0);
        return i;
    }

    public Boolean getIsLogin() {
        Boolean i = preference.getBoolean("logined", false);
        return i;
    }

    public void setIsLogin(boolean b) {
        this.editor.putBoolean("logined", b);
        this.editor.commit();
    }

    public Boolean getLead() {
        Boolean i = preference.getBoolean("YinDao", true);
        return i;
    }

    public void setLead(Boolean b) {
        this.editor.putBoolean("YinDao", b);
        this.editor.commit();
    }


    public String getHomeActivityId() {
        String activityId = preference.getString("activityId", "");
        return activityId;
    }

    public void setHomeActivityId(String activityId) {
        this.editor.putString("activityId", activityId);
        this.editor.commit();
    }

    public String getUserName() {
        String userName = preference.getString("userName", "");
        return userName;
    }

    public void setUserName(String user_name) {
        this.editor.putString("userName", user_name);
        this.editor.commit();
    }

    public String getUserAccount() {
        String userName = preference.getString("userAccount", "");
        return userName;
    }

    public void setUserAccount(String user_name) {
        this.editor.putString("userAccount", user_name);
        this.editor.commit();
    }

    public String getRealName() {
        String userName = preference.getString("realName", "");
        return userName;
    }

    public void setRealName(String user_name) {
        this.editor.putString("realName", user_name);
        this.editor.commit();
    }

    public String getUserPsd() {
        String userPwd = preference.getString("userPsd", "");
        return userPwd;
    }

    public void setUserPsd(String user_psd) {
        this.editor.putString("userPsd", user_psd);
        this.editor.commit();
    }

    public String getUserHead() {
        String head = preference.getString("head", "");
        return head;
    }

    public void setUserHead(String head) {
        this.editor.putString("head", head);
        this.editor.commit();
    }


    public Boolean getIsPushMessage() {
        Boolean isPushMessage = preference.getBoolean("isPushMessage", true);
        return isPushMessage;
    }

    public void setIsPushMessage(Boolean isPushMessage) {
        this.editor.putBoolean("isPushMessage", isPushMessage);
        this.editor.commit();
    }


    public Boolean getActivityMessage() {
        Boolean isActivityMessage = preference.getBoolean("isActivityMessage", false);
        return isActivityMessage;
    }

    public void setIsActivityMessage(Boolean isActivityMessage) {
        this.editor.putBoolean("isActivityMessage", isActivityMessage);
        this.editor.commit();
    }
    public Boolean getServiceMessage() {
        Boolean isServiceMessage = preference.getBoolean("isServiceMessage", false);
        return isServiceMessage;
    }

    public void setIsServiceMessage(Boolean isServiceMessage) {
        this.editor.putBoolean("isServiceMessage", isServiceMessage);
        this.editor.commit();
    }

    public Boolean getSystemMessage() {
        Boolean isSystemMessage = preference.getBoolean("isSystemMessage", false);
        return isSystemMessage;
    }

    public void setIsSystemMessage(Boolean isSystemMessage) {
        this.editor.putBoolean("isSystemMessage", isSystemMessage);
        this.editor.commit();
    }

    public void setUserEmail(String email) {
        this.editor.putString("email", email);
        this.editor.commit();
    }

    public String getEmail() {
        String email = preference.getString("email", "");
        return email;
    }

    public void setUserbirth(String birth) {
        this.editor.putString("birth", birth);
        this.editor.commit();
    }

    public String getuserbirth() {
        String birth = preference.getString("birth", "");
        return birth;
    }

    public void setUserSex(int sex) {
        this.editor.putInt("sex", sex);
        this.editor.commit();
    }

    public int getUserSex() {
        int sex = preference.getInt("sex", 0);
        return sex;
    }

    public void setUserinfo(String info) {
        this.editor.putString("info", info);
        this.editor.commit();
    }

    public String getuserinfo() {
        String birth = preference.getString("info", "");
        return birth;
    }

    public void setUserId(String userId) {
        this.editor.putString("userId", userId);
        this.editor.commit();
    }

    public String getUserId() {
        String userId = preference.getString("userId", "");
        return userId;
    }

    public void setAPPVersionId(int userId) {
        this.editor.putInt("APPVersionId", userId);
        this.editor.commit();
    }

    public int getAPPVersionId() {
        int userId = preference.getInt("APPVersionId",0);
        return userId;
    }

    public void setUserNumber(String user_number) {
        this.editor.putString("userNumber", user_number);
        this.editor.commit();
    }

    public String getUserNumber() {
        String user_number = preference.getString("userNumber", "");
        return user_number;
    }

    public void setUserPhoneNumber(String user_phone_number) {
        this.editor.putString("userPhoneNumber", user_phone_number);
        this.editor.commit();
    }

    public String getUserPhoneNumber() {
        String user_phone_number = preference.getString("userPhoneNumber", "");
        return user_phone_number;
    }

    public void setNewsID(String newsID) {
        this.editor.putString("newsID", newsID);
        this.editor.commit();
    }

    public String getNewsID() {
        String newsID = preference.getString("newsID", "");
        return newsID;
    }


    public void setSystemMessages(String v) {
        this.editor.putString("systemMessage", v);
        this.editor.commit();
    }

    public String getSystemMessages() {
        String system_msg = preference.getString("systemMessage", "");
        return system_msg;
    }

    public void setMessageSum(int v) {
        this.editor.putInt("messageSum", v);
        this.editor.commit();
    }

    public int getMessageSum() {
        int messageSum = preference.getInt("messageSum", 0);
        return messageSum;
    }

    public void setRegisterDays(int v) {
        this.editor.putInt("registerDays", v);
        this.editor.commit();
    }

    public int getRegisterDays() {
        int messageSum = preference.getInt("registerDays", 0);
        return messageSum;
    }


    public void setToken(String v) {
        this.editor.putString("token", v);
        this.editor.commit();
    }

    public String getToken() {
        String token = preference.getString("token", "");
        return token;
    }


    public void setAccessToken(String v) {
        this.editor.putString("access_token", v);
        this.editor.commit();
    }

    public String getAccessToken() {
        String accessToken = preference.getString("access_token", "");
        return accessToken;
    }

    public void setTele(String v) {
        this.editor.putString("tele", v);
        this.editor.commit();
    }

    public String getTele() {
        String tele = preference.getString("tele", "");
        return tele;
    }

    public void setTentOpenid(String status) {
        this.editor.putString("tentopenid", status);
        this.editor.commit();
    }

    public String getTentOpenid() {
        String userStatus = preference.getString("tentopenid", "");
        return userStatus;
    }


    /**
     * Clear.
     */
    public void clear() {
        this.editor.clear();
        this.editor.commit();
    }

    public boolean getRememberPwd() {
        Boolean remember = preference.getBoolean("remember", false);
        return remember;
    }

    public void setRememberPwd(boolean b) {
        this.editor.putBoolean("remember", b);
        this.editor.commit();
    }


    public Boolean getAutoLogin() {
        Boolean userPwd = preference.getBoolean("auto_login", false);
        return userPwd;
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
        String system_msg = preference.getString("system_msg", "");
        return system_msg;
    }


    public Boolean getIsUseGesture() {
        Boolean b = preference.getBoolean("gesture_used", false);
        return b;
    }

    public void setIsUseGesture(boolean b) {
        this.editor.putBoolean("gesture_used", b);
        this.editor.commit();
    }





}
