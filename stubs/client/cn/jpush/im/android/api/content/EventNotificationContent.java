// Stand-in for the JMessage SDK's EventNotificationContent: the chat replacement never delivers notifications.
package cn.jpush.im.android.api.content;

public class EventNotificationContent extends MessageContent {
    public enum EventNotificationType {
        group_member_added, group_member_removed, group_member_exit
    }

    private EventNotificationType type = EventNotificationType.group_member_added;

    public EventNotificationType getEventNotificationType() {
        return type;
    }
}
