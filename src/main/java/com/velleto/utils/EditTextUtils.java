/*
 * Gives an EditText focus and asks the input method service to show the soft keyboard for it.
 */
package com.velleto.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EditTextUtils {
    public static void showSoftKeyboard(Context context,EditText editText){
        // Focusability is enabled first so that requestFocus can take effect even on a view laid
        // out as non-focusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
