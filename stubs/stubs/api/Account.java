/*
 * The account, money and team methods of the API replacement (a stand-in for the app's backend);
 * each public method is the API method of that name.
 */
package stubs.api;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.api.Store.find;
import static stubs.api.Store.now;
import static stubs.api.Store.obj;
import static stubs.api.Store.page;
import static stubs.api.Store.pick;
import static stubs.api.Store.total;
import static stubs.api.Store.where;

/**
 * Each public method takes a parsed request and checks it. On any error it throws Fail with a
 * user-facing message; otherwise it sets r.message and returns the response data. All state lives
 * in the shared Store: users, login hashes, SMS codes, files, income and withdrawals. The account
 * methods authenticate through s.auth first. Registration and password reset both need a prior
 * getphoneverifycode call, whose code useCode accepts only once.
 */
public class Account {

    private final Store s;

    Account(Store s) {
        this.s = s;
    }

    private JSONObject byPhone(String phone) {
        return find(s.users.values(), "phone", phone);
    }

    private JSONObject byCode(String code) {
        return code.isEmpty() ? null : find(s.users.values(), "invitecode", code);
    }

    private JSONObject userInfo(JSONObject u, String hash, Req r) {
        String code = u.getString("invitecode");
        return pick(u, "userid", "nickname").fluentPutAll(obj("userhash", hash, "headimg", r.url("head.png"), "invitecode", code, "money", s.balance(u).get("money"),
                "bindinvitecode", u.get("bindinvitecode"), "invitemessage", s.seed.getString("invitemessage").replace("{nickname}", u.getString("nickname"))
                        .replace("{code}", code).replace("{url}", invitePage(r, code))));
    }

    private static String invitePage(Req r, String code) {
        return r.base + "invite?code=" + code;
    }

    private static String validPhone(Req r) {
        String phone = Store.phone(r.str("phone"));
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
        return phone;
    }

    /** Uses up the last SMS code of this phone and type (valid 10 minutes). */
    private void useCode(String phone, String type, String code) {
        String sent = s.sms.get(phone + "|" + type);
        if (code.isEmpty() || sent == null || !sent.startsWith(code + "|")) throw new Fail("验证码错误");
        s.sms.remove(phone + "|" + type);
        if (LocalDateTime.parse(sent.substring(code.length() + 1), Store.TIME).plusMinutes(10).isBefore(LocalDateTime.now())) throw new Fail("验证码已过期，请重新获取");
    }

    private void bind(JSONObject u, JSONObject inviter) {
        u.putAll(obj("bindinvitecode", inviter.get("invitecode"), "inviterid", inviter.get("userid"), "jointime", now()));
        s.addIncome(inviter, Store.money(s.rewards().getString("invite")), "", u.getString("userid"), 1, true);
    }

    /** Code 0 only for a userhash (body, else query) issued to the query's userid. */
    public Object checkuserhash(Req r) {
        String hash = r.str("userhash").isEmpty() ? r.query.getOrDefault("userhash", "") : r.str("userhash");
        JSONObject u = s.users.get(r.query.getOrDefault("userid", ""));
        if (u == null || !u.getString("userid").equals(s.hashes.get(hash))) throw new Fail("登录已失效，请重新登录");
        r.message = "登录有效";
        return userInfo(u, hash, r);
    }

    /** verifytype 1 register (new phones only), 2 reset (known phones only); the code goes to the log. */
    public Object getphoneverifycode(Req r) {
        String phone = validPhone(r), type = r.str("verifytype"), code = String.format("%06d", Store.RANDOM.nextInt(1000000));
        if (!type.matches("[12]")) throw new Fail("验证码类型错误");
        if (type.equals("1") == (byPhone(phone) != null)) throw new Fail(type.equals("1") ? "该手机号已注册，请直接登录" : "该手机号尚未注册");
        s.sms.put(phone + "|" + type, code + "|" + now());
        // No message is sent to the phone: besides the log line below, the code is stored in a JVM
        // system property named after the phone, where other code in the same process can read it
        // back.
        System.setProperty("stubs.api.sms." + phone, code);
        System.out.println("[SMS] " + phone + " 验证码 " + code + (type.equals("1") ? "（注册）" : "（找回密码）"));
        r.message = "验证码已发送，请注意查收";
        return "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public Object userreg(Req r) {
        String phone = validPhone(r);
        JSONObject inviter = byCode(r.str("invitecode"));
        if (byPhone(phone) != null) throw new Fail("该手机号已注册，请直接登录");
        if (r.str("password").isEmpty()) throw new Fail("请输入密码");
        if (inviter == null && !r.str("invitecode").isEmpty()) throw new Fail("邀请码不存在");
        useCode(phone, "1", r.str("code"));
        JSONObject u = s.createUser(phone, r.str("password"), null);
        if (inviter != null) bind(u, inviter);
        s.invites.remove(r.ip);
        r.message = "注册成功";
        return userInfo(u, s.issueHash(u), r);
    }

