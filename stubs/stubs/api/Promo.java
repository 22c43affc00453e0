/*
 * The promotion methods of the API replacement (a stand-in for the app's backend): the product
 * index and details from the seed, push plans, notices and help documents, platforms and video
 * templates, video tasks with their pre-data zip, result reports and downloads. Each public method
 * is one API method of the same name.
 */
package stubs.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.api.Store.obj;

public class Promo {

    private final Store s;

    Promo(Store s) {
        this.s = s;
    }

    // ---- lookups ----

    private JSONObject product(String uuid) {
        return Store.list(s.seed, "products").stream().filter(p -> p.getString("uuid").equals(uuid)).findFirst()
                .orElseThrow(() -> new ApiServer.Fail("商品不存在或已下架"));
    }

    private JSONObject platform(String type) {
        return Store.list(s.seed, "platforms").stream().filter(p -> p.getString("platformtype").equals(type)).findFirst()
                .orElseThrow(() -> new ApiServer.Fail("不支持的发布平台"));
    }

    private boolean supports(JSONObject product, JSONObject platform) {
        String flag = platform.getString("flag");
        return flag.isEmpty() || ("," + product.getString("support") + ",").contains("," + flag + ",");
    }

    private JSONObject myPlan(ApiServer.Req r, JSONObject u) {
        JSONObject plan = s.plans.get(r.str("keyworduuid"));
        if (plan == null || !plan.getString("userid").equals(u.getString("userid"))) throw new ApiServer.Fail("推广计划不存在");
        return plan;
    }

    private JSONObject myTask(JSONObject u, String createuuid) {
        JSONObject t = s.tasks.get(createuuid);
        if (t == null || !t.getString("userid").equals(u.getString("userid"))) throw new ApiServer.Fail("视频不存在");
        return t;
    }

    private long planCount(JSONObject p) {
        return s.plans.values().stream().filter(x -> x.getString("gsuuid").equals(p.getString("uuid"))).count();
    }

    private List<JSONObject> mountApps(JSONObject p, ApiServer.Req r) {
        List<JSONObject> apps = new ArrayList<>();
        List<JSONObject> seeded = Store.list(p, "mountapps");
        for (int i = 0; i < seeded.size(); i++) {
            JSONObject a = seeded.get(i).clone();
            a.put("appicon", r.url("app_" + p.getString("uuid") + "_" + i + ".png"));
            a.put("mountqrcode", r.url("appqr_" + p.getString("uuid") + "_" + i + ".png"));
            apps.add(a);
        }
        return apps;
    }

    private List<String> guideImages(JSONObject p, ApiServer.Req r) {
        return List.of(r.url("guide_" + p.getString("uuid") + "_1.png"), r.url("guide_" + p.getString("uuid") + "_2.png"));
    }

    // ---- products, plans, notices ----

    public Object getindexdata(ApiServer.Req r) {
        String search = r.str("searchstr").toLowerCase(), listtype = r.str("listtype");
        List<JSONObject> found = Store.where(Store.list(s.seed, "products"), p -> p.getString("producttitle").toLowerCase().contains(search)
                && (!listtype.equals("2") || p.getBooleanValue("hot")) && (!listtype.equals("3") || p.getBooleanValue("isnew")));
        Comparator<JSONObject> byRank = Comparator.comparing((JSONObject p) -> p.getIntValue("ranklevel")).reversed();
        switch (r.str("ranktype")) {
            case "2":
                found.sort(Comparator.comparing((JSONObject p) -> planCount(p)).reversed().thenComparing(byRank));
                break;
            case "3":
                found.sort(Comparator.comparing((JSONObject p) -> p.getString("publishtime")).reversed());
                break;
            default:
                found.sort(byRank);
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject p : found) {
            items.add(obj("uuid", p.getString("uuid"), "producttitle", p.getString("producttitle"), "productintro", p.getString("productintro"),
                    "productimage", r.url("product_" + p.getString("uuid") + ".png"), "tags", p.getJSONArray("tags"),
                    "displayfcrate", p.getString("displayfcrate"), "plancnt", String.valueOf(planCount(p))));
        }
        return Store.page(r, items);
    }

