/*
 * Shows a button that opens the system input method settings screen, where the user can enable
 * this keyboard. The request code passed to startActivityForResult is 0. Any exception from
 * launching is printed and swallowed, so on a device without that screen the click has no visible
 * effect.
 */
package com.zalnorel.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalnorel.modularkeyboard.R;

public class SetKeyboardEnableActivityFragment extends Fragment {
    private Button button_enable;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_set_keyboard_enable, container, false);
        this.button_enable = (Button) rootView.findViewById(R.id.ButtonEnableKeyboard);
        this.button_enable.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The result of the settings screen is not read here.
                    startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                } catch (ActivityNotFoundException ANFE) {
                    ANFE.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }
}
