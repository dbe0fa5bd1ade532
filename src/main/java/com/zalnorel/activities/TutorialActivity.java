package com.zalnorel.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.zalnorel.ime.IMESettings;
import com.zalnorel.language.LanguageBase;
import com.zalnorel.language.LanguageFactory;
import com.zalnorel.modularkeyboard.R;

/**
 * Shows usage tips. The third-layer card depends on the key text of the language currently set for
 * the keyboard.
 */
public class TutorialActivity extends AppCompatActivity{

    private CardView cardView_thirdLayer;
    private TextView textView_thirdLayer;
    public static TextView textView_switchKeyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_pref_tutorial);

        /**
         * Get the string expression of third layer
         */
        String mThirdLayerKeyText = ThirdLayerKeyText();
        textView_switchKeyboard  = (TextView) findViewById(R.id.textView_switchKeyboard);
        textView_thirdLayer = (TextView) findViewById(R.id.textView_thirdLayer);
        cardView_thirdLayer = (CardView) findViewById(R.id.cardView_thirdLayer);

        /**
         * Hide the CardView if the key text is "@"
         * Else show the CardView with textView showing text
         */
        if(mThirdLayerKeyText.equalsIgnoreCase("@")) {
            cardView_thirdLayer.setVisibility(View.GONE);
        } else {
            cardView_thirdLayer.setVisibility(View.VISIBLE);
            textView_thirdLayer.setText(mThirdLayerKeyText);
        }
    }

    /**
     * Get the key text from language base class
     * @return String key
     */
    private String ThirdLayerKeyText() {
        // The resource string is the fallback. Any failure while reading settings, resolving the
        // language or fetching its text leaves this value in place.
        String mThirdLayerKeyText = getResources().getString(R.string.langstring_dev);
        try {
            IMESettings mIMESettings = new IMESettings(getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(this));
            // The language comes from the saved keyboard settings, so the tip matches what the
            // keyboard is using now.
            String mLangCurrent =  mIMESettings.getLanguage();
            LanguageBase mLanguageBase = LanguageFactory.getLanguage(this, mLangCurrent);
            mThirdLayerKeyText = mLanguageBase.getCtrlspString();
        } catch (Exception err) {}

        return mThirdLayerKeyText;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard writes to this view only while the screen lives.
        textView_switchKeyboard = null;
    }
}
