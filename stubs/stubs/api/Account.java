/*
 * The account, money and team methods of the API replacement (a stand-in for the app's backend):
 * login, SMS codes, registration with invite codes, password reset, feedback, account cancellation,
 * user centre, wallet, real-name verification, withdrawals, income and withdrawal logs, team lists
 * and the invite poster. Each public method is one API method of the same name.
 */
package stubs.api;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.api.Store.obj;

public class Account {

    private final Store s;

    Account(Store s) {
        this.s = s;
    }

    private JSONObject userInfo(JSONObject u, String hash, ApiServer.Req r) {
        String msg = s.seed.getString("invitemessage").replace("{nickname}", u.getString("nickname"))
                .replace("{code}", u.getString("invitecode")).replace("{url}", r.base + "invite?code=" + u.getString("invitecode"));
        return obj("userid", u.getString("userid"), "userhash", hash, "nickname", u.getString("nickname"),
                "headimg", r.url(u.getString("headimg")), "invitecode", u.getString("invitecode"), "money", s.balance(u).getString("money"),
                "bindinvitecode", u.getString("bindinvitecode"), "invitemessage", msg);
    }

    private static String validPhone(ApiServer.Req r) {
        String phone = Store.phone(r.str("phone"));
        if (!phone.matches("1\\d{10}")) throw new ApiServer.Fail("手机号码格式不正确");
        return phone;
    }

    /** Takes the SMS code once: it must be the last one sent to this phone for this type, within 10 minutes. */
    private void useCode(String phone, String type, String code) {
        String sent = s.sms.get(phone + "|" + type);
        if (code.isEmpty() || sent == null || !sent.startsWith(code + "|")) throw new ApiServer.Fail("验证码错误");
        s.sms.remove(phone + "|" + type);
        if (LocalDateTime.parse(sent.substring(code.length() + 1), Store.TIME).plusMinutes(10).isBefore(LocalDateTime.now())) {
            throw new ApiServer.Fail("验证码已过期，请重新获取");
        }
    }

    private void bind(JSONObject u, JSONObject inviter) {
        u.put("bindinvitecode", inviter.getString("invitecode"));
        u.put("inviterid", inviter.getString("userid"));
        s.addIncome(inviter, Store.money(s.rewards().getString("invite")), "invite", "", u.getString("userid"), 1, true);
    }

    public Object checkuserhash(ApiServer.Req r) {
        String hash = r.str("userhash").isEmpty() ? r.query.getOrDefault("userhash", "") : r.str("userhash");
        JSONObject u = s.users.get(r.query.getOrDefault("userid", ""));
        if (u == null || !u.getString("userid").equals(s.hashes.get(hash))) throw new ApiServer.Fail("登录已失效，请重新登录");
        r.message = "登录有效";
        return userInfo(u, hash, r);
    }

    public Object getphoneverifycode(ApiServer.Req r) {
        String phone = validPhone(r), type = r.str("verifytype");
        boolean known = s.byPhone(phone) != null;
        if (!type.equals("1") && !type.equals("2")) throw new ApiServer.Fail("验证码类型错误");
        if (type.equals("1") && known) throw new ApiServer.Fail("该手机号已注册，请直接登录");
        if (type.equals("2") && !known) throw new ApiServer.Fail("该手机号尚未注册");
        String code = String.format("%06d", Store.RANDOM.nextInt(1000000));
        s.sms.put(phone + "|" + type, code + "|" + Store.now());
        System.setProperty("stubs.api.sms." + phone, code);
        System.out.println("[SMS] " + phone + " 验证码 " + code + (type.equals("1") ? "（注册）" : "（找回密码）"));
        r.message = "验证码已发送，请注意查收";
        return "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public Object userreg(ApiServer.Req r) {
        String phone = validPhone(r);
        if (s.byPhone(phone) != null) throw new ApiServer.Fail("该手机号已注册，请直接登录");
        if (r.str("password").isEmpty()) throw new ApiServer.Fail("请输入密码");
        JSONObject inviter = r.str("invitecode").isEmpty() ? null : s.byCode(r.str("invitecode"));
        if (!r.str("invitecode").isEmpty() && inviter == null) throw new ApiServer.Fail("邀请码不存在");
        useCode(phone, "1", r.str("code"));
        JSONObject u = s.createUser(phone, r.str("password"), null);
        if (inviter != null) bind(u, inviter);
        s.invites.remove(r.ip);
        r.message = "注册成功";
        return userInfo(u, s.issueHash(u), r);
    }

