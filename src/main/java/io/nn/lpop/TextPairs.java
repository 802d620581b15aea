package io.nn.lpop;

import android.widget.TextView;

import java.util.List;

/**
 * Text views and the texts they are to show, pair by pair.
 */
public class TextPairs {

    final List<? extends TextView> views;
    final List<String> texts;

    private TextPairs(List<? extends TextView> views, List<String> texts) {
        this.views = views;
        this.texts = texts;
    }

    /**
     * The lists are paired by index, so texts must be at least as long as views.
     */
    public static TextPairs of(List<? extends TextView> views, List<String> texts) {
        return new TextPairs(views, texts);
    }
}
