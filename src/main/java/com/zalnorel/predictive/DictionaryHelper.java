package com.zalnorel.predictive;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Helper class for managing dictionary for application. */
public class DictionaryHelper {

	/** The m context. */
	public Context mContext;
	
	/** The m user dictionary helper. */
	private UserDictionaryHelper mUserDictionaryHelper;
	
	/**
	 * Instantiates a new dictionary helper.
	 * 
	 * @param context the context
	 */
	public DictionaryHelper(Context context) {
		this.mContext = context;
		
		// The helper is created once here. Both methods reuse it and recreate it only if it is
		// null.
		mUserDictionaryHelper = new UserDictionaryHelper(mContext);
	}
	
	/**
	 * Gets the suggestion list for the given text.
	 * 
	 * @param mComposing the m composing
	 * @return the suggestion list
	 */
	public ArrayList<String> getSuggestionList(StringBuilder mComposing) {
		
		//Initialize user dictionary if null.
		if(mUserDictionaryHelper==null) {
			mUserDictionaryHelper = new UserDictionaryHelper(mContext);
		}
		
		//Get suggestion string list.
		ArrayList<String> listData = mUserDictionaryHelper.getSuggestionList(mComposing);
		// The result is never null. It is empty when nothing matches or when the dictionary query
		// fails.
		return listData;
	}

	/**
	 * Adds the word to dictionary.
	 * 
	 * @param mComposing the m composing
	 * @param mSuggestions the m suggestions
	 */
	public void addWordToDictionary(StringBuilder mComposing, List<String> mSuggestions) {
		
		//Initialize user dictionary if null.
		if(mUserDictionaryHelper==null) {
			mUserDictionaryHelper = new UserDictionaryHelper(mContext);
		}
		
		//Add word to user dictionary.
		mUserDictionaryHelper.addWordToDictionary(mComposing, mSuggestions);
	}
}
