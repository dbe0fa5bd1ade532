/*
 * Composes Tamil-block input one letter at a time. appendText accepts a letter only when
 * checkSmartMatra returns true, turns a halant after RA into an RA+halant pair, and calls
 * setComposing. It then stores the last composed char in mLastLetter for the next call's checks.
 */
package com.zalnorel.compose;

public class ComposeTam extends ComposeBase {
	private ComposeTam(){
		initializeData();
	}
	
	public static ComposeBase createComposeObject(){
		return new ComposeTam();
	}
	
	@Override
	protected void initializeData(){
		// Bounds of the Tamil Unicode block U+0B80..U+0BFF and of the digit, sign and
		// independent-vowel runs the checks use.
		sStartRange = 0x0B80;
		sEndRange = 0x0BFF;
		sStartNumber=0x0BE6;
		sEndNumber=0x0BEF;
		sStartDependentSign=0x0BBE;
		sEndDependentSign=0x0BC8;
		sStartIndependentVowels=0x0B85;
		sEndIndependentVowels=0x0B94;
		sLetterRA=0x0BB0;
		sLetterHalant = 0x0BCD;
		sLetterAnusvara = 0x0B82;
	}
	

	@Override
	public void appendText(String word,String letter){
		mWord = word;
		mComposedLength = 0;
		if(checkSmartMatra(letter)){
			// The RA+halant pair counts as one composed character, unless the word is longer than
			// 3 and its third-last char is RA.
			if(mLastLetter.length()>0&&mLastLetter.charAt(mLastLetter.length()-1)==sLetterRA&&letter.charAt(letter.length()-1)==sLetterHalant){
				letter = ""+(char)sLetterRA+(char)sLetterHalant;
				mComposedLength++;
				if(mWord.length()>3 && mWord.charAt(mWord.length()-3) == sLetterRA){
					mComposedLength--;
				}
			}
			setComposing(letter);
			mLastLetter = String.valueOf(mComposing.charAt(mComposing.length()-1));
		}
	}
	
	@Override
	protected Boolean checkSmartMatra(String letter){
		Boolean result = true;
		// A lone sign, halant or anusvara cannot start a word or a line; letters of two or more
		// chars are exempt.
		if((mLastLetter.length() == 0||"\n".equalsIgnoreCase(mLastLetter)) && (isDependentSign(letter)||letter.charAt(letter.length()-1)==sLetterHalant
				||letter.charAt(letter.length()-1)=='\u0b82')&&!(letter.length()>=2)){
			resetComposing();
			result = false;
		}
		else if(mLastLetter.length()>0&&(isLastCharacterNumber()||mLastLetter.charAt(mLastLetter.length()-1)==sLetterHalant||mLastLetter.charAt(mLastLetter.length()-1)==sLetterAnusvara)&&letter.charAt(letter.length()-1)==sLetterAnusvara){
			resetComposing();
			result = false;
		}
		else if(mLastLetter.length()>0&&(isDependentSign(mLastLetter)||isLastCharacterRafar()||isLastCharacterNumber()||isIndependentVowel(mLastLetter))
				&&isDependentSign(letter)){
			int mIntLetter = letter.charAt(letter.length()-1);
			int mPreIntLetter = mWord.charAt(mWord.length()-2);
			// Only 0x0BBE after 0x0BC6 or 0x0BC7 passes. It is composed right here while false is
			// returned, so appendText skips its own RA handling and leaves mLastLetter as it was.
			if((mPreIntLetter == 0x0BC7 || mPreIntLetter == 0x0BC6)&&(mIntLetter == 0x0BBE)){										
				setComposing(letter);
				result = false;
			}
			else{
				resetComposing();
				result = false;
			}
		}
		return result;
	}	
}
