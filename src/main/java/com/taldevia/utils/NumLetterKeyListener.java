/*
 * Key listener that limits typed input to the characters of a string resource and reports a
 * masked, password-style text input type. The one-argument constructor leaves id at 0, which
 * selects the login_only_can_input string; any other id names the string to use.
 */
package com.taldevia.utils;

import android.content.Context;
import android.text.method.DigitsKeyListener;

import com.taldevia.R;

public class NumLetterKeyListener extends DigitsKeyListener {
    private Context context;
    private int id;
    public NumLetterKeyListener(Context context){
        this.context = context;
    }
    public NumLetterKeyListener(Context context,int id){
        this.context = context;
        this.id = id;
    }
    @Override
    public int getInputType() {
        return android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    @Override
    protected char[] getAcceptedChars() {
        char[] mAccsii;
        // The string is read from resources on every call rather than cached.
        if(id == 0){
            mAccsii = getStringData(R.string.login_only_can_input).toCharArray();
        }else{
            mAccsii = getStringData(id).toCharArray();
        }
        return mAccsii;
    }

    private String getStringData(int id) {
        return this.context.getResources().getString(id);
    }
}
