/*
 * Composes Devanagari input one keystroke at a time. appendText takes the current word and the
 * newly typed letter and asks checkSmartMatra whether that letter may merge with the previous one.
 * If it may, appendText runs fixed merge steps (vowel, ra-nukta, rafar, chandrabindu, anusvara)
 * that rewrite mComposing and mWord using the tables built in initializeData. mComposedLength is
 * reset on every call and adds up the adjustments each step reports. mLastLetter carries the last
 * composed character into the next call, so calls must arrive in typing order.
 */
package com.zalnorel.compose;

import java.util.HashMap;

public class ComposeDev extends ComposeBase {

    /**
     * Keyed by the preceding code point; each value maps the next typed code point to the merged
     * one. For example, key 0x0905 selects mMatraA, where a following 0x093E yields 0x0906.
     */
    HashMap<Integer, HashMap<Integer, Integer>> mVowelList = new HashMap<Integer, HashMap<Integer, Integer>>();
    HashMap<Integer, Integer> mMatraA = new HashMap<Integer, Integer>();
    HashMap<Integer, Integer> mMatraAA = new HashMap<Integer, Integer>();
    HashMap<Integer, Integer> mMatraE = new HashMap<Integer, Integer>();
    HashMap<Integer, Integer> mMatraU = new HashMap<Integer, Integer>();
    /**
     * Keyed by a base consonant, with its precomposed nukta form as the value; it is reached in
     * mVowelList through key 0x093C.
     */
    HashMap<Integer, Integer> mMatraNukta = new HashMap<Integer, Integer>();

    HashMap<Integer, Integer> mChandrabindi = new HashMap<Integer, Integer>();
    HashMap<Integer, Integer> mAnuswara = new HashMap<Integer, Integer>();
    HashMap<Integer, Integer> mAAMatra = new HashMap<Integer, Integer>();


    /**
     * Private, so instances come only from createComposeObject, which fills the tables once per
     * object.
     */
    private ComposeDev() {
        initializeData();
    }

    public static ComposeBase createComposeObject() {
        return new ComposeDev();
    }

    /**
     * mVowelList holds these same map objects rather than copies, so the tables and their
     * registrations below could be filled in either order.
     */
    protected void initializeData() {
        sStartRange = 0x0900;
        sEndRange = 0x097F;
        sLetterColon = 0x0903;
        sStartNumber = 0x0964;
        sEndNumber = 0x096F;
        sStartDependentSign = 0x093A;
        sEndDependentSign = 0x094C;
        sStartIndependentVowels = 0x0902;
        sEndIndependentVowels = 0x0914;
        sLetterRA = 0x0930;
        sLetterHalant = 0x094D;
        // sLetterAnusvara and sStartIndependentVowels share 0x0902, so a check against either
        // matches the same code point.
        sLetterAnusvara = 0x0902;
        mMatraA.put(0x093E, 0x0906);
        mMatraA.put(0x093F, 0x0907);
        mMatraA.put(0x0940, 0x0908);
        mMatraA.put(0x0941, 0x0909);
        mMatraA.put(0x0942, 0x090A);
        mMatraA.put(0x0945, 0x0972);
        mMatraA.put(0x0947, 0x090F);
        mMatraA.put(0x0948, 0x0910);

        mMatraAA.put(0x0947, 0x0913);
        mMatraAA.put(0x0948, 0x0914);
        mMatraAA.put(0x0945, 0x0911);

        // Both 0x0947 and 0x0948 after 0x090F merge to 0x0910.
        mMatraE.put(0x0947, 0x0910);
        mMatraE.put(0x0945, 0x090D);
        mMatraE.put(0x0948, 0x0910);

        mMatraU.put(0x0941, 0x090A);
        mMatraU.put(0x0942, 0x090A);

        mMatraNukta.put(0x0928, 0x0929);
        mMatraNukta.put(0x0930, 0x0931);
        mMatraNukta.put(0x0933, 0x0934);
        mMatraNukta.put(0x0915, 0x0958);
        mMatraNukta.put(0x0916, 0x0959);
        mMatraNukta.put(0x0917, 0x095A);
        mMatraNukta.put(0x091C, 0x095B);
        mMatraNukta.put(0x0921, 0x095C);
        mMatraNukta.put(0x0922, 0x095D);
        mMatraNukta.put(0x092B, 0x095E);
        mMatraNukta.put(0x092F, 0x095F);

        // Registered under key 0x0945, so 0x0902 typed after 0x0945 becomes 0x0901.
        mChandrabindi.put(0x0902, 0x0901);

        mAnuswara.put(0x0945, 0x0901);

        // Applies after 0x093E; for example, 0x0947 typed next merges to 0x094B.
        mAAMatra.put(0x0945, 0x0949);
        mAAMatra.put(0x0946, 0x094A);
        mAAMatra.put(0x0947, 0x094B);
        mAAMatra.put(0x0948, 0x094C);

        mVowelList.put(0x0905, mMatraA);
        mVowelList.put(0x0906, mMatraAA);
        mVowelList.put(0x090F, mMatraE);
        mVowelList.put(0x0909, mMatraU);
        mVowelList.put(0x093C, mMatraNukta);
        mVowelList.put(0x0945, mChandrabindi);
        mVowelList.put(0x0902, mAnuswara);
        mVowelList.put(0x093E, mAAMatra);
    }

