/*
 * Builds every XML layout whose name starts with modular_ and draws each one in native graphics on
 * a large screen. It checks their structure: 51 keys in fixed rows, a repeating delete key and the
 * seven bottom-row codes. It also checks their pixels: each key is painted exactly where its
 * bounds say, with a label or an icon inside.
 */
package com.zalnorel.ime;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.text.InputType;

import com.zalnorel.ImeHost;
import com.zalnorel.modularkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h720dp")
public class IMEKeyboardViewTest {
    /**
     * Colour expected in the gaps around the keys.
     */
    private static final int BACKGROUND = 0xFF212121;
    /**
     * Key face colours. Any other pixel inside a key counts as part of its label or icon.
     */
    private static final List<Integer> KEY_COLOURS = Arrays.asList(0xFF616161, 0xFF37474F);

    @Test
    public void everyLayoutHasTheFixedKeysAndEachKeyIsDrawnWithItsLabelOrIconWhereATouchFindsIt() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT, 0);
        IMEKeyboardView view = host.keyboard;
        int layouts = 0;
        for (Field layout : R.xml.class.getFields()) {
            if (!layout.getName().startsWith("modular_")) {
                continue;
            }
            layouts++;
            String name = layout.getName();
            Keyboard keyboard = new Keyboard(host.ime, layout.getInt(null));
            List<Keyboard.Key> keys = keyboard.getKeys();
            assertEquals(name, 51, keys.size());
            for (int i = 0; i < 51; i++) {
                // The first 44 keys form four rows of 11. Key i shares its y with i - i % 11, the
                // first key of its row; for example, key 25 shares it with key 22. Keys 44 to 50
                // all share key 44's row.
                assertEquals(name + " " + i, keys.get(i < 44 ? i - i % 11 : 44).y, keys.get(i).y);
            }
            // Key 43 is delete, with code -5, and repeats while it is held.
            assertTrue(name, keys.get(43).codes[0] == -5 && keys.get(43).repeatable);
            boolean letters = !name.contains("ctrlsp") && !name.contains("num");
            // The bottom-row codes. First shift (-1). Then two mode keys, which depend on the
            // layout: -101 and -102 on letter layouts, -101 and -100 on ctrlsp, and -100 and -102
            // on number layouts. Last come space (32), -104, -103 and enter (-4).
            int[] bottom = {-1, letters || name.contains("ctrlsp") ? -101 : -100, name.contains("ctrlsp") ? -100 : -102, 32, -104, -103, -4};
            for (int i = 0; i < 7; i++) {
                assertEquals(name + " " + (44 + i), bottom[i], keys.get(44 + i).codes[0]);
            }
            view.setKeyboard(keyboard);
            Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(picture));
            for (Keyboard.Key key : keys) {
                // The probe row is the key's vertical middle. Key coordinates leave out the view's
                // top padding, so it is added.
                int y = key.y + key.height / 2 + view.getPaddingTop();
                String where = name + " key at " + key.x;
                // Two pixels left of each key must be background and two inside must not, and
                // likewise at the right edge. The last right-hand probe is clamped so that the
                // rightmost key does not read past the bitmap.
                assertEquals(where, BACKGROUND, picture.getPixel(key.x - 2, y));
                assertNotEquals(where, BACKGROUND, picture.getPixel(key.x + 2, y));
                assertNotEquals(where, BACKGROUND, picture.getPixel(key.x + key.width - 3, y));
                assertEquals(where, BACKGROUND, picture.getPixel(Math.min(key.x + key.width + 1, view.getWidth() - 1), y));
                int marks = 0;
                // Scans the key's area 3 px in from every side and counts the pixels that are
                // neither face colour.
                for (int x = key.x + 3; x < key.x + key.width - 3; x++) {
                    for (int top = key.y + view.getPaddingTop() + 3; top < key.y + view.getPaddingTop() + key.height - 3; top++) {
                        marks += KEY_COLOURS.contains(picture.getPixel(x, top)) ? 0 : 1;
                    }
                }
                assertTrue(where + " has no label or icon", marks > 0);
            }
        }
        // The total number of layouts, so that any added or removed modular_ file fails the test
        // until the count is changed.
        assertEquals(36, layouts);
    }
}
