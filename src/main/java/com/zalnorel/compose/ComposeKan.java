/*
 * Composes typed letters for another script range with rafar handling only and no vowel tables.
 * appendText runs checkSmartMatra first. Only on true does it build the RA-plus-halant pair, call
 * setComposing and addRafar, and then keep the last composed character in mLastLetter for the next
 * call's checks.
 */
package com.zalnorel.compose;

public class ComposeKan extends ComposeBase {

	private ComposeKan() {
		initializeData();

	}

	public static ComposeBase createComposeObject() {
		return new ComposeKan();
	}

	@Override
	protected void initializeData() {
		sStartRange = 0X0C80;
		sEndRange = 0X0CFF;
		sLetterColon = 0x0c83;
		sStartNumber = 0X0CE6;
		sEndNumber = 0X0CEF;
		sStartDependentSign = 0x0cbe;
		sEndDependentSign = 0x0cd6;
		sStartIndependentVowels = 0x0c85;
		sEndIndependentVowels = 0x0c94;
		sLetterRA = 0X0cb0;
		sLetterHalant = 0X0cCD;
		sLetterAnusvara = 0X0c82;

	}

	@Override
	public void appendText(String aCurrentWord, String aNewTypedLetter) {
		mWord = aCurrentWord;
		mComposedLength = 0;
		if (checkSmartMatra(aNewTypedLetter)) {
			if (mLastLetter.length() > 0
					&& mLastLetter.charAt(mLastLetter.length() - 1) == sLetterRA
					&& (aNewTypedLetter
							.charAt(aNewTypedLetter.length() - 1) == sLetterHalant)) {
				// The new text becomes RA then halant with mComposedLength 1, dropping back to 0
				// when the word is longer than three characters and its third-from-last character
				// is sLetterRA.
				aNewTypedLetter = "" + ((char) sLetterRA)
						+ ((char) sLetterHalant);
				mComposedLength++;

				if (mWord.length() > 3
						&& mWord.charAt(mWord.length() - 3) == sLetterRA) {
					mComposedLength--;
				}

			}
			setComposing(aNewTypedLetter);
			addRafar();
			mLastLetter = String.valueOf(mComposing.charAt(mComposing
					.length() - 1));
		}

	}

	/**
	 * The first branch exempts the multi-character literal, which the third branch then always
	 * accepts. An anusvara typed after a number, halant or anusvara is refused by the second
	 * branch.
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
						.charAt(aNewTypedLetter.length() - 1) == sLetterAnusvara))
				&& !("ಶ್ರಿ".equalsIgnoreCase(aNewTypedLetter))) {
			resetComposing();
			lIsSmartMatraCheckRequired = false;
		} else if ((mLastLetter.length() > 0)
				&& (isLastCharacterNumber()
						|| mLastLetter.charAt(mLastLetter.length() - 1) == sLetterHalant || mLastLetter
						.charAt(mLastLetter.length() - 1) == sLetterAnusvara)
				&& aNewTypedLetter.charAt(aNewTypedLetter.length() - 1) == sLetterAnusvara) {
			resetComposing();
			lIsSmartMatraCheckRequired = false;
		} else if (mLastLetter.length() > 0
				&& (isDependentSign(mLastLetter)
						|| mLastLetter.charAt(mLastLetter.length() - 1) == sLetterHalant
						|| isLastCharacterRafar()
						|| isLastCharacterNumber() || isIndependentVowel(mLastLetter))
				&& (isDependentSign(aNewTypedLetter) || aNewTypedLetter
						.charAt(aNewTypedLetter.length() - 1) == sLetterHalant)) {
			// mPreIntLetter is the character before the word's last, so mWord needs at least two
			// characters here. For example, a typed 0X0CC2 after 0X0CC6 returns true, while 0X0CC2
			// after 0X0CBF resets composing.
			int mIntLetter = aNewTypedLetter
					.charAt(aNewTypedLetter.length() - 1);
			int mPreIntLetter = mWord.charAt(mWord.length() - 2);
			if ("ಶ್ರಿ".equalsIgnoreCase(aNewTypedLetter)) {
				lIsSmartMatraCheckRequired = true;
			} else if (mIntLetter == 0X0CD5
					&& (mPreIntLetter == 0X0C9C || mPreIntLetter == 0X0CC6
							|| mPreIntLetter == 0X0CC2
							|| mPreIntLetter == 0X0CBF || mPreIntLetter == 0X0CCA)) {
				lIsSmartMatraCheckRequired = true;
			} else if (mIntLetter == 0X0CC2
					&& (mPreIntLetter == 0X0CC6 || mPreIntLetter == 0X0CC3)) {
				lIsSmartMatraCheckRequired = true;

			} else if (mIntLetter == 0X0CD6 && mPreIntLetter == 0X0CC6) {
				lIsSmartMatraCheckRequired = true;
			} else if (mIntLetter == 0X0CBE && mPreIntLetter == 0X0CC3) {
				lIsSmartMatraCheckRequired = true;
			} else {
				resetComposing();
				lIsSmartMatraCheckRequired = false;
			}
		}
		else {
			lIsSmartMatraCheckRequired = true;
		}

		return lIsSmartMatraCheckRequired;
	}

}
