// Stand-in for the app's own HTTP backend, which can't be had: a small working replacement on the JDK
// HttpServer (127.0.0.1). It keeps its state in memory, starting from seed.json beside it, and answers the
// app's form POSTs to /api/<path> with {code,msg,data} ("0" = ok, "401" = log in again). Uploaded files are
// served back at GET /files/<name>; GET /img/<word>.png gives a placeholder for seed images (one solid circle in the word's colour).
// Run alone: mvn test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.sysarel.yxz.server.Backend
package com.sysarel.yxz.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.UUID;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class Backend {

    interface Handler {
        Object handle(Req r);
    }

    /** A refused request: its code and message go back in the envelope. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail("1", msg);
    }

    /** Amounts are doubles here and go on the wire as plain numeric strings, as the app's beans hold them. */
    static final TypeAdapter<Double> NUM = new TypeAdapter<Double>() {
        @Override
        public void write(JsonWriter out, Double d) throws IOException {
            if (d == null) out.nullValue();
            else out.value(num(d));
        }

        @Override
        public Double read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return Double.valueOf(in.nextString());
        }
    };
    static final Gson GSON = new GsonBuilder().registerTypeAdapter(Double.class, NUM)
            .registerTypeAdapter(double.class, NUM).disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** moneyType → account field and coin name. */
    static final String[][] MONEY = {{"1", "usePoint", "U券"}, {"2", "useCoin", "FSE"}, {"3", "useCash", "余额"}, {"4", "useXrp", "XRP"}};

    private HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Object[]> files = new HashMap<>();
    private final Map<String, Handler> failing = Collections.synchronizedMap(new HashMap<>());
    final Random rnd = new Random();
    State st;
    private long offset;

    public static Backend start() {
        return start(0);
    }

    /** Starts the stand-in on 127.0.0.1 at the given port (0 = a free one), in its seed state. */
    public static Backend start(int port) {
        System.setProperty("java.awt.headless", "true");
        Backend b = new Backend();
        try {
            b.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Account.register(b);
        Wallet.register(b);
        Trade.register(b);
        Machine.register(b);
        Ecology.register(b);
        Social.register(b);
        b.reset();
        b.http.createContext("/", b::serve);
        b.http.start();
        return b;
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] stand-in listening at " + b.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed state: users, balances and catalogs from seed.json, everything else empty. */
    public synchronized void reset() {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${host}", url());
            st = GSON.fromJson(text, State.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        offset = 0;
        files.clear();
        failing.clear();
        List<Double> history = st.market.history;
        for (int i = 0; i < history.size(); i++) {
            point(now() - (history.size() - i) * 86_400_000L, history.get(i));
        }
    }

    /** The SMS code last sent to this phone (codes are also printed on the console), or null. */
    public synchronized String lastSmsCode(String phone) {
        return st.lastSms.get(phone);
    }

    String lastCaptcha;

    /** The code drawn in the latest captcha image (what a person reads off the login screen). */
    public synchronized String lastCaptchaCode() {
        return lastCaptcha;
    }

    /** The code drawn in the captcha image of this key, or null once used. */
    public synchronized String captchaCode(String key) {
        return st.captchas.get(key);
    }

    /** A new session token for this phone's user, as /common/login hands out (for tests that start logged in). */
    public synchronized String session(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, byPhone(phone).id);
        return token;
    }

    /** The user with this phone, as the stand-in holds it (balances in acc), or null. */
    public synchronized State.User user(String phone) {
        return byPhone(phone);
    }

    /** The version record of this key that /common/getVersion answers (tests publish a newer app through it). */
    public synchronized JsonObject version(String key) {
        return st.versions.get(key);
    }

    /** Moves the stand-in's clock on, for day-bound rules (sign-in, machine expiry, lock harvests, pay time-out). */
    public synchronized void advanceHours(int hours) {
        offset += hours * 3_600_000L;
    }

    /** Until the next reset, this path answers with that code, or for code null not at all (HTTP 404, a failed request). */
    public void failing(String path, String code) {
        failing.put(path, code == null ? null : r -> { throw new Fail(code, "服务繁忙"); });
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Handler h = path.startsWith("/api/") ? failing.getOrDefault(path.substring(4), routes.get(path.substring(4))) : null;
            Object[] file = path.startsWith("/files/") ? files.get(path.substring(7)) : null;
            if (h != null) {
                Req r = new Req(this, ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestURI().getRawQuery(), body);
                send(ex, 200, "application/json; charset=utf-8", call(h, r).getBytes(StandardCharsets.UTF_8));
            } else if (file != null) {
                send(ex, 200, (String) file[0], (byte[]) file[1]);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(5, path.length() - 4), 240, 160, false));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private synchronized String call(Handler h, Req r) {
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            Object data = h.handle(r);
            env.put("code", "0");
            env.put("msg", r.msg);
            env.put("data", data);
        } catch (Fail f) {
            env.put("code", f.code);
            env.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.put("code", "500");
            env.put("msg", "服务器错误");
        }
        return GSON.toJson(env);
    }

    /** Stores an uploaded file and gives the URL it is served at. */
    String store(String fileName, String type, byte[] bytes) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String name = id() + (dot < 0 ? "" : fileName.substring(dot).toLowerCase());
        files.put(name, new Object[]{type == null ? "application/octet-stream" : type, bytes});
        return url() + "/files/" + name;
    }

    /** A captcha image of the text (noise), or a placeholder: one solid circle in the word's own colour. */
    static byte[] png(String text, int w, int h, boolean noise) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        Random r = new Random(text.hashCode());
        if (!noise) {
            int d = Math.min(w, h);
            g.setColor(Color.getHSBColor(r.nextFloat(), 0.5f, 0.6f));
            g.fillOval((w - d) / 2, (h - d) / 2, d, d);
        } else {
            g.setColor(new Color(236, 240, 245));
            g.fillRect(0, 0, w, h);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h / 2));
            for (int i = 0; i < 6; i++) {
                g.setColor(new Color(r.nextInt(200), r.nextInt(200), r.nextInt(200)));
                g.drawLine(r.nextInt(w), r.nextInt(h), r.nextInt(w), r.nextInt(h));
            }
            int x = (w - g.getFontMetrics().stringWidth(text)) / 2;
            for (char c : text.toCharArray()) {
                g.setColor(new Color(r.nextInt(120), r.nextInt(120), r.nextInt(160)));
                g.drawString(String.valueOf(c), x, h * 2 / 3 + r.nextInt(7) - 3);
                x += g.getFontMetrics().charWidth(c);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- clock, ids, formats ----

    long now() {
        return System.currentTimeMillis() + offset;
    }

    String time() {
        return fmt(now());
    }

    String today() {
        return time().substring(0, 10);
    }

    static String fmt(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(TIME);
    }

    static long ms(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    String id() {
        return String.valueOf(++st.seq);
    }

    String serial() {
        return time().replaceAll("\\D", "") + id();
    }

    static String num(double d) {
        return BigDecimal.valueOf(d).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static double round(double d, int places) {
        return BigDecimal.valueOf(d).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The entries that match, newest first. */
    static <T> List<T> newest(List<T> list, Predicate<T> p) {
        List<T> out = list.stream().filter(p).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    static <T> List<T> slice(List<T> all, Req r) {
        int n = Math.max(1, r.i("pageNum", 1)), size = Math.max(1, r.i("pageSize", 10));
        int from = Math.min(all.size(), (n - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A page as the app's paged responses read it. */
    static Map<String, Object> page(List<?> all, Req r) {
        int n = Math.max(1, r.i("pageNum", 1)), size = Math.max(1, r.i("pageSize", 10));
        return map("current", String.valueOf(n), "pageSize", String.valueOf(size), "total", String.valueOf(all.size()),
                "hasNextPage", n * size < all.size(), "records", slice(all, r));
    }

    String config(String key) {
        return st.config.getOrDefault(key, "0");
    }

    // ---- users ----

    State.User byToken(String token) {
        String id = st.tokens.get(token);
        return id == null ? null : byId(id);
    }

    State.User byId(String id) {
        return st.users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    State.User byPhone(String phone) {
        return st.users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    /** The user whose account number (or phone) this is: transfer and direct-trade counterparties. */
    State.User byAccount(String account) {
        return st.users.stream().filter(u -> u.customerNumber.equalsIgnoreCase(account) || u.phone.equals(account))
                .findFirst().orElse(null);
    }

    static String name(State.User u) {
        return u.trueName.isEmpty() ? u.nickName : u.trueName;
    }

    /** The user as CustomerUserBean, without the passwords. */
    JsonObject customer(State.User u) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        for (String k : new String[]{"password", "payPass", "neteaseToken", "acc", "plans", "authTries", "bonusDay"}) {
            o.remove(k);
        }
        o.addProperty("customerPhone", u.phone);
        return o;
    }

    void checkPay(State.User u, String payPass) {
        if (payPass.isEmpty()) throw fail("请输入安全密码");
        if (!u.payPass.equals(payPass)) throw fail("安全密码错误");
    }

    static String[] money(String moneyType) {
        for (String[] m : MONEY) if (m[0].equals(moneyType)) return m;
        throw fail("币种错误");
    }

    double balance(State.User u, String moneyType) {
        return u.acc.getOrDefault(money(moneyType)[1], 0.0);
    }

    /** Refuses when the balance of this money type is below the amount. */
    void need(State.User u, String moneyType, double amount) {
        if (balance(u, moneyType) + 1e-9 < amount) throw fail("可用" + money(moneyType)[2] + "不足");
    }

    /** Changes a balance (negative = debit, refused below zero) and writes the ledger line. */
    void move(State.User u, String moneyType, double amount, String remark) {
        if (amount < 0) need(u, moneyType, -amount);
        u.acc.put(money(moneyType)[1], round(balance(u, moneyType) + amount, 8));
        if (Math.abs(amount) < 1e-12) return;
        State.Profit p = new State.Profit();
        p.id = id();
        p.moneyType = moneyType;
        p.customerId = u.id;
        p.profitStatus = amount > 0 ? "1" : "2";
        p.amount = amount;
        p.profitAmount = Math.abs(amount);
        p.createTime = time();
        p.profitRemark = remark;
        st.ledger.add(p);
    }

    void lock(State.User u, double amount) {
        u.acc.put("lockMoney", round(u.acc.getOrDefault("lockMoney", 0.0) + amount, 8));
    }

    // ---- team, levels, machines ----

    List<State.User> directs(State.User u) {
        return st.users.stream().filter(x -> u.id.equals(x.referrerId)).collect(Collectors.toList());
    }

    List<State.User> team(State.User u) {
        List<State.User> all = new ArrayList<>();
        for (State.User d : directs(u)) {
            all.add(d);
            all.addAll(team(d));
        }
        return all;
    }

    boolean running(State.Owned o) {
        return now() < ms(o.endTime);
    }

    /** Hash power of the user's running machines. */
    double hash(State.User u) {
        return st.owned.stream().filter(o -> o.customerId.equals(u.id) && running(o)).mapToDouble(o -> o.machineHash).sum();
    }

    double teamHash(State.User u) {
        return team(u).stream().mapToDouble(this::hash).sum();
    }

    /** The highest tier whose direct count, team size and team hash the user reaches. */
    State.Level level(State.User u) {
        int self = directs(u).size(), team = team(u).size();
        double h = teamHash(u);
        State.Level best = st.levels.get(0);
        for (State.Level l : st.levels) {
            if (self >= l.selfAmount && team >= l.teamAmount && h >= l.teamHash) best = l;
        }
        return best;
    }

    /** Days on which the user signed in (claimed machine income). */
    Set<String> signDays(State.User u) {
        return st.claims.stream().filter(c -> c.customerId.equals(u.id)).map(c -> c.createTime.substring(0, 10))
                .collect(Collectors.toSet());
    }

    boolean signedToday(State.User u) {
        return signDays(u).contains(today());
    }

    int continuousDays(State.User u) {
        Set<String> days = signDays(u);
        LocalDate d = LocalDate.parse(today());
        if (!days.contains(d.toString())) d = d.minusDays(1);
        int n = 0;
        while (days.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    // ---- market ----

    /** Current FSE price: the last dealt price, or the seed's. */
    double price() {
        return st.points.isEmpty() ? st.market.dollarValue : st.points.get(st.points.size() - 1).price;
    }

    /** The last price at or before this time. */
    double priceAt(long time) {
        double p = st.points.isEmpty() ? st.market.dollarValue : st.points.get(0).price;
        for (State.Point pt : st.points) if (pt.time <= time) p = pt.price;
        return p;
    }

    void point(long time, double price) {
        State.Point p = new State.Point();
        p.time = time;
        p.price = price;
        st.points.add(p);
    }

    /** Burns a fee into the market's destroyed total. */
    void burn(double fee) {
        st.market.costAmount = round(st.market.costAmount + fee, 8);
    }

    /** The request: form fields (query string and body), the uploaded file, the success message. */
    static class Req {
        final Backend b;
        final Map<String, String> f = new HashMap<>();
        String msg = "操作成功";
        String fileName, fileType;
        byte[] file;

        Req(Backend b, String type, String query, byte[] body) {
            this.b = b;
            parse(query);
            if (type != null && type.startsWith("multipart/")) multipart(type, body);
            else parse(new String(body, StandardCharsets.UTF_8));
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) f.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        private void multipart(String type, byte[] body) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), content = part.substring(h + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(head);
                Matcher fname = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher ctype = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fname.find()) {
                    fileName = fname.group(1);
                    fileType = ctype.find() ? ctype.group(1) : null;
                    file = bytes;
                } else if (name.find()) {
                    f.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        /** The field, "" when absent. */
        String s(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                throw fail("请输入正确的数量");
            }
        }

        /** A positive amount, refused with the message otherwise. */
        double amount(String k, String msg) {
            double v = d(k);
            if (!(v > 0)) throw fail(msg);
            return v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The user of the token, or "401" (log in again). */
        State.User user() {
            State.User u = b.byToken(s("token"));
            if (u == null) throw new Fail("401", "登录已失效，请重新登录");
            return u;
        }
    }
}
