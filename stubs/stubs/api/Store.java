/*
 * The state of the API replacement (a stand-in for the app's backend): the seed data read from
 * seed.json beside this file, and in memory the accounts, SMS codes, plans, video tasks, income,
 * withdrawals, feedback and files. Every API call runs while holding this object's lock.
 */
package stubs.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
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

    final JSONObject seed = loadSeed();
    final Map<String, JSONObject> users = new LinkedHashMap<>();     // userid -> account
    final Map<String, String> hashes = new HashMap<>();              // userhash -> userid
    final Map<String, String> sms = new HashMap<>();                 // phone|type -> code|time
    final Map<String, String> invites = new HashMap<>();             // client address -> invite code seen
    final Map<String, JSONObject> plans = new LinkedHashMap<>();     // uuid -> push plan
    final Map<String, JSONObject> tasks = new LinkedHashMap<>();     // createuuid -> video task
    final List<JSONObject> income = new ArrayList<>();
    final List<JSONObject> withdrawals = new ArrayList<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int nextUserId = 10001;

    Store() {
        Assets.make(this);
        for (JSONObject u : list(seed, "users")) createUser(u.getString("phone"), u.getString("password"), u.getString("nickname"));
    }

    private static JSONObject loadSeed() {
        List<Path> tries = new ArrayList<>();
        if (System.getProperty("stubs.api.seed") != null) tries.add(Paths.get(System.getProperty("stubs.api.seed")));
        tries.add(Paths.get("stubs/stubs/api/seed.json"));
        try {
            Path p = Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; p != null; p = p.getParent()) tries.add(p.resolve("stubs/stubs/api/seed.json"));
        } catch (Exception ignored) {
            // no code source: the working directory has to do
        }
        for (Path p : tries) {
            try {
                if (Files.isRegularFile(p)) return JSON.parseObject(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + p, e);
            }
        }
        throw new IllegalStateException("seed.json not found; start from the project root or set -Dstubs.api.seed=PATH");
    }

    // ---- small helpers ----

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static List<JSONObject> list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        List<JSONObject> l = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String later(int days) {
        return LocalDateTime.now().plusDays(days).format(TIME);
    }

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Date prefixes of today, yesterday, this month and last month, as times are stored. */
    static String[] periods() {
        LocalDate d = LocalDate.now();
        return new String[]{d.toString(), d.minusDays(1).toString(), YearMonth.now().toString(), YearMonth.now().minusMonths(1).toString()};
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    static String fmt(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal sum(List<JSONObject> rows, String key, String timeKey, String prefix) {
        BigDecimal s = BigDecimal.ZERO;
        for (JSONObject r : rows) if (r.getString(timeKey).startsWith(prefix)) s = s.add(r.getBigDecimal(key));
        return s;
    }

    static long count(List<JSONObject> rows, String timeKey, String prefix) {
        return rows.stream().filter(r -> r.getString(timeKey).startsWith(prefix)).count();
    }

    /** One 1-based page of a list: {pageindex, pagetotal, items}. */
    static JSONObject page(ApiServer.Req r, List<?> all) {
        int index = Math.max(1, r.num("pageindex", 1)), size = Math.max(1, r.num("pagesize", 10));
        int from = Math.min(all.size(), (index - 1) * size);
        return obj("pageindex", String.valueOf(index), "pagetotal", String.valueOf((all.size() + size - 1) / size),
                "items", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** The digits of a date, for comparing "2024-07-01" with "2024-07-01 10:00:00" by prefix. */
    static boolean inRange(String time, String start, String end) {
        String t = time.replaceAll("\\D", ""), s = start.replaceAll("\\D", ""), e = end.replaceAll("\\D", "");
        return (s.isEmpty() || t.substring(0, Math.min(t.length(), s.length())).compareTo(s) >= 0)
                && (e.isEmpty() || t.substring(0, Math.min(t.length(), e.length())).compareTo(e) <= 0);
    }

    static <T> List<T> where(java.util.Collection<T> c, Predicate<T> p) {
        return c.stream().filter(p).collect(Collectors.toList());
    }

    /** Phones come as 11 digits or as Base64 (UTF-8) of them (PhoneUtility.getencodephone). */
    static String phone(String sent) {
        if (sent.matches("\\d{11}")) return sent;
        try {
            return new String(Base64.getDecoder().decode(sent), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return sent;
        }
    }

    // ---- accounts ----

    JSONObject byPhone(String phone) {
        return users.values().stream().filter(u -> u.getString("phone").equals(phone)).findFirst().orElse(null);
    }

    JSONObject byCode(String code) {
        return users.values().stream().filter(u -> u.getString("invitecode").equalsIgnoreCase(code.trim())).findFirst().orElse(null);
    }

    JSONObject notice(String id) {
        return list(seed, "notices").stream().filter(n -> n.getString("id").equals(id)).findFirst().orElse(null);
    }

    JSONObject createUser(String phone, String password, String nickname) {
        String code;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
            code = b.toString();
        } while (byCode(code) != null);
        String id = String.valueOf(nextUserId++);
        JSONObject u = obj("userid", id, "phone", phone, "password", password,
                "nickname", nickname == null ? "用户" + phone.substring(7) : nickname, "headimg", "head.png", "invitecode", code,
                "bindinvitecode", "", "inviterid", "", "regtime", now(), "activetime", now(), "realauthstatus", "0", "cancelstatus", "-1");
        users.put(id, u);
        addIncome(u, money(rewards().getString("register")), "register", "", "", 0, true);
        return u;
    }

    String issueHash(JSONObject u) {
        String h = uuid();
        hashes.put(h, u.getString("userid"));
        return h;
    }

    /** The user that userid + userhash of the query name, or a refusal. */
    JSONObject auth(ApiServer.Req r) {
        String id = r.query.getOrDefault("userid", ""), hash = r.query.getOrDefault("userhash", "");
        JSONObject u = users.get(id);
        if (u == null || !id.equals(hashes.get(hash))) throw new ApiServer.Fail("请先登录");
        u.put("activetime", now());
        return u;
    }

    List<JSONObject> invitees(JSONObject u) {
        return where(users.values(), x -> x.getString("inviterid").equals(u.getString("userid")));
    }

    JSONObject rewards() {
        return seed.getJSONObject("rewards");
    }

    // ---- money ----

    /**
     * Books income for a user (level 0) and the commission it gives the user's inviter (level 1)
     * and the inviter's inviter (level 2) at the seed rates.
     */
    void income(JSONObject u, BigDecimal amount, String kind, String plan, boolean settled) {
        addIncome(u, amount, kind, plan, "", 0, settled);
        JSONObject up = users.get(u.getString("inviterid"));
        for (int level = 1; level <= 2 && up != null; level++) {
            BigDecimal c = amount.multiply(new BigDecimal(rewards().getString("level" + level + "rate")));
            if (c.signum() > 0) addIncome(up, c, kind, plan, u.getString("userid"), level, settled);
            up = users.get(up.getString("inviterid"));
        }
    }

    void addIncome(JSONObject u, BigDecimal amount, String kind, String plan, String from, int level, boolean settled) {
        String t = now();
        income.add(obj("userid", u.getString("userid"), "kind", kind, "plan", plan, "fromuserid", from, "level", level,
                "totalmoney", fmt(amount), "totalfcmoney", level > 0 ? fmt(amount) : "0.00", "datatime", t,
                "settletime", settled ? t : later(rewards().getIntValue("settledays"))));
    }

    List<JSONObject> incomeOf(JSONObject u) {
        return where(income, i -> i.getString("userid").equals(u.getString("userid")));
    }

    /** money (available), unsettledmoney, withdrawmoney and totalmoney of a user. */
    JSONObject balance(JSONObject u) {
        String t = now();
        List<JSONObject> rows = incomeOf(u);
        BigDecimal total = sum(rows, "totalmoney", "datatime", "");
        BigDecimal settled = sum(where(rows, i -> i.getString("settletime").compareTo(t) <= 0), "totalmoney", "datatime", "");
        BigDecimal drawn = sum(where(withdrawals, w -> w.getString("userid").equals(u.getString("userid"))
                && !w.getString("withdrawstatus").equals("3")), "withdrawmoney", "logtime", "");
        return obj("money", fmt(settled.subtract(drawn)), "unsettledmoney", fmt(total.subtract(settled)),
                "withdrawmoney", fmt(drawn), "totalmoney", fmt(total));
    }
}
