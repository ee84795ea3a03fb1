package bramevia.love_test_calculator_lovephotoframes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Flat button of the menu screen: its look comes from the background the layout gives it.
 */
public class FButton extends Button {
    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStateListAnimator(null);
    }
}
