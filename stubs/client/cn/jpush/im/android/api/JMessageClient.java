// Stand-in for the JMessage SDK's JMessageClient: accepting sign-in, sending over the chat replacement, and event delivery to receivers.
package cn.jpush.im.android.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final String GUEST = "游客";
    private static volatile String userName;
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();

    /** Accepts any user; the chat name is derived from it, so the name itself (the app passes its session key) is not shown to others. */
    public static void login(String user, String password, final BasicCallback cb) {
        userName = user == null || user.isEmpty() ? null : "用户" + Integer.toHexString(user.hashCode());
        ChatHttp.onMain(() -> cb.gotResult(0, "登录成功"));
    }

    static String myName() {
        String u = userName;
        return u == null || u.isEmpty() ? GUEST : u;
    }

    public static synchronized void registerEventReceiver(Object receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    public static Conversation getChatRoomConversation(long roomId) {
        return ChatRoomManager.conversationOf(roomId);
    }

    /** Sends a text message to its room, then reports to the message's send-complete callback on the main thread. */
    public static void sendMessage(final Message msg) {
        new Thread(() -> {
            int code = 0;
            String result = "发送成功";
            try {
                ChatHttp.send(msg.getRoomId(), myName(), ((TextContent) msg.getContent()).getText());
            } catch (Exception e) {
                code = 1;
                result = "发送失败: " + e.getMessage();
            }
            final int c = code;
            final String m = result;
            final BasicCallback cb = msg.getOnSendCompleteCallback();
            if (cb != null) {
                ChatHttp.onMain(() -> cb.gotResult(c, m));
            }
        }).start();
    }

    /** Delivers an event on the main thread to each receiver's public onEvent/onEventMainThread methods that accept it. */
    static void post(final Object event) {
        ChatHttp.onMain(() -> {
            for (Object r : receivers) {
                for (Method m : r.getClass().getMethods()) {
                    if ((m.getName().equals("onEvent") || m.getName().equals("onEventMainThread"))
                            && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(event)) {
                        try {
                            m.setAccessible(true);
                            m.invoke(r, event);
                        } catch (InvocationTargetException e) {
                            Throwable t = e.getCause();
                            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}
