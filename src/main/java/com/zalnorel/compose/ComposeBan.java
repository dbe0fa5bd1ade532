/*
 * Composer sharing its range values and rules with ComposeAss. Each appendText call takes the full
 * word and the new letter. It first asks checkSmartMatra whether to compose, then builds
 * mComposing by collapsing RA plus halant, moving a preceding RA plus halant ahead of its
 * consonant, and placing halant plus U+09AF after its consonant. Finally it stores the last
 * composed character for the next call.
 */
package com.zalnorel.compose;

public class ComposeBan extends ComposeBase {

	private ComposeBan() {
        initializeData();
    }
	
	public static ComposeBase createComposeObject() {
		ComposeBase composeObject = new ComposeBan();
		return composeObject;
	}
	
	@Override
	protected void initializeData() {
        // The fields being filled are static and shared by all ComposeBase subclasses. The most
        // recently constructed composer decides their values.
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
			
			// Example: after a last letter ending in RA, a typed halant makes the composition RA
			// plus halant with a count of 1. The count returns to 0 if RA also sits at the
			// third-last position of a word longer than three characters.
			if(mLastLetter.length() > 0  && mLastLetter.charAt(mLastLetter.length()-1) == sLetterRA && mainLetter.charAt(mainLetter.length()-1) == sLetterHalant) {
				mainLetter = (char)sLetterRA + "" + (char)sLetterHalant;
				mComposedLength +=1;
				if(mWord.length() > 3  && mWord.charAt(mWord.length()-3) == sLetterRA) {
					mComposedLength -=1;
				}	
			}
			
			// The order matters: addRafar and addJafulla compare against the previous letter, so
			// mLastLetter is replaced only after both have run.
			setComposing(mainLetter);
			addRafar();
			addJafulla(mainLetter);
			mLastLetter = String.valueOf(mComposing.charAt(mComposing.length()-1)); 
		}
	}
	
	
	/**
	 * Adds U+200C before halant plus U+09AF after RA. After a dependent sign or U+09D7, it
	 * searches back for the nearest consonant and rebuilds the text as that consonant, the pair,
	 * then the signs in between. The count grows by index minus one.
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
		 // Returning false resets composing, except where the existing comment notes. appendText
		 // then skips all recomposition and keeps the old mLastLetter. The three cases are: a
		 // sign-like letter at word or line start; an anusvara after a number, halant or anusvara;
		 // and a sign or halant after another sign-like letter.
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
	        
	        // 0x9BE and 0x9D7 are kept after 0x9C7 instead of being cleared.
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
