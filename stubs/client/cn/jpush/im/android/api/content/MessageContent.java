// Stand-in for the JMessage SDK's MessageContent: common type of every message content.
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
