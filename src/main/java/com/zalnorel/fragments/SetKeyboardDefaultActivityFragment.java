/*
 * Guides the user to make this keyboard the active input method. The button opens the system input
 * method picker. Each time the fragment resumes, it checks DefaultKeyboard and finishes the
 * hosting activity once the keyboard is the default, so the step closes itself after a successful
 * choice.
 */
package com.zalnorel.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.zalnorel.modularkeyboard.R;
import com.zalnorel.utils.DefaultKeyboard;

public class SetKeyboardDefaultActivityFragment extends Fragment {
    private Button button_setDefault;

    @Override
    public void onResume() {
        // Coming back from the picker triggers onResume, which is when the new selection is
        // noticed. The cast assumes the fragment's context is its Activity.
        if (DefaultKeyboard.isModularKeyboardDefault(this.getContext())) {
            ((Activity) this.getContext()).finish();
        }
        // The base onResume runs even when finish() has been requested, so the lifecycle call is
        // never skipped.
        super.onResume();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_set_keyboard_default, container, false);
        this.button_setDefault = (Button) rootView.findViewById(R.id.ButtonSetDefaultKeyboard);
        this.button_setDefault.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imeManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, in which case the click does nothing.
                if (imeManager != null) {
                    imeManager.showInputMethodPicker();
                }
            }
        });
        return rootView;
    }
}