    public void appendText(String Word, String lastLetter) {
        mWord = Word;
        mComposedLength = 0;
        if (checkSmartMatra(lastLetter)) {
            // The previous composed letter was RA and the new one ends in halant. The third
            // character from the end of mWord must not be a halant; words of two characters or
            // fewer compare 0 here and so pass. The new letter is then treated as RA plus halant.
            if ((mLastLetter.length() > 0) && (mLastLetter.charAt(mLastLetter.length() - 1) == sLetterRA) && (lastLetter.charAt(lastLetter.length() - 1) == sLetterHalant) &&
                    (((mWord.length() > 2 ? mWord.charAt(mWord.length() - 3) : 0) != sLetterHalant))) {
                lastLetter = "" + (char) sLetterRA + (char) sLetterHalant;
                mComposedLength++;
                // When the third character from the end is itself RA, the count bumped just above
                // drops back to zero.
                if ((mWord.length() > 3) && (mWord.charAt(mWord.length() - 3) == sLetterRA)) {
                    mComposedLength--;
                }
            }
            // The steps after this read mComposing and rely on mComposedLength from the earlier
            // steps; formRaNukta indexes mComposing by it. For that reason this order has to stay.
            setComposing(lastLetter);
            formVowel();
            formRaNukta();
            // Rafar is only tried for words of at least three characters whose third-from-last
            // character is not a halant.
            if (mWord.length() >= 3 && !((mWord.length() > 2 ? mWord.charAt(mWord.length() - 3) : 0) == sLetterHalant)) {
                addRafar();
            }
            addChandrabindi();
            addAnuswar(lastLetter);
            // Stores the merged result, so the next call compares against the composed character
            // rather than the raw keystroke. This line assumes mComposing is non-empty.
            mLastLetter = String.valueOf(mComposing.charAt(mComposing.length() - 1));
        }

    }

