package com.luseen.autolinklibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the autolinklibrary, which is not served here. A TextView that finds the links of
 * the added modes in its text, colours them (and underlines them once enabled) and reports a tap
 * on one to its AutoLinkOnClickListener.
 */
public class AutoLinkTextView extends TextView {

    private final List<AutoLinkMode> modes = new ArrayList<>();
    private int urlModeColor = Color.BLUE;
    private boolean underLine;
    private AutoLinkOnClickListener listener;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        for (AutoLinkMode mode : autoLinkModes) {
            modes.add(mode);
        }
    }

    public void setUrlModeColor(int color) {
        urlModeColor = color;
    }

    public void enableUnderLine() {
        underLine = true;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener autoLinkOnClickListener) {
        listener = autoLinkOnClickListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The super constructor calls this before the fields are set.
        if (text == null || modes == null || modes.isEmpty()) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        boolean[] taken = new boolean[text.length()];
        // Emails first, so that the host part of an address is not taken for a URL.
        for (AutoLinkMode mode : new AutoLinkMode[]{AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL, AutoLinkMode.MODE_PHONE}) {
            if (modes.contains(mode)) {
                Matcher matcher = patternOf(mode).matcher(text);
                while (matcher.find()) {
                    if (!free(taken, matcher.start(), matcher.end())) {
                        continue;
                    }
                    spannable.setSpan(new LinkSpan(mode, matcher.group()), matcher.start(), matcher.end(), 0);
                }
            }
        }
        super.setText(spannable, BufferType.SPANNABLE);
        if (!(getMovementMethod() instanceof LinkMovementMethod)) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static Pattern patternOf(AutoLinkMode mode) {
        switch (mode) {
            case MODE_EMAIL:
                return Patterns.EMAIL_ADDRESS;
            case MODE_PHONE:
                return Patterns.PHONE;
            default:
                return Patterns.WEB_URL;
        }
    }

    private static boolean free(boolean[] taken, int start, int end) {
        for (int i = start; i < end; i++) {
            if (taken[i]) {
                return false;
            }
        }
        for (int i = start; i < end; i++) {
            taken[i] = true;
        }
        return true;
    }

    private class LinkSpan extends ClickableSpan {
        final AutoLinkMode mode;
        final String matchedText;

        LinkSpan(AutoLinkMode mode, String matchedText) {
            this.mode = mode;
            this.matchedText = matchedText;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onAutoLinkTextClick(mode, matchedText);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mode == AutoLinkMode.MODE_URL ? urlModeColor : Color.BLUE);
            ds.setUnderlineText(underLine);
        }
    }
}
