// Stand-in for the JMessage SDK's Conversation: a chat room that text messages are made for.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.TextContent;

public class Conversation {
    private final long roomId;

    private Conversation(long roomId) {
        this.roomId = roomId;
    }

    public static Conversation createChatRoomConversation(long roomId) {
        return new Conversation(roomId);
    }

    public Message createSendTextMessage(String text) {
        return new Message(roomId, new TextContent(text));
    }
}