    public Object getreginfo(Req r) {
        return obj("invitecode", s.invites.getOrDefault(r.ip, ""));
    }

    public Object userlogin(Req r) {
        JSONObject u = byPhone(Store.phone(r.str("phone")));
        if (u == null) throw new Fail("该手机号尚未注册");
        if (!u.getString("password").equalsIgnoreCase(r.str("password"))) throw new Fail("密码错误");
        r.message = "登录成功";
        return userInfo(u, s.issueHash(u), r);
    }

    public Object userchangepasword(Req r) {
        JSONObject u = byPhone(validPhone(r));
        if (u == null) throw new Fail("该手机号尚未注册");
        if (r.str("password").isEmpty()) throw new Fail("请输入新密码");
        useCode(u.getString("phone"), "2", r.str("code"));
        u.put("password", r.str("password"));
        s.hashes.values().removeIf(id -> id.equals(u.getString("userid")));
        r.message = "密码已重置";
        return userInfo(u, s.issueHash(u), r);
    }

    public Object feedback(Req r) {
        if (r.str("content").isEmpty()) throw new Fail("请填写反馈内容");
        if ((r.str("phone") + r.str("wx") + r.str("qq")).isEmpty()) throw new Fail("请至少填写一种联系方式");
        JSONObject f = pick(r.body, "content", "phone", "wx", "qq").fluentPutAll(obj("id", "" + (s.feedback.size() + 1), "userid", r.query.get("userid"), "logtime", now()));
        s.feedback.add(f);
        r.message = "提交成功，感谢您的反馈！";
        return f.getString("id");
    }

    public Object getuseraccountstatus(Req r) {
        return obj("status", s.auth(r).get("cancelstatus"));
    }

    public Object deluseraccount(Req r) {
        JSONObject u = s.auth(r);
        r.message = u.getString("cancelstatus").equals("0") ? "注销申请已提交，请勿重复提交" : "注销申请已提交，我们将在7个工作日内处理";
        u.putIfAbsent("canceltime", now());
        return obj("status", u.fluentPut("cancelstatus", "0").get("cancelstatus"));
    }

    public Object getusercenter(Req r) {
        return userInfo(s.auth(r), r.query.get("userhash"), r);
    }

    public Object userbindinvitecode(Req r) {
        JSONObject u = s.auth(r), inviter = byCode(r.str("invitecode"));
        if (r.str("invitecode").isEmpty()) throw new Fail("请输入邀请码");
        if (!u.getString("bindinvitecode").isEmpty()) throw new Fail("您已绑定过邀请码");
        if (inviter == null) throw new Fail("邀请码不存在");
        for (JSONObject up = inviter; up != null; up = s.users.get(up.getString("inviterid"))) {
            if (up == u) throw new Fail(inviter == u ? "不能绑定自己的邀请码" : "不能绑定自己团队成员的邀请码");
        }
        bind(u, inviter);
        r.message = "绑定成功";
        return userInfo(u, r.query.get("userhash"), r);
    }

    public Object getmoneydata(Req r) {
        JSONObject u = s.auth(r);
        return s.balance(u).fluentPut("realauthstatus", u.get("realauthstatus"));
    }

    public Object getuserwithdrawmoneydata(Req r) {
        return pick(s.balance(s.auth(r)), "money");
    }

    public Object uploadidcard(Req r) {
        s.auth(r);
        String link = r.str("filedata"), ext = (r.file != null ? r.filename : link).replaceAll("^.*\\.", "").toLowerCase(), name = "upload_" + Store.uuid();
        byte[] data = r.file != null ? r.file : link.startsWith(r.base + "files/") ? s.files.get(link.substring(r.base.length() + 6)) : null;
        if (data == null || data.length == 0) throw new Fail("请选择要上传的图片");
        s.files.put(name += "." + (ext.matches("png|jpe?g|webp|gif") ? ext : "jpg"), data);
        r.message = "上传成功";
        return obj("fileurl", r.url(name));
    }

    public Object userrealauth(Req r) {
        JSONObject u = s.auth(r);
        JSONObject auth = pick(r.body, "realname", "idnumber", "bankname", "bankaccount", "idcardimg1", "idcardimg2");
        if (auth.values().stream().anyMatch(v -> v == null || v.toString().trim().isEmpty())) throw new Fail("请完整填写实名认证资料");
        if (!r.str("idnumber").matches("\\d{15}|\\d{17}[\\dXx]")) throw new Fail("身份证号码格式不正确");
        if (!u.getString("realauthstatus").equals("0")) throw new Fail(u.getString("realauthstatus").equals("1") ? "您已完成实名认证" : "实名认证审核中，请耐心等待");
        u.putAll(obj("realauth", auth, "realauthstatus", "2"));
        r.message = "实名认证资料已提交，请等待审核";
        return pick(u, "realauthstatus");
    }

