/*
 * Sets up the code point ranges and vowel-combination tables for one script, then decides for each
 * typed letter whether it composes with the letter before it. appendText is the entry point. It
 * stores the word, zeroes mComposedLength, and only when checkSmartMatra returns true does it run
 * setComposing, formVowel, addRafar and addChandrabindi in that order. Last, it saves the final
 * composed character in mLastLetter for the next call. formVowel and addChandrabindi pick an inner
 * table from vowelMap by that saved character and add replaceCharacter's result to
 * mComposedLength. Instances come only from createComposeObject, since the constructor is private.
 */
package com.zalnorel.compose;

import java.util.HashMap;

public class ComposeGuj extends ComposeBase {

	/**
	 * Keyed by the previous letter's code point; each value maps a newly typed sign to a code
	 * point. For 0x0A86, 0x0A8F and 0x0A89, the signs that checkSmartMatra accepts are exactly the
	 * keys of the table registered under that code.
	 */
	HashMap<Integer, HashMap<Integer, Integer>> vowelMap = new HashMap<Integer, HashMap<Integer, Integer>>();
	HashMap<Integer, Integer> mAMap = new HashMap<Integer, Integer>();
	HashMap<Integer, Integer> mAaMap = new HashMap<Integer, Integer>();
	HashMap<Integer, Integer> mEMap = new HashMap<Integer, Integer>();
	HashMap<Integer, Integer> mUMap = new HashMap<Integer, Integer>();
	HashMap<Integer, Integer> mNuktaMap = new HashMap<Integer, Integer>();
	/**
	 * Registered under 0x0AC5 and reached only through addChandrabindi; its single entry maps
	 * sLetterAnusvara (0x0a82) to 0x0a81.
	 */
	HashMap<Integer, Integer> mAnuswarMap = new HashMap<Integer, Integer>();
	HashMap<Integer, Integer> mAAMatraMap = new HashMap<Integer, Integer>();

	private ComposeGuj() {
		initializeData();
	}

	public static ComposeBase createComposeObject() {
		return new ComposeGuj();
	}

	@Override
	protected void initializeData() {
		sStartRange = 0x0A80;
		sEndRange = 0x0AFF;
		sLetterColon = 0x0A83;
		sStartNumber = 0x0AE6;
		sEndNumber = 0x0AEF;
		sStartDependentSign = 0x0abc;
		sEndDependentSign = 0x0ACC;
		sStartIndependentVowels = 0x0A85;
		sEndIndependentVowels = 0x0A94;
		sLetterRA = 0x0AB0;
		sLetterHalant = 0x0ACD;
		sLetterAnusvara = 0x0A82;

		/*
		 * Constant set for smart composition For vowel....
		 */
		mAMap.put(0x0ABE, 0x0A86);
		mAMap.put(0x0ABF, 0x0A87);
		mAMap.put(0x0AC0, 0x0A88);
		mAMap.put(0x0AC1, 0x0A89);
		mAMap.put(0x0AC2, 0x0A8A);
		mAMap.put(0x0AC7, 0x0A8F);
		mAMap.put(0x0AC8, 0x0A90);

		// mAaMap and mEMap share the same three keys, but in mEMap both 0x0AC7 and 0x0AC8 lead to
		// 0x0A90.
		mAaMap.put(0x0AC7, 0x0A93);
		mAaMap.put(0x0AC8, 0x0A94);
		mAaMap.put(0x0AC5, 0x0A91);

		mEMap.put(0x0AC7, 0x0A90);
		mEMap.put(0x0AC8, 0x0A90);
		mEMap.put(0x0AC5, 0x0A8D);

		mAAMatraMap.put(0x0AC7, 0x0ACB);
		mAAMatraMap.put(0x0AC8, 0x0ACC);
		mAAMatraMap.put(0x0AC5, 0x0AC9);

		mUMap.put(0x0ac1, 0x0a8a);
		mUMap.put(0x0ac2, 0x0a8a);

		mAnuswarMap.put(0x0a82, 0x0a81);

		// mAMap goes under sStartIndependentVowels (0x0A85), the value the first switch case in
		// checkSmartMatra tests.
		vowelMap.put(sStartIndependentVowels, mAMap);
		vowelMap.put(0x0A86, mAaMap);
		vowelMap.put(0x0A8F, mEMap);
		vowelMap.put(0x0A89, mUMap);
		vowelMap.put(0x0AC5, mAnuswarMap);
		vowelMap.put(0x0ABE, mAAMatraMap);

	}

