/*
 * The files of the API replacement (a stand-in for the app's backend): placeholder images, music,
 * videos and an APK made at start, the font zip, zips, QR codes, and multipart parsing.
 */
package stubs.api;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Assets {

    private static final String[] PALETTE = {"#EF5350", "#AB47BC", "#5C6BC0", "#29B6F6", "#26A69A", "#9CCC65", "#FFCA28", "#FF7043", "#8D6E63"};

    private Assets() {
    }

    static void make(Store s) {
        System.setProperty("java.awt.headless", "true");
        Map<String, byte[]> f = s.files;
        int n = 0;
        for (String name : new String[]{"head.png", "qrcode.png", "appicon.png", "guide1.png", "guide2.png", "bg.jpg", "img0.jpg", "img1.jpg", "img2.jpg", "poster.png"}) {
            boolean square = name.matches("(head|qrcode|appicon).*"), poster = name.startsWith("poster");
            f.put(name, image(poster ? 750 : square ? 240 : 360, poster ? 1334 : square ? 240 : 640, n++, name.substring(name.indexOf('.') + 1)));
        }
        f.put("center.mp4", mp4());
        f.put("bgm.mp3", mp3(2));
        f.put("app-release.apk", zip(Map.of("AndroidManifest.xml", new byte[0], "classes.dex", "dex\n035\0".getBytes(StandardCharsets.ISO_8859_1))));
        byte[] font = font();
        if (font != null) f.put("font.zip", font);
        for (JSONObject p : Store.list(s.seed, "products")) f.put("product_" + p.getString("uuid") + ".png", image(300, 300, n++, "png"));
        for (JSONObject x : Store.list(s.seed, "notices")) f.put("notice_" + x.getString("id") + ".png", image(320, 180, n++, "png"));
        for (JSONObject x : Store.list(s.seed, "platforms")) f.put("platform_" + x.getString("platformtype") + ".png", image(96, 96, n++, "png"));
        for (JSONObject t : Store.list(s.seed, "templates")) {
            f.put("tpl_" + t.getString("id") + "_demo.jpg", image(360, 640, n++, "jpg"));
            f.put("tpl_" + t.getString("id") + "_demo.mp4", mp4());
        }
    }

    static String type(String name) {
        return Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "mp4", "video/mp4", "mp3", "audio/mpeg", "zip", "application/zip",
                "apk", "application/vnd.android.package-archive")
                .getOrDefault(name.replaceAll("^.*\\.", "").toLowerCase(), "application/octet-stream");
    }

    static void multipart(byte[] raw, String type, Req r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        for (String part : b.find() ? new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1))) : new String[0]) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            String c = part.substring(h + 4);
            if (!file.find()) continue;
            r.file = c.substring(0, c.length() - (c.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
            r.filename = file.group(1);
        }
    }

    static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                z.putNextEntry(new ZipEntry(e.getKey()));
                z.write(e.getValue());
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

    static byte[] image(int w, int h, int colour, String format) {
        Color c = Color.decode(PALETTE[colour % PALETTE.length]);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.brighter());
        g.fillRect(w / 8, h / 8, w * 3 / 4, h * 3 / 4);
        g.dispose();
        return write(img, format);
    }

    /** The QR code of the text, black on white, as a PNG of 200 px (the invite screen shows it at 200dp). */
    static byte[] qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            return write(img, "png");
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] write(BufferedImage img, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Silent MP3: 38 frames of 417 bytes a second. */
    static byte[] mp3(int seconds) {
        byte[] b = new byte[417 * 38 * seconds];
        for (int i = 0; i < b.length; i += 417) System.arraycopy(new byte[]{-1, -5, -112, 100}, 0, b, i, 4);
        return b;
    }

    /** A placeholder MP4: an ftyp box and an empty mdat. */
    static byte[] mp4() {
        return "\0\0\0\30ftypisom\0\0\2\0isommp41\0\0\0\10mdat".getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A zip of one TTF of the machine (DejaVuSans.ttf first), or null. */
    private static byte[] font() {
        try (Stream<Path> all = Files.walk(Paths.get("/usr/share/fonts"))) {
            Path ttf = all.filter(p -> p.toString().toLowerCase().endsWith(".ttf"))
                    .min(Comparator.comparing((Path p) -> !p.endsWith("DejaVuSans.ttf")).thenComparing(Path::toString)).orElse(null);
            return ttf == null ? null : zip(Map.of(ttf.getFileName().toString(), Files.readAllBytes(ttf)));
        } catch (IOException e) {
            return null;
        }
    }
}