    /** The invite code whose invite page this client address opened last, to prefill. */
    public Object getreginfo(ApiServer.Req r) {
        return obj("invitecode", s.invites.getOrDefault(r.ip, ""));
    }

    public Object userlogin(ApiServer.Req r) {
        JSONObject u = s.byPhone(Store.phone(r.str("phone")));
        if (u == null) throw new ApiServer.Fail("该手机号尚未注册");
        if (!u.getString("password").equalsIgnoreCase(r.str("password"))) throw new ApiServer.Fail("密码错误");
        r.message = "登录成功";
        return userInfo(u, s.issueHash(u), r);
    }

    public Object userchangepasword(ApiServer.Req r) {
        String phone = validPhone(r);
        JSONObject u = s.byPhone(phone);
        if (u == null) throw new ApiServer.Fail("该手机号尚未注册");
        if (r.str("password").isEmpty()) throw new ApiServer.Fail("请输入新密码");
        useCode(phone, "2", r.str("code"));
        u.put("password", r.str("password"));
        s.hashes.values().removeIf(id -> id.equals(u.getString("userid")));
        r.message = "密码已重置";
        return userInfo(u, s.issueHash(u), r);
    }

    public Object feedback(ApiServer.Req r) {
        if (r.str("content").isEmpty()) throw new ApiServer.Fail("请填写反馈内容");
        if (r.str("phone").isEmpty() && r.str("wx").isEmpty() && r.str("qq").isEmpty()) throw new ApiServer.Fail("请至少填写一种联系方式");
        JSONObject u = s.users.get(r.query.getOrDefault("userid", ""));
        String id = String.valueOf(s.feedback.size() + 1);
        s.feedback.add(obj("id", id, "userid", u == null ? "" : u.getString("userid"), "content", r.str("content"),
                "phone", r.str("phone"), "wx", r.str("wx"), "qq", r.str("qq"), "logtime", Store.now()));
        System.out.println("[FEEDBACK] #" + id + " " + r.str("content"));
        r.message = "提交成功，感谢您的反馈！";
        return id;
    }

    public Object getuseraccountstatus(ApiServer.Req r) {
        return obj("status", s.auth(r).getString("cancelstatus"));
    }

    public Object deluseraccount(ApiServer.Req r) {
        JSONObject u = s.auth(r);
        if (u.getString("cancelstatus").equals("0")) {
            r.message = "注销申请已提交，请勿重复提交";
        } else {
            u.put("cancelstatus", "0");
            u.put("canceltime", Store.now());
            r.message = "注销申请已提交，我们将在7个工作日内处理";
        }
        return obj("status", "0");
    }

    public Object getusercenter(ApiServer.Req r) {
        return userInfo(s.auth(r), r.query.get("userhash"), r);
    }

    public Object userbindinvitecode(ApiServer.Req r) {
        JSONObject u = s.auth(r);
        if (r.str("invitecode").isEmpty()) throw new ApiServer.Fail("请输入邀请码");
        if (!u.getString("bindinvitecode").isEmpty()) throw new ApiServer.Fail("您已绑定过邀请码");
        JSONObject inviter = s.byCode(r.str("invitecode"));
        if (inviter == null) throw new ApiServer.Fail("邀请码不存在");
        if (inviter == u) throw new ApiServer.Fail("不能绑定自己的邀请码");
        for (JSONObject up = inviter; up != null; up = s.users.get(up.getString("inviterid"))) {
            if (up == u) throw new ApiServer.Fail("不能绑定自己团队成员的邀请码");
        }
        bind(u, inviter);
        r.message = "绑定成功";
        return userInfo(u, r.query.get("userhash"), r);
    }

