// Stand-in for the job-board's API server (the real one can't be had): in memory, seeded from
// stubs/server/seed.json, SMS codes printed to its console. It answers every call of the app's ApiImpl.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

public class JobBoardServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final HttpServer server;
    private final Path dir;
    private final Seed db;
    /** 待使用的验证码 / 最近发出的验证码 */
    private final Map<String, String> smsPending = new HashMap<>();
    private final Map<String, String> smsSent = new HashMap<>();
    private final Random random = new Random();
    /** 新记录的 id，种子数据的 id 都小于 1000 */
    private int seq = 1000;

    public JobBoardServer(int port, String seedPath) {
        try {
            Path seed = Paths.get(seedPath).toAbsolutePath();
            dir = seed.getParent();
            db = GSON.fromJson(Files.readString(seed), Seed.class);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/api/", this::api);
        server.createContext("/img/", ex -> {
            String name = rest(ex, "/img/");
            file(ex, name.contains("..") ? null : dir.resolve("img").resolve(name), "image/png");
        });
        server.createContext("/download/", ex -> file(ex, rest(ex, "/download/").endsWith(".apk")
                ? dir.resolve("worker.apk") : null, "application/vnd.android.package-archive"));
        server.createContext("/", ex -> file(ex, null, null));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsSent.get(mobile);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        JobBoardServer s = new JobBoardServer(port, args.length > 1 ? args[1] : "stubs/server/seed.json");
        s.start();
        System.out.println("JobBoardServer listening on http://localhost:" + s.getPort() + "/");
    }

    private synchronized void api(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("code", 0);
        res.addProperty("msg", "成功");
        try {
            if (!route(rest(ex, "/api/"), p, ex.getRequestHeaders().getFirst("Host"), res)) {
                file(ex, null, null);
                return;
            }
        } catch (Fail f) {
            res = new JsonObject();
            res.addProperty("code", f.code);
            res.addProperty("msg", f.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
    }

    /** 处理一个接口，把应答内容写进 res；未知路径返回 false */
    private boolean route(String path, Map<String, String> p, String host, JsonObject res) {
        User me = loggedIn(p);
        switch (path) {
            case "work/typeList" -> res.add("list", GSON.toJsonTree(db.types));
            case "work/list" -> {
                int sortId = num(p, "sortId", 0);
                String keys = p.getOrDefault("keys", "");
                List<Job> found = new ArrayList<>();
                for (Job j : db.jobs) {
                    if ((sortId == 0 || j.sortId.equals(String.valueOf(sortId)))
                            && (j.title.contains(keys) || sortName(j).contains(keys) || j.cityName.contains(keys))) {
                        found.add(j);
                    }
                }
                found.sort(Comparator.comparingInt((Job j) -> Integer.parseInt(j.id)).reversed());
                page(res, found, p, j -> work(j, me));
            }
            case "work/info" -> res.add("info", work(job(p.get("infoId")), me));
            case "work/enroll" -> {
                User u = auth(me);
                Job j = job(p.get("infoId"));
                if (enrollOf(j.id, u) != null) {
                    throw new Fail("已报名");
                }
                if (groupOf(j.id, u) != null) {
                    throw new Fail("已参与拼团");
                }
                if (plainCount(j) + groupCount(j) >= j.jobCount) {
                    throw new Fail("已招满");
                }
                Enroll e = new Enroll();
                e.id = next();
                e.infoId = j.id;
                e.userId = u.userId;
                db.enrolls.add(e);
                res.add("info", info(u));
            }
            case "work/enrollCancel" -> {
                User u = auth(me);
                Enroll e = db.enrolls.stream().filter(x -> x.id.equals(p.get("enrollId")) && x.userId.equals(u.userId))
                        .findFirst().orElseThrow(() -> new Fail("报名不存在"));
                db.enrolls.remove(e);
                res.add("info", work(job(e.infoId), u));
            }
            case "work/groupInfo" -> {
                User u = auth(me);
                Job j = job(p.get("infoId"));
                Group g = groupOf(j.id, u);
                if (g == null) {
                    g = new Group();
                    g.id = ++seq;
                    g.infoId = j.id;
                    g.creatorId = u.userId;
                    g.shijian = now();
                    db.groups.add(g);
                }
                JsonObject o = GSON.toJsonTree(g).getAsJsonObject();
                o.remove("members");
                res.add("info", o);
            }
            case "user/login" -> {
                User u = byMobile(p.get("mobile"));
                if (u == null) {
                    throw new Fail("手机号未注册");
                }
                if (!u.pwd.equals(p.get("pwd"))) {
                    throw new Fail("密码错误");
                }
                u.token = UUID.randomUUID().toString().replace("-", "");
                res.add("info", info(u));
            }
            case "sms/regist", "sms/pwd" -> {
                String mobile = p.get("mobile");
                boolean known = byMobile(mobile) != null;
                if (known && path.equals("sms/regist")) {
                    throw new Fail("该手机号已注册");
                }
                if (!known && path.equals("sms/pwd")) {
                    throw new Fail("该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsPending.put(mobile, code);
                smsSent.put(mobile, code);
                System.out.println("[sms] " + mobile + " " + code);
            }
            case "user/regist" -> {
                String mobile = p.get("mobile");
                if (byMobile(mobile) != null) {
                    throw new Fail("该手机号已注册");
                }
                useSms(mobile, p.get("smsCode"));
                User u = new User();
                u.userId = next();
                u.userName = p.get("name");
                u.mobile = mobile;
                u.pwd = p.get("pwd");
                u.school = p.get("school");
                u.moneyTotal = "0.00";
                u.token = UUID.randomUUID().toString().replace("-", "");
                db.users.add(u);
                res.add("info", info(u));
            }
            case "user/pwdRecover" -> {
                User u = byMobile(p.get("mobile"));
                if (u == null) {
                    throw new Fail("该手机号未注册");
                }
                useSms(u.mobile, p.get("smsCode"));
                u.pwd = p.get("pwd");
            }
            case "user/pwdReset" -> {
                User u = auth(me);
                if (!u.pwd.equals(p.get("oldPwd"))) {
                    throw new Fail("原密码错误");
                }
                u.pwd = p.get("newPwd");
            }
            case "user/info" -> res.add("info", info(auth(me)));
            case "user/withdraw" -> {
                User u = auth(me);
                BigDecimal amt;
                BigDecimal balance = new BigDecimal(u.moneyTotal).setScale(2, RoundingMode.HALF_UP);
                try {
                    amt = new BigDecimal(p.getOrDefault("amt", "0")).setScale(2, RoundingMode.HALF_UP);
                } catch (NumberFormatException e) {
                    throw new Fail("金额错误");
                }
                if (amt.signum() <= 0) {
                    throw new Fail("金额错误");
                }
                if (amt.compareTo(balance) > 0) {
                    throw new Fail("余额不足");
                }
                u.moneyTotal = balance.subtract(amt).toPlainString();
                InOut io = new InOut();
                io.id = next();
                io.title = "提现";
                io.amt = "-" + amt.toPlainString();
                io.shijian = now();
                u.inOut.add(io);
                res.add("info", info(u));
            }
            case "user/inOut" -> {
                List<InOut> list = new ArrayList<>(auth(me).inOut);
                list.sort(Comparator.comparingInt((InOut x) -> Integer.parseInt(x.id)).reversed());
                page(res, list, p, GSON::toJsonTree);
            }
            case "app/aboutUs" -> res.add("info", db.aboutUs);
            case "app/lastVersion" -> {
                JsonObject v = db.version.deepCopy();
                v.addProperty("downloadUrl", "http://" + host + "/download/worker-" + v.get("versionCode").getAsString() + ".apk");
                res.add("info", v);
            }
            case "reward/info" -> {
                User u = auth(me);
                JsonObject o = GSON.toJsonTree(u.reward).getAsJsonObject();
                o.addProperty("spreadCount", String.valueOf(u.qu.size()));
                res.add("info", o);
            }
            case "reward/friends" -> {
                User u = auth(me);
                List<Friend> list = new ArrayList<>();
                if ("qu".equals(p.get("type"))) {
                    list = u.qu;
                } else {
                    for (Group g : db.groups) {
                        if (g.creatorId.equals(u.userId)) {
                            list.addAll(g.members);
                        }
                    }
                }
                res.add("list", GSON.toJsonTree(list));
            }
            case "reward/friendsAdd" -> {
                User u = auth(me);
                String mobile = p.get("mobile");
                if (u.qu.stream().anyMatch(x -> x.mobile.equals(mobile))) {
                    throw new Fail("该好友已推荐");
                }
                Friend f = new Friend();
                f.id = next();
                f.name = p.get("name");
                f.mobile = mobile;
                f.shijian = now();
                u.qu.add(f);
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** WorkInfo：工作本身加上报名人数与当前用户的报名/拼团状态 */
    private JsonObject work(Job j, User me) {
        int plain = plainCount(j);
        int grouped = groupCount(j);
        Enroll e = enrollOf(j.id, me);
        Group g = groupOf(j.id, me);
        JsonObject o = GSON.toJsonTree(j).getAsJsonObject();
        o.addProperty("sortName", sortName(j));
        o.addProperty("subTitle", plain + grouped >= j.jobCount ? "已招满" : "在招");
        o.addProperty("enrollCount", plain);
        o.addProperty("groupEnrollCount", grouped);
        o.addProperty("enrollAllCount", j.jobCount);
        o.addProperty("enroll", e == null ? 0 : 1);
        o.addProperty("enrollId", e == null ? "0" : e.id);
        o.addProperty("groupID", g == null ? 0 : g.id);
        return o;
    }

    private static JsonObject info(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("userName", u.userName);
        o.addProperty("mobile", u.mobile);
        o.addProperty("school", u.school);
        o.addProperty("moneyTotal", u.moneyTotal);
        o.addProperty("token", u.token);
        return o;
    }

    private static <T> void page(JsonObject res, List<T> all, Map<String, String> p, Function<T, JsonElement> f) {
        int size = num(p, "pageSize", 10);
        int pageNum = num(p, "pageNum", 1);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * size; i >= 0 && i < Math.min(all.size(), pageNum * size); i++) {
            list.add(f.apply(all.get(i)));
        }
        res.add("list", list);
        res.addProperty("totalPage", (all.size() + size - 1) / size);
    }

    private User loggedIn(Map<String, String> p) {
        for (User u : db.users) {
            if (u.userId.equals(p.get("userId")) && u.token != null && u.token.equals(p.get("token"))) {
                return u;
            }
        }
        return null;
    }

    private static User auth(User me) {
        if (me == null) {
            throw new Fail(401, "请先登录");
        }
        return me;
    }

    private User byMobile(String mobile) {
        return db.users.stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private Job job(String id) {
        return db.jobs.stream().filter(j -> j.id.equals(id)).findFirst().orElseThrow(() -> new Fail("工作不存在"));
    }

    private String sortName(Job j) {
        return db.types.stream().filter(t -> String.valueOf(t.id).equals(j.sortId)).map(t -> t.sortName).findFirst().orElse("");
    }

    private int plainCount(Job j) {
        return (int) db.enrolls.stream().filter(e -> e.infoId.equals(j.id)).count();
    }

    /** 拼团人数：每个团的成员加上发起人 */
    private int groupCount(Job j) {
        return db.groups.stream().filter(g -> g.infoId.equals(j.id)).mapToInt(g -> g.members.size() + 1).sum();
    }

    private Enroll enrollOf(String infoId, User u) {
        return u == null ? null : db.enrolls.stream().filter(e -> e.infoId.equals(infoId) && e.userId.equals(u.userId))
                .findFirst().orElse(null);
    }

    private Group groupOf(String infoId, User u) {
        return u == null ? null : db.groups.stream().filter(g -> g.infoId.equals(infoId) && g.creatorId.equals(u.userId))
                .findFirst().orElse(null);
    }

    /** 校验验证码，通过后作废 */
    private void useSms(String mobile, String code) {
        if (code == null || !code.equals(smsPending.get(mobile))) {
            throw new Fail("验证码错误");
        }
        smsPending.remove(mobile);
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String rest(HttpExchange ex, String prefix) {
        return ex.getRequestURI().getPath().substring(prefix.length());
    }

    /** 发送文件；f 为空或不存在时 404 */
    private static void file(HttpExchange ex, Path f, String type) throws IOException {
        if (f == null || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "404 Not Found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, Files.readAllBytes(f));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** 失败应答：code 与提示语 */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(String msg) {
            this(1, msg);
        }

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private static class Seed {
        List<Type> types;
        List<Job> jobs;
        List<User> users;
        List<Enroll> enrolls;
        List<Group> groups;
        JsonObject aboutUs;
        JsonObject version;
    }

    private static class Type {
        int id;
        String sortName;
        String icon;
    }

    private static class Job {
        String id, cityId, cityName, sortId, title, images;
        int jobCount;
        String contactTel, wages, wagesUnit, wagesExplain, workExplain, companyExplain;
        double rewardEntry, rewardRecommend;
    }

    private static class User {
        String userId, userName, mobile, pwd, school, moneyTotal, token;
        Reward reward = new Reward();
        List<InOut> inOut = new ArrayList<>();
        List<Friend> qu = new ArrayList<>();
    }

    private static class Reward {
        String byTuiJian = "0.00", byZhuce = "0.00", byRuZhi = "0.00", byGroup = "0.00";
    }

    private static class Enroll {
        String id, infoId, userId;
    }

    private static class Group {
        int id;
        String infoId, creatorId, shijian;
        List<Friend> members = new ArrayList<>();
    }

    private static class Friend {
        String id, name, mobile, shijian;
    }

    private static class InOut {
        String id, title, amt, shijian;
    }
}