    public Object gettgbookinfo(ApiServer.Req r) {
        JSONObject p = product(r.str("gsuuid"));
        JSONObject o = obj("uuid", p.getString("uuid"), "producttitle", p.getString("producttitle"), "productintro", p.getString("productintro"),
                "productdoc", p.getString("productdoc"), "productimage", r.url("product_" + p.getString("uuid") + ".png"),
                "displayfcrate", p.getString("displayfcrate"));
        for (String f : new String[]{"dy", "ks", "wx", "qq", "xhs", "bilibili"}) {
            o.put("issupport" + f, ("," + p.getString("support") + ",").contains("," + f + ",") ? "1" : "0");
        }
        List<JSONObject> apps = mountApps(p, r);
        o.putAll(obj("plancnt", String.valueOf(planCount(p)), "totalmoney", p.getString("totalmoney"), "keywordmode", p.getString("keywordmode"),
                "mountapp", apps.isEmpty() ? null : apps.get(0)));
        return o;
    }

    private JSONObject tgData(JSONObject plan) {
        JSONObject p = product(plan.getString("gsuuid"));
        BigDecimal fc = Store.sum(Store.where(s.income, i -> i.getString("plan").equals(plan.getString("uuid"))
                && i.getString("userid").equals(plan.getString("userid"))), "totalmoney", "datatime", "");
        JSONObject o = obj("keyworduuid", plan.getString("uuid"), "gsuuid", p.getString("uuid"), "keywordplanname", plan.getString("planname"),
                "keyword", plan.getString("keyword"), "logtime", plan.getString("logtime"), "producttitle", p.getString("producttitle"),
                "mediatype", plan.getString("mediatype"), "moneytype", p.getString("moneytype"), "fcmoney", Store.fmt(fc));
        for (String k : new String[]{"keywordsearch", "keywordpv", "keyworduv", "keywordpaycnt", "keywordpayuser"}) o.put(k, plan.getString(k));
        o.put("keywordadmoney", plan.getString("keywordadmoney"));
        o.put("keywordpaymoney", plan.getString("keywordpaymoney"));
        return o;
    }

