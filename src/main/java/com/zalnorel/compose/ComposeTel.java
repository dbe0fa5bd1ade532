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
		// 3072..3199 is U+0C00..U+0C7F.
		sStartRange = 3072;
		sEndRange = 3199;
		sLetterColon=3075;
		sStartNumber=3174;
		sEndNumber=3183;
		sStartDependentSign=3134;
		sEndDependentSign=3148;
		sStartIndependentVowels=3077;
		sEndIndependentVowels=3092;
		sLetterRA=3120;
		sLetterHalant = 3149;
		sLetterAnusvara = 3074;
	}
	

	@Override
	public void appendText(String word,String letter){
		mWord = word;
		mComposedLength = 0;
		if(checkSmartMatra(letter)){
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
