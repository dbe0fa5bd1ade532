package com.zalnorel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.zalnorel.modularkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app in Robolectric as Android would. It opens the launcher activity that the
 * manifest names and prints the set-up step it shows, then binds the keyboard to a text field, taps
 * the keys whose labels are given and prints the field's text and the suggestions shown.
 * mvn -q test -Dtest=Start -Dkeys="अ ा" [-Dlanguage=ban] [-Dwords="word other"]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The system settings of a phone where this app was just installed: another keyboard is
        // enabled and chosen.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, "com.android.inputmethod.latin/.LatinIME");
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        AppCompatActivity launcher = (AppCompatActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Fragment step = launcher.getSupportFragmentManager().findFragmentById(R.id.container_set_keyboard);
        System.out.println("Set-up step: " + step.getTag());

        if (System.getProperty("language") != null) {
            ImeHost.setLanguage(System.getProperty("language"));
        }
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, EditorInfo.IME_ACTION_NONE);
        for (String word : System.getProperty("words", "").split(" +")) {
            if (!word.isEmpty()) {
                UserDictionary.Words.addWord(context, word, 30, null, null);
            }
        }
        for (String label : System.getProperty("keys", "").split(" +")) {
            if (!label.isEmpty()) {
                host.tap(label);
            }
        }
        System.out.println("Text: " + host.text());
        System.out.println("Suggestions: " + host.suggestions());
    }
}
