package unnamed;

import android.text.style.LeadingMarginSpan;

/** Margins at the start of a paragraph's lines; the trailing margin is kept for the layout. */
public class LineMarginSpan implements LeadingMarginSpan {
    public int leadingMargin;
    public int trailingMargin;

    @Override
    public int getLeadingMargin(boolean first) {
        return leadingMargin;
    }

    @Override
    public void drawLeadingMargin(android.graphics.Canvas c, android.graphics.Paint p, int x, int dir, int top,
                                  int baseline, int bottom, CharSequence text, int start, int end,
                                  boolean first, android.text.Layout layout) {
    }
}
