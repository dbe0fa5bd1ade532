/*
 * Holds the state that every keyboard language shares: main, shift and ctrl-space Keyboard layouts
 * plus two strings. Subclass constructors fill these through the setters, and callers read them
 * back through the getters.
 */
package com.zalnorel.language;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * Abstract class to create keyboard object for supporting languages.
 */
public abstract class LanguageBase {
	/**
	 * Subclasses provide their own factory method; the base has no language.
	 */
	public static LanguageBase createLanguageObject(Context context) {
		// Static methods are hidden, not overridden, so calling this on LanguageBase always gives
		// null; callers need a subclass's own factory, as LanguageFactory uses.
		return null;
	}

	public LanguageBase() {
		super();
	}

	/**
	 * Each field stays null until a subclass constructor calls its setter, so a bare LanguageBase
	 * returns null from every getter.
	 */
	private Keyboard mainKeyboard;
	private Keyboard shiftKeyboard;
	private Keyboard ctrlSpKeyboard;
	private String langString;
	private String ctrlspString;

	public Keyboard getMainKeyboard() {
		return mainKeyboard;
	}

	public void setMainKeyboard(Keyboard mainKeyboard) {
		this.mainKeyboard = mainKeyboard;
	}

	public Keyboard getShiftKeyboard() {
		return shiftKeyboard;
	}

	public void setShiftKeyboard(Keyboard shiftKeyboard) {
		this.shiftKeyboard = shiftKeyboard;
	}

	public Keyboard getCtrlSpKeyboard() {
		return ctrlSpKeyboard;
	}

	public void setCtrlSpKeyboard(Keyboard ctrlSpKeyboard) {
		this.ctrlSpKeyboard = ctrlSpKeyboard;
	}

	public String getLangString() {
		return langString;
	}

	public void setLangString(String langString) {
		this.langString = langString;
	}

	public String getCtrlspString() {
		return ctrlspString;
	}

	public void setCtrlspString(String ctrlspString) {
		this.ctrlspString = ctrlspString;
	}
}
