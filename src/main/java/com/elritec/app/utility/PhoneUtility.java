package com.elritec.app.utility;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class PhoneUtility {

    /**
     * The phone number as Base64 (UTF-8, no line breaks), the form the API takes it in.
     */
    public static String getencodephone(String phone) {
        if (phone == null) return "";
        return Base64.encodeToString(phone.trim().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