    public Object adduserwithdraw(Req r) {
        JSONObject u = s.auth(r);
        BigDecimal amount;
        try {
            amount = Store.money(r.str("money"));
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的提现金额");
        }
        if (amount.signum() <= 0) throw new Fail("提现金额必须大于0");
        if (amount.compareTo(new BigDecimal(s.balance(u).getString("money"))) > 0) throw new Fail("可提现金额不足");
        s.withdrawals.add(obj("userid", u.get("userid"), "withdrawmoney", amount.toPlainString(), "taxmoney", "0.00", "withdrawstatus", "1", "logtime", now()));
        r.message = "提现申请已提交，请等待审核";
        return pick(s.balance(u), "money");
    }

    public Object getmoneylogdata(Req r) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject x : s.incomeOf(s.auth(r))) {
            items.add(0, pick(x, "datatime", "totalfcmoney", "totalmoney").fluentPut("issettlement", x.getString("settletime").compareTo(now()) <= 0 ? "1" : "0"));
        }
        return page(r, items);
    }

    /** listtype -1 all, else that status (1 提现中, 2 已通过, 3 未通过). */
    public Object getuserwithdrawlog(Req r) {
        String id = s.auth(r).getString("userid"), type = r.str("listtype");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject w : where(s.withdrawals, w -> w.getString("userid").equals(id) && (type.matches("-1|") || w.getString("withdrawstatus").equals(type)))) {
            items.add(0, pick(w, "withdrawmoney", "taxmoney", "withdrawstatus", "logtime"));
        }
        return page(r, items);
    }

    /** Members joined and money earned today, yesterday, this month, last month (and in all). */
    private static JSONObject team(JSONObject o, List<JSONObject> members, List<JSONObject> rows) {
        String[] p = Store.periods(), names = {"today", "yesterday", "month", "lastmonth"};
        for (int i = 0; i < 4; i++) o.fluentPut(names[i] + "addusercnt", Store.count(members, "jointime", p[i])).put(names[i] + "money", total(rows, p[i]));
        return o.fluentRemove("todaymoney").fluentPut("totalmoney", total(rows, ""));
    }

    private List<JSONObject> commission(JSONObject u, int level, List<JSONObject> from) {
        return where(s.incomeOf(u), i -> i.getIntValue("level") == level && from.stream().anyMatch(f -> f.get("userid").equals(i.get("fromuserid"))));
    }

    private JSONObject member(JSONObject m, String head, List<JSONObject> team, List<JSONObject> rows) {
        return team(pick(m, "nickname", "activetime").fluentPutAll(obj("headimg", head, "logtime", m.get("jointime"), "sonteamusercnt", "" + team.size())), team, rows);
    }

    public Object getfirstlevelteam(Req r) {
        JSONObject u = s.auth(r);
        List<JSONObject> first = s.invitees(u), items = new ArrayList<>();
        first.sort(Comparator.comparing((JSONObject x) -> x.getString("jointime")).reversed());
        for (JSONObject m : first) items.add(member(m, r.url("head.png"), s.invitees(m), commission(u, 1, List.of(m))));
        return team(page(r, items), first, commission(u, 1, first));
    }

    /** A row per first-level member who has a team: its growth and my commission from it. */
    public Object getsecondlevelteam(Req r) {
        JSONObject u = s.auth(r);
        List<JSONObject> second = new ArrayList<>(), items = new ArrayList<>();
        for (JSONObject m : s.invitees(u)) {
            List<JSONObject> sub = s.invitees(m);
            second.addAll(sub);
            if (!sub.isEmpty()) items.add(member(m, "", sub, commission(u, 2, sub)));
        }
        return team(page(r, items), second, commission(u, 2, second));
    }

    /** qrcode is the QR code of the user's invite page. */
    public Object getinviteinfo(Req r) {
        JSONObject u = s.auth(r);
        String qr = "qrcode_" + u.getString("invitecode") + ".png";
        s.files.put(qr, Assets.qr(invitePage(r, u.getString("invitecode"))));
        return pick(userInfo(u, "", r), "invitecode", "invitemessage").fluentPutAll(obj("qrcode", r.url(qr), "shareimage", obj("background",
                r.url("poster.png"), "invitetext", obj("y", 1020, "fontsize", 40, "fontcolor", "#FF492D"), "qr", obj("width", "320", "height", "320", "x", "215", "y", "640"))));
    }
}
