// Stand-in for the app's backend server: every API path the app calls, each answer computed from the data file and the request.
package backend;

import static backend.BackendServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Paths and their handlers. Envelope: {"status":{"success","message","code"}, "data":{} | "datalist":[]}. */
final class Api {
    interface Handler { JsonObject handle(Req q); }

    static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Api() { }

    static {
        // ---- users, SMS, feedback, version ----
        ROUTES.put("/api/sms/getRegisterVerifyCode", q -> {
            if (users.containsKey(phone(q))) throw new Fail("该手机号已注册");
            return sendSms(q);
        });
        ROUTES.put("/api/sms/getResetPwdVerifyCode", q -> {
            if (!users.containsKey(phone(q))) throw new Fail("该手机号未注册");
            return sendSms(q);
        });
        ROUTES.put("/api/sms/verifySms", q -> {
            String phone = phone(q), code = smsCodes.get(phone);
            if (code == null) throw new Fail("请先获取验证码");
            if (!code.equals(q.s("verify_code"))) throw new Fail("验证码错误");
            smsCodes.remove(phone);
            verified.add(phone);
            return ok("验证成功");
        });
        ROUTES.put("/api/user/register", q -> {
            String phone = phone(q);
            if (users.containsKey(phone)) throw new Fail("该手机号已注册");
            if (!verified.contains(phone)) throw new Fail("请先完成短信验证");
            String pwd = password(q);
            if (q.s("nick_name").isEmpty()) throw new Fail("请填写昵称");
            User u = new User();
            u.phone = phone; u.password = pwd; u.nick_name = q.s("nick_name"); u.sex = 1; u.registered = today;
            users.put(phone, u);
            verified.remove(phone);
            return ok("注册成功");
        });
        ROUTES.put("/api/user/resetPasswordByPhoneNum", q -> {
            User u = users.get(phone(q));
            if (u == null) throw new Fail("该手机号未注册");
            if (!verified.contains(u.phone)) throw new Fail("请先完成短信验证");
            u.password = password(q);
            verified.remove(u.phone);
            return ok("密码重置成功");
        });
        ROUTES.put("/api/user/login", q -> {
            User u = users.get(q.s("phone_number"));
            if (u == null) throw new Fail("该手机号未注册");
            if (!u.password.equals(q.s("password"))) throw new Fail("密码错误");
            String key = UUID.randomUUID().toString().replace("-", "");
            sessions.put(key, u.phone);
            return data("登录成功", o("sessionkey", key, "mobile", u.phone, "nickname", u.nick_name, "sex", u.sex,
                    "active_day", (int) ChronoUnit.DAYS.between(u.registered, today)));
        });
        ROUTES.put("/api/user/modifyUserInfo", q -> {
            User u = q.need();
            boolean nick = q.p.containsKey("nick_name"), sex = q.p.containsKey("sex");
            if (!nick && !sex) throw new Fail("没有要修改的内容");
            if (nick && q.s("nick_name").isEmpty()) throw new Fail("昵称不能为空");
            if (sex && !q.s("sex").matches("[01]")) throw new Fail("性别参数错误");
            if (nick) u.nick_name = q.s("nick_name");
            if (sex) u.sex = q.i("sex", u.sex);
            return ok("修改成功");
        });
        ROUTES.put("/api/user/sendInformation", q -> {
            if (q.s("information").isEmpty()) throw new Fail("反馈内容不能为空");
            feedback.add((q.user == null ? "游客" : q.user.phone) + ": " + q.s("information"));
            return ok("反馈成功");
        });
        ROUTES.put("/api/update/update", q -> {
            JsonObject v = data.getAsJsonObject("version");
            return data("成功", o("version_code", versionCode, "version_name", str(v, "name"), "download_url", base + str(v, "download_path")));
        });

        // ---- follows ----
        ROUTES.put("/api/attention/addAttention", q -> ok(q.need().follows.add(followKey(q)) ? "关注成功" : "已关注"));
        ROUTES.put("/api/attention/delAttention", q -> ok(q.need().follows.remove(followKey(q)) ? "已取消关注" : "未关注"));

        // ---- home, experts ----
        ROUTES.put("/api/banner/home", q -> list(each(data.getAsJsonArray("banners"), (JsonObject b) -> o("title", str(b, "title"),
                "url", str(b, "url").startsWith("/") ? base + str(b, "url") : str(b, "url"), "icon", img(str(b, "icon"))))));
        ROUTES.put("/api/news/getNews", q -> list(page(q, news.values().stream().map(n -> o("news_id", I(n, "news_id"),
                "news_title", str(n, "news_title"), "editor_create", today.plusDays(I(n, "day")).format(DAY),
                "news_provenance", str(n, "news_provenance"), "news_conver", img("news/" + I(n, "news_id") + ".png"),
                "provenance_url", "")).collect(Collectors.toList()))));
        ROUTES.put("/api/season/getForceSeason", q -> data("成功", o("item", matches.values().stream()
                .filter(m -> m.get("hot").getAsBoolean()).sorted(Comparator.comparing(Api::kickoff)).map(Api::hot).collect(Collectors.toList()))));
        ROUTES.put("/api/entry/getSpecialists", q -> experts(q, null));
        ROUTES.put("/api/entry/getSpecialistWithAI", q -> experts(q, "ai"));
        ROUTES.put("/api/entry/getSpecialistWithStar", q -> experts(q, "star"));
        ROUTES.put("/api/esoterica/getSportteryInfo", q -> data("成功", expert(find(experts, q.s("_id"), "专家不存在"), q.user)));

        // ---- tips ----
        ROUTES.put("/api/esoterica/getEsotericaTop", q -> list(page(q, tipsWhere(t -> current(t) && I(t, "price") > 0).stream()
                .sorted(Comparator.comparing((JsonObject r) -> -I(r, "star"))).collect(Collectors.toList()))));
        ROUTES.put("/api/esoterica/getEsotericaWithParam", q -> {
            int n = q.i("number", 0);
            if (q.has("number") && n < 1) throw new Fail("串关数错误");
            return list(page(q, tipsWhere(t -> current(t) && (n == 0 || items(t).size() == n))));
        });
        ROUTES.put("/api/esoterica/getEsotericaWithSporttery", q -> list(page(q, tipsWhere(t -> current(t)
                && !str(t, "sporttery").isEmpty() && (!q.has("sporttery") || str(t, "sporttery").equalsIgnoreCase(q.s("sporttery")))))));
        ROUTES.put("/api/esoterica/getEsotericaWithSeason", q -> {
            int sid = I(find(matches, q.s("seasonId"), "比赛不存在"), "season_id"), type = q.i("typeId", 0);
            return list(page(q, tipsWhere(t -> items(t).contains(sid) && (type != 4 && type != 5 || I(t, "smart") == type))));
        });
        ROUTES.put("/api/esoterica/home", q -> {
            String s = q.has("season_id") ? q.s("season_id") : q.s("seasonId");
            int sid = s.isEmpty() ? 0 : I(find(matches, s, "比赛不存在"), "season_id"), type = q.i("typeId", 1);
            return list(page(q, tipsWhere(t -> (sid == 0 ? current(t) : items(t).contains(sid))
                    && (type != 4 && type != 5 || I(t, "smart") == type))));
        });
        ROUTES.put("/api/esoterica/getFreeEsotericaList", q -> list(page(q, tipsWhere(t -> I(t, "price") == 0))));
        ROUTES.put("/api/esoterica/getEsotericaWithHot", q -> {
            int id = I(find(experts, q.s("sportteryId"), "专家不存在"), "_id");
            return list(page(q, tipsWhere(t -> I(t, "author") == id && current(t))));
        });
        ROUTES.put("/api/esoterica/getEsotericaWithAuthorityPrev", q -> {
            int id = I(find(experts, q.s("authority"), "专家不存在"), "_id");
            return list(page(q, tipsWhere(t -> I(t, "author") == id && !current(t)).stream().map(r -> {
                JsonObject t = tips.get(I(r, "esoterica_id"));
                return o("esoterica_id", I(t, "id"), "t", r.get("t"), "price", I(t, "price"), "item", items(t).stream().map(s -> {
                    JsonObject m = matches.get(s);
                    return o("season_id", s, "a", teamName(I(m, "a")), "b", teamName(I(m, "b")), "pt", kickoff(m).format(MDHM),
                            "season_fs_a", score(m, 0), "season_fs_b", score(m, 1));
                }).collect(Collectors.toList()));
            }).collect(Collectors.toList())));
        });
        ROUTES.put("/api/esoterica/getEsotericaInfo", q -> {
            String id = q.s("esotericaId");
            JsonObject t = null;
            if (q.user != null) for (Order o : orders)
                if (o.phone.equals(q.user.phone) && o.order_number.equals(id)) {
                    if (o.tip_id == 0) throw new Fail("该订单不是锦囊订单");
                    t = tips.get(o.tip_id);
                }
            if (t == null) t = find(tips, id, "锦囊不存在");
            JsonObject e = experts.get(I(t, "author"));
            int saled = saled(q.user, t);
            return data("成功", o("esoterica_id", String.valueOf(I(t, "id")), "esoterica_author", I(e, "_id"), "nickname", str(e, "nickname"),
                    "head_img_url", img("expert/" + I(e, "_id") + ".png"), "intro", str(t, "intro"), "t", published(t).format(YMDHM),
                    "price", I(t, "price"), "saled", saled, "detail", saled == 1 ? str(t, "detail") : "",
                    "item", items(t).stream().map(s -> {
                        JsonObject m = matches.get(s);
                        JsonArray r = odds1(m);
                        return o("season_id", s, "n", str(league(m), "league_name"), "a", teamName(I(m, "a")), "b", teamName(I(m, "b")),
                                "pt", kickoff(m).format(MDHM), "season_fs_a", score(m, 0), "season_fs_b", score(m, 1),
                                "a_icon", teamIcon(I(m, "a")), "b_icon", teamIcon(I(m, "b")),
                                "l_w", od(r, 5), "l_d", od(r, 6), "l_l", od(r, 7), "f_w", od(r, 2), "f_d", od(r, 3), "f_l", od(r, 4));
                    }).collect(Collectors.toList())));
        });
        ROUTES.put("/api/esoterica/getEsotericaSportteries", q -> list(issues.values().stream()
                .map(i -> o("issue", str(i, "issue"), "count", i.getAsJsonArray("seasons").size())).collect(Collectors.toList())));
        ROUTES.put("/api/esoterica/getEsotericaWithSeasonList", q -> list(page(q, each(issue(q).getAsJsonArray("seasons"), (JsonElement e) -> {
            JsonObject m = matches.get(e.getAsInt());
            JsonArray r = odds1(m);
            return o("season_id", I(m, "season_id"), "lea_name", str(league(m), "league_name"), "start_time", kickoff(m).format(MDHM),
                    "a_name", teamName(I(m, "a")), "b_name", teamName(I(m, "b")), "w", od(r, 2), "d", od(r, 3), "l", od(r, 4),
                    "status_id", I(m, "status_id"));
        }))));
        ROUTES.put("/api/esoterica/getEsotericaWithAllSeason", q -> {
            String i = str(issue(q), "issue");
            return list(page(q, tipsWhere(t -> str(t, "issue").equals(i))));
        });
        ROUTES.put("/api/esoterica/getEsotericaWithTypeAndIssue", q -> {
            String i = str(issue(q), "issue");
            int type = q.i("type", 0);
            if (q.has("type") && (type < 1 || type > 3)) throw new Fail("类型错误");
            return list(page(q, tipsWhere(t -> str(t, "issue").equals(i) && (type == 0 || I(t, "itype") == type))));
        });

        // ---- matches ----
        ROUTES.put("/api/league/home", q -> list(leagues.values().stream()
                .map(l -> o("league_id", str(l, "league_id"), "league_name", str(l, "league_name"))).collect(Collectors.toList())));
        ROUTES.put("/api/season/home", q -> seasons(q, true));
        ROUTES.put("/api/season/prev", q -> seasons(q, false));
        ROUTES.put("/api/season/getSeasonInfo", q -> {
            JsonObject m = season(q), a = against(m, q.user);
            a.addProperty("season_id", String.valueOf(I(m, "season_id")));
            a.addProperty("teamA", teamName(I(m, "a"))); a.addProperty("teamB", teamName(I(m, "b")));
            a.addProperty("teamAId", I(m, "a")); a.addProperty("teamBId", I(m, "b"));
            return data("成功", a);
        });
        ROUTES.put("/api/season/getEvent", q -> list(each(season(q).getAsJsonArray("events"), (JsonArray v) -> {
            return o("team_id", v.get(0).getAsInt(), "type_id", v.get(1).getAsInt(), "start_time", v.get(2).getAsInt(),
                    "name_in", playerName(v.get(3).getAsInt()), "name_out", playerName(v.get(4).getAsInt()));
        })));
        ROUTES.put("/api/season/getTechnique", q -> list(each(season(q).getAsJsonArray("stats"), (JsonArray v) -> {
            String pct = v.get(3).getAsInt() == 1 ? ".0%" : "";
            return o("type_name", v.get(0).getAsString(), "score_a", v.get(1).getAsInt() + pct, "score_b", v.get(2).getAsInt() + pct);
        })));
        ROUTES.put("/api/season/getLottery", q -> {
            JsonObject m = season(q);
            return list(each(m.getAsJsonArray("odds"), (JsonArray v) -> {
                return o("group_id", v.get(0).getAsInt(), "type_name", v.get(1).getAsString(), "final_win", v.get(2).getAsString(),
                        "final_deuce", v.get(3).getAsString(), "final_lose", v.get(4).getAsString(), "lottery_win", v.get(5).getAsString(),
                        "lottery_deuce", v.get(6).getAsString(), "lottery_lose", v.get(7).getAsString(),
                        "change_time", kickoff(m).minusHours(v.get(8).getAsInt()).format(MDHM));
            }));
        });
        ROUTES.put("/api/season/getPlan", q -> {
            JsonObject m = season(q);
            return list(players.values().stream().filter(p -> I(p, "team_id") == I(m, "a") || I(p, "team_id") == I(m, "b"))
                    .map(p -> o("team_id", I(p, "team_id"), "status_id", p.has("sub") ? 2 : 1, "sports_id", I(p, "sports_id"),
                            "sports_name", str(p, "sportsName"), "sports_number", str(p, "sportsNumber"), "location", str(p, "location")))
                    .collect(Collectors.toList()));
        });

        // ---- teams, players ----
        ROUTES.put("/api/team/getTeamInfo", q -> {
            JsonObject t = find(teams, q.s("teamId"), "球队不存在").deepCopy();
            t.addProperty("teamIcon", teamIcon(I(t, "teamId")));
            t.addProperty("is_attention", followed(q.user, "3", I(t, "teamId")));
            return data("成功", t);
        });
        ROUTES.put("/api/team/getSeasonListByTeamIdWithYear", q -> {
            int id = I(find(teams, q.s("teamId"), "球队不存在"), "teamId");
            return list(matches.values().stream().filter(m -> I(m, "a") == id || I(m, "b") == id)
                    .sorted(Comparator.comparing(Api::kickoff)).map(m -> against(m, q.user)).collect(Collectors.toList()));
        });
        ROUTES.put("/api/team/getTeamSportsman", q -> {
            int id = I(find(teams, q.s("teamId"), "球队不存在"), "teamId");
            return list(players.values().stream().filter(p -> I(p, "team_id") == id).map(p -> o("sports_id", I(p, "sports_id"),
                    "team_id", id, "role_id", I(p, "role_id"), "location", str(p, "location"), "sportsName", str(p, "sportsName"),
                    "sportsNumber", str(p, "sportsNumber"))).collect(Collectors.toList()));
        });
        ROUTES.put("/api/team/getSportsmanInfo", q -> {
            JsonObject p = find(players, q.s("sportsId"), "球员不存在").deepCopy();
            p.remove("sub");
            p.addProperty("teamName", teamName(I(p, "team_id")));
            p.addProperty("is_attention", followed(q.user, "2", I(p, "sports_id")));
            return data("成功", p);
        });

        // ---- pay, orders, balance ----
        ROUTES.put("/api/payOrder/getPayOrderLevel", q -> list(new ArrayList<>(levels.values())));
        ROUTES.put("/api/payOrder/getPayOrderProvider", q -> list(each(data.getAsJsonArray("providers"),
                (JsonObject p) -> o("provider_id", I(p, "provider_id"), "name", str(p, "name")))));
        ROUTES.put("/api/user/getBalanceLogLevel", q -> list(each(data.getAsJsonArray("balance_ranges"), (JsonObject t) -> t)));
        ROUTES.put("/api/payOrder/payOrderRequest", q -> {
            User u = q.need();
            provider(q);
            int id = q.i("type_id", -1), fee = q.i("fee", -1);
            JsonObject level = levels.get(id), tip = tips.get(id);
            if (level == null && tip == null) throw new Fail("商品不存在");
            if (tip != null && I(tip, "price") == 0) throw new Fail("免费锦囊无需购买");
            if (tip != null && saled(u, tip) == 1) throw new Fail("该锦囊已购买");
            if (fee != (level != null ? I(level, "level_count") : I(tip, "price"))) throw new Fail("金额不符");
            for (Order o : orders)
                if (o.phone.equals(u.phone) && unpaid(o) && (level != null ? o.level_id : o.tip_id) == id) return prepay(o);
            return prepay(newOrder(u, id, LocalDateTime.now()));
        });
        ROUTES.put("/api/payOrder/rePay", q -> {
            Order o = own(q, "order_number");
            provider(q);
            if (!unpaid(o)) throw new Fail("该订单不能支付");
            return prepay(o);
        });
        ROUTES.put("/api/payOrder/getPayOrderList", q -> {
            User u = q.need();
            String type = q.s("type");
            return list(page(q, orders.stream().filter(o -> o.phone.equals(u.phone)
                            && (type.equals("1") ? o.tip_id != 0 : !type.equals("2") || o.tip_id == 0))
                    .sorted(Comparator.comparing((Order o) -> o.createtime).thenComparing(o -> o.order_number).reversed())
                    .map(o -> o("order_number", o.order_number, "title", o.title, "createtime", o.createtime, "fee", o.fee,
                            "status_id", o.status_id, "os_id", o.tip_id == 0 ? 1 : o.status_id == 4 ? 3 : 2,
                            "type_id", o.tip_id == 0 ? o.level_id : o.tip_id))
                    .collect(Collectors.toList())));
        });
        ROUTES.put("/api/payOrder/delPayOrder", q -> {
            Order o = own(q, "order_number");
            if (o.status_id == 7) throw new Fail("退款处理中的订单不能删除");
            if (o.status_id == 4) {
                if (o.tip_id != 0) q.user.bought.add(o.tip_id);
                else q.user.spends.add(income(o)); // 余额和明细不随订单删除
            }
            orders.remove(o);
            return ok("删除成功");
        });
        ROUTES.put("/api/payOrder/refund", q -> {
            Order o = own(q, "orderNo");
            if (o.tip_id == 0 || o.status_id != 4) throw new Fail("该订单不能退款");
            o.status_id = 7;
            return ok("已申请退款");
        });
        ROUTES.put("/api/esoterica/cancelEsoterica", q -> {
            Order o = own(q, "esoterica_id");
            if (!unpaid(o)) throw new Fail("该订单不能取消");
            o.status_id = 6;
            return ok("订单已取消");
        });
        ROUTES.put("/api/esoterica/payEsoterica", q -> {
            User u = q.need();
            String id = q.s("esoterica_id");
            JsonObject t = null;
            for (Order o : orders) if (o.phone.equals(u.phone) && o.order_number.equals(id)) t = tips.get(o.tip_id);
            if (t == null) t = find(tips, id, "锦囊不存在");
            if (saled(u, t) == 1) throw new Fail("该锦囊已购买");
            if (balanceLog(u).stream().mapToInt(r -> r.get("income").getAsInt()).sum() < I(t, "price")) throw new Fail("余额不足", 12);
            spend(u, t, LocalDateTime.now());
            return ok("购买成功");
        });
        ROUTES.put("/api/user/getBalanceLog", q -> {
            // type = id of a date range of getBalanceLogLevel: rows of its last `days` days (0 = all)
            JsonObject range = null;
            for (JsonElement e : data.getAsJsonArray("balance_ranges")) if (str(e.getAsJsonObject(), "id").equals(q.s("type"))) range = e.getAsJsonObject();
            if (range == null) throw new Fail("时间范围不存在");
            String from = I(range, "days") == 0 ? "" : LocalDateTime.now().minusDays(I(range, "days")).format(FULL);
            return list(page(q, balanceLog(q.need()).stream().filter(r -> str(r, "createtime").compareTo(from) >= 0)
                    .map(r -> o("name", str(r, "name"), "createtime", str(r, "createtime"),
                            "income", (I(r, "income") > 0 ? "+" : "") + I(r, "income"), "type", I(r, "income") > 0 ? 1 : 2))
                    .collect(Collectors.toList())));
        });

        // ---- chat rooms ----
        ROUTES.put("/api/chat/send", q -> {
            long room = room(q);
            if (q.s("text").isEmpty()) throw new Fail("消息不能为空");
            return data("发送成功", o("id", postChat(room, q.has("user") ? q.s("user") : "游客", q.s("text"))));
        });
        ROUTES.put("/api/chat/messages", q -> {
            long room = room(q);
            int after = q.i("after", 0);
            return list(chat.stream().filter(m -> m.get("room_id").getAsLong() == room && I(m, "id") > after).collect(Collectors.toList()));
        });
    }

