package com.taldevia.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Enables the button while the field's trimmed text is non-empty and at least minLength long: the
 * one-field form of CtlTwoBtnEnabled.
 */
public class CtlBtnTextWatcher implements TextWatcher {

    private Button button;
    private int minLength;

    public CtlBtnTextWatcher(Button button) {
        this(button, 1);
    }

    public CtlBtnTextWatcher(Button button, int minLength) {
        this.button = button;
        this.minLength = minLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        CtlTwoBtnEnabled.ctlBtnEnabled(s, true, button, minLength);
    }
}
