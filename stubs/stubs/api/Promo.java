/*
 * The product, plan, notice and video methods of the API replacement (a stand-in for the app's
 * backend); each public method is the API method of that name.
 */
package stubs.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.api.Store.list;
import static stubs.api.Store.now;
import static stubs.api.Store.obj;
import static stubs.api.Store.page;
import static stubs.api.Store.pick;
import static stubs.api.Store.total;
import static stubs.api.Store.where;

public class Promo {

    private static final String[] PLAN = {"keyworduuid", "gsuuid", "keywordplanname", "keyword", "logtime", "mediatype",
        "keywordsearch", "keywordpv", "keyworduv", "keywordpaycnt", "keywordpayuser", "keywordadmoney", "keywordpaymoney"};
    private final Store s;

    Promo(Store s) {
        this.s = s;
    }

    private JSONObject seeded(String list, String key, String value, String refusal) {
        JSONObject o = Store.find(list(s.seed, list), key, value);
        if (o == null) throw new Fail(refusal);
        return o;
    }

    private JSONObject product(String uuid) {
        return seeded("products", "uuid", uuid, "商品不存在或已下架");
    }

    private static boolean supports(JSONObject product, String flag) {
        return flag.isEmpty() || ("," + product.getString("support") + ",").contains("," + flag + ",");
    }

    private JSONObject myPlan(Req r) {
        JSONObject u = s.auth(r), plan = s.plans.get(r.str("keyworduuid"));
        if (plan == null || !plan.get("userid").equals(u.get("userid"))) throw new Fail("推广计划不存在");
        return plan;
    }

    private JSONObject myTask(Req r, String key) {
        JSONObject u = s.auth(r), t = s.tasks.get(r.str(key));
        if (t == null || !t.get("userid").equals(u.get("userid"))) throw new Fail("视频不存在");
        return t;
    }

    private String planCount(JSONObject p) {
        return "" + where(s.plans.values(), x -> x.get("gsuuid").equals(p.get("uuid"))).size();
    }

    private List<JSONObject> mountApps(JSONObject p, Req r) {
        List<JSONObject> apps = list(p, "mountapps");
        apps.replaceAll(a -> a.clone().fluentPut("appicon", r.url("appicon.png")).fluentPut("mountqrcode", r.url("qrcode.png")));
        return apps;
    }

    /** The plan owner's income booked on the plan. */
    private List<JSONObject> planIncome(JSONObject plan) {
        return where(s.income, i -> i.get("plan").equals(plan.get("keyworduuid")) && i.get("userid").equals(plan.get("userid")));
    }

    private static List<String> guideImages(Req r) {
        return List.of(r.url("guide1.png"), r.url("guide2.png"));
    }

