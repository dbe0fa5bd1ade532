/*
 * A KeyboardView that draws every key itself instead of using the keyboard's own geometry.
 * initialize derives a key width from the screen width and fills per-index arrays of x positions,
 * widths and background drawables. onDraw walks the keys in the same order and reads those arrays
 * by that index. The static sKeys list carries the key list between setKeyboard, initialize and
 * onDraw. Long presses send a key's popup characters to the action listener as its codes.
 */
package com.zalnorel.ime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.zalnorel.modularkeyboard.R;
import com.zalnorel.utils.Constants;

import java.util.List;

public class IMEKeyboardView extends KeyboardView {
    /**
     * Static, so it is shared by every instance. setKeyboard and onDraw write it, and initialize
     * reads it, so it must already hold keys when the constructor runs.
     */
    public static List<Keyboard.Key> sKeys;
    private Drawable dr_regular;
    private Drawable dr_special;
    private int keyIconSizeHalf;
    private float mKeyTextSize;
    private int mExtraGap;
    private int mGapForLogo;
    private int mKeyWidth;
    private Paint mPaintLabels;
    private Paint mPaintPopupChars;
    private Paint mPaintSettings;
    private float mSizePopupChars;
    private int mLeftGapForLogo;
    private Drawable mCustomImage;
    private int mLogoSize;
    /**
     * With 30, the logo is 21 px, the vertical gap is (30-21)*0.5 = 4 after the int cast, and the
     * left gap is 9*0.2 = 1.
     */
    public static int sCommonKeyHeight = 30;
    private Context mContext;
    private int[] mXPosNew;
    /**
     * These arrays are parallel, indexed by a key's position in the key list. They have 60 slots,
     * so a keyboard with more keys would exceed them.
     */
    private int[] mKeyWidthNew;
    private int mGap;
    private Drawable[] dr;
    private List<Keyboard.Key> mKeys;
    private int mKeyboard_margin_top;
    /**
     * Set true by onLongPress; only the setter resets it.
     */
    private Boolean mLongKeyPress = false;

