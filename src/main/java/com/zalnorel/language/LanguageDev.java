/*
 * Builds the Hindi/Devanagari keyboard set from string and XML resources. LanguageFactory also
 * uses it as the fallback when no other language name matches.
 */
package com.zalnorel.language;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.zalnorel.modularkeyboard.R;

/**
 * Language English - Hindi/Devanagiri.
 */
public class LanguageDev extends LanguageBase {
	/**
	 * The Context must not be null; the three Keyboard layouts are parsed from XML right here, on
	 * every construction.
	 */
	private LanguageDev(Context context) {
		super();
		setLangString(context.getString(R.string.langstring_dev));
		setCtrlspString(context.getString(R.string.ctrlspstring_dev));
		setMainKeyboard(new Keyboard(context, R.xml.modular_main_dev));
		setShiftKeyboard(new Keyboard(context, R.xml.modular_shift_dev));
		setCtrlSpKeyboard(new Keyboard(context, R.xml.modular_ctrlsp_dev));
	}

	/**
	 * Create language object for Hindi.
	 */
	public static LanguageBase createLanguageObject(Context context) {
		return new LanguageDev(context);
	}
}
