// Stand-in for the app's backend server: the small HTML pages it serves (agreements, about us, help, news articles).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Pages {
    private Pages() { }

    /** A page of data.json "pages": title and paragraphs. */
    static BackendServer.Raw page(JsonObject page) {
        return html(200, BackendServer.str(page, "title"), paragraphs(page));
    }

    /** /detail/html/new.html?season_id=&lt;news id&gt;: the article, with links into the app's JS bridge. */
    static BackendServer.Raw news(String id) {
        JsonObject n = null;
        try { n = BackendServer.news.get(Integer.parseInt(id)); } catch (NumberFormatException | NullPointerException ignored) { }
        if (n == null) return html(404, "资讯不存在", "<p>资讯不存在或已删除。</p>");
        StringBuilder b = new StringBuilder("<p><small>" + esc(BackendServer.str(n, "news_provenance")) + " "
                + BackendServer.today.plusDays(n.get("day").getAsInt()).format(BackendServer.DAY) + "</small></p>").append(paragraphs(n));
        JsonObject m = BackendServer.matches.get(n.get("season_id").getAsInt());
        JsonObject a = BackendServer.teams.get(m.get("a").getAsInt()), t = BackendServer.teams.get(m.get("b").getAsInt());
        b.append("<p><a href=\"javascript:js.openSeason(").append(m.get("season_id")).append(")\">比赛：")
                .append(esc(BackendServer.str(a, "teamName"))).append(" vs ").append(esc(BackendServer.str(t, "teamName"))).append("</a></p>");
        for (JsonObject team : new JsonObject[]{a, t})
            b.append("<p><a href=\"javascript:js.openTeam(").append(team.get("teamId")).append(")\">球队：").append(esc(BackendServer.str(team, "teamName"))).append("</a></p>");
        JsonObject p = BackendServer.players.get(n.get("player").getAsInt());
        b.append("<p><a href=\"javascript:js.openSportMan(").append(p.get("sports_id")).append(")\">球员：").append(esc(BackendServer.str(p, "sportsName"))).append("</a></p>");
        return html(200, BackendServer.str(n, "news_title"), b.toString());
    }

    private static String paragraphs(JsonObject o) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : o.getAsJsonArray("body")) b.append("<p>").append(esc(e.getAsString())).append("</p>");
        return b.toString();
    }

    private static BackendServer.Raw html(int code, String title, String body) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new BackendServer.Raw(code, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