    /**
     * Returns true to let composition go on. Each false return first calls resetComposing so the
     * next letter starts fresh.
     */
    protected Boolean checkSmartMatra(String new_char) {
        String mPreviousChar = "";
        char matchChar = 0;
        // Special path when the previous letter ended in 0x0902 or 0x0901 and the new one is a
        // dependent sign or a rafar.
        if ((mLastLetter.length() > 0) && ((mLastLetter.charAt(mLastLetter.length() - 1) == '\u0902') || (mLastLetter.charAt(mLastLetter.length() - 1) == '\u0901')) && (isDependentSign(new_char) || (isLastCharacterRafar(new_char)))) {
            // mPreviousChar is the third character from the end of mWord, or empty for words of
            // two characters or fewer.
            mPreviousChar = mWord.length() > 2 ? "" + mWord.charAt(mWord.length() - 3) : "";
            if (mWord.length() <= 2 || !isDependentSign(mPreviousChar)) {
                return true;
            }
            if (mLastLetter.charAt(mLastLetter.length() - 1) == '\u0901' && isDependentSign(mPreviousChar)) {
                resetComposing();
                return false;
            }
            // If neither condition here holds, control falls through to the general checks below.
            if (isLastCharacterRafar(new_char) || new_char.charAt(new_char.length() - 1) == '\u0945') {
                return true;
            }
        }
        matchChar = new_char.charAt(new_char.length() - 1);
        if (matchChar == '\u093D') {
            return true;
        } else if (mLastLetter.length() == 0 || "\n".equalsIgnoreCase(mLastLetter) || ((mLastLetter.length() > 0) && mLastLetter.equalsIgnoreCase(" "))) {
            if (isDependentSign(new_char) || (new_char.charAt(new_char.length() - 1) == sLetterHalant) ||
                    (new_char.charAt(new_char.length() - 1) == sLetterColon) ||
                    (new_char.charAt(new_char.length() - 1) == sLetterAnusvara)) {
                resetComposing();
                return false;
            } else {
                return true;
            }
        } else if (isLastCharacterNumber() && isLastCharacterRafar(new_char)) {
            return true;
        } else if ((mLastLetter.length() > 0) && (isLastCharacterNumber() || (mLastLetter.charAt(mLastLetter.length() - 1) == sLetterHalant)
                || (mLastLetter.charAt(mLastLetter.length() - 1) == sStartIndependentVowels))
                && (new_char.charAt(new_char.length() - 1) == sStartIndependentVowels)) {
            resetComposing();
            return false;
        } else if ((((mLastLetter.length() > 0) && isDependentSign(mLastLetter)) || ((mLastLetter.length() > 0) &&
                (mLastLetter.charAt(mLastLetter.length() - 1) == sLetterHalant)) || isLastCharacterRafar() || isLastCharacterNumber()
                || ((mLastLetter.length() > 0 && (isIndependentVowel(mLastLetter)))) || (mLastLetter.charAt(mLastLetter.length() - 1) == '\u0960'))
                && ((isDependentSign(new_char)) || (new_char.charAt(new_char.length() - 1) == sLetterHalant))) {
            switch (mLastLetter.charAt(mLastLetter.length() - 1)) {
                case '\u0905':
                    // After 0x0905, every sign except halant and 0x0943 is allowed.
                    if ((sLetterHalant != new_char.charAt(new_char.length() - 1)) && ('\u0943' != new_char.charAt(new_char.length() - 1))) {
                        return true;
                    } else {
                        resetComposing();
                        return false;
                    }
                case '\u0906':
                case '\u090F':
                    // Only the three keys present in mMatraAA and mMatraE are accepted.
                    if (('\u0945' == new_char.charAt(new_char.length() - 1)) || ('\u0947' == new_char.charAt(new_char.length() - 1)) || (('\u0948' == new_char.charAt(new_char.length() - 1)))) {
                        break;
                    } else {
                        resetComposing();
                        return false;
                    }
                case '\u0907':
                case '\u093F':
                case '\u0940':
                case '\u0947':
                    // Only the exact two-character sequence RA plus halant is allowed.
                    if ("\u0930\u094D".equals(new_char)) {
                        return true;
                    } else {
                        resetComposing();
                        return false;
                    }
                case '\u0909':
                    if (('\u0941' == new_char.charAt(new_char.length() - 1)) || ('\u0942' == new_char.charAt(new_char.length() - 1))) {
                        break;
                    } else {
                        resetComposing();
                        return false;
                    }
                case '\u093e':
                    // The keys of mAAMatra plus RA-halant are accepted here.
                    if ('\u0945' == new_char.charAt(new_char.length() - 1) || '\u0947' == new_char.charAt(new_char.length() - 1) || ('\u0948' == new_char.charAt(new_char.length() - 1)) || ('\u0946' == new_char.charAt(new_char.length() - 1)) || "\u0930\u094D".equals(new_char)) {
                        break;
                    } else {
                        resetComposing();
                        return false;
                    }
                default:
                    // A previous character with no case of its own always resets.
                    resetComposing();
                    return false;
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * The two checks cannot both apply, because 0x093E lies outside 0x0904 to 0x0914. Starting the
     * range at 0x0904 keeps the 0x0902 table from being used here.
     */
    protected void formVowel() {
        char chCompMainChar = 0;
        if (mLastLetter.length() > 0) {
            chCompMainChar = mLastLetter.charAt(mLastLetter.length() - 1);
        }
        if ((chCompMainChar == '\u093e') && (mVowelList.get((int) chCompMainChar) != null)) {
            mComposedLength += replaceCharacter(mVowelList.get((int) chCompMainChar));
        }
        if ((chCompMainChar >= '\u0904') && (chCompMainChar <= sEndIndependentVowels) && (mVowelList.get((int) chCompMainChar) != null)) {
            mComposedLength += replaceCharacter(mVowelList.get((int) chCompMainChar));
        }
    }

    /**
     * Any exception is printed and swallowed, leaving the fields as they were when it was thrown.
     */
    protected void addChandrabindi() {
        try {
            char mainCharacter = 0;
            if (mLastLetter.length() > 0) {
                mainCharacter = mLastLetter.charAt(mLastLetter.length() - 1);
            }
            if (mainCharacter == '\u0945') {
                if (mVowelList.get((int) mainCharacter) != null) {
                    mComposedLength += replaceCharacter(mVowelList.get((int) mainCharacter));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addAnuswar(String lastLetter) {
        char mLastCharacter = 0;
        try {
            if (mLastLetter.length() > 0) {
                mLastCharacter = mLastLetter.charAt(mLastLetter.length() - 1);
            }
            // 0x0949 followed by 0x0902 replaces the last composed character with 0x093E then
            // 0x0901, and puts the whole new composing in place of the last character of mWord.
            if (mLastCharacter == '\u0949' && lastLetter.charAt(lastLetter.length() - 1) == '\u0902') {
                mComposing = mComposing.substring(0, mComposing.length() - 1) + "\u093e\u0901";
                mWord = mWord.substring(0, mWord.length() - 1) + mComposing;
                mComposedLength++;
            }
            // After 0x0902 a dependent sign is either merged through mAnuswara when it is 0x0945,
            // or swapped in front of the 0x0902. For example, 0x093F becomes the pair 0x093F,
            // 0x0902, replacing the last two characters of mWord.
            if (mLastCharacter == '\u0902' && isDependentSign(lastLetter)) {
                if (lastLetter.charAt(lastLetter.length() - 1) == '\u0945') {
                    if (mVowelList.get((int) mLastCharacter) != null) {
                        mComposedLength += replaceCharacter(mVowelList.get((int) mLastCharacter));
                    }
                } else {
                    mComposing = lastLetter + mLastCharacter;
                    mWord = mWord.substring(0, mWord.length() - 2) + mComposing;
                    mComposedLength++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void formRaNukta() {
        char mLastCharacter = 0;
        if (mLastLetter.length() > 0) {
            mLastCharacter = mLastLetter.charAt(mLastLetter.length() - 1);
        }
        char mSecondCharacter = 0;
        // This only reads mComposing when an earlier step set a count. After the RA-halant branch
        // of appendText the count is 1, so this reads the last character.
        if (mComposedLength > 0) {
            mSecondCharacter = mComposing.charAt(mComposing.length() - mComposedLength);
        }
        try {
            // When RA plus halant is not preceded by a halant or by the patterns detectRa and
            // detectTra look for, the last two characters of mWord become 0x0931 plus halant.
            if (!(((mWord.length() > 2 ? mWord.charAt(mWord.length() - 3) : 0) == sLetterHalant)) && (mLastCharacter == sLetterRA && (mSecondCharacter == sLetterHalant) && !detectRa() && !detectTra())) {
                mComposing = String.valueOf('\u0931') + String.valueOf((char) sLetterHalant);
                mWord = mWord.substring(0, mWord.length() - 2) + mComposing;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void FormNukta() {
        if (mComposing.length() >= 2) {
            char mLastCharacter = mComposing.charAt(mComposing.length() - (mComposedLength - 1));
            if ('\u093C' == mLastCharacter) {
                char mainCharacter = getMainCharacter();
                if (mMatraNukta.get((int) mainCharacter) != null) {
                    mComposing = mComposing.substring(0, mComposing.length() - mComposedLength) + (char) mMatraNukta.get((int) mainCharacter).intValue();
                    mComposedLength = mComposedLength + 2;
                } else {
                    mComposedLength += 0;
                }
            }
        }
    }

    private String handleIMatra() {
        String tmpComposing = "";
        for (int j = 0; j < mComposing.length(); j++) {
            char mMainChar = mComposing.charAt(j);
            char mLastChar = 0;
            if (j + 1 < mComposing.length()) {
                mLastChar = mComposing.charAt(j + 1);
            }
            if ('\u093F' == mMainChar) {
                if (mLastChar != 0) {
                    tmpComposing += mLastChar;
                }
                tmpComposing += mMainChar;
                j++;
            } else {
                tmpComposing += mMainChar;
            }
        }
        return tmpComposing;
    }

    protected void addRafar() {
        // If the previous letter starts with 0x0907 and mWord ends in RA plus halant, the
        // composing becomes 0x0908. Otherwise the inherited rafar runs, except on the detectTra
        // pattern.
        if ((mLastLetter.length() > 0 && mLastLetter.charAt(0) == '\u0907') && mWord.charAt(mWord.length() - 2) == sLetterRA && (mWord.charAt(mWord.length() - 1) == sLetterHalant)) {
            mComposing = "\u0908";
            mComposedLength++;
        } else if (!detectTra()) {
            super.addRafar();
        }
    }

    private boolean detectRa() {
        // True when the third character from the end of mWord is RA.
        return (mWord.length() > 2 && mWord.charAt(mWord.length() - 3) == sLetterRA);
    }

    private boolean detectTra() {
        // Checks the fourth, third and second characters from the end for 0x0924, halant and RA;
        // the last character is not examined.
        return (mWord.length() > 3 && mWord.charAt(mWord.length() - 4) == 0x0924 && mWord.charAt(mWord.length() - 3) == sLetterHalant
                && mWord.charAt(mWord.length() - 2) == sLetterRA);
    }

}