    /** searchstr in the title, listtype 2 hot / 3 new, ranktype 1 rank / 2 plan count / 3 publish time. */
    public Object getindexdata(Req r) {
        String search = r.str("searchstr").toLowerCase(), type = r.str("listtype"), rank = r.str("ranktype");
        List<JSONObject> found = where(list(s.seed, "products"), p -> p.getString("producttitle").toLowerCase().contains(search)
                && (!type.equals("2") || p.getBooleanValue("hot")) && (!type.equals("3") || p.getBooleanValue("isnew")));
        found.sort(Comparator.comparing((JSONObject p) -> rank.equals("2") ? String.format("%09d", Integer.parseInt(planCount(p))) : "")
                .thenComparing(p -> rank.equals("3") ? p.getString("publishtime") : "").thenComparing(p -> p.getIntValue("ranklevel")).reversed());
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject p : found) {
            items.add(pick(p, "uuid", "producttitle", "productintro", "tags", "displayfcrate").fluentPutAll(obj("productimage", r.url("product_" + p.get("uuid") + ".png"),
                    "plancnt", planCount(p))));
        }
        return page(r, items);
    }

    public Object gettgbookinfo(Req r) {
        JSONObject p = product(r.str("gsuuid"));
        List<JSONObject> apps = mountApps(p, r);
        JSONObject o = pick(p, "uuid", "producttitle", "productintro", "productdoc", "displayfcrate", "totalmoney", "keywordmode").fluentPutAll(obj(
                "productimage", r.url("product_" + p.get("uuid") + ".png"), "plancnt", planCount(p), "mountapp", apps.isEmpty() ? null : apps.get(0)));
        for (String f : new String[]{"dy", "ks", "wx", "qq", "xhs", "bilibili"}) o.put("issupport" + f, supports(p, f) ? "1" : "0");
        return o;
    }

    /** The caller's plans (of one product, or all) by keyword, names and dates, as TgDataInfo. */
    private Object plans(Req r, String gsuuid) {
        String id = s.auth(r).getString("userid");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject plan : s.plans.values()) {
            JSONObject p = product(plan.getString("gsuuid"));
            if (plan.get("userid").equals(id) && (gsuuid == null || p.get("uuid").equals(gsuuid)) && plan.getString("keyword").contains(r.str("keyword"))
                    && plan.getString("keywordplanname").contains(r.str("keywordplanname")) && p.getString("producttitle").contains(r.str("producttitle"))
                    && Store.inRange(plan.getString("logtime"), r.str("starttime"), r.str("endtime"))) {
                items.add(0, pick(plan, PLAN).fluentPutAll(pick(p, "producttitle", "moneytype"))
                        .fluentPut("fcmoney", total(planIncome(plan), "")));
            }
        }
        return page(r, items);
    }

    public Object gettglistdata(Req r) {
        return plans(r, product(r.str("gsuuid")).getString("uuid"));
    }

    public Object getmytgplandata(Req r) {
        return plans(r, null);
    }

    private boolean taken(String gsuuid, String keyword) {
        return !where(s.plans.values(), x -> x.get("gsuuid").equals(gsuuid) && x.getString("keyword").equalsIgnoreCase(keyword)).isEmpty();
    }

    /** Keyword modes 2 and 3 take the user's keyword (3: unique per product); 0 and 1 get one made. */
    public Object createnewpushcode(Req r) {
        JSONObject u = s.auth(r), p = product(r.str("gsuuid"));
        String mode = p.getString("keywordmode"), keyword = r.str("keyword"), uuid = Store.uuid();
        if (r.str("planname").isEmpty()) throw new Fail("请输入计划名称！");
        if (mode.matches("[23]") && keyword.isEmpty()) throw new Fail("请输入推广唯一书名或口令！");
        if (mode.equals("3") && taken(p.getString("uuid"), keyword)) throw new Fail("该书名或口令已被使用，请更换");
        while (!mode.matches("[23]") && (keyword.isEmpty() || taken(p.getString("uuid"), keyword))) {
            keyword = p.getString("keywordprefix") + String.format("%06d", Store.RANDOM.nextInt(1000000));
        }
        JSONObject plan = obj("keyworduuid", uuid, "userid", u.get("userid"), "gsuuid", p.get("uuid"), "keywordplanname", r.str("planname"), "keyword", keyword,
                "logtime", now(), "mediatype", "0");
        for (int i = 6; i < PLAN.length; i++) plan.put(PLAN[i], PLAN[i].endsWith("money") ? "0.00" : "0");
        s.plans.put(uuid, plan);
        r.message = "推广计划创建成功";
        return obj("uuid", uuid);
    }

    public Object getnoticelist(Req r) {
        String type = r.str("listtype").isEmpty() ? "1" : r.str("listtype");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject n : where(list(s.seed, "notices"), n -> n.get("listtype").equals(type))) {
            items.add(pick(n, "id", "noticetitle", "logtime").fluentPut("noticeimg", r.url("notice_" + n.get("id") + ".png")));
        }
        items.sort(Comparator.comparing((JSONObject n) -> n.getString("logtime")).reversed());
        return page(r, items);
    }

    public Object getkeywordvideolist(Req r) {
        JSONObject plan = myPlan(r), p = product(plan.getString("gsuuid"));
        List<JSONObject> rows = planIncome(plan);
        String[] d = Store.periods();
        return page(r, where(s.tasks.values(), t -> t.get("keyworduuid").equals(plan.get("keyworduuid")))).fluentRemove("items").fluentPutAll(pick(p, "providername", "producttitle"))
                .fluentPutAll(pick(plan, "keyword", "logtime")).fluentPutAll(obj("todaymoney", total(rows, d[0]), "yesterdaymoney", total(rows, d[1]),
                        "monthmoney", total(rows, d[2]), "totalmoney", total(rows, ""), "mountapplist", mountApps(p, r), "guideimagelist", guideImages(r)));
    }

    public Object getkeywordmediainfo(Req r) {
        JSONObject p = product(myPlan(r).getString("gsuuid"));
        JSONArray list = new JSONArray();
        for (JSONObject pf : where(list(s.seed, "platforms"), pf -> supports(p, pf.getString("flag")))) {
            list.add(pick(pf, "id", "platformtype", "platformname").fluentPut("platformimg", r.url("platform_" + pf.get("platformtype") + ".png")));
        }
        return list;
    }

    public Object getvideotemplate(Req r) {
        myPlan(r);
        JSONArray list = new JSONArray();
        for (JSONObject t : where(list(s.seed, "templates"), t -> t.getJSONArray("platforms").contains(r.str("platformtype")))) {
            String demo = "tpl_" + t.get("id") + "_demo";
            list.add(pick(t, "id", "templatename").fluentPutAll(obj("demoimage", r.url(demo + ".jpg"), "demourl", r.url(demo + ".mp4"), "isselected", false)));
        }
        return list;
    }

    public Object createvideo(Req r) {
        JSONObject plan = myPlan(r), p = product(plan.getString("gsuuid")), pf = seeded("platforms", "platformtype", r.str("mediatype"), "不支持的发布平台");
        JSONObject tpl = seeded("templates", "id", r.str("templateid"), "请选择视频模板");
        if (!supports(p, pf.getString("flag")) || !tpl.getJSONArray("platforms").contains(r.str("mediatype"))) throw new Fail("该模板不支持所选平台");
        if (r.str("createname").isEmpty()) throw new Fail("请输入视频名称");
        String id = Store.uuid(), demo = "tpl_" + tpl.get("id") + "_demo";
        JSONObject t = pick(plan, "keyworduuid", "keyword", "userid").fluentPutAll(obj("createuuid", id, "templateid", tpl.get("id"), "mediatype", r.str("mediatype"),
                "createname", r.str("createname"), "createmessage", p.get("producttitle") + "·" + tpl.get("templatename"), "logtime", now(), "status", "0",
                "polls", 0, "results", new JSONArray(), "downloads", 0));
        s.tasks.put(id, t);
        s.files.put("video_" + id + ".mp4", s.files.get(demo + ".mp4"));
        s.files.put("cover_" + id + ".jpg", s.files.get(demo + ".jpg"));
        r.message = "视频任务已创建";
        return pick(t, "keyworduuid", "createuuid", "createmessage", "createname", "keyword", "status", "logtime").fluentPutAll(obj("mediatypename", pf.get("platformname"),
                "enterpage", p.get("producttitle"), "mediaicon", r.url("platform_" + r.str("mediatype") + ".png"), "predata", ""));
    }

    private JSONObject videoInfo(JSONObject t, Req r) {
        JSONObject p = product(s.plans.get(t.getString("keyworduuid")).getString("gsuuid"));
        return pick(t, "keyword", "mediatype").fluentPutAll(obj("isaudit", "N", "keywordcreateuuid", t.get("createuuid"), "tgdesc", s.seed.getString("tgdesc")
                .replace("{keyword}", t.getString("keyword")).replace("{title}", p.getString("producttitle")), "guideimagelist", guideImages(r), "mountapplist", mountApps(p, r)));
    }

    public Object getcreatevideoinfo(Req r) {
        return videoInfo(myTask(r, "createuuid"), r);
    }

    public Object downloadvideo(Req r) {
        JSONObject t = myTask(r, "videouuid");
        return videoInfo(t, r).fluentPutAll(obj("videoresult", r.url("video_" + t.get("createuuid") + ".mp4"), "videoimage", r.url("cover_" + t.get("createuuid") + ".jpg"),
                "downloads", t.get("downloads")));
    }

    public Object reportvideodownload(Req r) {
        JSONObject t = myTask(r, "keywordcreateuuid");
        r.message = "已记录";
        return pick(t.fluentPut("downloads", t.getIntValue("downloads") + 1), "createuuid", "downloads");
    }

    /** Records each resultstatus; the first 7 (exported) books the video reward, settled later. */
    public Object reportclientvideocreateresult(Req r) {
        JSONObject t = myTask(r, "createuuid");
        if (r.str("resultstatus").isEmpty()) throw new Fail("缺少结果状态");
        t.getJSONArray("results").add(obj("resultstatus", r.str("resultstatus"), "logtime", now()));
        if (t.fluentPut("status", r.str("resultstatus")).get("status").equals("7") && t.put("rewarded", true) == null) {
            s.income(s.users.get(t.getString("userid")), Store.money(s.rewards().getString("video")), t.getString("keyworduuid"), false);
        }
        r.message = "已记录";
        return pick(t, "createuuid", "status");
    }

    /** Code 1 at a task's first poll; then data.predata, the URL of its pre-data zip. */
    public Object getpredataresult(Req r) {
        JSONObject t = myTask(r, "createuuid");
        if (t.fluentPut("polls", t.getIntValue("polls") + 1).getIntValue("polls") < 2) throw new Fail("视频数据准备中，请稍候");
        String name = "predata_" + t.get("createuuid") + "_" + r.base.replaceAll("\\W", "") + ".zip";
        // predata() stores the subtitle zip in s.files too, so it runs outside computeIfAbsent
        if (!s.files.containsKey(name)) s.files.put(name, predata(t, r));
        r.message = "视频数据已准备完成";
        return obj("predata", r.url(name));
    }

    private static String res(JSONArray list, int type, String url) {
        list.add(obj("resourcetype", type, "resourceuuid", Assets.md5(url), "resourceurl", url));
        return Assets.md5(url);
    }

    /**
     * predata.json as videomake/predata/VideoPreData reads it: 150 frames of the template's process
     * type, music, the font if any, and a subtitle zip (subtitle.json: product, keyword and video
     * name as three lines; drawresource.json: how to draw them as pages 1 to 3, in the format
     * videomake/predata/draw/DrawResource reads).
     */
    private byte[] predata(JSONObject t, Req r) {
        JSONObject tpl = seeded("templates", "id", t.getString("templateid"), "请选择视频模板");
        String type = tpl.getString("processtype"), sub = "sub_" + t.get("createuuid") + ".zip";
        String[] lines = {product(s.plans.get(t.getString("keyworduuid")).getString("gsuuid")).getString("producttitle"), "搜索口令：" + t.get("keyword"), t.getString("createname")};
        JSONArray resources = new JSONArray(), fonts = new JSONArray(), sublist = new JSONArray(), images = new JSONArray();
        JSONObject draw = new JSONObject(true);
        for (int i = 0; i < 3; i++) {
            sublist.add(obj("title", lines[i], "order", i + 1, "framebegin", i * 50, "subframelength", 50));
            draw.put("" + (i + 1), List.of(obj("drawtype", "text", "text", lines[i], "x", 40, "y", 40, "w", 1000, "h", 120, "styleuuid", "subtitle")));
            if (type.equals("timeimage")) images.add(obj("framebegin", i * 50, "frameend", i * 50 + 50, "frameimage", "", "frameimageresourceuuid", res(resources, 0, r.url("img" + i + ".jpg"))));
        }
        s.files.put(sub, Assets.zip(Map.of("subtitle.json", bytes(obj("sublist", sublist)), "drawresource.json", bytes(obj("pagewidth", 1080, "pageheight", 200,
                "pagelist", List.of("1", "2", "3"), "fontstylelist", List.of(obj("styleuuid", "subtitle", "fontname", "default", "fontsize", "64", "fontcolor", "#FFFFFF",
                        "fontstroke", "#000000", "isbold", "1")), "drawlist", draw)))));
        if (s.files.containsKey("font.zip")) fonts.add(obj("fontname", "default", "fontresourceuuid", res(resources, 4, r.url("font.zip"))));
        JSONObject para = obj("videobg", obj("bgtype", tpl.get("bg"), "bgresourceuuid", tpl.get("bg").equals("image") ? res(resources, 0, r.url("bg.jpg")) : "",
                "bgcolor", tpl.get("bgcolor")), "subtitle", obj("subtitletype", "image", "subtitleresourceuuid", res(resources, 5, r.url(sub))),
                "audioresourceuuid", res(resources, 2, r.url("bgm.mp3")));
        if (type.equals("centervideo")) para.put("centervideoresourceuuid", res(resources, 1, r.url("center.mp4")));
        if (type.equals("timeimage")) para.put("timeimagelist", images);
        return Assets.zip(Map.of("predata.json", bytes(obj("videowidth", 1080, "videoheight", 1920, "framerate", 30, "videoframelength", 150,
                "resourcelist", resources, "fontdictlist", fonts, "dataprocess", obj("dataprocesstype", type, "dataprocesspara", para)))));
    }

    private static byte[] bytes(JSONObject o) {
        return o.toJSONString().getBytes(StandardCharsets.UTF_8);
    }
}
