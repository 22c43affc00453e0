/*
 * The replacement for the app's backend API (a stand-in): an HTTP server on 127.0.0.1 with real
 * in-memory state. POST <prefix>/<method>?..&userid=..&userhash=.. runs the public method of that
 * name in Account or Promo and replies {"code","message","data"}. GET serves files/<name>,
 * noticecontent/<id> and invite?code=.. (the invite page).
 */
package stubs.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    private static ApiServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    private final int port;
    private final Store store = new Store();
    private final Object[] handlers = {new Account(store), new Promo(store)};

    private ApiServer(int port) throws IOException {
        this.port = port;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "api-replacement");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** A port that another process holds (another test run) is waited for, up to ten minutes. */
    public static synchronized ApiServer start(int port) {
        long end = System.currentTimeMillis() + 600_000;
        while (true) {
            try {
                return running != null ? running : (running = new ApiServer(port));
            } catch (BindException ex) {
                if (System.currentTimeMillis() > end) throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, ex);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            } catch (IOException ex) {
                throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, ex);
            }
        }
    }

    public void stop() {
        synchronized (ApiServer.class) {
            http.stop(0);
            pool.shutdownNow();
            if (running == this) running = null;
        }
    }

    /** The last SMS code sent to this phone, or null. */
    public static String lastSmsCode(String phone) {
        return System.getProperty("stubs.api.sms." + phone);
    }

    /** The port is args[0], else -Dstubs.api.port, else 18095. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubs.api.port", 18095);
        ApiServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("API replacement listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", ""), last = path.replaceAll("^.*/", "");
            JSONObject notice = path.startsWith("noticecontent/") ? Store.find(Store.list(store.seed, "notices"), "id", last) : null;
            if (ex.getRequestMethod().equals("POST") && !path.startsWith("files/")) {
                api(ex, last);
            } else if (path.startsWith("files/") && store.files.containsKey(path.substring(6))) {
                send(ex, 200, Assets.type(path), store.files.get(path.substring(6)));
            } else if (notice != null) {
                page(ex, notice.getString("noticetitle"), notice.getString("content"));
            } else if (path.equals("invite")) {
                String code = query(ex.getRequestURI().getRawQuery()).getOrDefault("code", "");
                synchronized (store) {
                    if (code.isEmpty() || Store.find(store.users.values(), "invitecode", code) == null) code = "";
                    else store.invites.put(ex.getRemoteAddress().getAddress().getHostAddress(), code);
                }
                page(ex, "邀请注册", code.isEmpty() ? "邀请码无效" : "邀请码：" + code + "。安装应用后注册，邀请码会自动填写。");
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String host = ex.getRequestHeaders().getFirst("Host"), type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Req r = new Req(query(ex.getRequestURI().getRawQuery()), "http://" + (host == null ? "127.0.0.1:" + port : host) + "/",
                ex.getRemoteAddress().getAddress().getHostAddress());
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) Assets.multipart(raw, type, r);
        else if (text.startsWith("{")) r.body = JSON.parseObject(text);
        JSONObject reply;
        try {
            Object data;
            synchronized (store) {
                data = call(method, r);
            }
            reply = Store.obj("code", 0, "message", r.message, "data", data == null ? new JSONObject() : data);
        } catch (RuntimeException e) {
            if (!(e instanceof Fail)) e.printStackTrace();
            Object empty = method.matches("getphoneverifycode|feedback") ? "" : method.matches("getkeywordmediainfo|getvideotemplate") ? new JSONArray() : new JSONObject();
            reply = Store.obj("code", 1, "message", e instanceof Fail ? e.getMessage() : "服务器繁忙，请稍后再试", "data", empty);
        }
        System.out.println("[API] " + method + " -> " + reply.get("code") + " " + reply.get("message"));
        send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private Object call(String method, Req r) {
        for (Object h : handlers) {
            try {
                Method m = h.getClass().getMethod(method, Req.class);
                return m.invoke(h, r);
            } catch (NoSuchMethodException e) {
                // not this handler's
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new Fail("未知的接口：" + method);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void page(HttpExchange ex, String title, String text) throws IOException {
        String t = title.replace("<", "&lt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>" + t
                + "</h3><p>" + text.replace("<", "&lt;") + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
