/*
 * Wraps an edit text whose one TextWatcher forwards every text change, whether typed or set in
 * code, to a single replaceable listener.
 */
package com.ixsalin.iptv.android.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search box: tells its listener each time the text changes.
 */
public class SearchEditTextView extends AppCompatEditText {

    public interface SearchListener {
        void onSearchTextChanged(CharSequence charSequence);
    }

    /**
     * Null until setSearchListener is called; setting null stops the callbacks.
     */
    private SearchListener searchListener;

    public SearchEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after each change with the whole current text; the null check drops changes
                // made before a listener is set.
                if (searchListener != null) {
                    searchListener.onSearchTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }
}
