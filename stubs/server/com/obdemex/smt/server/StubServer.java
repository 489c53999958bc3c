// Stand-in for the app's backend, which can't be had, written from the app's calls.
package com.obdemex.smt.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.obdemex.smt.http.ApiService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The app's backend in this JVM on the host and port of ApiService.base_url, state in memory,
 * seeded from data.json (seeded account 13800138000 / 123456). Tests: start(), reset(), lastCode(phone).
 */
public class StubServer {
    static HttpServer server;
    static JSONObject db;
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final Random rnd = new Random();
    static String msg;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Starts the server once; when the port is already served (another class loader), uses that one. */
    public static synchronized void start() {
        if (server != null) return;
        URI u = URI.create(ApiService.base_url);
        try {
            server = HttpServer.create(new InetSocketAddress(u.getHost(), u.getPort()), 0);
        } catch (BindException e) {
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String root = u.getPath().endsWith("/") ? u.getPath() : u.getPath() + "/";
        server.createContext(root, x -> handle(x, x.getRequestURI().getPath().substring(root.length())));
        load();
        Thread t = new Thread(server::start);
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.out.println("[StubServer] " + ApiService.base_url);
    }

    /** Seeds the state afresh from data.json. */
    public static void reset() {
        start();
        get("_stub/reset");
    }

    /** The code sendCode made for the phone, null when none is pending. */
    public static String lastCode(String phone) {
        start();
        String c = get("_stub/code?phone=" + phone);
        return c.isEmpty() ? null : c;
    }

    static String get(String path) {
        try (InputStream in = new URL(ApiService.base_url + path).openStream()) {
            return new String(in.readAllBytes(), UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static synchronized void load() {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            db = (JSONObject) abs(JSON.parseObject(new String(in.readAllBytes(), UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        codes.clear();
        files.clear();
    }

    @SuppressWarnings("unchecked")
    static Object abs(Object o) {
        if (o instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) e.setValue(abs(e.getValue()));
        } else if (o instanceof List) {
            List<Object> l = (List<Object>) o;
            for (int i = 0; i < l.size(); i++) l.set(i, abs(l.get(i)));
        } else if (o instanceof String && ((String) o).matches("(img|h5|media)/.*")) {
            return ApiService.base_url + o;
        }
        return o;
    }

    static void handle(HttpExchange x, String path) throws IOException {
        int status = 200;
        String type = "text/html;charset=utf-8";
        byte[] out;
        try {
            Map<String, String> p = params(x);
            synchronized (StubServer.class) {
                msg = "成功";
                if (path.startsWith("api/")) {
                    type = "application/json;charset=utf-8";
                    JSONObject r = new JSONObject(true);
                    try {
                        Object data = api(path.substring(4), p);
                        r.put("code", 200);
                        r.put("msg", msg);
                        r.put("data", data);
                    } catch (Fail f) {
                        r.put("code", f.code);
                        r.put("msg", f.getMessage());
                        r.put("data", null);
                    }
                    out = JSON.toJSONString(r, SerializerFeature.WriteMapNullValue).getBytes(UTF_8);
                } else {
                    Matcher m;
                    if ((m = Pattern.compile("img/(\\w{6})-(\\d+)x(\\d+)\\.png").matcher(path)).matches()) {
                        type = "image/png";
                        out = png(Integer.parseInt(m.group(1), 16), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
                    } else if ((m = Pattern.compile("media/(\\d+)\\.mp3").matcher(path)).matches()) {
                        type = "audio/mpeg";
                        out = mp3(byId("tracks", m.group(1)).getIntValue("time"));
                    } else if ((m = Pattern.compile("game/(\\d+)\\.html").matcher(path)).matches()) {
                        out = game(me(p), byId("games", m.group(1)), "1".equals(p.get("fin")));
                    } else if (files.containsKey(path)) {
                        type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                        out = files.get(path);
                    } else if (path.equals("_stub/reset")) {
                        load();
                        out = new byte[0];
                    } else if (path.equals("_stub/code")) {
                        out = codes.getOrDefault(s(p, "phone"), "").getBytes(UTF_8);
                    } else {
                        out = page(path, p);
                    }
                }
            }
        } catch (Fail f) {
            status = f.code == 401 ? 401 : 404;
            out = html("提示", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = html("错误", String.valueOf(e));
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length > 0 ? out.length : -1);
        if (out.length > 0) x.getResponseBody().write(out);
        x.close();
    }

    static Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(x.getRequestURI().getRawQuery(), p);
        byte[] b = x.getRequestBody().readAllBytes();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (!ct.contains("boundary=")) {
            form(new String(b, UTF_8), p);
            return p;
        }
        String bd = "--" + ct.split("boundary=")[1].split(";")[0].replace("\"", "");
        for (String part : new String(b, ISO_8859_1).split(Pattern.quote(bd))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (h < 0 || !n.find() || n.start() > h) continue;
            byte[] v = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            if (f.find()) {
                String name = "up/" + (files.size() + 1) + (f.group(1).toLowerCase().endsWith(".png") ? ".png" : ".jpg");
                files.put(name, v);
                p.put(n.group(1), ApiService.base_url + name);
            } else {
                p.put(n.group(1), new String(v, UTF_8));
            }
        }
        return p;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static String s(Map<String, String> p, String k) {
        return p.getOrDefault(k, "").trim();
    }

    static int n(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Fail fail(String msg) {
        return new Fail(400, msg);
    }

    static JSONArray list(String key) {
        return db.getJSONArray(key);
    }

    static JSONObject find(JSONArray a, Predicate<JSONObject> f) {
        for (int i = 0; i < a.size(); i++) if (f.test(a.getJSONObject(i))) return a.getJSONObject(i);
        return null;
    }

    static JSONObject byId(String key, String id) {
        JSONObject o = find(list(key), e -> e.getString("id").equals(id));
        if (o == null) throw new Fail(404, "内容不存在");
        return o;
    }

    static JSONObject me(Map<String, String> p) {
        String t = s(p, "token");
        JSONObject u = t.isEmpty() ? null : find(list("users"), e -> t.equals(e.getString("token")));
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    static JSONObject byPhone(String phone) {
        return phone.isEmpty() ? null : find(list("users"), e -> phone.equals(e.getString("phone")));
    }

    static JSONArray arr(JSONObject u, String key) {
        if (!u.containsKey(key)) u.put(key, new JSONArray());
        return u.getJSONArray(key);
    }

    static JSONObject view(JSONObject u) {
        JSONObject v = new JSONObject(true);
        u.forEach((k, o) -> {
            if (!k.startsWith("_")) v.put(k, o);
        });
        v.put("ranking", 1 + list("users").stream().filter(o -> ((JSONObject) o).getIntValue("score") > u.getIntValue("score")).count());
        return v;
    }

    static JSONObject newUser() {
        JSONObject u = obj("id", list("users").size() + 1);
        u.putAll(db.getJSONObject("newUser"));
        list("users").add(u);
        return u;
    }

    static JSONObject login(JSONObject u) {
        if (u.getString("token") == null) u.put("token", hex(32));
        msg = "登录成功";
        return view(u);
    }

    static void code(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw fail("验证码错误");
        codes.remove(phone);
    }

    static void password(JSONObject u, String pwd) {
        if (pwd.length() < 6) throw fail("密码不能小于6位");
        u.put("_pwd", pwd);
        u.put("isPwd", 0);
    }

    static void score(JSONObject u, String why, int n) {
        u.put("score", u.getIntValue("score") + n);
        arr(u, "_rec").add(new JSONArray(List.<Object>of(why, n)));
    }

    static boolean trained(JSONObject u) {
        return u.getIntValue("_prize") == 1 || u.getIntValue("isVip") == 1;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject pick(JSONObject o, String keys) {
        JSONObject r = new JSONObject(true);
        for (String k : keys.split(",")) r.put(k, o.get(k));
        return r;
    }

    static JSONArray paged(List<Object> all, Map<String, String> p, String keys) {
        int size = p.containsKey("pageSize") ? n(p.get("pageSize")) : 10, from = (Math.max(1, n(s(p, "page"))) - 1) * size;
        JSONArray r = new JSONArray();
        for (int i = from; i >= 0 && i < Math.min(all.size(), from + size); i++)
            r.add(keys == null ? all.get(i) : pick((JSONObject) all.get(i), keys));
        return r;
    }

    static Object api(String call, Map<String, String> p) {
        JSONObject u;
        String tel = s(p, "tel");
        switch (call) {
            case "sendCode": {
                String phone = s(p, "phone");
                if (!phone.matches("1\\d{10}")) throw fail("手机号码格式错误");
                String c = String.valueOf(1000 + rnd.nextInt(9000));
                codes.put(phone, c);
                System.out.println("[StubServer] 验证码 " + phone + ": " + c);
                msg = "发送成功";
                return null;
            }
            case "login": {
                String name = s(p, "name"), pwd = s(p, "pwd");
                if ("true".equals(p.get("isTel"))) {
                    code(name, s(p, "code"));
                    u = byPhone(name);
                    if (u == null) {
                        u = newUser();
                        u.putAll(obj("phone", name, "userNick", "用户" + name.substring(7), "isPwd", 1, "isPhone", 1));
                        arr(u, "_msg").add("欢迎加入SMT视觉训练");
                        return login(u);
                    }
                } else {
                    u = find(list("users"), e -> name.equals(e.getString("phone")) || name.equals(e.getString("userNick")));
                    if (u == null) throw fail("用户不存在");
                    if (!pwd.equals(u.getString("_pwd"))) throw fail("密码错误");
                }
                u.put("isNew", "0");
                return login(u);
            }
            case "setPassword":
                u = me(p);
                if (!tel.equals(u.getString("phone"))) throw fail("手机号码与账号不符");
                password(u, s(p, "pwd"));
                msg = "设置成功";
                return obj("token", u.getString("token"));
            case "resetPwd":
                u = byPhone(tel);
                if (u == null) throw fail("该手机号未注册");
                code(tel, s(p, "code"));
                password(u, s(p, "pwd"));
                msg = "密码重置成功";
                return null;
            case "bindPhone": {
                u = me(p);
                code(tel, s(p, "code"));
                JSONObject o = byPhone(tel);
                if (o != null && o != u) throw fail("该手机号已绑定其他账号");
                u.putAll(obj("phone", tel, "isPhone", 1));
                msg = "绑定成功";
                return view(u);
            }
            case "threeLogin": {
                String id = s(p, "openId"), name = s(p, "name"), img = s(p, "imgHead");
                if (id.isEmpty()) throw fail("微信授权失败");
                u = find(list("users"), e -> id.equals(e.getString("openid")));
                if (u == null) {
                    u = newUser();
                    u.putAll(obj("openid", id, "wxName", name, "userNick", name));
                    if (!img.isEmpty()) u.put("headImg", img);
                    arr(u, "_msg").add("欢迎加入SMT视觉训练");
                } else u.put("isNew", "0");
                return login(u);
            }
            case "wxCode": {
                String c = s(p, "code");
                if (c.isEmpty()) throw fail("微信授权失败");
                return obj("openid", "wx_" + c, "nickname", "微信用户" + c.substring(Math.max(0, c.length() - 4)),
                        "headimgurl", ApiService.base_url + "img/07c160-96x96.png");
            }
            case "getBindWxOpenid": {
                u = me(p);
                String id = s(p, "openid");
                JSONObject o = id.isEmpty() ? null : find(list("users"), e -> id.equals(e.getString("openid")));
                if (id.isEmpty() || o != null && o != u) throw fail(id.isEmpty() ? "微信授权失败" : "该微信已绑定其他账号");
                u.putAll(obj("openid", id, "wxName", s(p, "nickname")));
                msg = "绑定成功";
                return view(u);
            }
            case "getUserInfo":
                return view(me(p));
            case "updateUserInfo":
                u = me(p);
                if (p.containsKey("userNick") && s(p, "userNick").isEmpty()) throw fail("昵称不能为空");
                for (String k : new String[]{"userNick", "headImg"}) if (p.containsKey(k)) u.put(k, s(p, k));
                msg = "修改成功";
                return view(u);
            case "addReceivingAddress":
                u = me(p);
                if (s(p, "name").isEmpty() || s(p, "phone").isEmpty() || s(p, "area").isEmpty() || s(p, "address").isEmpty())
                    throw fail("收货信息不完整");
                u.putAll(obj("shName", s(p, "name"), "shSex", n(s(p, "sex")), "shPhone", s(p, "phone"), "shArea", s(p, "area"), "shAddress", s(p, "address")));
                msg = "保存成功";
                return view(u);
            case "showDialog": {
                u = me(p);
                boolean done = u.getIntValue("_prize") == 1 && left(u) == 0;
                // The app claims the prize at every start beside this call, so "1" is told once whatever came first.
                String t = u.getIntValue("_told") != 1 ? "1" : u.getIntValue("isVip") == 1 ? "5" : done ? "3" : u.getIntValue("_apply") == 1 ? "2" : "";
                if (t.equals("1")) u.put("_told", 1);
                JSONArray d = db.getJSONObject("dialogs").getJSONArray(t);
                return obj("isVip", u.getIntValue("isVip"), "type", t, "gongGao", db.getString("gongGao"),
                        "title", d == null ? "" : d.get(0), "content", d == null ? "" : d.get(1));
            }
            case "getPrize":
                u = me(p);
                if (u.getIntValue("_prize") != 1) {
                    u.put("_prize", 1);
                    arr(u, "_msg").add("获得2周期免费弱视训练");
                }
                msg = "领取成功";
                return null;
            case "upgradeVip":
                u = me(p);
                if (u.getIntValue("isVip") == 1) msg = "您已是VIP会员,无需申请";
                else if (u.getIntValue("_apply") == 1) msg = "您已提交过申请,请耐心等待专家老师联系";
                else {
                    u.put("_apply", 1);
                    arr(u, "_msg").add("VIP申请已收到");
                    msg = "申请已提交,专家老师将在24小时内与您联系";
                }
                return null;
            case "index":
                return obj("bannerList", list("bannerList"), "mainBannerList", list("mainBannerList"), "msgList", list("msgList"));
            case "getMsgNum":
                return obj("num", arr(me(p), "_msg").size());
            case "getGamesList": {
                u = me(p);
                JSONArray games = new JSONArray();
                boolean next = trained(u);
                for (Object o : list("games")) {
                    JSONObject g = (JSONObject) ((JSONObject) o).clone();
                    int fin;
                    if (g.getIntValue("type") == 1) {
                        fin = arr(u, "_games").contains(g.get("id")) ? 1 : next ? 2 : 0;
                        if (fin == 2) next = false;
                        g.put("gameUrl", "game/" + g.get("id") + ".html?token=" + u.getString("token"));
                    } else {
                        fin = g.getIntValue("gameType") == 1 && arr(u, "_tracks").size() == list("tracks").size() ? 1 : 2;
                        g.put("gameUrl", "");
                    }
                    g.put("isFin", fin);
                    games.add(g);
                }
                int left = left(u);
                JSONArray d = db.getJSONObject("dialogs").getJSONArray("3");
                Object[] m = left == 0 ? new Object[]{"3", d.get(0), d.get(1)} : trained(u) ? new Object[]{"1", "训练通知", "今日还有" + left + "项训练未完成"}
                        : new Object[]{"2", "开通训练", "领取免费训练或开通VIP后即可开始训练"};
                return obj("msgType", m[0], "msgTitle", m[1], "msgContent", m[2], "userInfo", view(u), "gameList", games);
            }
            case "getGameEyeList": {
                u = me(p);
                JSONArray r = new JSONArray();
                for (Object o : list("tracks")) {
                    JSONObject t = (JSONObject) o;
                    int time = t.getIntValue("time");
                    r.add(obj("id", t.get("id"), "name", t.get("name"), "url", ApiService.base_url + "media/" + t.get("id") + ".mp3",
                            "time", time, "curTime", arr(u, "_tracks").contains(t.get("id")) ? time : 0));
                }
                return r;
            }
            case "endGameEye": {
                u = me(p);
                JSONObject t = byId("tracks", s(p, "id"));
                if (!arr(u, "_tracks").contains(t.get("id"))) arr(u, "_tracks").add(t.get("id"));
                score(u, "眼肌训练·" + t.getString("name"), 5);
                msg = "训练完成,积分+5";
                return null;
            }
            case "getAddressList": {
                int parent = n(s(p, "flag")) == 0 ? 0 : n(s(p, "parentId"));
                JSONArray r = new JSONArray();
                for (Object o : list("regions"))
                    if (((JSONArray) o).getIntValue(1) == parent) r.add(obj("id", ((JSONArray) o).get(0), "cname", ((JSONArray) o).get(2)));
                return r;
            }
            case "getGoodsList":
                u = me(p);
                return obj("des", u.containsKey("_yj") ? "1" : "0", "items", paged(list("goods"), p, "id,img,title,des,price,origPrice"));
            case "upload":
                if (s(p, "file").isEmpty()) throw fail("上传失败");
                return obj("no_use", s(p, "file"));
            case "uploadYjImg":
                u = me(p);
                if (s(p, "path").isEmpty()) throw fail("请先上传配镜单");
                u.put("_yj", s(p, "path"));
                arr(u, "_msg").add("配镜单已提交,客服老师将尽快联系您");
                msg = "提交成功";
                return null;
            case "getGoodsDetail": {
                JSONObject g = (JSONObject) byId("goods", s(p, "id")).clone();
                g.put("serviceTel", db.getString("serviceTel"));
                return g;
            }
            case "addCar": {
                u = me(p);
                JSONObject g = byId("goods", s(p, "goodsId"));
                String color = s(p, "color"), size = s(p, "size");
                int num = n(s(p, "num"));
                if (num < 1) throw fail("数量错误");
                if (!g.getJSONArray("colors").contains(color)) throw fail("请选择颜色");
                if (!g.getJSONArray("sizes").contains(size)) throw fail("请选择尺寸");
                JSONArray car = arr(u, "_car");
                JSONObject row = find(car, e -> e.get("goodsId").equals(g.get("id")) && color.equals(e.get("color")) && size.equals(e.get("size")));
                if (row == null) {
                    row = obj("id", car.size() + 1, "goodsId", g.get("id"), "title", g.get("title"), "img", g.get("img"), "price", g.get("price"), "color", color, "size", size, "num", 0);
                    car.add(row);
                }
                row.put("num", row.getIntValue("num") + num);
                msg = "已加入购物车";
                return null;
            }
            case "carList":
                return paged(arr(me(p), "_car"), p, null);
            case "groupList":
                return paged(list("groups"), p, "id,title,img,price,origPrice,num,joinNum");
            case "vipList":
                return paged(list("vips"), p, null);
            case "getGroupDetail":
                return byId("groups", s(p, "id"));
            case "order":
                return order(me(p), p);
            case "agreement": {
                JSONArray a = db.getJSONObject("agreement").getJSONArray(s(p, "type"));
                if (a == null) throw fail("暂无内容");
                return obj("title", a.get(0), "content", a.get(1));
            }
        }
        throw new Fail(404, "接口不存在");
    }

    static int left(JSONObject u) {
        return (int) list("games").stream().filter(o -> ((JSONObject) o).getIntValue("type") == 1 && !arr(u, "_games").contains(((JSONObject) o).get("id"))).count();
    }

    static JSONObject order(JSONObject u, Map<String, String> p) {
        String type = s(p, "type"), key = "1".equals(type) ? "goods" : "2".equals(type) ? "groups" : "3".equals(type) ? "vips" : null;
        if (key == null) throw fail("订单类型错误");
        JSONObject item = byId(key, s(p, "id"));
        int num = Math.max(1, n(s(p, "num")));
        String no = System.currentTimeMillis() + "" + rnd.nextInt(10), amount = String.format("%.2f", Double.parseDouble(item.getString("price")) * num);
        arr(u, "_orders").add(obj("orderNo", no, "type", type, "id", item.get("id"), "num", num, "color", s(p, "color"),
                "size", s(p, "size"), "amount", amount, "status", "未支付"));
        arr(u, "_msg").add("订单" + no + "待支付");
        JSONObject pay = obj("appid", db.getString("appid"), "noncestr", hex(32), "package", "Sign=WXPay",
                "partnerid", db.getString("partnerid"), "prepayid", "wx" + hex(28), "timestamp", "" + System.currentTimeMillis() / 1000);
        StringBuilder sb = new StringBuilder();
        pay.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        pay.put("sign", md5(sb + "key=" + db.getString("partnerid")));
        pay.put("orderNo", no);
        msg = "下单成功,共" + amount + "元";
        return pay;
    }

    static String hex(int len) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < len) sb.append(Integer.toHexString(rnd.nextInt(16)));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body style=\"font-family:sans-serif;padding:12px\"><h3>" + title + "</h3>" + body + "</body></html>").getBytes(UTF_8);
    }

    static byte[] game(JSONObject u, JSONObject g, boolean fin) {
        String name = g.getString("name");
        if (!fin)
            return html(name, "<p>" + g.getString("des") + "</p><button onclick=\"location.href='?token=" + u.getString("token")
                    + "&fin=1'\">完成训练</button> <button onclick=\"control.appH5Game('exit')\">退出</button>");
        String c = "「" + name + "」已完成";
        if (!arr(u, "_games").contains(g.get("id"))) {
            arr(u, "_games").add(g.get("id"));
            score(u, "完成训练·" + name, 10);
            c = "完成「" + name + "」,积分+10";
        }
        return html(name, "<p>" + c + "</p><script>control.appH5Game('title:游戏结束;content:" + c + ";type:1')</script>");
    }

    static byte[] page(String path, Map<String, String> p) {
        StringBuilder b = new StringBuilder("<table width=\"100%\">");
        if (path.equals(ApiService.scoreRecord)) {
            JSONObject u = me(p);
            for (Object o : arr(u, "_rec"))
                b.append("<tr><td>").append(((JSONArray) o).get(0)).append("</td><td align=\"right\">+").append(((JSONArray) o).get(1)).append("</td></tr>");
            return html("积分记录", "<p>当前积分:" + u.get("score") + "</p>" + b + "</table>");
        }
        if (path.equals(ApiService.scoreRanking)) {
            JSONObject u = me(p);
            List<Object> all = new ArrayList<>(list("users"));
            all.sort((x, y) -> ((JSONObject) y).getIntValue("score") - ((JSONObject) x).getIntValue("score"));
            for (Object o : all) {
                JSONObject e = (JSONObject) o;
                b.append(e == u ? "<tr style=\"color:red\"><td>" : "<tr><td>").append(view(e).get("ranking")).append("</td><td>")
                        .append(e.get("userNick")).append("</td><td align=\"right\">").append(e.get("score")).append("</td></tr>");
            }
            return html("积分排行榜", "<p>我的排名:" + view(u).get("ranking") + "</p>" + b + "</table>");
        }
        if (path.equals("h5/agreement")) {
            JSONArray a = db.getJSONObject("agreement").getJSONArray(s(p, "type"));
            if (a != null) return html(a.getString(0), "<p>" + a.getString(1) + "</p>");
        }
        throw new Fail(404, "页面不存在");
    }

    static byte[] png(int rgb, int w, int h) throws IOException {
        byte[] row = new byte[1 + w * 3];
        for (int i = 0; i < w; i++) {
            row[1 + i * 3] = (byte) (rgb >> 16);
            row[2 + i * 3] = (byte) (rgb >> 8);
            row[3 + i * 3] = (byte) rgb;
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream(), o = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            for (int y = 0; y < h; y++) d.write(row);
        }
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(o, "IDAT", z.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return o.toByteArray();
    }

    static void chunk(ByteArrayOutputStream o, String type, byte[] data) {
        CRC32 c = new CRC32();
        c.update(type.getBytes(ISO_8859_1));
        c.update(data);
        o.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        o.writeBytes(type.getBytes(ISO_8859_1));
        o.writeBytes(data);
        o.writeBytes(ByteBuffer.allocate(4).putInt((int) c.getValue()).array());
    }

    /** Silent MPEG-1 Layer III, 128 kbit/s, 44.1 kHz: 417-byte frames of 1152 samples. */
    static byte[] mp3(int seconds) {
        int frames = (seconds * 44100 + 1151) / 1152;
        byte[] b = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            b[i * 417] = (byte) 0xFF;
            b[i * 417 + 1] = (byte) 0xFB;
            b[i * 417 + 2] = (byte) 0x90;
        }
        return b;
    }
}
