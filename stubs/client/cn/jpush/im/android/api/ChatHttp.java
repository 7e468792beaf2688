// Stand-in for the JMessage SDK's network layer: the chat paths of the backend replacement (stubs/server), over HTTPS.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class ChatHttp {
    private static final String BASE = "https://sportsapp.example:8080/api/chat/";

    static class Status { boolean success; String message; }
    static class Item { int id; String user; String text; }
    static class Reply { Status status; List<Item> datalist; }

    /** GET /api/chat/send; throws with the server's message unless it succeeds. */
    static void send(long roomId, String user, String text) throws IOException {
        get("send?room_id=" + roomId + "&user=" + enc(user) + "&text=" + enc(text));
    }

    /** GET /api/chat/messages: the room's messages with id > after, ascending. */
    static List<Item> messages(long roomId, int after) throws IOException {
        List<Item> list = get("messages?room_id=" + roomId + "&after=" + after).datalist;
        return list == null ? java.util.Collections.<Item>emptyList() : list;
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private static Reply get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            Reply reply = new Gson().fromJson(r, Reply.class);
            if (reply == null || reply.status == null) {
                throw new IOException("服务器应答无效");
            }
            if (!reply.status.success) {
                throw new IOException(reply.status.message == null ? "请求失败" : reply.status.message);
            }
            return reply;
        } finally {
            c.disconnect();
        }
    }
}