    public Object getmoneydata(ApiServer.Req r) {
        JSONObject u = s.auth(r);
        JSONObject b = s.balance(u);
        b.put("realauthstatus", u.getString("realauthstatus"));
        return b;
    }

    public Object getuserwithdrawmoneydata(ApiServer.Req r) {
        return obj("money", s.balance(s.auth(r)).getString("money"));
    }

    public Object uploadidcard(ApiServer.Req r) throws Exception {
        s.auth(r);
        byte[] data = r.file;
        String link = r.str("filedata"), ext = r.filename.replaceAll("^.*\\.", "").toLowerCase();
        if (data == null && link.startsWith(r.base + "files/")) data = s.files.get(link.substring(r.base.length() + 6));
        if (data == null && link.startsWith("http")) {
            URLConnection c = new URL(link).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            try (InputStream in = c.getInputStream()) {
                data = in.readNBytes(10 << 20);
            }
            ext = link.replaceAll("[?#].*$", "").replaceAll("^.*\\.", "").toLowerCase();
        }
        if (data == null || data.length == 0) throw new ApiServer.Fail("请选择要上传的图片");
        String name = "upload_" + Store.uuid() + "." + (ext.matches("png|jpe?g|webp|gif") ? ext : "jpg");
        s.files.put(name, data);
        r.message = "上传成功";
        return obj("fileurl", r.url(name));
    }

    public Object userrealauth(ApiServer.Req r) {
        JSONObject u = s.auth(r);
        String[][] need = {{"realname", "请填写真实姓名"}, {"idnumber", "请填写身份证号码"}, {"bankname", "请填写开户银行"},
                {"bankaccount", "请填写银行卡号"}, {"idcardimg1", "请上传身份证正面照片"}, {"idcardimg2", "请上传身份证反面照片"}};
        for (String[] n : need) if (r.str(n[0]).isEmpty()) throw new ApiServer.Fail(n[1]);
        if (!r.str("idnumber").matches("\\d{15}|\\d{17}[\\dXx]")) throw new ApiServer.Fail("身份证号码格式不正确");
        if (u.getString("realauthstatus").equals("1")) throw new ApiServer.Fail("您已完成实名认证");
        if (u.getString("realauthstatus").equals("2")) throw new ApiServer.Fail("实名认证审核中，请耐心等待");
        JSONObject auth = new JSONObject(true);
        for (String[] n : need) auth.put(n[0], r.str(n[0]));
        u.put("realauth", auth);
        u.put("realauthstatus", "2");
        r.message = "实名认证资料已提交，请等待审核";
        return obj("realauthstatus", "2");
    }

    public Object adduserwithdraw(ApiServer.Req r) {
        JSONObject u = s.auth(r);
        BigDecimal amount;
        try {
            amount = Store.money(r.str("money"));
        } catch (NumberFormatException e) {
            throw new ApiServer.Fail("请输入正确的提现金额");
        }
        if (amount.signum() <= 0) throw new ApiServer.Fail("提现金额必须大于0");
        if (amount.compareTo(Store.money(s.balance(u).getString("money"))) > 0) throw new ApiServer.Fail("可提现金额不足");
        s.withdrawals.add(obj("userid", u.getString("userid"), "withdrawmoney", Store.fmt(amount), "taxmoney", "0.00",
                "withdrawstatus", "1", "logtime", Store.now()));
        r.message = "提现申请已提交，请等待审核";
        return obj("money", s.balance(u).getString("money"));
    }

