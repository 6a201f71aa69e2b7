package com.luseen.autolinklibrary;

/**
 * Stand-in for the autolinklibrary, which is not served here: the kinds of link that
 * AutoLinkTextView finds in its text.
 */
public enum AutoLinkMode {
    MODE_URL,
    MODE_PHONE,
    MODE_EMAIL
}
