/*
 * Static helper that receives a Button; its body takes no action.
 */
package com.sysarel.yxz.about;

import android.widget.Button;

public class CustomActions {

    public static void customButton(Button customButton) {
    }

}