    public IMEKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initialize();
    }

    public void setKeyboard(Keyboard keyboard) {
        // sKeys must be updated before initialize, because initialize lays out from sKeys rather
        // than from the keyboard argument.
        sKeys = keyboard.getKeys();
        initialize();
        super.setKeyboard(keyboard);
    }

    private void initialize() {
        this.mCustomImage = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_onkeyboard, null);
        this.dr_regular = ResourcesCompat.getDrawable(getResources(), R.drawable.selector_grey_regular, null);
        this.dr_special = ResourcesCompat.getDrawable(getResources(), R.drawable.selector_grey_special, null);
        this.mKeyboard_margin_top = (int) getResources().getDimension(R.dimen.keyboard_margin_top);
        this.mKeyTextSize = getResources().getDimension(R.dimen.key_text_size);
        // Popup hint text is 70% of the key label size.
        this.mSizePopupChars = (float) (this.mKeyTextSize * 0.7d);
        float keyIconSize = getResources().getDimension(R.dimen.key_icon_size);
        this.keyIconSizeHalf = ((int) keyIconSize) / 2;
        this.mLogoSize = (int) (sCommonKeyHeight * 0.7d);
        this.mGapForLogo = (int) ((sCommonKeyHeight - this.mLogoSize) * 0.5d);
        this.mLeftGapForLogo = (int) ((sCommonKeyHeight - this.mLogoSize) * 0.2d);
        this.mPaintPopupChars = new Paint();
        this.mPaintPopupChars.setTextAlign(Paint.Align.RIGHT);
        this.mPaintPopupChars.setTextSize(this.mSizePopupChars);
        this.mPaintPopupChars.setColor(Color.LTGRAY);
        this.mPaintSettings = new Paint();
        this.mPaintSettings.setTextAlign(Paint.Align.RIGHT);
        this.mPaintSettings.setTextSize(this.mKeyTextSize);
        this.mPaintSettings.setColor(Color.WHITE);
        this.mPaintLabels = new Paint();
        this.mPaintLabels.setTextAlign(Paint.Align.CENTER);
        this.mPaintLabels.setTextSize(this.mKeyTextSize);
        this.mPaintLabels.setColor(Color.WHITE);
        WindowManager wm = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int mCanvasWidth = metrics.widthPixels;
        this.mKeys = sKeys;
        Keyboard.Key mKey = this.mKeys.get(0);
        // Each key is 8.81% of the screen width. For example, 1080 px gives 95 px.
        this.mKeyWidth = (int) (mCanvasWidth * 0.0881d);
        this.mGap = mKey.gap;
        // One row holds 11 keys and 12 gaps, with a gap before each key and one after the last.
        // Half the leftover width becomes a left margin that centres the row. With 95 px keys and
        // a 2 px gap: 1080 - (1045 + 24) = 11, so mExtraGap = 5.
        int diff = mCanvasWidth - ((this.mKeyWidth * 11) + (this.mGap * 12));
        this.mExtraGap = diff / 2;
        this.dr = new Drawable[60];
        this.mXPosNew = new int[60];
        this.mKeyWidthNew = new int[60];
        int i = 0;
        for (Keyboard.Key key : this.mKeys) {
            // Keys with a negative code, more than four codes, or the space code get the special
            // background; all others get the regular one.
            if (key.codes[0] < 0 || key.codes.length > 4 || key.codes[0] == Constants.KEYCODE_KEYBD_SPACE) {
                this.dr[i] = ResourcesCompat.getDrawable(getResources(), R.drawable.selector_grey_special, null);
            } else {
                this.dr[i] = ResourcesCompat.getDrawable(getResources(), R.drawable.selector_grey_regular, null);
            }
            // Keys 45-50 form the bottom row with custom widths; the rest follow an 11-column grid.
            switch (i) {
                case Constants.KEYPOS_NUM:
                    // This key is 1.5 keys wide and starts after one key and two gaps.
                    this.mKeyWidthNew[i] = (int) (this.mKeyWidth * 1.5d);
                    this.mXPosNew[i] = (this.mKeyWidth + (this.mGap * 2)) + this.mExtraGap;
                    break;
                case Constants.KEYPOS_CTRLSP:
                    this.mKeyWidthNew[i] = (this.mKeyWidth * 1) + this.mGap;
                    this.mXPosNew[i] = (int) ((this.mKeyWidth * 2.5d) + (this.mGap * 3) + this.mExtraGap);
                    break;
                case Constants.KEYPOS_SPACE:
                    // The space key spans four keys plus two gaps.
                    this.mKeyWidthNew[i] = (this.mKeyWidth * 4) + (this.mGap * 2);
                    this.mXPosNew[i] = (int) ((this.mKeyWidth * 3.5d) + (this.mGap * 5) + this.mExtraGap);
                    break;
                case Constants.KEYPOS_MIC:
                    this.mKeyWidthNew[i] = this.mKeyWidth * 1;
                    this.mXPosNew[i] = (int) ((this.mKeyWidth * 7.5d) + (this.mGap * 8) + this.mExtraGap);
                    break;
                case Constants.KEYPOS_LANG:
                    this.mKeyWidthNew[i] = this.mKeyWidth;
                    this.mXPosNew[i] = (((int) (this.mKeyWidth * 8.5d)) + (this.mGap * 9)) + this.mExtraGap;
                    break;
                case Constants.KEYPOS_ENTER:
                    this.mKeyWidthNew[i] = ((int) (this.mKeyWidth * 1.5d)) + this.mGap;
                    this.mXPosNew[i] = (((int) (this.mKeyWidth * 9.5d)) + (this.mGap * 10)) + this.mExtraGap;
                    break;
                default:
                    this.mKeyWidthNew[i] = this.mKeyWidth;
                    // A key outside the bottom row sits in column i % 11, so a new row starts
                    // every 11 keys. For example, i = 13 with the numbers above gives column 2:
                    // 190 + 6 + 5 = 201.
                    this.mXPosNew[i] = (this.mKeyWidth * (i % 11)) + (this.mGap * ((i % 11) + 1)) + this.mExtraGap;
                    break;
            }
            i++;
        }
    }

    /**
     * Long presses on every key except delete are turned into a key event instead of the default
     * popup.
     */
    protected boolean onLongPress(Keyboard.Key mKey) {
        // The delete key keeps the base long-press behavior.
        if (mKey.codes[0] == Keyboard.KEYCODE_DELETE) {
            return super.onLongPress(mKey);
        }
        setLongKeyPress(true);
        int[] codesArray;
        // Each popup character becomes one code in the array, so "ab" gives {97, 98}. Keys without
        // popup characters pass their own codes.
        if (mKey.popupCharacters != null) {
            codesArray = new int[mKey.popupCharacters.length()];
            for (int index = 0; index < mKey.popupCharacters.length(); index++) {
                codesArray[index] = mKey.popupCharacters.charAt(index);
            }
        } else {
            codesArray = mKey.codes;
        }
        // The listener gets the primary code together with the alternatives and decides which one
        // to commit.
        getOnKeyboardActionListener().onKey(mKey.codes[0], codesArray);
        Log.d("KEYBD ONLONGPRESS", mKey.popupCharacters + " " + mKey.codes[0]);
        // All keys are redrawn so the pressed state is cleared.
        super.invalidateAllKeys();
        // Returning true tells KeyboardView the long press was handled, so it does not open its
        // own popup.
        return true;
    }

    public void onDraw(Canvas canvas) {
        // The keys are re-read on every draw, and sKeys is kept in step with the current keyboard.
        this.mKeys = getKeyboard().getKeys();
        sKeys = this.mKeys;
        int index = 0;
        for (Keyboard.Key mKey : this.mKeys) {
            int yPos = mKey.y + this.mKeyboard_margin_top;
            // This relies on the keys being in the same order as when initialize filled the
            // arrays.
            int xPos = this.mXPosNew[index];
            int keyWidth = this.mKeyWidthNew[index];
            // The state chosen here picks the pressed or normal image from the selector drawable.
            if (mKey.pressed) {
                this.dr[index].setState(new int[]{android.R.attr.state_pressed});
            } else {
                this.dr[index].setState(new int[]{android.R.attr.state_enabled});
            }
            this.dr[index].setBounds(xPos, yPos, xPos + keyWidth, yPos + mKey.height);
            this.dr[index].draw(canvas);
            index++;
            if (mKey.label != null) {
                // The listed codes are drawn at 80% of the label size.
                if (mKey.codes[0] == Keyboard.KEYCODE_DONE || mKey.codes[0] == Constants.KEYCODE_KEYBD_NUMBER || mKey.codes[0] == Constants.KEYCODE_KEYBD_SPACE || mKey.codes[0] == Constants.KEYCODE_KEYBD_CTRLSP || mKey.codes[0] == Constants.KEYCODE_KEYBD_LANG || mKey.codes[0] == 64 || mKey.codes[0] == 61 || (mKey.codes[0] == Constants.KEYCODE_KEYBD_MAIN && mKey.popupCharacters == null)) {
                    this.mPaintLabels.setTextSize((float) (this.mKeyTextSize * 0.8d));
                    if (mKey.codes[0] == Constants.KEYCODE_KEYBD_SPACE) {
                        // The space key shows the logo at its left edge, and its label is centred
                        // in the width that remains.
                        Rect customImageRect = new Rect(this.mLeftGapForLogo + xPos, this.mGapForLogo + yPos, (this.mLogoSize + xPos) + this.mLeftGapForLogo, (this.mLogoSize + yPos) + this.mGapForLogo);
                        this.mCustomImage.setBounds(customImageRect);
                        this.mCustomImage.draw(canvas);
                        // The baseline sits at the key's middle plus a third of the text size, to
                        // roughly centre it vertically. x is shifted left by half the label's
                        // character count.
                        canvas.drawText(mKey.label.toString(), (this.mLogoSize + xPos) + (((keyWidth - this.mLogoSize) - this.mLeftGapForLogo) / 2) - (mKey.label.toString().length() / 2), (mKey.height / 2) + yPos + (this.mKeyTextSize / 3.0f), this.mPaintLabels);
                    } else {
                        canvas.drawText(mKey.label.toString(), (keyWidth / 2) + xPos - (mKey.label.toString().length() / 2), (mKey.height / 2) + yPos + (this.mKeyTextSize / 3.0f), this.mPaintLabels);
                    }
                } else {
                    this.mPaintLabels.setTextSize(this.mKeyTextSize);
                    // Ordinary labels are pushed down by the popup-hint size, which leaves room
                    // for the hint above them.
                    canvas.drawText(mKey.label.toString(), ((keyWidth / 2) + xPos) - (mKey.label.toString().length() / 2), (mKey.height / 2) + yPos + this.mSizePopupChars, this.mPaintLabels);
                }
                canvas.save();
            } else {
                // A key without a label is expected to have an icon. The icon is a square of
                // key_icon_size centred on the key's recomputed position.
                mKey.icon.setBounds(((keyWidth / 2) + xPos) - this.keyIconSizeHalf, ((mKey.height / 2) + yPos) - this.keyIconSizeHalf, ((xPos + keyWidth) - (keyWidth / 2)) + this.keyIconSizeHalf, ((yPos + mKey.height) - (mKey.height / 2)) + this.keyIconSizeHalf);
                mKey.icon.draw(canvas);
            }
            if (mKey.popupCharacters != null) {
                // Hints for ordinary keys (positive code, fewer than four codes, not 8377, not
                // space) go at the top right in light gray. The paint is right-aligned, so x is
                // 10% of the key width in from the right edge.
                if (mKey.codes[0] > 0 && mKey.codes.length < 4 && mKey.codes[0] != 8377 && mKey.codes[0] != Constants.KEYCODE_KEYBD_SPACE) {
                    canvas.drawText(mKey.popupCharacters.toString(), (xPos + keyWidth) - (float) (keyWidth * 0.1d), yPos + this.mSizePopupChars, this.mPaintPopupChars);
                    canvas.save();
                } else if (mKey.codes[0] == Constants.KEYCODE_KEYBD_LANG || mKey.codes[0] == Constants.KEYCODE_KEYBD_SPACE) {
                    // Language and space hints go at the bottom right, 2 px above the key's lower
                    // edge, in white.
                    canvas.drawText(mKey.popupCharacters.toString(), (xPos + keyWidth) - (float) (keyWidth * 0.1d), (mKey.height + yPos) - 2.0f, this.mPaintSettings);
                    canvas.save();
                }
            }
        }
    }

    public void invalidateAllKeys() {
        super.invalidateAllKeys();
    }

    public void invalidate() {
        super.invalidate();
    }

    /**
     * The empty body means single-key invalidation redraws nothing; only invalidateAllKeys and
     * invalidate repaint.
     */
    public void invalidateKey(int keyIndex) {
    }

    public Boolean getLongKeyPress() {
        return this.mLongKeyPress;
    }

    public void setLongKeyPress(Boolean longKeyPress) {
        this.mLongKeyPress = longKeyPress;
    }
}
