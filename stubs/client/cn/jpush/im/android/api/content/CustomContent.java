// Stand-in for the JMessage SDK's CustomContent: the chat replacement never delivers custom content.
package cn.jpush.im.android.api.content;

public class CustomContent extends MessageContent {
    public Number getNumberValue(String key) {
        return null;
    }

    public Boolean getBooleanValue(String key) {
        return null;
    }

    public String getStringValue(String key) {
        return null;
    }
}
