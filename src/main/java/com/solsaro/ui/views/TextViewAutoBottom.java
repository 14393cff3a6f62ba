package com.solsaro.ui.views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that tells whether its text is cut off (more text than the shown lines hold).
 */
public class TextViewAutoBottom extends TextView {

    public TextViewAutoBottom(Context context) {
        super(context);
    }

    public TextViewAutoBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewAutoBottom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True when the last shown line is ellipsized, the text runs past it, or (single line) it is
     * wider than the view. Needs a laid-out view.
     */
    public boolean isOverFlowed() {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        if (lines == 0) {
            return false;
        }
        if (layout.getEllipsisCount(lines - 1) > 0) {
            return true;
        }
        if (layout.getLineEnd(lines - 1) < getText().length()) {
            return true;
        }
        return layout.getLineWidth(lines - 1) > getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
    }
}
