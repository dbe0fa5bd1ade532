/*
 * Composes Oriya-block (U+0B00..U+0B7F) input one letter at a time. appendText first asks
 * checkSmartMatra whether the new letter may follow the stored previous letter. If it may,
 * appendText calls setComposing, then addRafar, addJafulla and formVowel, which rewrite mComposing
 * and add to mComposedLength. mLastLetter carries the last composed character from one call to the
 * next and is overwritten only after all those steps. The constructor is private, so instances
 * come from createComposeObject.
 */
package com.zalnorel.compose;

import java.util.HashMap;

public class ComposeOri extends ComposeBase {
	/**
	 * Keyed by the previous vowel sign; the inner map gives, for a following mark, the sign the
	 * pair combines into. Only 0x0B47 is registered.
	 */
	HashMap<Integer,HashMap<Integer,Integer>> vowelMap = new HashMap<Integer,HashMap<Integer,Integer>>();
	HashMap<Integer,Integer> mLengthMarkMap = new HashMap<Integer,Integer>();
	private ComposeOri(){
		initializeData();
	}
	
	public static ComposeBase createComposeObject(){
		return new ComposeOri();
	}
	
	@Override
	protected void initializeData(){
		// A consonant is anything strictly between sEndIndependentVowels and sStartDependentSign,
		// so U+0B15..U+0B3D.
		sStartRange = 0x0B00;
		sEndRange = 0x0B7F;
		sLetterColon=0x0B03;
		sStartNumber=0x0B66;
		sEndNumber=0x0B6F;
		sStartDependentSign=0x0B3E;
		sEndDependentSign=0x0B4C;
		sStartIndependentVowels=0x0B05;
		sEndIndependentVowels=0x0B14;
		sLetterRA=0x0B30;
		sLetterHalant = 0x0B4D;
		sLetterAnusvara = 0x0B02;
		
		// These are Unicode compositions of 0x0B47: followed by 0x0B56 it gives 0x0B48, by 0x0B57
		// it gives 0x0B4C, and by 0x0B3E it gives 0x0B4B.
		mLengthMarkMap.put(0x0B56, 0x0B48);
		mLengthMarkMap.put(0x0B57, 0x0B4C);
		mLengthMarkMap.put(0x0B3E, 0x0B4B);
			
		vowelMap.put(0x0B47, mLengthMarkMap);
	}
	

	@Override
 	public void appendText(String word,String letter){
		mWord = word;
		mComposedLength = 0;
		// On rejection none of the steps below run, so mLastLetter is not updated by this call.
		if(checkSmartMatra(letter)){
			// A halant after RA becomes the pair RA+halant. Example: previous RA and letter halant
			// give mComposedLength 1, which drops back to 0 when the word is longer than 3 and its
			// third-last char is RA.
			if(mLastLetter.length()>0&&mLastLetter.charAt(mLastLetter.length()-1)==sLetterRA&&letter.charAt(letter.length()-1)==sLetterHalant){
				letter = ""+(char)sLetterRA+(char)sLetterHalant;
				mComposedLength++;
				if(mWord.length()>3 && mWord.charAt(mWord.length()-3) == sLetterRA){
					mComposedLength--;
				}
			}
			// Order matters: addJafulla and formVowel still read the previous letter from
			// mLastLetter, which is replaced only after them.
			setComposing(letter);
			addRafar();
			addJafulla(letter);			
			formVowel();
			
			mLastLetter = String.valueOf(mComposing.charAt(mComposing.length()-1));
		}
	}
	

	
	/**
	 * Acts only when the composition is exactly halant+YYA. After RA it is prefixed with ZWNJ
	 * (U+200C). After a vowel sign or a length mark it walks back through mWord to the nearest
	 * consonant and rebuilds the cluster so that halant+YYA follows that consonant.
	 */
	private void addJafulla(String letter) {
		if(mComposing.equals("\u0b4d\u0b5f") && mLastLetter.length() > 0 && mLastLetter.charAt(0) == sLetterRA){
			mComposing =  '\u200c'+"\u0b4d\u0b5f";
		}
		
		if(mComposing.equals("\u0b4d\u0b5f") && (isDependentSign(mLastLetter)|| mLastLetter.length() > 0 && (mLastLetter.charAt(0) == '\u0b57' ||mLastLetter.charAt(0) ==  '\u0b56'))){
			// The first read is always overwritten because reverse is positive, so the first
			// candidate is mWord.charAt(length-4).
			int reverse =3;
			char preConsonant =  mWord.charAt(mWord.length()-reverse);
			if(reverse>0){
				preConsonant = mWord.charAt(mWord.length()-reverse-1);
			}
			// Steps back until the candidate is a consonant. If length-reverse would reach 0,
			// reverse is stepped back and the last candidate read is kept.
			while(!(preConsonant > sEndIndependentVowels && preConsonant < sStartDependentSign)||isDependentSign(""+mWord.charAt(mWord.length()-reverse-1))){
				reverse++;
				if((mWord.length()-reverse)==0){
					reverse--;
					break;
				}
				preConsonant =  mWord.charAt(mWord.length()-reverse);
				if(reverse>0){
					preConsonant = mWord.charAt(mWord.length()-reverse-1);
				}
			}
			if(mComposing.equals("\u0b4d\u0b5f") && preConsonant == sLetterRA){
				mComposing =  '\u200c'+"\u0b4d\u0b5f";
			}
			// Example: for an mWord of length 5 with a consonant at index 1, the scan stops at
			// reverse 3. The result is that consonant, then halant+YYA, then mWord.substring(2,3),
			// and mComposedLength grows by 2.
			mComposing = preConsonant +mComposing+mWord.substring(mWord.length()-reverse, mWord.length()-2);
			mComposedLength = mComposedLength + reverse-1;
		}
	}

