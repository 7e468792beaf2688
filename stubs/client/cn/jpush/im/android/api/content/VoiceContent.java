// Stand-in for the JMessage SDK's VoiceContent: the chat replacement never delivers voice.
package cn.jpush.im.android.api.content;

public class VoiceContent extends MessageContent {
    public String getLocalPath() {
        return null;
    }

    public int getDuration() {
        return 0;
    }
}
