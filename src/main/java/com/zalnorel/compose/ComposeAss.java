/*
 * Composer for the code point block set in initializeData. appendText receives the whole word
 * typed so far and the newly typed letter. checkSmartMatra decides whether composing may go on; if
 * so, the text is recomposed through setComposing, addRafar and addJafulla, and the last letter is
 * recorded for the next call. Callers read the composed string and its count through
 * getComposedText. Instances come only from createComposeObject, whose constructor fills the
 * shared static ranges.
 */
package com.zalnorel.compose;

public class ComposeAss extends ComposeBase {

	private ComposeAss() {
        initializeData();
    }
	
	public static ComposeBase createComposeObject() {
		ComposeBase composeObject = new ComposeAss();
		return composeObject;
	}
	
	@Override
	protected void initializeData() {
        // These fields are static in ComposeBase, so every composer built overwrites them for all
        // subclasses. ComposeBan writes identical values.
        sStartRange = 0x980;
		sEndRange  = 0x9FF;
		sLetterColon = 0x983;
		sStartNumber = 0x9E4;
		sEndNumber = 0x9EF;
		sStartDependentSign = 0x9BE;
		sEndDependentSign = 0x9C8;
		sStartIndependentVowels = 0x985;
		sEndIndependentVowels = 0x994;
		sLetterRA = 0x9B0;
		sLetterHalant = 0x9CD;
		sLetterAnusvara = 0x982;
		
    }
	
	@Override
	public void appendText(String key, String mainLetter) {
		mWord = key;
		mComposedLength = 0;
		if(checkSmartMatra(mainLetter)) {
			
			// Typing a halant right after RA composes the pair RA plus halant and counts the RA
			// already in the word. For example, a last letter of RA plus a typed halant gives a
			// count of 1. The count drops back to 0 when the word also has RA three characters
			// from its end.
			if(mLastLetter.length() > 0  && mLastLetter.charAt(mLastLetter.length()-1) == sLetterRA && mainLetter.charAt(mainLetter.length()-1) == sLetterHalant) {
				mainLetter = (char)sLetterRA + "" + (char)sLetterHalant;
				mComposedLength +=1;
				if(mWord.length() > 3  && mWord.charAt(mWord.length()-3) == sLetterRA) {
					mComposedLength -=1;
				}	
			}
			
			// mLastLetter still holds the previous letter while addRafar and addJafulla run, so
			// they can test it. It is updated only afterwards, from the last composed character.
			setComposing(mainLetter);
			addRafar();
			addJafulla(mainLetter);
			mLastLetter = String.valueOf(mComposing.charAt(mComposing.length()-1)); 
		}
	}
	  /**
	   * For example, the word [K, D, halant, U+09AF], with K a consonant and D a dependent sign,
	   * makes the loop stop at once with prevch K. The composition becomes K, halant, U+09AF, D,
	   * and the count rises by 2.
	   */
	  private void addJafulla(String mainLetter) {
	        if(mComposing.equals("\u09cd\u09af") && mLastLetter.length() > 0 && mLastLetter.charAt(0) == sLetterRA) {
	            mComposing = "\u200c\u09cd\u09af";
	        }
	        if(mComposing.equals("\u09cd\u09af") && (isDependentSign(mLastLetter) || mLastLetter.length() > 0 && mLastLetter.charAt(0) == '\u09D7')) {
	            int index = 3;
	            char ch = mWord.charAt(mWord.length()-index);
	            char prevch = 0;
	            if(index > 0) prevch = mWord.charAt(mWord.length()-index-1);
	            // The loop walks back until prevch lies between sEndIndependentVowels and
	            // sStartDependentSign and the character before the current one is not a dependent
	            // sign. It stops at the start of the word.
	            while(prevch <= sEndIndependentVowels || prevch >= sStartDependentSign || isDependentSign(""+mWord.charAt(mWord.length()-index-1))) {
	                index++;
	                if(mWord.length()-index == 0) {
	                    index--;
	                    break;
	                }
	                ch = mWord.charAt(mWord.length()-index);
	                if(index > 0) prevch = mWord.charAt(mWord.length()-index-1);
	            }
	            if((mComposing.equals("\u09cd\u09af") && (prevch == sLetterRA ))) {
	                mComposing = "\u200c\u09cd\u09af";
	            }
	            mComposing = prevch +mComposing 
	                        + mWord.substring(mWord.length()-index, mWord.length()-2);
	            mComposedLength +=(index-1);
	        }
	    }
	@Override
	protected Boolean checkSmartMatra(String mainLetter) {
		Boolean result = true;
		 // A false result always leaves mLastLetter unchanged, because appendText only updates it
		 // on true. Composing is cleared when one of three things happens: a sign, halant, colon
		 // or anusvara opens a word or line; an anusvara follows a number, halant or anusvara; or
		 // a sign or halant follows a sign, halant, rafar, number, independent vowel or U+09D7.
		 if((mLastLetter.length() == 0 || "\n".equalsIgnoreCase(mLastLetter)) && (isDependentSign(mainLetter) ||
	             mainLetter.charAt(mainLetter.length()-1) == sLetterHalant || 
	             mainLetter.charAt(mainLetter.length()-1) == sLetterColon ||
	             mainLetter.charAt(mainLetter.length()-1) == sLetterAnusvara)) {
	        resetComposing();
	        result = false;
	        
	    } else if((mLastLetter.length() > 0) 
	            && (isLastCharacterNumber() ||
	                mLastLetter.charAt(mLastLetter.length()-1) == sLetterHalant ||
	                mLastLetter.charAt(mLastLetter.length()-1) == sLetterAnusvara)
	            && (mainLetter.charAt(mainLetter.length()-1) == sLetterAnusvara)) {
	        resetComposing();
	        result = false;
	    }
	    else if((mLastLetter.length() > 0) 
	            && (isDependentSign(mLastLetter)||
	                mLastLetter.charAt(mLastLetter.length()-1) == sLetterHalant ||
	                isLastCharacterRafar() ||
	                isLastCharacterNumber() || 
	                isIndependentVowel(mLastLetter) || 
	                mLastLetter.charAt(mLastLetter.length()-1) == 0x09D7)
	            && (isDependentSign(mainLetter) ||
	                mainLetter.charAt(mainLetter.length()-1) == sLetterHalant)) {
	        
	        int mIntLetter = mainLetter.charAt(mainLetter.length()-1);
	        
	        // After 0x9C7, 0x9BE and 0x9D7 are composed as typed rather than clearing the
	        // composition.
	        if(mWord.charAt(mWord.length()-2) == '\u09C7' && (mIntLetter == 0x9BE || mIntLetter == 0x9D7)){
	            setComposing(mainLetter);
	            result = false;
	        } else {
	            resetComposing();
	            result = false;
	        }
	    }
		return result;
		
	}
}
