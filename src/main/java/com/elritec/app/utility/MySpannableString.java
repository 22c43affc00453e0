package com.elritec.app.utility;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A SpannableString styled by chained calls: first(...) or last(...) picks a range of the text,
 * then onClick(...) and textColor(...) apply to that range. A part not found picks nothing.
 */
public class MySpannableString extends SpannableString {

    private final Context context;
    private int start = -1;
    private int end = -1;

    public MySpannableString(Context context, CharSequence text) {
        super(text);
        this.context = context;
    }

    //第一次出现的位置
    public MySpannableString first(String part) {
        return select(toString().indexOf(part), part);
    }

    //最后一次出现的位置
    public MySpannableString last(String part) {
        return select(toString().lastIndexOf(part), part);
    }

    private MySpannableString select(int index, String part) {
        start = index;
        end = index < 0 ? -1 : index + part.length();
        return this;
    }

    /**
     * Makes the range a link that runs action, and lets textView take link taps.
     */
    public MySpannableString onClick(TextView textView, final Function0<Unit> action) {
        if (start < 0) return this;
        setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.invoke();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //颜色由 textColor 决定，不加下划线
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textView != null) textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /**
     * @param colorres a colour resource id
     */
    public MySpannableString textColor(int colorres) {
        if (start < 0) return this;
        setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorres)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
