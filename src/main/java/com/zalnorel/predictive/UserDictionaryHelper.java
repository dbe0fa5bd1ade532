package com.zalnorel.predictive;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.UserDictionary;

import com.zalnorel.utils.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Helper class for Android User dictionary.
 */
public class UserDictionaryHelper {

	// Context
	/** The m context. */
	public Context mContext;

	/**
	 * Instantiates a new user dictionary helper.
	 *
	 * @param context the context
	 */
	public UserDictionaryHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * Gets the suggestion list from Android User dictionary for the given prefix text.
	 *
	 * @param mComposing the m composing
	 * @return the suggestion list
	 */
	public ArrayList<String> getSuggestionList(StringBuilder mComposing) {
		return getSuggestionList(mComposing.toString());
	}

	/**
	 * Gets the suggestion list from Android User dictionary for the given prefix text.
	 *
	 * @param mComposing the m composing
	 * @return the suggestion list
	 */
	public ArrayList<String> getSuggestionList(String mComposing) {

		ArrayList<String> listData = new ArrayList<String>();

		Cursor query = null;

		try {
			String[] projection = new String[] { UserDictionary.Words._ID, UserDictionary.Words.WORD };
			String selection = UserDictionary.Words.WORD + " LIKE ? ";
			// This is a prefix match, so "Ka" becomes "ka%". The input is lowercased, and any % or
			// _ it contains also acts as a LIKE wildcard.
			String[] selectionArgs = new String[] { mComposing.toString().toLowerCase() + "%" };
			ContentResolver cr = mContext.getContentResolver();

			query = cr.query(UserDictionary.Words.CONTENT_URI, projection, selection, selectionArgs, null);

			if (query != null) {
				int indexWord = query.getColumnIndex(UserDictionary.Words.WORD);
				query.getColumnIndex(UserDictionary.Words._ID);

				query.moveToFirst();

				while (!query.isAfterLast()) {
					String word = query.getString(indexWord);

					listData.add(word);

					// Collection stops at MAX_SUGGESTIONS words, however many rows match.
					if(listData.size()>=Constants.MAX_SUGGESTIONS) {
						break;
					}
					
					query.moveToNext();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (query != null) {
			query.close();
		}
		// On any exception, the words gathered so far are returned. The result is never null,
		// possibly empty.
		return listData;
	}

	/**
	 * Adds the word to user dictionary.
	 *
	 * @param mComposing the m composing
	 * @param mSuggestions the m suggestions
	 */
	public void addWordToDictionary(StringBuilder mComposing, List<String> mSuggestions) {
		addWordToDictionary(mComposing.toString(), mSuggestions);
	}

	/**
	 * Adds the word to user dictionary.
	 *
	 * @param mComposing the m composing
	 * @param mSuggestions the m suggestions
	 */
	public void addWordToDictionary(String mComposing, List<String> mSuggestions) {

		Cursor query = null;

		try {
			String[] projection = new String[] { UserDictionary.Words._ID, UserDictionary.Words.WORD, UserDictionary.Words.FREQUENCY };

			String selection = UserDictionary.Words.WORD + " LIKE ? ";

			// No % is appended, so this matches the whole word rather than a prefix. A % or _
			// inside the word still acts as a wildcard.
			String[] selectionArgs = new String[] { "" + mComposing };

			String mWord = "" + mComposing;

			ContentResolver cr = mContext.getContentResolver();

			query = cr.query(UserDictionary.Words.CONTENT_URI, projection, selection, selectionArgs, null);

			if (query != null) {
				// An unknown word is inserted with the default frequency, and no other entry is
				// adjusted.
				if (query.getCount() < 1) {

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						UserDictionary.Words.addWord(mContext, mWord, Constants.DEFAULT_PREDICTION_FREQUENCY, mWord, Locale.getDefault());
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
						// This is the overload from before Jelly Bean.
						UserDictionary.Words.addWord(mContext, mWord, Constants.DEFAULT_PREDICTION_FREQUENCY, UserDictionary.Words.LOCALE_TYPE_CURRENT);
					}
				} else {
					query.moveToFirst();

					// Frequencies change only when more than one suggestion is shown. Column 2 is
					// FREQUENCY of the first matched row, per the projection order.
					if (mSuggestions.size() > 1) {

						ContentValues conValues;

						String conSelect;
						String[] conArg;

						Iterator<String> stringIterator = mSuggestions.iterator();
						while (stringIterator.hasNext()) {
							String str = stringIterator.next();

							conValues = new ContentValues();
							conSelect = UserDictionary.Words.WORD + " LIKE ?";
							conArg = new String[] { str };

							// Frequency is capped at MAX_PREDICTION_FREQUENCY. For example, 254
							// rises to 255 and then stops rising.
							if (mWord.equalsIgnoreCase(str) && query.getInt(2) < Constants.MAX_PREDICTION_FREQUENCY) { // If word exactly matches.
								// Increase frequency of word..
								conValues.put(UserDictionary.Words.FREQUENCY, query.getInt(2) + 1);
								cr.update(UserDictionary.Words.CONTENT_URI, conValues, conSelect, conArg);
								break;
							} else if (mWord.equalsIgnoreCase(str)) {
								break;
							}
							// If frequency is at least the maximum.
							else if (query.getInt(2) >= Constants.MAX_PREDICTION_FREQUENCY) {
								// Reduce frequency of the other suggestion by 1.

								String[] projection2 = new String[] { UserDictionary.Words._ID, UserDictionary.Words.WORD, UserDictionary.Words.FREQUENCY };

								// This runs only when the typed word is already at 255. Each
								// suggestion listed before the word loses 1, and the loop stops at
								// the word.
								String selection2 = UserDictionary.Words.WORD + " LIKE ? ";

								String[] selectionArgs2 = new String[] { "" + str };

								Cursor query2 = cr.query(UserDictionary.Words.CONTENT_URI, projection2, selection2, selectionArgs2, null);

								query2.moveToFirst();

								if (query2.getCount() > 0) {
									int tempval = query2.getInt(2);

									// Frequency has a floor of 1: 2 drops to 1, and 1 stays 1.
									if (tempval > 1) {
										// Reduce frequency by 1..
										conValues.put(UserDictionary.Words.FREQUENCY, query2.getInt(2) - 1);
										cr.update(UserDictionary.Words.CONTENT_URI, conValues, conSelect, conArg);
									}
								}
								query2.close();
							}
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (query != null) {
			query.close();
		}
	}
}
