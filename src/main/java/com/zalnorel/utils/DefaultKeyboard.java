/*
 * Reports whether this app's package is among the enabled input methods, and whether it is the
 * default one, by reading system settings. On KitKat and newer the enabled list comes from a
 * secure setting; older versions parse the string form of the InputMethodManager's enabled list.
 * Each entry becomes a ComponentName whose package is compared with the context's package name.
 */
package com.zalnorel.utils;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

/**
 * Utility class to check default keyboard
 * 
 */
public class DefaultKeyboard {
    /** Check IME status */
    public static boolean isModularKeyboardEnabled(@NonNull Context context) {
        boolean result = false;
        String[] enabledIMEs;
        String enabledIMEList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            enabledIMEList = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
            // The setting holds flattened component names joined by colons, and may be unset.
            enabledIMEs = enabledIMEList == null ? new String[0] : enabledIMEList.split(":");
        } else {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Extract the component names from the string form of the InputMethodInfo list
            enabledIMEList = imm.getEnabledInputMethodList().toString();
            // Strip the enclosing brackets of the list's string form, so "[a, b]" becomes "a, b".
            enabledIMEList = enabledIMEList.substring(1, enabledIMEList.length() - 1);
            String[] imes = enabledIMEList.split("InputMethodInfo");
            enabledIMEs = new String[imes.length];
            int index = 0;
            for (String ime : imes) {
                try {
                    // The name is the text between the first opening and closing braces; a piece
                    // with no closing brace throws, is skipped, and leaves index unchanged, so
                    // trailing slots stay null.
                    enabledIMEs[index] = ime.substring(ime.indexOf("{") + 1, ime.indexOf("}"));
                    index++;
                } catch (Exception e) {
                    
                }
            }
        }
        
        // An empty or unset list leaves the result false without scanning.
        if (!TextUtils.isEmpty(enabledIMEList)) {
            for (String enabledIME : enabledIMEs) {
                // An entry that fails to parse is skipped rather than ending the scan.
                try {
                    ComponentName imeName = ComponentName.unflattenFromString(enabledIME);
                    if (imeName != null)
                        if (imeName.getPackageName().equals(context.getPackageName())) {
                            result = true;
                            break;
                        }
                } catch (Exception e) {
                    continue;
                }

            }
        }
        
        return result;
    }
    
    
    /** Check if IME is set as default */
    public static boolean isModularKeyboardDefault(@NonNull Context context) {
        boolean result = false;
        // Only the package is compared, so any input method service of this app counts as default.
        String defaultIME = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (!TextUtils.isEmpty(defaultIME)) {
            ComponentName imeName = ComponentName.unflattenFromString(defaultIME);

            if (imeName.getPackageName().equals(context.getPackageName()))
                result = true;
        }
        return result;
    }
}