	@Override
	public void appendText(String aCurrentWord, String aNewTypedLetter) {
		mWord = aCurrentWord;
		mComposedLength = 0;
		// Every false path of checkSmartMatra calls resetComposing, and a false result skips all
		// steps below, including the mLastLetter update, so the next call still sees the older
		// letter.
		if (checkSmartMatra(aNewTypedLetter)) {
			// A halant typed after sLetterRA becomes the RA-plus-halant pair with mComposedLength
			// 1. The count drops back to 0 when the word is longer than three characters and its
			// third-from-last character is also sLetterRA.
			if (mLastLetter.length() > 0
					&& mLastLetter.charAt(mLastLetter.length() - 1) == sLetterRA
					&& (aNewTypedLetter
							.charAt(aNewTypedLetter.length() - 1) == sLetterHalant)) {
				aNewTypedLetter = "" + ((char) sLetterRA)
						+ ((char) sLetterHalant);
				mComposedLength++;

				if (mWord.length() > 3
						&& mWord.charAt(mWord.length() - 3) == sLetterRA) {
					mComposedLength--;
				}

			}
			// formVowel, addRafar and addChandrabindi each read mLastLetter, which still holds the
			// previous letter until the last line reassigns it.
			setComposing(aNewTypedLetter);
			formVowel();

			addRafar();

			addChandrabindi();

			// From here on mLastLetter is a one-character string; charAt throws if mComposing is
			// empty.
			mLastLetter = String.valueOf(mComposing.charAt(mComposing.length() - 1));
		}

	}

