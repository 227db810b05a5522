package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/** Indents the lines of text it covers by leftMargin pixels; rightMargin is kept with it. */
public class LineSpan implements LeadingMarginSpan {
    public int leftMargin;
    public int rightMargin;

    @Override
    public int getLeadingMargin(boolean first) {
        return leftMargin;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
    }
}
