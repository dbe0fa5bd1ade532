/*
 * Checks two things the tutorial takes from outside itself. The first is the third-layer card,
 * which is filled from the stored language when the activity is created. The second is the
 * switch-keyboard text, a static view that the keyboard updates while the tutorial is open and
 * that is reset when the tutorial is destroyed.
 */
package com.zalnorel.activities;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.zalnorel.ImeHost;
import com.zalnorel.modularkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void thirdLayerCardShowsTheLanguagesCtrlSpTextOrHidesForAt() {
        ImeHost.setLanguage("ban");
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.cardView_thirdLayer).getVisibility());
        // For Bengali the card shows the label of that language's third-layer key.
        assertEquals("#১২", ((TextView) tutorial.findViewById(R.id.textView_thirdLayer)).getText().toString());
        ImeHost.setLanguage("tam");
        // A new activity is built because the card is set up only on creation. The language must
        // be stored first.
        tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // Tamil gets no card at all.
        assertEquals(View.GONE, tutorial.findViewById(R.id.cardView_thirdLayer).getVisibility());
    }

    @Test
    public void switchKeyboardTextFollowsTheEnglishToggle() {
        ActivityController<TutorialActivity> tutorial = Robolectric.buildActivity(TutorialActivity.class).setup();
        // The tutorial is built first so that its static view exists when the keyboard's language
        // key changes it.
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT, 0);
        host.tap("EN");
        assertEquals("English", TutorialActivity.textView_switchKeyboard.getText().toString());
        host.tap("IN");
        assertEquals("हिन्दी", TutorialActivity.textView_switchKeyboard.getText().toString());
        tutorial.destroy();
        // Destroying the tutorial resets the static field to null.
        assertNull(TutorialActivity.textView_switchKeyboard);
    }
}