	/**
	 * Branches are tried in order. A sign, halant, colon or anusvara with nothing before it, or
	 * after a newline, is refused. So is sStartIndependentVowels after a number, a halant or that
	 * same vowel. A sign or halant after a sign, halant, rafar, number, independent vowel or
	 * 0X0AE0 is settled by the switch, and anything else returns true.
	 */
	@Override
	protected Boolean checkSmartMatra(String aNewTypedLetter) {

		boolean lIsSmartMatraCheckRequired = false;

		if ((mLastLetter.length() == 0 || "\n"
				.equalsIgnoreCase(mLastLetter))
				&& (isDependentSign(aNewTypedLetter)
						|| (aNewTypedLetter.charAt(aNewTypedLetter.length() - 1) == sLetterHalant)
						|| (aNewTypedLetter
								.charAt(aNewTypedLetter.length() - 1) == sLetterColon) || (aNewTypedLetter
						.charAt(aNewTypedLetter.length() - 1) == sLetterAnusvara))) {
			resetComposing();
			lIsSmartMatraCheckRequired = false;
		} else if ((mLastLetter.length() > 0)
				&& (isLastCharacterNumber()
						|| mLastLetter.charAt(mLastLetter.length() - 1) == sLetterHalant || mLastLetter
						.charAt(mLastLetter.length() - 1) == sStartIndependentVowels)
				&& aNewTypedLetter.charAt(aNewTypedLetter.length() - 1) == sStartIndependentVowels) {
			// For Vowel after halant(with any character) or number
			resetComposing();
			lIsSmartMatraCheckRequired = false;
		} else if (mLastLetter.length() > 0
				&& (isDependentSign(mLastLetter)
						|| mLastLetter.charAt(mLastLetter.length() - 1) == sLetterHalant
						|| isLastCharacterRafar()
						|| isLastCharacterNumber()
						|| isIndependentVowel(mLastLetter) || mLastLetter
							.charAt(mLastLetter.length() - 1) == 0X0AE0)
				&& (isDependentSign(aNewTypedLetter) || aNewTypedLetter
						.charAt(aNewTypedLetter.length() - 1) == sLetterHalant)) {

			// Example: previous 0x0A86 with new 0X0AC7 returns true, and formVowel then uses
			// mAaMap, whose entry for 0X0AC7 is 0x0A93.
			switch (mLastLetter.charAt(mLastLetter.length() - 1)) {
			// After sStartIndependentVowels, any sign is accepted except a halant or 0X0AC3.
			case 0X0a85:
				if (sLetterHalant == aNewTypedLetter
						.charAt(aNewTypedLetter.length() - 1)
						|| 0X0AC3 == aNewTypedLetter.charAt(aNewTypedLetter
								.length() - 1)) {
					resetComposing();
					lIsSmartMatraCheckRequired = false;
				} else {
					lIsSmartMatraCheckRequired = true;

				}
				break;
			case 0X0a86:
			case 0X0A8F:
				if (0X0AC5 == aNewTypedLetter
						.charAt(aNewTypedLetter.length() - 1)
						|| 0X0AC7 == aNewTypedLetter.charAt(aNewTypedLetter
								.length() - 1)
						|| 0X0AC8 == aNewTypedLetter.charAt(aNewTypedLetter
								.length() - 1)) {
					lIsSmartMatraCheckRequired = true;
				} else {
					resetComposing();
					lIsSmartMatraCheckRequired = false;
				}
				break;
			case 0X0a89:
				if (0X0AC1 == aNewTypedLetter
						.charAt(aNewTypedLetter.length() - 1)
						|| 0X0AC2 == aNewTypedLetter.charAt(aNewTypedLetter
								.length() - 1)) {
					lIsSmartMatraCheckRequired = true;
				} else {
					resetComposing();
					lIsSmartMatraCheckRequired = false;
				}
				break;
			// The literal is sLetterRA followed by sLetterHalant, the pair appendText builds, so a
			// rafar may also follow 0X0ABE.
			case 0X0ABE:
				if (0X0AC5 == aNewTypedLetter
						.charAt(aNewTypedLetter.length() - 1)
						|| 0X0AC7 == aNewTypedLetter.charAt(aNewTypedLetter
								.length() - 1)
						|| 0X0AC8 == aNewTypedLetter.charAt(aNewTypedLetter
								.length() - 1) || "\u0ab0\u0acd"
						.equals(aNewTypedLetter)) {
					lIsSmartMatraCheckRequired = true;
				} else {
					resetComposing();
					lIsSmartMatraCheckRequired = false;
				}
				break;
			case 0X0ABF:
			case 0X0AC0:
			case 0X0ACB:
			case 0X0AC7:
				if ("\u0ab0\u0acd".equals(aNewTypedLetter)) {
					lIsSmartMatraCheckRequired = true;
				} else {
					resetComposing();
					lIsSmartMatraCheckRequired = false;
				}
				break;
			default:
				lIsSmartMatraCheckRequired = false;
				resetComposing();
				break;
			}

		}

		else {
			lIsSmartMatraCheckRequired = true;
		}

		return lIsSmartMatraCheckRequired;
	}

	/**
	 * Uses 0 when there is no previous letter; vowelMap has no entry for 0, so nothing is
	 * replaced. 0x0ABE passes besides independent vowels because mAAMatraMap is stored under it.
	 */
	@Override
	protected void formVowel() {
		char vowel = (mLastLetter.length() > 0 ? mLastLetter
				.charAt(mLastLetter.length() - 1) : 0);
		if (isIndependentVowel("" + vowel) || vowel == 0x0ABE) {
			if (vowelMap.get((int) vowel) != null) {
				mComposedLength += replaceCharacter(vowelMap.get((int) vowel));
			}
		}
	}