    public Object getmoneylogdata(ApiServer.Req r) {
        List<JSONObject> rows = s.incomeOf(s.auth(r));
        List<JSONObject> items = new ArrayList<>();
        String t = Store.now();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject x = rows.get(i);
            items.add(obj("datatime", x.getString("datatime"), "issettlement", x.getString("settletime").compareTo(t) <= 0 ? "1" : "0",
                    "totalfcmoney", x.getString("totalfcmoney"), "totalmoney", x.getString("totalmoney")));
        }
        return Store.page(r, items);
    }

    public Object getuserwithdrawlog(ApiServer.Req r) {
        JSONObject u = s.auth(r);
        String type = r.str("listtype");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject w : s.withdrawals) {
            if (!w.getString("userid").equals(u.getString("userid")) || !(type.equals("-1") || type.isEmpty() || w.getString("withdrawstatus").equals(type))) continue;
            items.add(0, obj("withdrawmoney", w.getString("withdrawmoney"), "taxmoney", w.getString("taxmoney"),
                    "withdrawstatus", w.getString("withdrawstatus"), "logtime", w.getString("logtime")));
        }
        return Store.page(r, items);
    }

    /** New-member counts and money sums over today, yesterday, this month, last month (and in all). */
    private static JSONObject team(JSONObject o, List<JSONObject> members, List<JSONObject> rows) {
        String[] p = Store.periods();
        String[] names = {"today", "yesterday", "month", "lastmonth"};
        for (int i = 0; i < 4; i++) {
            o.put(names[i] + "addusercnt", String.valueOf(Store.count(members, "regtime", p[i])));
            if (i > 0) o.put(names[i] + "money", Store.fmt(Store.sum(rows, "totalmoney", "datatime", p[i])));
        }
        o.put("totalmoney", Store.fmt(Store.sum(rows, "totalmoney", "datatime", "")));
        return o;
    }

    private List<JSONObject> commission(JSONObject u, int level, List<JSONObject> from) {
        return Store.where(s.incomeOf(u), i -> i.getIntValue("level") == level
                && from.stream().anyMatch(f -> f.getString("userid").equals(i.getString("fromuserid"))));
    }

    private JSONObject member(JSONObject m, List<JSONObject> team, List<JSONObject> rows) {
        return team(obj("nickname", m.getString("nickname"), "headimg", "", "logtime", m.getString("regtime"),
                "activetime", m.getString("activetime"), "sonteamusercnt", String.valueOf(team.size())), team, rows);
    }

    public Object getfirstlevelteam(ApiServer.Req r) {
        JSONObject u = s.auth(r);
        List<JSONObject> first = s.invitees(u);
        first.sort(Comparator.comparing((JSONObject x) -> x.getString("regtime")).reversed());
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject m : first) {
            JSONObject it = member(m, s.invitees(m), commission(u, 1, List.of(m)));
            it.put("headimg", r.url(m.getString("headimg")));
            items.add(it);
        }
        return team(Store.page(r, items), first, commission(u, 1, first));
    }

    public Object getsecondlevelteam(ApiServer.Req r) {
        JSONObject u = s.auth(r);
        List<JSONObject> second = new ArrayList<>(), items = new ArrayList<>();
        for (JSONObject m : s.invitees(u)) {
            List<JSONObject> sub = s.invitees(m);
            second.addAll(sub);
            if (!sub.isEmpty()) items.add(member(m, sub, commission(u, 2, sub)));
        }
        return team(Store.page(r, items), second, commission(u, 2, second));
    }

    public Object getinviteinfo(ApiServer.Req r) {
        JSONObject u = s.auth(r);
        String code = u.getString("invitecode"), qr = "qr_" + code + "_" + r.base.replaceAll("\\W", "") + ".png";
        s.files.computeIfAbsent(qr, k -> Assets.qr(r.base + "invite?code=" + code, 8));
        JSONObject info = userInfo(u, "", r);
        return obj("invitecode", code, "invitemessage", info.getString("invitemessage"), "qrcode", r.url(qr),
                "shareimage", obj("background", r.url("poster.png"), "invitetext", obj("y", 1020, "fontsize", 40, "fontcolor", "#FF492D"),
                        "qr", obj("width", "320", "height", "320", "x", "215", "y", "640")));
    }
}
