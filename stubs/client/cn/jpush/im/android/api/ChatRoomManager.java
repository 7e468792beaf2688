// Stand-in for the JMessage SDK's ChatRoomManager: a room is entered by polling the chat replacement (stubs/server) for new messages.
package cn.jpush.im.android.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

public class ChatRoomManager {
    /**
     * New messages are fetched by polling the server every POLL_MS milliseconds in this stub,
     * whereas JMessage delivers chat room messages over its own push connection.
     */
    private static final long POLL_MS = 500;
    private static final Map<Long, Room> rooms = new ConcurrentHashMap<>();

    /** Starts polling the room after its current last message, then reports on the main thread. */
    public static void enterChatRoom(long roomId, final RequestCallback<Conversation> cb) {
        Room room = new Room(roomId, cb);
        Room old = rooms.putIfAbsent(roomId, room);
        if (old != null) {
            final Conversation conv = old.conversation;
            ChatHttp.onMain(() -> cb.gotResult(0, "已在聊天室中", conv));
            return;
        }
        room.setDaemon(true);
        room.start();
    }

    public static void leaveChatRoom(long roomId, final BasicCallback cb) {
        Room room = rooms.remove(roomId);
        if (room != null) {
            room.stopped = true;
            room.interrupt();
        }
        ChatHttp.onMain(() -> cb.gotResult(0, "已退出聊天室"));
    }

    /** The room's conversation once entering has finished, else null. */
    static Conversation conversationOf(long roomId) {
        Room room = rooms.get(roomId);
        return room == null ? null : room.conversation;
    }

    private static class Room extends Thread {
        final long roomId;
        final RequestCallback<Conversation> cb;
        volatile boolean stopped;
        volatile Conversation conversation;

        Room(long roomId, RequestCallback<Conversation> cb) {
            super("chatroom-" + roomId);
            this.roomId = roomId;
            this.cb = cb;
        }

        @Override
        public void run() {
            int last = 0;
            try {
                for (ChatHttp.Item i : ChatHttp.messages(roomId, 0)) {
                    last = Math.max(last, i.id);
                }
            } catch (Exception e) {
                rooms.remove(roomId, this);
                final String m = "进入聊天室失败: " + e.getMessage();
                ChatHttp.onMain(() -> cb.gotResult(1, m, null));
                return;
            }
            final Conversation conv = Conversation.createChatRoomConversation(roomId);
            conversation = conv;
            ChatHttp.onMain(() -> cb.gotResult(0, "进入聊天室成功", conv));
            while (!stopped) {
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    return;
                }
                try {
                    List<Message> msgs = new ArrayList<>();
                    String me = JMessageClient.myName();
                    for (ChatHttp.Item i : ChatHttp.messages(roomId, last)) {
                        last = Math.max(last, i.id);
                        if (!me.equals(i.user)) {
                            msgs.add(new Message(roomId, new TextContent(i.text == null ? "" : i.text)));
                        }
                    }
                    if (!msgs.isEmpty() && !stopped) {
                        JMessageClient.post(new ChatRoomMessageEvent(msgs));
                    }
                } catch (Exception e) {
                    // 网络错误: 下一轮再试
                }
            }
        }
    }
}
