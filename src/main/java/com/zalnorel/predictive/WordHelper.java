package com.zalnorel.predictive;

import android.content.Context;

import com.zalnorel.modularkeyboard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for managing word specific methods.
 */
public class WordHelper {

	/**
	 * Case formatting in words.
	 */
	private final int CAMEL_CASE = 2;

	/**
	 * The Constant UPPER_CASE.
	 */
	private final int UPPER_CASE = 1;

	/**
	 * The Constant LOWER_CASE.
	 */
	private final int LOWER_CASE = 0;

	/**
	 * Word separator strings.
	 */
	private String mWordSeparators;

	/**
	 * Context
	 */
	Context mContext;

	/**
	 * Instantiates a new word helper.
	 */
	public WordHelper(Context context) {
		this.mContext = context;

		// Load the word separator characters from resources.
		mWordSeparators = context.getResources().getString(R.string.word_separators);
	}

	/**
	 * Change case according to the composing word. If composing word with camel
	 * case, all matching words will be converted to camel case. If composing
	 * word in all lowercase, all word will be in lowercase.
	 */
	public ArrayList<String> changeWordCase(StringBuilder mComposing, List<String> listData) {
		return changeWordCase(mComposing.toString(), listData);
	}

	/**
	 * Change case according to the composing word. If composing word with camel
	 * case, all matching words will be converted to camel case. If composing
	 * word in all lowercase, all word will be in lowercase.
	 */
	public ArrayList<String> changeWordCase(String mComposing, List<String> listData) {
		int ccase = wordCase(mComposing);

		ArrayList<String> list = new ArrayList<String>();

		// The composing text always comes first. Entries exactly equal to it are skipped, but a
		// case variant such as "ab" for "Ab" is converted and kept, giving a second "Ab".
		list.add(mComposing);

		switch (ccase) {
		case LOWER_CASE:
			for (int j = 0; j < listData.size(); j++) {
				if (!listData.get(j).equals(mComposing)) {
					list.add(listData.get(j).toLowerCase());
				}
			}
			break;
		case UPPER_CASE:
			for (int j = 0; j < listData.size(); j++) {
				if (!listData.get(j).equals(mComposing)) {
					list.add(listData.get(j).toUpperCase());
				}
			}
			break;
		case CAMEL_CASE:
			for (int j = 0; j < listData.size(); j++) {
				if (!listData.get(j).equals(mComposing)) {
					list.add(toCamelCase(listData.get(j)));
				}
			}
			break;
		default:
			for (int j = 0; j < listData.size(); j++) {
				if (!listData.get(j).equals(mComposing)) {
					list.add(listData.get(j).toLowerCase());
				}
			}
		}

		return list;
	}

	/**
	 * Find the word case for the given string value.
	 */
	private int wordCase(String value) {
		// The result is CAMEL_CASE for a leading capital with no other capitals ("Abc", "A"). It
		// is UPPER_CASE for two or more leading capitals with no lowercase after them ("ABC").
		// Otherwise it is LOWER_CASE ("abc", "AbC", "ABc", "1abc", empty). Non-letters are
		// skipped.
		int resCase = LOWER_CASE;

		try {

			char[] v1;

			if (value.length() > 0) {
				v1 = value.toCharArray();

				for (int j = 0; j < v1.length; j++) {
					if (Character.isLowerCase(v1[j])) {
						// Convert to camel case.
						if (resCase == UPPER_CASE && j == 1) {
							resCase = CAMEL_CASE;
						} else if (resCase != CAMEL_CASE) {
							resCase = LOWER_CASE;
							break;
						}
					} else if (Character.isUpperCase(v1[j])) {
						if (j == 0) {
							resCase = CAMEL_CASE;
						} else if (j == 1 && resCase == CAMEL_CASE) {
							resCase = UPPER_CASE;
						} else if (j > 1 && resCase == CAMEL_CASE) {
							resCase = LOWER_CASE;
							break;
						} else if (resCase == UPPER_CASE || resCase == CAMEL_CASE) {
							// Still all uppercase; keep the current case.
						} else {
							resCase = LOWER_CASE;
							break;
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return resCase;
	}

	/**
	 * Set camel case for the given string.
	 */
	private String toCamelCase(String value) {
		String result = value;

		if (result.length() > 0) {
			// Only the first char is uppercased and the rest lowercased, so "hELLO" becomes
			// "Hello". An empty string is returned unchanged.
			result = value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
		}

		return result;
	}

	/**
	 * Get the word separator string for the language.
	 * 
	 * @return the m word separators
	 */
	private String getWordSeparators() {
		return mWordSeparators;
	}

	/**
	 * Check whether the char sequence is a word separator or not according to
	 * the language rule. Space characters such as NBSP also count as word
	 * separators.
	 * 
	 * @param chrval the character code
	 * @return true if the character separates words
	 */
	public boolean isWordSeparator(int chrval) {
		boolean result = false;

		try {
			String separators = getWordSeparators();

			// Check ASCII punctuation and digits, quote-like modifier letters, pound and rupee signs.
			if ((chrval > 698 && chrval < 701) || (chrval > 122 && chrval < 127) || (chrval > 31 && chrval < 65) || (chrval > 90 && chrval < 97) || chrval == 163 || chrval == 8377) {
				result = true;
			} // Check whether the given character is a word separator or not.
			else if (separators.contains(String.valueOf(((char) chrval)))) {
				result = true;
			} // Check whether the given character is a digit or not.
			else if (Character.isDigit(chrval)) {
				result = true;
			}
			// Check whether the given character is a space char or not.
			else if (Character.isSpaceChar(chrval)) {
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
