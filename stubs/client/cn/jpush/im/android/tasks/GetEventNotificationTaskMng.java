// Stand-in for the JMessage SDK's GetEventNotificationTaskMng: only its event type is used (never posted here).
package cn.jpush.im.android.tasks;

public class GetEventNotificationTaskMng {
    public static class EventEntity {
    }
}
