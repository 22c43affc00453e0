package com.elritec.app.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtility {

    /**
     * Unzips into the folder (created when missing), replacing files already there. Entry names
     * are read as UTF-8, or as GBK for zips made by Chinese Windows tools. An entry that would land
     * outside the folder is skipped. Returns false when the file is no readable zip; nothing is
     * thrown.
     */
    public static boolean upZipFile(File zipfile, String folderpath) {
        if (zipfile == null || !zipfile.isFile() || folderpath == null) return false;
        try {
            return unzip(zipfile, folderpath, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException malformed) {
            try {
                return unzip(zipfile, folderpath, Charset.forName("GBK"));
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private static boolean unzip(File zipfile, String folderpath, Charset charset) throws Exception {
        File fold = new File(folderpath);
        if (!fold.exists()) fold.mkdirs();
        String base = fold.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipfile, charset)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(fold, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) continue;
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) parent.mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    FileUtility.copyStream(in, out);
                }
            }
        }
        return true;
    }
}