    // ---- replies ----

    static JsonObject reply(boolean success, String message, int code) {
        return o("status", o("success", success, "message", message, "code", code));
    }

    static JsonObject ok(String message) { return reply(true, message, 0); }

    static JsonObject list(List<JsonObject> l) { JsonObject r = ok("成功"); r.add("datalist", arr(l)); return r; }

    static JsonObject data(String message, JsonObject d) { JsonObject r = ok(message); r.add("data", d); return r; }

    /** A JSON object from key/value pairs (String, Number, Boolean, JsonElement or List of JsonObject values). */
    @SuppressWarnings("unchecked")
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v instanceof List) o.add(k, arr((List<JsonObject>) v));
            else o.addProperty(k, String.valueOf(v));
        }
        return o;
    }

    /** Each element of a data array (an object or an array), made into a reply row by f. */
    @SuppressWarnings("unchecked")
    static <T extends JsonElement> List<JsonObject> each(JsonArray a, Function<T, JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(f.apply((T) e));
        return l;
    }

    /** pageNumber/pageSize (1-based); the whole list when neither is given. */
    static List<JsonObject> page(Req q, List<JsonObject> l) { return page(q, l, "pageNumber", "pageSize"); }

    static List<JsonObject> page(Req q, List<JsonObject> l, String number, String size) {
        if (!q.has(number) && !q.has(size)) return l;
        long n = Math.max(1, q.i(number, 1)), s = q.i(size, 10) < 1 ? 10 : q.i(size, 10), from = (n - 1) * s;
        return from >= l.size() ? new ArrayList<>() : l.subList((int) from, (int) Math.min(l.size(), from + s));
    }

    static JsonObject find(Map<Integer, JsonObject> m, String id, String message) {
        try {
            JsonObject o = m.get(Integer.parseInt(id.trim()));
            if (o != null) return o;
        } catch (NumberFormatException ignored) { }
        throw new Fail(message);
    }

    // ---- users ----

    private static String phone(Req q) {
        String p = q.s("phone_number");
        if (!p.matches("1\\d{10}")) throw new Fail("手机号格式错误");
        return p;
    }

    private static String password(Req q) {
        String p = q.s("password");
        if (p.length() < 6) throw new Fail("密码长度不能少于6位");
        if (!p.equals(q.s("confirm"))) throw new Fail("两次输入的密码不一致");
        return p;
    }

    private static JsonObject sendSms(Req q) {
        String phone = phone(q), code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(phone, code);
        // The code is only printed to standard output here; a real backend sends it to the phone
        // by SMS.
        System.out.println("[SMS] " + phone + " " + code);
        return ok("验证码发送成功");
    }

    private static String followKey(Req q) {
        String type = q.s("type");
        Map<Integer, JsonObject> m = switch (type) {
            case "1" -> matches;
            case "2" -> players;
            case "3" -> teams;
            case "5" -> experts;
            default -> throw new Fail("关注类型错误");
        };
        find(m, q.s("causeId"), "关注对象不存在");
        return type + ":" + Integer.parseInt(q.s("causeId"));
    }

    static int followed(User u, String type, int id) { return u != null && u.follows.contains(type + ":" + id) ? 1 : 0; }

    private static JsonObject experts(Req q, String tag) {
        return list(experts.values().stream().filter(e -> tag == null || e.getAsJsonArray("tags").toString().contains("\"" + tag + "\""))
                .map(e -> expert(e, q.user)).collect(Collectors.toList()));
    }

    private static JsonObject expert(JsonObject e, User u) {
        int id = I(e, "_id");
        return o("_id", id, "nickname", str(e, "nickname"), "head_img_url", img("expert/" + id + ".png"), "_desc", str(e, "desc"),
                "limit", I(e, "limit"), "star", I(e, "star"), "_continue", I(e, "_continue"), "rate", str(e, "rate"),
                "is_attention", followed(u, "5", id));
    }

    // ---- matches ----

    static int I(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsInt() : 0; }

    static String img(String path) { return base + "/img/" + path; }

    static String teamName(int id) { return str(teams.get(id), "teamName"); }

    static String teamIcon(int id) { return img("team/" + id + ".png"); }

    static String playerName(int id) { return players.containsKey(id) ? str(players.get(id), "sportsName") : ""; }

    static JsonObject league(JsonObject m) { return leagues.get(str(m, "league_id")); }

    static LocalDateTime kickoff(JsonObject m) { return today.plusDays(I(m, "day")).atTime(LocalTime.parse(str(m, "time"))); }

    static int score(JsonObject m, int i) { return m.getAsJsonArray("score").get(i).getAsInt(); }

    /** The first 欧赔 (group 1) row of a match, or null. */
    static JsonArray odds1(JsonObject m) {
        for (JsonElement e : m.getAsJsonArray("odds")) if (e.getAsJsonArray().get(0).getAsInt() == 1) return e.getAsJsonArray();
        return null;
    }

    static String od(JsonArray r, int i) { return r == null ? "-" : r.get(i).getAsString(); }

    private static JsonObject season(Req q) { return find(matches, q.s("season_id"), "比赛不存在"); }

    static JsonObject against(JsonObject m, User u) {
        int id = I(m, "season_id"), a = I(m, "a"), b = I(m, "b");
        LocalDateTime k = kickoff(m);
        JsonObject lg = league(m);
        return o("season_id", id, "league_id", str(lg, "league_id"), "play_year", String.valueOf(k.getYear()), "play_month", k.format(MD),
                "play_time", str(m, "time"), "type_name", str(lg, "type_name"), "lea_name", str(lg, "league_name"),
                "gameweek", I(m, "gameweek"), "team_a", teamName(a), "team_b", teamName(b), "team_a_id", a, "team_b_id", b,
                "source_a", score(m, 0), "source_b", score(m, 1), "a_icon", teamIcon(a), "b_icon", teamIcon(b),
                "is_over", I(m, "status_id") == 4 ? 1 : 0, "status_id", I(m, "status_id"), "is_attention", followed(u, "1", id),
                "room_id", I(m, "room_id"));
    }

    private static JsonObject hot(JsonObject m) {
        int id = I(m, "season_id");
        JsonArray r = odds1(m);
        return o("season_id", id, "play_time", kickoff(m).format(MDHM), "lea_name", str(league(m), "league_name"),
                "authority", (int) tips.values().stream().filter(t -> items(t).contains(id)).map(t -> I(t, "author")).distinct().count(),
                "name_a", teamName(I(m, "a")), "name_b", teamName(I(m, "b")), "icon_a", teamIcon(I(m, "a")), "icon_b", teamIcon(I(m, "b")),
                "lottery", o("final_win", od(r, 2), "final_deuce", od(r, 3), "final_lose", od(r, 4)));
    }

    /** /api/season/home (today onward, ascending) and /prev (earlier, latest first) of a league: "0" all, "-2" followed, "-3" with tips. */
    private static JsonObject seasons(Req q, boolean upcoming) {
        String lid = q.has("league_id") ? q.s("league_id") : "0";
        if (!leagues.containsKey(lid)) throw new Fail("联赛不存在");
        User u = lid.equals("-2") ? q.need() : q.user;
        Predicate<JsonObject> f = switch (lid) {
            case "0" -> m -> true;
            case "-2" -> m -> u.follows.contains("1:" + I(m, "season_id"));
            case "-3" -> m -> tips.values().stream().anyMatch(t -> items(t).contains(I(m, "season_id")));
            default -> m -> str(m, "league_id").equals(lid);
        };
        Comparator<JsonObject> c = Comparator.comparing(Api::kickoff);
        return list(page(q, matches.values().stream().filter(m -> (I(m, "day") >= 0) == upcoming).filter(f)
                .sorted(upcoming ? c : c.reversed()).map(m -> against(m, u)).collect(Collectors.toList()), "page_number", "page_size"));
    }

    // ---- tips ----

    static List<Integer> items(JsonObject t) {
        List<Integer> l = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("items")) l.add(e.getAsInt());
        return l;
    }

    /** A tip is current while one of its matches is not finished; otherwise it is history. */
    static boolean current(JsonObject t) { return items(t).stream().anyMatch(s -> I(matches.get(s), "status_id") != 4); }

    static LocalDateTime published(JsonObject t) { return today.plusDays(I(t, "day")).atTime(LocalTime.parse(str(t, "time"))); }

    static int saled(User u, JsonObject t) {
        int id = I(t, "id");
        if (I(t, "price") == 0) return 1;
        if (u == null) return 0;
        if (u.bought.contains(id)) return 1;
        for (Order o : orders) if (o.phone.equals(u.phone) && o.tip_id == id && o.status_id == 4) return 1;
        return 0;
    }

    /** Tips matching f, newest first, as RecommenBean rows. */
    private static List<JsonObject> tipsWhere(Predicate<JsonObject> f) {
        return tips.values().stream().filter(f).sorted(Comparator.comparing(Api::published).thenComparing(t -> I(t, "id")).reversed())
                .map(t -> {
                    JsonObject e = experts.get(I(t, "author"));
                    return o("esoterica_id", I(t, "id"), "author", I(e, "_id"), "nickname", str(e, "nickname"),
                            "head_img_url", img("expert/" + I(e, "_id") + ".png"), "limit", I(e, "limit"), "star", I(e, "star"),
                            "_continue", I(e, "_continue"), "rate", str(e, "rate"), "price", I(t, "price"), "intro", str(t, "intro"),
                            "t", published(t).format(YMDHM), "item", items(t).stream().map(s -> {
                                JsonObject m = matches.get(s);
                                return o("season_id", s, "pt", kickoff(m).format(MDHM), "n", str(league(m), "league_name"),
                                        "a", teamName(I(m, "a")), "b", teamName(I(m, "b")));
                            }).collect(Collectors.toList()));
                }).collect(Collectors.toList());
    }

    private static JsonObject issue(Req q) {
        if (!q.has("issue")) return new ArrayList<>(issues.values()).get(issues.size() - 1);
        JsonObject i = issues.get(q.s("issue"));
        if (i == null) throw new Fail("期号不存在");
        return i;
    }

    // ---- orders ----

    static boolean unpaid(Order o) { return o.status_id >= 1 && o.status_id <= 3; }

    private static Order own(Req q, String key) {
        User u = q.need();
        for (Order o : orders) if (o.phone.equals(u.phone) && o.order_number.equals(q.s(key))) return o;
        throw new Fail("订单不存在");
    }

    private static void provider(Req q) {
        for (JsonElement e : data.getAsJsonArray("providers")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "code").equalsIgnoreCase(q.s("provider")) || str(p, "provider_id").equals(q.s("provider"))) return;
        }
        throw new Fail("不支持的支付方式");
    }

    /** WeChat prepay fields for an unpaid order (a new prepay id each time). */
    private static JsonObject prepay(Order o) {
        // In this stub prepay_id is random hex and sign is a fixed word. In WeChat Pay the prepay
        // id comes from its unified order call, and sign is a signature over the other fields that
        // WeChat checks before paying.
        o.prepay_id = "wx" + hex(14);
        String nonce = hex(16), ts = String.valueOf(System.currentTimeMillis() / 1000), appid = "wx0000000000000000", partner = "1000000000";
        return data("下单成功", o("order_number", o.order_number, "fee", o.fee, "appid", appid, "partnerid", partner,
                "prepay_id", o.prepay_id, "package", "Sign=WXPay", "nonce_str", nonce, "timestamp", ts, "sign", "sign"));
    }

    private static String hex(int bytes) { byte[] b = new byte[bytes]; RANDOM.nextBytes(b); return HexFormat.of().formatHex(b); }

    private static JsonObject income(Order o) { return o("name", o.title, "createtime", o.createtime, "income", o.fee); }

    /** Paid top-ups (+), those of deleted orders kept in spends, and balance spends (-), newest first. */
    private static List<JsonObject> balanceLog(User u) {
        List<JsonObject> l = new ArrayList<>(u.spends);
        for (Order o : orders)
            if (o.phone.equals(u.phone) && o.tip_id == 0 && o.status_id == 4) l.add(income(o));
        l.sort(Comparator.comparing((JsonObject r) -> str(r, "createtime")).reversed());
        return l;
    }

    private static long room(Req q) {
        long room;
        try { room = Long.parseLong(q.s("room_id")); } catch (NumberFormatException e) { throw new Fail("聊天室不存在"); }
        if (room <= 0) throw new Fail("聊天室不存在");
        return room;
    }
}
