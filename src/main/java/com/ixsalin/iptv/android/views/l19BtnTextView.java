package com.ixsalin.iptv.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of a card button, cleared with reset.
 */
public class l19BtnTextView extends AppCompatTextView {

    public l19BtnTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the text is cleared; styling and other properties stay as they are.
     */
    public void reset() {
        setText("");
    }
}
