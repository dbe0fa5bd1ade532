/*
 * Picks a LanguageBase subclass for a language name. It compares the name, in a fixed order, with
 * the language_* string resources and calls the matching class's createLanguageObject. Any name
 * that matches none of them falls back to Devanagari.
 */
package com.zalnorel.language;

import android.content.Context;

import com.zalnorel.modularkeyboard.R;

/**
 * Factory Class to create LanguageBase objects for different languages.
 */
public class LanguageFactory {
	/**
	 * Returns the language object matching the given language name, Devanagari
	 * if none matches.
	 */
	public static LanguageBase getLanguage(Context context, String lang) {
		// Each call builds a new object with new Keyboard instances, and nothing is cached between
		// calls.
		LanguageBase language = null;
		// lang is the receiver of equals, so a null lang throws NullPointerException; the match is
		// exact and case-sensitive.
		if (lang.equals(context.getString(R.string.language_dev))) {
			language = LanguageDev.createLanguageObject(context);
		} else if (lang.equals(context.getString(R.string.language_ass))) {
			language = LanguageAss.createLanguageObject(context);
		} else if (lang.equals(context.getString(R.string.language_ban))) {
			language = LanguageBan.createLanguageObject(context);
		} else if (lang.equals(context.getString(R.string.language_guj))) {
			language = LanguageGuj.createLanguageObject(context);
		} else if (lang.equals(context.getString(R.string.language_kan))) {
			language = LanguageKan.createLanguageObject(context);
		} else if (lang.equals(context.getString(R.string.language_mal))) {
			language = LanguageMal.createLanguageObject(context);
		} else if (lang.equals(context.getString(R.string.language_man))) {
			language = LanguageMan.createLanguageObject(context);
		} else if (lang.equals(context.getString(R.string.language_ori))) {
			language = LanguageOri.createLanguageObject(context);
		} else if (lang.equals(context.getString(R.string.language_pun))) {
			language = LanguagePun.createLanguageObject(context);
		} else if (lang.equals(context.getString(R.string.language_tam))) {
			language = LanguageTam.createLanguageObject(context);
		} else if (lang.equals(context.getString(R.string.language_tel))) {
			language = LanguageTel.createLanguageObject(context);
		} else {
			// An empty or unknown name gives the same Devanagari object as the first branch, so
			// this method never returns null.
			language = LanguageDev.createLanguageObject(context);
		}
		return language;
	}
}
