// Stand-in for the jrmf360 red-packet SDK's TextWatcher base (obfuscated name
// com.jrmf360.normallib.base.b.a_2): only afterTextChanged is left to the subclass.
package com.jrmf360.normallib.base.b;

import android.text.TextWatcher;

public abstract class a_2 implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
