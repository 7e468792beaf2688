// Stand-in for the JMessage SDK's ContentType: the kinds of message content the app switches on.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, custom, eventNotification
}