	@Override
	protected Boolean checkSmartMatra(String letter){
		Boolean result = true;
		// With no previous letter or a newline before it, a sign, halant, colon, anusvara or
		// length mark 0x0B56/0x0B57 is rejected.
		if((mLastLetter.length() == 0||"\n".equalsIgnoreCase(mLastLetter)) && (isDependentSign(letter)||letter.charAt(letter.length()-1)==sLetterHalant
				||letter.charAt(letter.length()-1)==sLetterColon||letter.charAt(letter.length()-1)==sLetterAnusvara||letter.charAt(letter.length()-1)=='\u0b57'||letter.charAt(letter.length()-1)=='\u0b56')){
			resetComposing();
			result = false;
		}
		else if(mLastLetter.length()>0&&(isLastCharacterNumber()||mLastLetter.charAt(mLastLetter.length()-1)==sLetterHalant||mLastLetter.charAt(mLastLetter.length()-1)==sLetterAnusvara)&&letter.charAt(letter.length()-1)==sLetterAnusvara){
			resetComposing();
			result = false;
		}
		else if(mLastLetter.length()>0&&(isDependentSign(mLastLetter)||mLastLetter.charAt(mLastLetter.length()-1)==sLetterHalant||isLastCharacterRafar()||isLastCharacterNumber()
				||isIndependentVowel(mLastLetter)||mLastLetter.charAt(mLastLetter.length()-1)=='\u0b57'||mLastLetter.charAt(mLastLetter.length()-1)=='\u0b56')
				&&(isDependentSign(letter)||letter.charAt(letter.length()-1)==sLetterHalant||letter.charAt(letter.length()-1)=='\u0b57'||letter.charAt(letter.length()-1)=='\u0b56')){
			// When both the previous and the new letter are signs or marks, only the sequences
			// below pass; mPreIntLetter is the second-last char of mWord.
			int mIntLetter = letter.charAt(letter.length()-1);
			int mPreIntLetter = mWord.charAt(mWord.length()-2);
			int mIntLastLetter = mLastLetter.charAt(mLastLetter.length()-1);

			// Two of 0x0B3E, 0x0B56 and 0x0B57 in a row are rejected.
			if((mIntLastLetter == '\u0b3e' || mIntLastLetter == '\u0b57' || mIntLastLetter == '\u0b56')&&(mIntLetter == '\u0b3e' || mIntLetter == '\u0b57' || mIntLetter == '\u0b56')){
				resetComposing();
				result = false;
			}
			else if(mPreIntLetter == '\u0b47' && (mIntLetter == '\u0b3e' || mIntLetter == '\u0b57' || mIntLetter == '\u0b56')){
				result = true;
			}
			else if(mPreIntLetter == '\u0b05' && mIntLetter == '\u0b3e'){
				result = true;
			}
			else if("\u0b30\u0b4d".equalsIgnoreCase(letter)&&(isDependentSign(mLastLetter)||mIntLastLetter=='\u0b57'|| mIntLastLetter=='\u0b56')){
				result = true;
			}
			else{
				resetComposing();
				result = false;
			}
		}
		return result;
	}
	

	@Override
	protected void formVowel(){
		char lastChar='\0';
		if(mLastLetter.length()>0){
			lastChar=mLastLetter.charAt(mLastLetter.length()-1);
		}
		// The check reads the previous letter, not the new one. Example: previous 0x0B47 selects
		// mLengthMarkMap, and the value replaceCharacter returns is added to mComposedLength.
		if(lastChar>=0x0B05 &&lastChar<=0x0B57 && vowelMap.get((int)lastChar)!=null){
			mComposedLength = mComposedLength+replaceCharacter(vowelMap.get((int)lastChar));
		}
	}
}
