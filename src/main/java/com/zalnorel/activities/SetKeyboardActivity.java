/*
 * Walks the user through turning the keyboard on: on creation and each time the window regains
 * focus, it checks whether the keyboard is enabled and whether it is the default. It then shows
 * the enable fragment or the default fragment, or closes and opens SettingsActivity.
 */
package com.zalnorel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.zalnorel.fragments.SetKeyboardDefaultActivityFragment;
import com.zalnorel.fragments.SetKeyboardEnableActivityFragment;
import com.zalnorel.modularkeyboard.R;
import com.zalnorel.utils.DefaultKeyboard;

public class SetKeyboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_keyboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /**
         * Load the particular fragment based on keyboard enabled or disabled
         */
        setFragment();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only a gain of focus rechecks. Any exception from the recheck is printed and dropped, so
        // the call still reaches the superclass.
        if(hasFocus) {
            try {
                setFragment();
            }
            catch(Exception err) {
                err.printStackTrace();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void setFragment() {
        // Each replace swaps out whatever fragment the container holds, so repeated rechecks never
        // stack fragments. Once the keyboard is both enabled and the default, this screen finishes
        // and opens SettingsActivity.
        if (DefaultKeyboard.isModularKeyboardEnabled(getApplicationContext())) {
            if(DefaultKeyboard.isModularKeyboardDefault(getApplicationContext())) {
                finish();
                startActivity(new Intent(getApplicationContext(),SettingsActivity.class));
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_set_keyboard, new SetKeyboardDefaultActivityFragment(), "Set Default")
                        .commit();
            }
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_set_keyboard, new SetKeyboardEnableActivityFragment(), "Set Enable")
                    .commit();
        }
    }

}
