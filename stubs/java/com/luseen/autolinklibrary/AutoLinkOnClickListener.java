package com.luseen.autolinklibrary;

/**
 * Stand-in for the autolinklibrary, which is not served here: told which link was tapped.
 */
public interface AutoLinkOnClickListener {

    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
