package com.elritec.app.utility;

import org.jsoup.Jsoup;

public class StringUtility {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotNull(String text) {
        return !isNullOrEmpty(text);
    }

    /**
     * The text of an HTML fragment: tags dropped, paragraph and line breaks kept as new lines.
     */
    public static String GetChapterContentDisplayNoHtml(String html) {
        if (isNullOrEmpty(html)) return "";
        String marked = html.replaceAll("(?i)<br\\s*/?>", "\u0001").replaceAll("(?i)</p>", "\u0001");
        String text = Jsoup.parse(marked).text();
        return text.replaceAll("\\s*\u0001\\s*", "\n").trim();
    }
}
