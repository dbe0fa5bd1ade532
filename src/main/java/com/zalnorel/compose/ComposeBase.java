/*
 * Base for the script composers. Instance fields track the current word, the composed text, how
 * many earlier word characters the composed text takes in, and the last letter typed. Static
 * fields hold the code point ranges that a subclass writes in initializeData from its constructor;
 * the classification helpers read them. The base appendText only copies the letter, while
 * subclasses override appendText and checkSmartMatra to reorder text. getComposedText hands the
 * result to the caller.
 */
package com.zalnorel.compose;

import java.util.HashMap;

public abstract class ComposeBase {
	protected String mWord = new String();
	protected String mComposing = new String(); 	
	protected int mComposedLength = 0;
	protected String mLastLetter = new String();
	
	/**
	 * Static, so the values belong to whichever subclass was constructed last rather than to each
	 * instance. Until some subclass constructor runs, they are all 0.
	 */
	protected static int sStartRange;
	protected static int sEndRange;
	protected static int sLetterColon;
	protected static int sStartNumber;
	protected static int sEndNumber;
	protected static int sStartDependentSign;
	protected static int sEndDependentSign;
	protected static int sStartIndependentVowels;
	protected static int sEndIndependentVowels;
	protected static int sLetterRA;
	protected static int sLetterHalant;
	protected static int sLetterAnusvara;

	protected void initializeData() {
        
    }
	
	/**
	 * With no rules, the composition is just the typed letter, the count is 0, and the last letter
	 * is its final character. An empty mainLetter throws here.
	 */
	public void appendText(String key, String mainLetter) {
		mWord = key;
		mComposedLength = 0;
		setComposing(mainLetter);
		mLastLetter = String.valueOf(mComposing.charAt(mComposing.length()-1));	
	}
	
	/**
	 * Leaves the count as the caller set it, for example the 1 that a composer's appendText
	 * assigns before recomposing RA + halant.
	 */
	public void setComposing(String mainLetter) {
		mComposing = mainLetter;
		mComposedLength += 0;
	}
	
	public void resetComposing() {
		mComposing ="";
		mComposedLength = 0;
	}
	
	/**
	 * Clearing mLastLetter makes the next checkSmartMatra call treat the following letter as the
	 * start of a word.
	 */
	public void removeLastCharacter() {
		if(mComposing.length() > 0) {
			mComposing = mComposing.substring(0, mComposing.length()-1);
		}
		mLastLetter = "";
	}
	
	public void setLastLetter(String mainLetter) {
		mLastLetter = mainLetter;
	}
	
	/**
	 * SResult needs room for two entries: the composed text, then the count as a decimal string.
	 */
	public void getComposedText(String[] SResult) { 
		SResult[0] = mComposing;
		SResult[1] = String.valueOf(mComposedLength);
	}
	
	/**
	 * Strings too short to index, or null, fall into the catch and give false. The same holds for
	 * the overload and for isDependentSign, isIndependentVowel and isLastCharacterNumber.
	 */
	protected boolean isLastCharacterRafar() {
		boolean result = false;
       try {
           if(mComposing.charAt(mComposing.length()-2) == sLetterHalant && mComposing.charAt(mComposing.length()-3) == sLetterHalant) {
               result = true;
           }
       } catch(Exception err) { }
       return result;
   }
	
	protected boolean isLastCharacterRafar(String result) {
		boolean res = false;
       try {
           if(result.charAt(result.length()-1) == sLetterHalant && result.charAt(result.length()-2) == sLetterRA) {
        	   res = true;
           }
       } catch(Exception err) { }
       return res;
   }
	
	/**
	 * Only the last character of the string is tested, against the inclusive range from
	 * sStartDependentSign to sEndDependentSign.
	 */
	protected boolean isDependentSign(String mLetter) {
		boolean result = false;
		 try {
	            int mIntLastLetter = mLetter.charAt(mLetter.length()-1);    
	            if((sStartDependentSign <= mIntLastLetter) && (mIntLastLetter <= sEndDependentSign)) {
	                result = true;
	            }
	        } catch(Exception err) { }
	        
	        return result;
		
	}
	
