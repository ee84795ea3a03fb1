/*
 * The size read in the constructor is the upper limit. Each width change and each text change runs
 * refitText. refitText lowers the size one pixel at a time from that limit, measuring on a copy of
 * the paint, until the text fits the width inside the compound padding, and then applies the size
 * in pixels.
 */
package bramevia.love_test_calculator_lovephotoframes.autofittext;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView on one line that shrinks its text size, down from the size the layout gives, until the
 * text fits its width.
 */
public class AutofitTextView extends TextView {
    private final float maxTextSize;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // getTextSize returns pixels. It is captured once, so later shrinking never lowers the
        // limit.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refitText(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before layout getWidth is 0, so the refit returns early and onSizeChanged does it later.
        refitText(getWidth());
    }

    private void refitText(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        // Measuring on a copy keeps the size being drawn unchanged while the loop tries smaller
        // sizes.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Stops at 1 px. Example: a limit of 48 px and text measuring 600 px in 400 px of room
        // ends at about 32 px.
        while (size > 1 && paint.measureText(getText().toString()) > available) {
            size--;
            paint.setTextSize(size);
        }
        // The unit is PX because the size was measured in pixels; the default unit, SP, would
        // scale it again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
