/*
 * The state of the API replacement (a stand-in for the app's backend): the seed (seed.json beside
 * this file) and, in memory, accounts, codes, plans, videos, money and files. Calls hold its lock.
 */
package stubs.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {

    static final SecureRandom RANDOM = new SecureRandom();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JSONObject seed;
    final Map<String, JSONObject> users = new LinkedHashMap<>(), plans = new LinkedHashMap<>(), tasks = new LinkedHashMap<>(); // by userid, keyworduuid, createuuid
    final Map<String, String> hashes = new HashMap<>(), sms = new HashMap<>(), invites = new HashMap<>(); // hash -> userid, phone|type -> code|time, address -> code
    final List<JSONObject> income = new ArrayList<>(), withdrawals = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int nextUserId = 10001;

    Store() {
        String path = System.getProperty("stubs.api.seed", "stubs/stubs/api/seed.json");
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the seed " + Paths.get(path).toAbsolutePath() + ": start from the project root or set -Dstubs.api.seed", e);
        }
        Assets.make(this);
        for (JSONObject u : list(seed, "users")) {
            JSONObject user = createUser(u.getString("phone"), u.getString("password"), u.getString("nickname"));
            if (u.containsKey("realauthstatus")) user.putAll(pick(u, "realauthstatus", "realauth"));
            for (JSONObject w : list(u, "withdrawals")) withdrawals.add(obj("userid", user.get("userid")).fluentPutAll(w));
        }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, from.get(k));
        return o;
    }

    static List<JSONObject> list(JSONObject o, String key) {
        return o.getJSONArray(key) == null ? new ArrayList<>() : o.getJSONArray(key).toJavaList(JSONObject.class);
    }

    static <T> List<T> where(Collection<T> c, Predicate<T> p) {
        return c.stream().filter(p).collect(Collectors.toList());
    }

    static JSONObject find(Collection<JSONObject> c, String key, String value) {
        return c.stream().filter(x -> x.getString(key).equalsIgnoreCase(value.trim())).findFirst().orElse(null);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String[] periods() {
        return new String[]{LocalDate.now().toString(), LocalDate.now().minusDays(1).toString(), YearMonth.now().toString(), YearMonth.now().minusMonths(1).toString()};
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    static String sum(List<JSONObject> rows, String key, String timeKey, String prefix) {
        return rows.stream().filter(r -> r.getString(timeKey).startsWith(prefix)).map(r -> r.getBigDecimal(key)).reduce(money("0"), BigDecimal::add).toPlainString();
    }

    static String total(List<JSONObject> rows, String prefix) {
        return sum(rows, "totalmoney", "datatime", prefix);
    }

    static String count(List<JSONObject> rows, String timeKey, String prefix) {
        return String.valueOf(where(rows, r -> r.getString(timeKey).startsWith(prefix)).size());
    }

    static JSONObject page(Req r, List<?> all) {
        int index = Math.max(1, r.num("pageindex", 1)), size = Math.max(1, r.num("pagesize", 10)), from = Math.min(all.size(), (index - 1) * size);
        return obj("pageindex", "" + index, "pagetotal", "" + (all.size() + size - 1) / size, "items", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** Compares digits by prefix: "2024-07-01" or "2024-07-01 10:00" bound a stored time. */
    static boolean inRange(String time, String start, String end) {
        String t = time.replaceAll("\\D", ""), s = start.replaceAll("\\D", ""), e = end.replaceAll("\\D", "");
        return t.substring(0, Math.min(t.length(), s.length())).compareTo(s) >= 0 && (e.isEmpty() || t.substring(0, Math.min(t.length(), e.length())).compareTo(e) <= 0);
    }

    /** 11 digits, or their Base64 as PhoneUtility.getencodephone sends them. */
    static String phone(String sent) {
        try {
            return sent.matches("\\d{11}") ? sent : new String(Base64.getDecoder().decode(sent), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return sent;
        }
    }

    JSONObject rewards() {
        return seed.getJSONObject("rewards");
    }

    JSONObject createUser(String phone, String password, String nickname) {
        String code = "";
        while (code.isEmpty() || find(users.values(), "invitecode", code) != null) {
            code = "";
            for (int i = 0; i < 6; i++) code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32));
        }
        JSONObject u = obj("userid", "" + nextUserId++, "phone", phone, "password", password, "nickname", nickname == null ? "用户" + phone.substring(7) : nickname,
                "invitecode", code, "bindinvitecode", "", "inviterid", "", "jointime", "", "activetime", now(), "realauthstatus", "0", "cancelstatus", "-1");
        users.put(u.getString("userid"), u);
        addIncome(u, money(rewards().getString("register")), "", "", 0, true);
        return u;
    }

    String issueHash(JSONObject u) {
        String h = uuid();
        hashes.put(h, u.getString("userid"));
        return h;
    }

    JSONObject auth(Req r) {
        String id = r.query.getOrDefault("userid", "");
        if (!users.containsKey(id) || !id.equals(hashes.get(r.query.getOrDefault("userhash", "")))) throw new Fail("请先登录");
        return users.get(id).fluentPut("activetime", now());
    }

    List<JSONObject> invitees(JSONObject u) {
        return where(users.values(), x -> x.getString("inviterid").equals(u.getString("userid")));
    }

    /** Books income and its commission to the inviter (level 1) and the inviter's inviter (level 2). */
    void income(JSONObject u, BigDecimal amount, String plan, boolean settled) {
        addIncome(u, amount, plan, "", 0, settled);
        JSONObject up = users.get(u.getString("inviterid"));
        for (int level = 1; level <= 2 && up != null; level++, up = users.get(up.getString("inviterid"))) {
            addIncome(up, amount.multiply(new BigDecimal(rewards().getString("level" + level + "rate"))), plan, u.getString("userid"), level, settled);
        }
    }

    void addIncome(JSONObject u, BigDecimal amount, String plan, String from, int level, boolean settled) {
        String amt = money(amount.toPlainString()).toPlainString();
        income.add(obj("userid", u.getString("userid"), "plan", plan, "fromuserid", from, "level", level, "totalmoney", amt, "totalfcmoney", level > 0 ? amt : "0.00",
                "datatime", now(), "settletime", settled ? now() : LocalDateTime.now().plusDays(rewards().getIntValue("settledays")).format(TIME)));
    }

    List<JSONObject> incomeOf(JSONObject u) {
        return where(income, i -> i.getString("userid").equals(u.getString("userid")));
    }

    /** money is settled income less the withdrawals not refused. */
    JSONObject balance(JSONObject u) {
        List<JSONObject> rows = incomeOf(u);
        BigDecimal all = new BigDecimal(total(rows, "")), settled = new BigDecimal(total(where(rows, i -> i.getString("settletime").compareTo(now()) <= 0), "")),
                drawn = new BigDecimal(sum(where(withdrawals, w -> w.getString("userid").equals(u.getString("userid")) && !w.getString("withdrawstatus").equals("3")),
                        "withdrawmoney", "logtime", ""));
        return obj("money", settled.subtract(drawn).toPlainString(), "unsettledmoney", all.subtract(settled).toPlainString(),
                "withdrawmoney", drawn.toPlainString(), "totalmoney", all.toPlainString());
    }
}