	/**
	 * Only a previous 0X0AC5 triggers a lookup; any exception is printed and swallowed, so
	 * appendText still goes on to update mLastLetter.
	 */
	protected void addChandrabindi() {
		char lAnuswarchar;
		try {
			lAnuswarchar = (mLastLetter.length() > 0 ? mLastLetter
					.charAt(mLastLetter.length() - 1) : 0);

			if (lAnuswarchar == 0X0AC5 && vowelMap.get((int) lAnuswarchar) != null) {

				mComposedLength += replaceCharacter(vowelMap
						.get((int) lAnuswarchar));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the character at mComposing.length() - (mComposedLength - 1) is 0X0ABC and mNuktaMap
	 * has the main character, the last mComposedLength characters are replaced by the mapped one
	 * and mComposedLength grows by 2.
	 */
	private void FormNukta() {
		if (mComposing.length() >= 2) {
			char nuktaChar = mComposing.charAt(mComposing.length()
					- (mComposedLength - 1));
			if (0X0ABC == nuktaChar) {

				char mainChar = getMainCharacter();

				if (mNuktaMap.get((int) mainChar) != null) {
					mComposing = mComposing.substring(0, mComposing.length()
							- mComposedLength)
							+ ((char) mNuktaMap.get((int) mainChar).intValue());
					mComposedLength += 2;
				} else {
					mComposedLength += 0;
				}

			}
		}

	}

	/**
	 * Each 0X0ABF moves behind the character that follows it, which is then skipped. For example
	 * X, 0X0ABF, Y becomes X, Y, 0X0ABF, while a trailing 0X0ABF stays in place.
	 */
	private String handleIMatra() {
		String lString = "";
		int index = 0;
		char characterOne, characterTwo;
		while (index < mComposing.length()) {
			characterOne = mComposing.charAt(index);
			characterTwo = 0;
			if (index + 1 < mComposing.length()) {
				characterTwo = mComposing.charAt(index + 1);
			}
			if (0X0ABF == characterOne) {
				if (characterTwo != 0) {
					lString = lString + characterTwo;// two character swaping
				}
				lString = lString + characterOne;
				index = index + 1;
			} else {
				lString = lString + characterOne;
			}

			index = index + 1;
		}
		return lString;
	}

	/**
	 * The first match wins. A previous 0x0A87 after a word ending in sLetterRA then sLetterHalant
	 * sets mComposing to 0x0a88 and adds one to mComposedLength. A word matching detectTra skips
	 * the base handling, and anything else goes to ComposeBase. charAt(0) equals the last
	 * character because appendText stores a single character in mLastLetter.
	 */
	@Override
	protected void addRafar() {
		if (mLastLetter.length() > 0 && mWord.length() > 1
				&& mLastLetter.charAt(0) == 0x0A87
				&& mWord.charAt(mWord.length() - 2) == sLetterRA
				&& mWord.charAt(mWord.length() - 1) == sLetterHalant) {
			mComposing = "\u0a88";
			mComposedLength++;
		}
		// Handling for tra
		else if (this.detectTra()) {
			return;
		} else {
			super.addRafar();
		}
	}

	private boolean detectRa() {
		return ((mWord.length() > 2) && (mWord.charAt(mWord.length() - 3) == sLetterRA));
	}

	/**
	 * Needs at least four characters; the fourth, third and second from the end must be 0x0AA4,
	 * sLetterHalant and sLetterRA, and the last is not checked.
	 */
	private boolean detectTra() {
		return ((mWord.length() > 3)
				&& (mWord.charAt(mWord.length() - 4) == 0x0AA4)
				&& (mWord.charAt(mWord.length() - 3) == sLetterHalant) && (mWord
					.charAt(mWord.length() - 2) == sLetterRA));

	}
}
