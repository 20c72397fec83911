/*
 * Static helpers that turn text-length checks and boolean flags into a Button's enabled state.
 * getEtIsLen yields one flag, and the ctlBtnEnabled overloads combine it with others.
 */
package com.taldevia.widget;

import android.text.Editable;
import android.widget.Button;

public class CtlTwoBtnEnabled {

    /**
     * Returns true only when the trimmed text is non-empty and at least minLength long, so a
     * minLength of 0 still needs one character. For example, "  ab " trims to "ab" (length 2),
     * which gives false for minLength 3.
     */
    public static boolean getEtIsLen(Editable edit, int minLength) {
        boolean result;
        String text = edit.toString().trim();
        if (text.length() > 0 && text.length() >= minLength) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * The button is enabled only when isLen2 holds and edit passes the same trimmed-length test as
     * getEtIsLen.
     */
    public static void ctlBtnEnabled(Editable edit, boolean isLen2, Button regBtn, int minLength) {

        String text = edit.toString().trim();
        if (isLen2) {
            if (text.length() > 0 && text.length() >= minLength) {
                regBtn.setEnabled(true);
            } else {
                regBtn.setEnabled(false);
            }
        } else {
            regBtn.setEnabled(false);
        }
    }

    /**
     * Enables the button only when every flag is true. Any false flag disables it.
     */
    public static void ctlBtnEnabled(boolean isLen1, boolean isLen2, Button regBtn) {
        if (isLen1 && isLen2) {
            regBtn.setEnabled(true);
        } else {
            regBtn.setEnabled(false);
        }
    }

    public static void ctlBtnEnabled(boolean isLen1, boolean isLen2, boolean isLen3, Button regBtn) {
        if (isLen1 && isLen2 && isLen3) {
            regBtn.setEnabled(true);
        } else {
            regBtn.setEnabled(false);
        }
    }
}