    private Object plans(ApiServer.Req r, String gsuuid) {
        JSONObject u = s.auth(r);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject plan : s.plans.values()) {
            JSONObject p = product(plan.getString("gsuuid"));
            if (plan.getString("userid").equals(u.getString("userid")) && (gsuuid == null || p.getString("uuid").equals(gsuuid))
                    && plan.getString("keyword").contains(r.str("keyword")) && plan.getString("planname").contains(r.str("keywordplanname"))
                    && p.getString("producttitle").contains(r.str("producttitle"))
                    && Store.inRange(plan.getString("logtime"), r.str("starttime"), r.str("endtime"))) {
                items.add(0, tgData(plan));
            }
        }
        return Store.page(r, items);
    }

    public Object gettglistdata(ApiServer.Req r) {
        return plans(r, product(r.str("gsuuid")).getString("uuid"));
    }

    public Object getmytgplandata(ApiServer.Req r) {
        return plans(r, null);
    }

    private boolean taken(String gsuuid, String keyword) {
        return s.plans.values().stream().anyMatch(x -> x.getString("gsuuid").equals(gsuuid) && x.getString("keyword").equalsIgnoreCase(keyword));
    }

    /** A plan for a product; keyword modes 2 and 3 take the user's keyword (3: unique per product), 0 and 1 get one made. */
    public Object createnewpushcode(ApiServer.Req r) {
        JSONObject u = s.auth(r), p = product(r.str("gsuuid"));
        String mode = p.getString("keywordmode"), keyword = r.str("keyword");
        if (r.str("planname").isEmpty()) throw new ApiServer.Fail("请输入计划名称！");
        if (mode.equals("2") || mode.equals("3")) {
            if (keyword.isEmpty()) throw new ApiServer.Fail("请输入推广唯一书名或口令！");
            if (mode.equals("3") && taken(p.getString("uuid"), keyword)) throw new ApiServer.Fail("该书名或口令已被使用，请更换");
        } else {
            do {
                keyword = p.getString("keywordprefix") + String.format("%06d", Store.RANDOM.nextInt(1000000));
            } while (taken(p.getString("uuid"), keyword));
        }
        String uuid = Store.uuid();
        JSONObject plan = obj("uuid", uuid, "userid", u.getString("userid"), "gsuuid", p.getString("uuid"), "planname", r.str("planname"),
                "keyword", keyword, "logtime", Store.now(), "mediatype", "0");
        for (String k : new String[]{"keywordsearch", "keywordpv", "keyworduv", "keywordpaycnt", "keywordpayuser"}) plan.put(k, "0");
        plan.put("keywordadmoney", "0.00");
        plan.put("keywordpaymoney", "0.00");
        s.plans.put(uuid, plan);
        r.message = "推广计划创建成功";
        return obj("uuid", uuid);
    }

    public Object getnoticelist(ApiServer.Req r) {
        String type = r.str("listtype").isEmpty() ? "1" : r.str("listtype");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject n : Store.list(s.seed, "notices")) {
            if (!n.getString("listtype").equals(type)) continue;
            items.add(obj("id", n.getString("id"), "noticetitle", n.getString("noticetitle"), "logtime", n.getString("logtime"),
                    "noticeimg", r.url("notice_" + n.getString("id") + ".png")));
        }
        items.sort(Comparator.comparing((JSONObject n) -> n.getString("logtime")).reversed());
        return Store.page(r, items);
    }

    // ---- a plan's videos ----

    private JSONObject videoItem(JSONObject t, ApiServer.Req r) {
        JSONObject plan = s.plans.get(t.getString("keyworduuid")), pf = platform(t.getString("mediatype"));
        return obj("videouuid", t.getString("createuuid"), "mediatype", t.getString("mediatype"), "createstatus", t.getString("status"),
                "logtime", t.getString("logtime"), "createname", t.getString("createname"), "videoresult", r.url("video_" + t.getString("createuuid") + ".mp4"),
                "mediatypeimg", r.url("platform_" + pf.getString("platformtype") + ".png"), "producttitle", product(plan.getString("gsuuid")).getString("producttitle"),
                "keyword", plan.getString("keyword"), "mediatypename", pf.getString("platformname"), "createmessage", t.getString("createmessage"));
    }

    public Object getkeywordvideolist(ApiServer.Req r) {
        JSONObject u = s.auth(r), plan = myPlan(r, u), p = product(plan.getString("gsuuid"));
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject t : s.tasks.values()) if (t.getString("keyworduuid").equals(plan.getString("uuid"))) videos.add(0, videoItem(t, r));
        List<JSONObject> rows = Store.where(s.incomeOf(u), i -> i.getString("plan").equals(plan.getString("uuid")));
        String[] d = Store.periods();
        JSONObject o = Store.page(r, videos);
        o.putAll(obj("providername", p.getString("providername"), "keyword", plan.getString("keyword"), "logtime", plan.getString("logtime"),
                "todaymoney", Store.fmt(Store.sum(rows, "totalmoney", "datatime", d[0])), "yesterdaymoney", Store.fmt(Store.sum(rows, "totalmoney", "datatime", d[1])),
                "monthmoney", Store.fmt(Store.sum(rows, "totalmoney", "datatime", d[2])), "totalmoney", Store.fmt(Store.sum(rows, "totalmoney", "datatime", "")),
                "producttitle", p.getString("producttitle"), "mountapplist", mountApps(p, r), "guideimagelist", guideImages(p, r)));
        return o;
    }

    public Object getkeywordmediainfo(ApiServer.Req r) {
        JSONObject p = product(myPlan(r, s.auth(r)).getString("gsuuid"));
        JSONArray list = new JSONArray();
        for (JSONObject pf : Store.list(s.seed, "platforms")) {
            if (supports(p, pf)) list.add(obj("id", pf.getString("id"), "platformtype", pf.getString("platformtype"),
                    "platformimg", r.url("platform_" + pf.getString("platformtype") + ".png"), "platformname", pf.getString("platformname")));
        }
        return list;
    }

    public Object getvideotemplate(ApiServer.Req r) {
        myPlan(r, s.auth(r));
        JSONArray list = new JSONArray();
        for (JSONObject t : Store.list(s.seed, "templates")) {
            if (t.getJSONArray("platforms").contains(r.str("platformtype"))) list.add(obj("id", t.getString("id"), "templatename", t.getString("templatename"),
                    "demoimage", r.url("tpl_" + t.getString("id") + "_demo.jpg"), "demourl", r.url("tpl_" + t.getString("id") + "_demo.mp4"), "isselected", false));
        }
        return list;
    }

    public Object createvideo(ApiServer.Req r) {
        JSONObject u = s.auth(r), plan = myPlan(r, u), p = product(plan.getString("gsuuid")), pf = platform(r.str("mediatype"));
        JSONObject tpl = Store.list(s.seed, "templates").stream().filter(t -> t.getString("id").equals(r.str("templateid"))).findFirst()
                .orElseThrow(() -> new ApiServer.Fail("请选择视频模板"));
        if (!supports(p, pf) || !tpl.getJSONArray("platforms").contains(pf.getString("platformtype"))) throw new ApiServer.Fail("该模板不支持所选平台");
        if (r.str("createname").isEmpty()) throw new ApiServer.Fail("请输入视频名称");
        String id = Store.uuid();
        JSONObject t = obj("createuuid", id, "userid", u.getString("userid"), "keyworduuid", plan.getString("uuid"), "templateid", tpl.getString("id"),
                "mediatype", pf.getString("platformtype"), "createname", r.str("createname"), "createmessage", p.getString("producttitle") + "·" + tpl.getString("templatename"),
                "logtime", Store.now(), "status", "0", "polls", 0, "results", new JSONArray(), "downloads", 0);
        s.tasks.put(id, t);
        s.files.put("video_" + id + ".mp4", s.files.get("tpl_" + tpl.getString("id") + "_demo.mp4"));
        s.files.put("cover_" + id + ".jpg", s.files.get("tpl_" + tpl.getString("id") + "_demo.jpg"));
        r.message = "视频任务已创建";
        return obj("keyworduuid", plan.getString("uuid"), "createuuid", id, "createmessage", t.getString("createmessage"), "createname", t.getString("createname"),
                "keyword", plan.getString("keyword"), "mediatypename", pf.getString("platformname"), "enterpage", p.getString("producttitle"),
                "mediaicon", r.url("platform_" + pf.getString("platformtype") + ".png"), "createprojectid", "", "createresourcetype", "1",
                "localresourcetype", "0", "localresource", "", "status", "0", "createvideo", "", "predata", "", "errorcnt", 0, "hasopen", 0,
                "logtime", t.getString("logtime"));
    }

    private JSONObject videoInfo(JSONObject t, ApiServer.Req r) {
        JSONObject plan = s.plans.get(t.getString("keyworduuid")), p = product(plan.getString("gsuuid"));
        String desc = p.getString("tgdesc").replace("{keyword}", plan.getString("keyword")).replace("{title}", p.getString("producttitle"));
        return obj("isaudit", "N", "keywordcreateuuid", t.getString("createuuid"), "keyword", plan.getString("keyword"), "tgdesc", desc,
                "mediatype", t.getString("mediatype"), "guideimagelist", guideImages(p, r), "mountapplist", mountApps(p, r));
    }

    public Object getcreatevideoinfo(ApiServer.Req r) {
        return videoInfo(myTask(s.auth(r), r.str("createuuid")), r);
    }

    public Object downloadvideo(ApiServer.Req r) {
        JSONObject t = myTask(s.auth(r), r.str("videouuid")), o = videoInfo(t, r);
        o.put("videoresult", r.url("video_" + t.getString("createuuid") + ".mp4"));
        o.put("videoimage", r.url("cover_" + t.getString("createuuid") + ".jpg"));
        return o;
    }

    public Object reportvideodownload(ApiServer.Req r) {
        String id = r.str("keywordcreateuuid").isEmpty() ? r.str("createuuid").isEmpty() ? r.str("videouuid") : r.str("createuuid") : r.str("keywordcreateuuid");
        JSONObject t = myTask(s.auth(r), id);
        t.put("downloads", t.getIntValue("downloads") + 1);
        r.message = "已记录";
        return obj("downloads", t.getIntValue("downloads"));
    }

    public Object reportclientvideocreateresult(ApiServer.Req r) {
        JSONObject u = s.auth(r), t = myTask(u, r.str("createuuid"));
        String status = r.str("resultstatus");
        if (status.isEmpty()) throw new ApiServer.Fail("缺少结果状态");
        t.getJSONArray("results").add(obj("resultstatus", status, "logtime", Store.now()));
        t.put("status", status);
        if (status.equals("7") && !t.getBooleanValue("rewarded")) {
            t.put("rewarded", true);
            s.income(u, Store.money(s.rewards().getString("video")), "video", t.getString("keyworduuid"), false);
        }
        r.message = "已记录";
        return obj("createuuid", t.getString("createuuid"), "resultstatus", status);
    }

    // ---- pre-data ----

    /** Not ready (code 1) on the first poll of a task; from the second on, the URL of its pre-data zip. */
    public Object getpredataresult(ApiServer.Req r) {
        JSONObject t = myTask(s.auth(r), r.str("createuuid"));
        t.put("polls", t.getIntValue("polls") + 1);
        if (t.getIntValue("polls") < 2) throw new ApiServer.Fail("视频数据准备中，请稍候");
        String name = "predata_" + t.getString("createuuid") + "_" + r.base.replaceAll("\\W", "") + ".zip";
        s.files.computeIfAbsent(name, k -> predata(t, r));
        r.message = "视频数据已准备完成";
        return obj("predata", r.url(name));
    }

    private static String res(JSONArray list, int type, String url) {
        String uuid = Assets.md5(url);
        list.add(obj("resourcetype", type, "resourceuuid", uuid, "resourceurl", url));
        return uuid;
    }

    /**
     * predata.json as videomake/predata/VideoPreData reads it: 1080x1920, 30 fps, 150 frames, the
     * template's process type with its background, centre video or timed images, a subtitle zip
     * (subtitle.json with three lines made from the product, keyword and video name, and
     * drawresource.json for drawing them), the music and the font when the machine has one.
     */
    private byte[] predata(JSONObject t, ApiServer.Req r) {
        JSONObject tpl = Store.list(s.seed, "templates").stream().filter(x -> x.getString("id").equals(t.getString("templateid"))).findFirst().get();
        JSONObject plan = s.plans.get(t.getString("keyworduuid")), p = product(plan.getString("gsuuid"));
        String tid = tpl.getString("id"), type = tpl.getString("processtype");
        JSONArray resources = new JSONArray(), fonts = new JSONArray();
        if (s.files.containsKey("font.zip")) fonts.add(obj("fontname", "default", "fontresourceuuid", res(resources, 4, r.url("font.zip"))));
        JSONObject bg = obj("bgtype", tpl.getString("bg"), "bgresourceuuid", "", "bgcolor", tpl.getString("bgcolor"));
        if (tpl.getString("bg").equals("image")) bg.put("bgresourceuuid", res(resources, 0, r.url("tpl_" + tid + "_bg.jpg")));
        String[] lines = {p.getString("producttitle"), "搜索口令：" + plan.getString("keyword"), t.getString("createname")};
        JSONArray sublist = new JSONArray(), pages = new JSONArray();
        JSONObject draw = new JSONObject(true);
        for (int i = 0; i < lines.length; i++) {
            sublist.add(obj("title", lines[i], "order", i + 1, "framebegin", i * 50, "subframelength", 50));
            pages.add(String.valueOf(i + 1));
            draw.put(String.valueOf(i + 1), List.of(obj("drawuuid", "line" + (i + 1), "drawtype", "text", "text", lines[i], "x", 40, "y", 40,
                    "w", 1000, "h", 120, "color", "#FFFFFF", "styleuuid", "subtitle", "transparency", "100")));
        }
        Map<String, byte[]> sub = new LinkedHashMap<>();
        sub.put("subtitle.json", obj("sublist", sublist).toJSONString().getBytes(StandardCharsets.UTF_8));
        sub.put("drawresource.json", obj("pagewidth", 1080, "pageheight", 200, "pagelist", pages,
                "fontstylelist", List.of(obj("styleuuid", "subtitle", "fontname", "default", "fontsize", "64", "fontcolor", "#FFFFFF",
                        "fontstroke", "#000000", "isbold", "1")), "drawlist", draw).toJSONString().getBytes(StandardCharsets.UTF_8));
        String subName = "sub_" + t.getString("createuuid") + ".zip";
        s.files.put(subName, Assets.zip(sub));
        JSONObject para = obj("videobg", bg, "subtitle", obj("subtitletype", "image", "subtitleresourceuuid", res(resources, 5, r.url(subName))),
                "audioresourceuuid", res(resources, 2, r.url("bgm.mp3")));
        if (type.equals("centervideo")) para.put("centervideoresourceuuid", res(resources, 1, r.url("tpl_" + tid + "_center.mp4")));
        if (type.equals("timeimage")) {
            JSONArray images = new JSONArray();
            for (int i = 0; i < 3; i++) images.add(obj("framebegin", i * 50, "frameend", (i + 1) * 50, "frameimage", "",
                    "frameimageresourceuuid", res(resources, 0, r.url("tpl_" + tid + "_img" + i + ".jpg"))));
            para.put("timeimagelist", images);
        }
        JSONObject pre = obj("videowidth", 1080, "videoheight", 1920, "framerate", 30, "videoframelength", 150, "resourcelist", resources,
                "fontdictlist", fonts, "dataprocess", obj("dataprocesstype", type, "dataprocesspara", para));
        Map<String, byte[]> zip = new LinkedHashMap<>();
        zip.put("predata.json", pre.toJSONString().getBytes(StandardCharsets.UTF_8));
        return Assets.zip(zip);
    }
}
