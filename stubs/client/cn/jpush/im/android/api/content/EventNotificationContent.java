// Stand-in for the JMessage SDK's EventNotificationContent: the chat replacement never delivers notifications.
package cn.jpush.im.android.api.content;

public class EventNotificationContent extends MessageContent {
    public enum EventNotificationType {
    }

    public EventNotificationType getEventNotificationType() {
        return null;
    }
}
