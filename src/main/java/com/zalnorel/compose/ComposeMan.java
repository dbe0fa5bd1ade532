/*
 * Composes typed letters for another script range; appendText adds one step after rafar handling,
 * addJafulla, which moves a fixed two-character literal behind the nearest earlier consonant of
 * the word. checkSmartMatra gates every step, and mLastLetter takes the last composed character at
 * the end.
 */
package com.zalnorel.compose;

public class ComposeMan extends ComposeBase {

	private ComposeMan() {
		initializeData();

	}

	public static ComposeBase createComposeObject() {
		return new ComposeMan();
	}

	@Override
	protected void initializeData() {
		sStartRange = 0x0980;
		sEndRange = 0x09FF;
		sLetterColon = 0x0983;
		sStartNumber = 0x09E4;
		sEndNumber = 0x09EF;
		sStartDependentSign = 0x09BE;
		sEndDependentSign = 0x09C8;
		sStartIndependentVowels = 0x0985;
		sEndIndependentVowels = 0x0994;
		sLetterRA = 0x09B0;
		sLetterHalant = 0X09CD;
		sLetterAnusvara = 0x0982;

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
			addJafulla(aNewTypedLetter);
			mLastLetter = String.valueOf(mComposing.charAt(mComposing
					.length() - 1));
		}

	}

	/**
	 * Acts only when mComposing equals the literal. After a previous sLetterRA it gains a leading
	 * U+200C (zero-width non-joiner). After a dependent sign or 0x09D7, it scans mWord backwards
	 * to the first character strictly between sEndIndependentVowels and sStartDependentSign that
	 * is not a dependent sign, stopping at the word's start.
	 */
	private void addJafulla(String aNewLetter) {

		if (mComposing.equals("্য") && mLastLetter.length() > 0 && mLastLetter.charAt(0) == sLetterRA) {
			mComposing = "\u200c্য";
		}

		if (mComposing.equals("্য")
				&& (isDependentSign(mLastLetter) || mLastLetter.length() > 0 && mLastLetter.charAt(0) == 0x09D7)) {

			// lFinalChar starts at mWord.length() - 4, so mWord needs at least four characters.
			int lTempIndex = 3;
			char lConstantChar = mWord.charAt(mWord.length() - lTempIndex);
			char lFinalChar = 0;
			if (lTempIndex > 0) {
				lFinalChar = mWord.charAt(mWord.length() - lTempIndex - 1);
			}
			// walk back until a consonant that is not followed by a dependent sign
			while (!((lFinalChar > sEndIndependentVowels && lFinalChar < sStartDependentSign) && !(isDependentSign(""
					+ mWord.charAt(mWord.length() - lTempIndex - 1))))) {
				lTempIndex++;

				if ((mWord.length() - lTempIndex) == 0) {
					lTempIndex--;
					break;
				}
				lConstantChar = mWord.charAt(mWord.length() - lTempIndex);
				if (lTempIndex > 0) {
					lFinalChar = mWord.charAt(mWord.length() - lTempIndex - 1);

				}

			}

				// A consonant equal to sLetterRA also gets the U+200C prefix in front of the
				// literal.
				if("্য".equals(mComposing)&&lFinalChar==sLetterRA)
				{
					mComposing = "\u200c" + "্য";
				}
				// Example: in a six-character word w0..w5 where w2 qualifies, the scan stops at
				// lTempIndex 3. mComposing becomes w2, the literal, then w3, and mComposedLength
				// grows by 2.
				mComposing = lFinalChar
						+ mComposing
						+ mWord.substring(mWord.length() - lTempIndex,
								mWord.length() - 2);
				mComposedLength = mComposedLength + lTempIndex - 1;
				
				

		}
	}

	/**
	 * In the third branch, 0X09BE or 0X09D7 typed when the character before the word's last is
	 * 0x09C7 is set as composing directly and returns false. appendText then skips addRafar,
	 * addJafulla and the mLastLetter update, and every other case in that branch resets.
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
						.charAt(mLastLetter.length() - 1) == sLetterAnusvara)
				&& aNewTypedLetter.charAt(aNewTypedLetter.length() - 1) == sLetterAnusvara) {
			resetComposing();
			lIsSmartMatraCheckRequired = false;
		} else if (mLastLetter.length() > 0
				&& (isDependentSign(mLastLetter)
						|| mLastLetter.charAt(mLastLetter.length() - 1) == sLetterHalant
						|| isLastCharacterRafar()
						|| isLastCharacterNumber()
						|| isIndependentVowel(mLastLetter) || mLastLetter
							.charAt(mLastLetter.length() - 1) == 0x09D7)
				&& (isDependentSign(aNewTypedLetter) || aNewTypedLetter
						.charAt(aNewTypedLetter.length() - 1) == sLetterHalant)) {
			int mIntLetter = aNewTypedLetter
					.charAt(aNewTypedLetter.length() - 1);

			if (mWord.charAt(mWord.length() - 2) == 0x09C7
					&& (mIntLetter == 0X09BE || mIntLetter == 0X09D7)) {
				lIsSmartMatraCheckRequired = false;
				setComposing(aNewTypedLetter);

			} else {
				resetComposing();
				lIsSmartMatraCheckRequired = false;
			}
		} else {
			lIsSmartMatraCheckRequired = true;
		}

		return lIsSmartMatraCheckRequired;
	}

}
