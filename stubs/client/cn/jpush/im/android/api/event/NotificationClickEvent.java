// Stand-in for the JMessage SDK's NotificationClickEvent: a click on a message notification (never posted here).
package cn.jpush.im.android.api.event;

public class NotificationClickEvent {
}
