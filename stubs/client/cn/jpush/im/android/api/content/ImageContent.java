// Stand-in for the JMessage SDK's ImageContent: the chat replacement never delivers images.
package cn.jpush.im.android.api.content;

public class ImageContent extends MessageContent {
    public String getLocalPath() {
        return null;
    }

    public String getLocalThumbnailPath() {
        return null;
    }
}
