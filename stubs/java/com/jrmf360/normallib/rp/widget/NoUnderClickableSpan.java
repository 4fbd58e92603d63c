// Stand-in for the jrmf360 red-packet SDK (com.jrmf360.normallib.rp.widget.NoUnderClickableSpan): a
// ClickableSpan drawn without the underline.
package com.jrmf360.normallib.rp.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
