package com.zalnorel.compose;

public class ComposeTel extends ComposeBase {
	private ComposeTel(){
		initializeData();
	}
	
	public static ComposeBase createComposeObject(){
		return new ComposeTel();
	}
	
	@Override
	protected void initializeData(){
		// Bounds of the Telugu Unicode block U+0C00..U+0C7F and of the runs and single letters the
		// checks compare against.
		sStartRange = 0x0C00;
		sEndRange = 0x0C7F;
		sLetterColon=0x0C03;
		sStartNumber=0x0C66;
		sEndNumber=0x0C6F;
		sStartDependentSign=0x0C3E;
		sEndDependentSign=0x0C4C;
		sStartIndependentVowels=0x0C05;
		sEndIndependentVowels=0x0C14;
		sLetterRA=0x0C30;
		sLetterHalant = 0x0C4D;
		sLetterAnusvara = 0x0C02;
	}
	

	@Override
	public void appendText(String word,String letter){
		mWord = word;
		mComposedLength = 0;
		if(checkSmartMatra(letter)){
			// Example: previous RA and letter halant give mComposedLength 1, which drops back to 0
			// when the word is longer than 3 and its third-last char is RA.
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
		if((mLastLetter.length() == 0||"\n".equalsIgnoreCase(mLastLetter)) && (isDependentSign(letter)||letter.charAt(letter.length()-1)==sLetterHalant
				||letter.charAt(letter.length()-1)==sLetterColon||letter.charAt(letter.length()-1)==sLetterAnusvara)&&!("\u0c36\u0c4d\u0c30\u0c40".equalsIgnoreCase(letter))){
			resetComposing();
			result = false;
		}
		else if(mLastLetter.length()>0&&(isLastCharacterNumber()||mLastLetter.charAt(mLastLetter.length()-1)==sLetterHalant||mLastLetter.charAt(mLastLetter.length()-1)==sLetterAnusvara)&&letter.charAt(letter.length()-1)==sLetterAnusvara){
			resetComposing();
			result = false;
		}
		else if(mLastLetter.length()>0&&(isDependentSign(mLastLetter)||mLastLetter.charAt(mLastLetter.length()-1)==sLetterHalant||isLastCharacterRafar()||isLastCharacterNumber()|| isIndependentVowel(mLastLetter) || mLastLetter.charAt(mLastLetter.length()-1)=='\u0c60')
				&&(isDependentSign(letter)||letter.charAt(letter.length()-1)==sLetterHalant)){
			int mIntLetter = letter.charAt(letter.length()-1);
			int mPreIntLetter = mWord.charAt(mWord.length()-2);
			
			// After a sign, halant, rafar, number, vowel or 0x0C60, a new sign or halant is
			// rejected. Only the exact sequence passes, and only when the previous letter does not
			// end in halant.
			if(!letter.equalsIgnoreCase("\u0c36\u0c4d\u0c30\u0c40") || (mLastLetter.charAt(mLastLetter.length()-1) == sLetterHalant)){
				resetComposing();
				result = false;
			}
			else{
				result = true;
			}
		}
		return result;
	}
	
}
