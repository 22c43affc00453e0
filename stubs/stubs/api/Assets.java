/*
 * The files of the API replacement (a stand-in for the app's backend): plain placeholder images,
 * music, videos and an APK made at start, the font zip made from a TTF the machine has, QR codes,
 * zips, and the parsing of multipart uploads.
 */
package stubs.api;

import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Assets {

    private static final String[] PALETTE = {"#EF5350", "#AB47BC", "#5C6BC0", "#29B6F6", "#26A69A", "#9CCC65", "#FFCA28", "#FF7043"};

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Assets() {
    }

    /** Makes the files that the seed names. */
    static void make(Store s) {
        Map<String, byte[]> f = s.files;
        f.put("head.png", image(160, 160, "#90A4AE", "png"));
        f.put("poster.png", image(750, 1334, "#FFF3E0", "png"));
        f.put("bgm.mp3", mp3(2));
        f.put("app-release.apk", zip(Map.of("AndroidManifest.xml", "placeholder".getBytes(StandardCharsets.UTF_8), "classes.dex", "dex\n035\0".getBytes(StandardCharsets.ISO_8859_1))));
        byte[] font = font();
        if (font != null) f.put("font.zip", font);
        int n = 0;
        for (JSONObject p : Store.list(s.seed, "products")) {
            String id = p.getString("uuid"), c = p.getString("color");
            f.put("product_" + id + ".png", image(300, 300, c, "png"));
            f.put("guide_" + id + "_1.png", image(540, 960, PALETTE[n++ % 8], "png"));
            f.put("guide_" + id + "_2.png", image(540, 960, PALETTE[n++ % 8], "png"));
            List<JSONObject> apps = Store.list(p, "mountapps");
            for (int i = 0; i < apps.size(); i++) {
                f.put("app_" + id + "_" + i + ".png", image(96, 96, c, "png"));
                f.put("appqr_" + id + "_" + i + ".png", qr(apps.get(i).getString("mounturl"), 6));
            }
        }
        for (JSONObject x : Store.list(s.seed, "notices")) f.put("notice_" + x.getString("id") + ".png", image(320, 180, PALETTE[n++ % 8], "png"));
        for (JSONObject x : Store.list(s.seed, "platforms")) f.put("platform_" + x.getString("platformtype") + ".png", image(96, 96, x.getString("color"), "png"));
        for (JSONObject t : Store.list(s.seed, "templates")) {
            String id = "tpl_" + t.getString("id"), type = t.getString("processtype");
            f.put(id + "_demo.jpg", image(360, 640, t.getString("color"), "jpg"));
            f.put(id + "_demo.mp4", mp4(5000));
            if (t.getString("bg").equals("image")) f.put(id + "_bg.jpg", image(540, 960, PALETTE[n++ % 8], "jpg"));
            if (type.equals("centervideo")) f.put(id + "_center.mp4", mp4(5000));
            for (int i = 0; type.equals("timeimage") && i < 3; i++) f.put(id + "_img" + i + ".jpg", image(720, 720, PALETTE[n++ % 8], "jpg"));
        }
    }

    static String type(String name) {
        String ext = name.replaceAll("^.*\\.", "").toLowerCase();
        switch (ext) {
            case "png": case "gif": case "webp":
                return "image/" + ext;
            case "jpg": case "jpeg":
                return "image/jpeg";
            case "mp4":
                return "video/mp4";
            case "mp3":
                return "audio/mpeg";
            case "zip":
                return "application/zip";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return "application/octet-stream";
        }
    }

    /** The file part of a multipart body goes to r.file / r.filename, the other fields into r.body. */
    static void multipart(byte[] raw, String ctype, ApiServer.Req r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ctype);
        if (!b.find()) return;
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4).replaceAll("\r\n$", "");
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head), name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                r.file = content.getBytes(StandardCharsets.ISO_8859_1);
                r.filename = file.group(1);
            } else if (name.find()) {
                r.body.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                z.putNextEntry(new ZipEntry(e.getKey()));
                z.write(e.getValue());
                z.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage img, String fmt) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, fmt, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A plain placeholder: a solid colour with a lighter inner panel. */
    static byte[] image(int w, int h, String color, String fmt) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.decode(color).brighter());
        g.fillRect(w / 8, h / 8, w * 3 / 4, h * 3 / 4);
        g.dispose();
        return png(img, fmt);
    }

    /** Silent MPEG-1 Layer III, 128 kbit/s, 44.1 kHz: 38 frames a second. */
    static byte[] mp3(int seconds) {
        ByteBuffer b = ByteBuffer.allocate(417 * 38 * seconds);
        for (int i = 0; i < 38 * seconds; i++) b.position(i * 417).putInt(0xFFFB9064);
        return b.array();
    }

    /** A placeholder MP4: ftyp, a moov with only its mvhd (duration in ms), an empty mdat. */
    static byte[] mp4(int ms) {
        ByteBuffer b = ByteBuffer.allocate(148);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(ms).putInt(0x10000).putShort((short) 0x100).position(b.position() + 10);
        for (int m : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) b.putInt(m);
        b.position(b.position() + 24);
        b.putInt(2).putInt(8).put("mdat".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }

    /** A zip holding one TTF of the machine (DejaVuSans.ttf first), or null when there is none. */
    private static byte[] font() {
        Path dir = Paths.get("/usr/share/fonts");
        if (!Files.isDirectory(dir)) return null;
        try (Stream<Path> all = Files.walk(dir)) {
            Path ttf = all.filter(p -> p.toString().toLowerCase().endsWith(".ttf"))
                    .min(Comparator.comparing((Path p) -> !p.getFileName().toString().equals("DejaVuSans.ttf")).thenComparing(Path::toString)).orElse(null);
            if (ttf == null) return null;
            Map<String, byte[]> z = new LinkedHashMap<>();
            z.put(ttf.getFileName().toString(), Files.readAllBytes(ttf));
            return zip(z);
        } catch (IOException e) {
            return null;
        }
    }

    // ---- QR code: byte mode, error correction L, versions 1 to 5 (up to 106 bytes), mask 0 ----

    private static final int[] DATA = {19, 34, 55, 80, 108}, EC = {7, 10, 15, 20, 26};

    static byte[] qr(String text, int scale) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int v = 0;
        while (v < 5 && DATA[v] < bytes.length + 2) v++;
        if (v == 5) throw new IllegalArgumentException("text too long for a QR code here");
        int size = 21 + 4 * v, n = DATA[v];
        byte[] data = new byte[n];
        int bit = 0;
        long head = (0b0100L << 8) | bytes.length;
        for (int i = 11; i >= 0; i--, bit++) if ((head >>> i & 1) != 0) data[bit >> 3] |= 0x80 >> (bit & 7);
        for (byte x : bytes) for (int i = 7; i >= 0; i--, bit++) if ((x >>> i & 1) != 0) data[bit >> 3] |= 0x80 >> (bit & 7);
        for (int i = (bit + 4 + 7) / 8, pad = 0xEC; i < n; i++, pad ^= 0xEC ^ 0x11) data[i] = (byte) pad;
        byte[] all = new byte[n + EC[v]];
        System.arraycopy(data, 0, all, 0, n);
        System.arraycopy(ecc(data, EC[v]), 0, all, n, EC[v]);

        boolean[][] dark = new boolean[size][size], fixed = new boolean[size][size];
        for (int i = 0; i < size; i++) {
            set(dark, fixed, 6, i, i % 2 == 0);
            set(dark, fixed, i, 6, i % 2 == 0);
        }
        for (int[] c : new int[][]{{3, 3}, {size - 4, 3}, {3, size - 4}}) {
            for (int dy = -4; dy <= 4; dy++) for (int dx = -4; dx <= 4; dx++) {
                int d = Math.max(Math.abs(dx), Math.abs(dy)), x = c[0] + dx, y = c[1] + dy;
                if (x >= 0 && x < size && y >= 0 && y < size) set(dark, fixed, x, y, d != 2 && d != 4);
            }
        }
        if (v > 0) for (int dy = -2; dy <= 2; dy++) for (int dx = -2; dx <= 2; dx++) {
            set(dark, fixed, size - 7 + dx, size - 7 + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
        }
        int format = 1 << 3, rem = format;                   // level L (01), mask 000
        for (int i = 0; i < 10; i++) rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        format = (format << 10 | rem) ^ 0x5412;
        for (int i = 0; i < 15; i++) {
            boolean on = (format >>> i & 1) != 0;
            set(dark, fixed, 8, i < 6 ? i : i < 8 ? i + 1 : size - 15 + i, on);
            set(dark, fixed, i < 8 ? size - 1 - i : i < 9 ? 7 : 14 - i, 8, on);
        }
        set(dark, fixed, 8, size - 8, true);
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) right = 5;
            for (int vert = 0; vert < size; vert++) for (int j = 0; j < 2; j++) {
                int x = right - j, y = ((right + 1) & 2) == 0 ? size - 1 - vert : vert;
                if (fixed[y][x]) continue;
                dark[y][x] = (i < all.length * 8 && (all[i >>> 3] >>> (7 - (i & 7)) & 1) != 0) ^ ((x + y) % 2 == 0);
                i++;
            }
        }
        int px = (size + 8) * scale;
        BufferedImage img = new BufferedImage(px, px, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < px; y++) for (int x = 0; x < px; x++) {
            int mx = x / scale - 4, my = y / scale - 4;
            img.setRGB(x, y, mx >= 0 && my >= 0 && mx < size && my < size && dark[my][mx] ? 0 : 0xFFFFFF);
        }
        return png(img, "png");
    }

    private static void set(boolean[][] dark, boolean[][] fixed, int x, int y, boolean on) {
        dark[y][x] = on;
        fixed[y][x] = true;
    }

    /** Reed-Solomon error correction codewords over GF(256), polynomial 0x11D. */
    private static byte[] ecc(byte[] data, int degree) {
        byte[] gen = new byte[degree], res = new byte[degree];
        gen[degree - 1] = 1;
        for (int i = 0, root = 1; i < degree; i++, root = mul(root, 2)) {
            for (int j = 0; j < degree; j++) {
                gen[j] = (byte) mul(gen[j] & 0xFF, root);
                if (j + 1 < degree) gen[j] ^= gen[j + 1];
            }
        }
        for (byte b : data) {
            int factor = (b ^ res[0]) & 0xFF;
            System.arraycopy(res, 1, res, 0, degree - 1);
            res[degree - 1] = 0;
            for (int j = 0; j < degree; j++) res[j] ^= mul(gen[j] & 0xFF, factor);
        }
        return res;
    }

    private static int mul(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }
}
