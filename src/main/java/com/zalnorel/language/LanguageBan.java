/*
 * Builds the Bangla keyboard set. A private constructor loads two display strings and three
 * Keyboard layouts from resources, and createLanguageObject is the public entry point.
 */
package com.zalnorel.language;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.zalnorel.modularkeyboard.R;

/**
 * Language Bangla.
 */
public class LanguageBan extends LanguageBase {
	/**
	 * The Context must not be null, because each setter call reads a resource through it; all
	 * three layouts are loaded eagerly here.
	 */
	private LanguageBan(Context context) {
		super();
		setLangString(context.getString(R.string.langstring_ban));
		setCtrlspString(context.getString(R.string.ctrlspstring_ban));
		setMainKeyboard(new Keyboard(context, R.xml.modular_main_ban));
		setShiftKeyboard(new Keyboard(context, R.xml.modular_shift_ban));
		setCtrlSpKeyboard(new Keyboard(context, R.xml.modular_ctrlsp_ban));
	}

	/**
	 * Create LanguageBase object for Bangla.
	 */
	public static LanguageBase createLanguageObject(Context context) {
		return new LanguageBan(context);
	}
}
