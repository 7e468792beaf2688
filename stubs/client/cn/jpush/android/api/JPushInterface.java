// Stand-in for the JPush SDK's JPushInterface: the app only reports resume/pause, which need nothing here.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
