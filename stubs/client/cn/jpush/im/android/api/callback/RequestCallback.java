// Stand-in for the JMessage SDK's RequestCallback: result of an operation with a value, 0 meaning success.
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {
    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
