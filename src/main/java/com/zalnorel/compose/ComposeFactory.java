/*
 * Chooses the composer for a language setting by comparing it with each language string resource
 * in turn and returning the first match's createComposeObject result. A value that matches none
 * falls back to the Devanagari composer.
 */
package com.zalnorel.compose;

import android.content.Context;

import com.zalnorel.modularkeyboard.R;

public class ComposeFactory {

    /**
     * langSettings must be non-null, since equals is called on it. Each branch reads its resource
     * string again from context.
     */
    public static ComposeBase getLanguage(Context context, String langSettings) {
        ComposeBase compose = null;
        if (langSettings.equals(context.getString(R.string.language_dev))) {
            compose = ComposeDev.createComposeObject();
        } else if (langSettings.equals(context.getString(R.string.language_ass))) {
            compose = ComposeAss.createComposeObject();
        } else if (langSettings.equals(context.getString(R.string.language_ban))) {
            compose = ComposeBan.createComposeObject();
        } else if (langSettings.equals(context.getString(R.string.language_guj))) {
            compose = ComposeGuj.createComposeObject();
        } else if (langSettings.equals(context.getString(R.string.language_kan))) {
            compose = ComposeKan.createComposeObject();
        } else if (langSettings.equals(context.getString(R.string.language_man))) {
            compose = ComposeMan.createComposeObject();
        } else if (langSettings.equals(context.getString(R.string.language_ori))) {
            compose = ComposeOri.createComposeObject();
        } else if (langSettings.equals(context.getString(R.string.language_tam))) {
            compose = ComposeTam.createComposeObject();
        } else if (langSettings.equals(context.getString(R.string.language_tel))) {
            compose = ComposeTel.createComposeObject();
        } else {
            // Unrecognised settings, including the empty string, get the same composer as the
            // language_dev match.
            compose = ComposeDev.createComposeObject();
        }
        return compose;
    }
}
