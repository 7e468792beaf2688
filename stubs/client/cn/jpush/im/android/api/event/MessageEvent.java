// Stand-in for the JMessage SDK's MessageEvent: one message received (the chat replacement posts ChatRoomMessageEvent only).
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    public Message getMessage() {
        return null;
    }
}