	protected boolean isIndependentVowel(String mLetter) {
		boolean result = false;
		 try {
	            int mIntLastLetter = mLetter.charAt(mLetter.length()-1);
	            if((sStartIndependentVowels <= mIntLastLetter  && mIntLastLetter <= sEndIndependentVowels)) {
	                result = true;
	            }
	        } catch(Exception err) { }
	        return result;
	}
	
	protected boolean isLastCharacterNumber() {
		boolean result = false;
		try {
            int mIntLastLetter = mLastLetter.charAt(mLastLetter.length()-1);
            if((sStartNumber <= mIntLastLetter  && mIntLastLetter <= sEndNumber)) {
                result = true;
            }
        } catch(Exception err) { }
        return result;
	}
	
	protected void formVowel() {
		
	}
	
	protected Boolean checkSmartMatra(String mainLetter) {
		return true;
		
	}
	
	/**
	 * If data maps the last composed character c to d, the text is rewritten to end in d and 1 is
	 * returned; otherwise nothing changes and 0 is returned. mComposing must not be empty.
	 */
	protected int replaceCharacter(HashMap<Integer, Integer> data) {
		int result = 0;
		int lastChar = mComposing.charAt(mComposing.length()-1);
		
		if(data.get(lastChar) != null) {
			mComposing = mComposing.substring(0, mComposing.length()-1);
			mComposing = mComposing + (char)data.get(lastChar).intValue();
			result = 1;
		}
		return result;
	}
	
	/**
	 * Returns the second-last character when there are two or more, the only one for length 1, and
	 * 0 for an empty composition.
	 */
	protected char getMainCharacter() {
		char mainLetter = 0;
		if(mComposing.length() >= 2) {
			mainLetter = mComposing.charAt(mComposing.length()-2);
		} else if(mComposing.length() == 1) {
			mainLetter = mComposing.charAt(0);
		}
		return mainLetter;
	}
	
	/**
	 * Runs only when the previous letter is a consonant (strictly between sEndIndependentVowels
	 * and sStartDependentSign), a dependent sign, or ends in anusvara. The word must also be
	 * longer than two characters and end in RA plus halant.
	 */
	protected void addRafar() {
        char consonant, prevConsonant;
        if(mLastLetter.length() > 0) {
            if((((mLastLetter.charAt(0) > sEndIndependentVowels) && (mLastLetter.charAt(0) < sStartDependentSign))|| //consonant
                isDependentSign(mLastLetter)||
                (sLetterAnusvara == mLastLetter.charAt(mLastLetter.length()-1))) && 
                mWord.length() > 2) {
                if((mWord.charAt(mWord.length()-2) == sLetterRA) && 
                  (mWord.charAt(mWord.length()-1) == sLetterHalant)) {
                    int index = 3;
                    consonant = mWord.charAt(mWord.length()-index);
                    prevConsonant = 0;
                    if(mWord.length() > index) prevConsonant = mWord.charAt(mWord.length()-index-1);
                    // The walk back skips non-consonants and any consonant preceded by halant, so
                    // a whole conjunct moves behind the RA plus halant.
                    while((consonant <= sEndIndependentVowels || consonant >= sStartDependentSign) || (prevConsonant == sLetterHalant)) {
                        index++;
                        if(mWord.length()-index == 0) {
                            break;
                        }
                        consonant = mWord.charAt(mWord.length()-index);
                        if(index > 0) prevConsonant = mWord.charAt(mWord.length()-index-1);
                    }
                    // Example: the word [V, K, RA, halant], with V an independent vowel and K a
                    // consonant, stops at once with index 3. The composition becomes RA, halant,
                    // K, and the count rises by 1. If a RA is found next to the halant instead,
                    // composing is cleared.
                    if ((consonant == sLetterRA || prevConsonant == sLetterRA) && (mWord.charAt(mWord.length()-(index-1)) == sLetterHalant)) {
                        resetComposing();
                    } else {
                        mComposing = (char)sLetterRA + "" + (char)sLetterHalant + mWord.substring(mWord.length()-index, mWord.length()-2);
                        mComposedLength +=(index-2);
                    }
                }
            }
        }
    }
}
