/*
 * Holds one version record of a book as five strings. The id and creation time getters return
 * whatever was set, including null. The three count getters replace a value that
 * StringUtility.isNullOrEmpty flags with "0".
 */
package com.elritec.app.bean;

import com.elritec.app.utility.StringUtility;

import java.io.Serializable;

public class BookVersionInfo implements Serializable {
    private String ossversionid; //版本名称
    private String datatime; //版本建立时间
    private String wordcnt; //文字数量
    /**
     * Like wordcnt, these two counts are kept as text, so no numeric range is checked when they
     * are set.
     */
    private String chapterwordcnt;
    private String chaptercnt;



    public String getOssversionid() {
        return ossversionid;
    }

    public void setOssversionid(String ossversionid) {
        this.ossversionid = ossversionid;
    }

    public String getDatatime() {
        return datatime;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public String getWordcnt() {
        // Returning "0" instead of null lets callers show or parse the count without a null check.
        // A set value such as "1200" comes back unchanged, but a non-numeric string is passed
        // through as is.
        if(StringUtility.isNullOrEmpty(wordcnt)) return "0";
        return wordcnt;
    }

    public void setWordcnt(String wordcnt) {
        this.wordcnt = wordcnt;
    }

    public String getChapterwordcnt() {
        if(StringUtility.isNullOrEmpty(chapterwordcnt)) return "0";
        return chapterwordcnt;
    }

    public void setChapterwordcnt(String chapterwordcnt) {
        this.chapterwordcnt = chapterwordcnt;
    }

    public String getChaptercnt() {
        if(StringUtility.isNullOrEmpty(chaptercnt)) return "0";
        return chaptercnt;
    }

    public void setChaptercnt(String chaptercnt) {
        this.chaptercnt = chaptercnt;
    }
}
