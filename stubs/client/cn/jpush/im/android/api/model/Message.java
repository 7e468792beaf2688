// Stand-in for the JMessage SDK's Message: a text message of a chat room.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final long roomId;
    private final TextContent content;
    private BasicCallback onSendComplete;

    public Message(long roomId, TextContent content) {
        this.roomId = roomId;
        this.content = content;
    }

    public long getRoomId() {
        return roomId;
    }

    public MessageContent getContent() {
        return content;
    }

    /**
     * This stub always returns text, unlike JMessage, where the type follows the message's
     * content.
     */
    public ContentType getContentType() {
        return ContentType.text;
    }

    public void setOnSendCompleteCallback(BasicCallback cb) {
        onSendComplete = cb;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return onSendComplete;
    }
}
