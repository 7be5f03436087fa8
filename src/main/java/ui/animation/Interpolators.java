/*
 * Shared TimeInterpolator instances for reuse, plus an integer interpolation helper.
 */
package ui.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class Interpolators {
    public static final TimeInterpolator LINEAR = new LinearInterpolator();
    public static final TimeInterpolator FAST_OUT_SLOW_IN = new FastOutSlowInInterpolator();
    public static final TimeInterpolator FAST_OUT_LINEAR_IN = new FastOutLinearInInterpolator();
    public static final TimeInterpolator LINEAR_OUT_SLOW_IN = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();

    /**
     * Rounds only the offset and then adds the start. For example, lerp(10, 20, 0.25f) gives
     * round(2.5) = 3, plus 10, which is 13. An amount outside 0 to 1 extrapolates past either end.
     */
    public static int lerp(int startValue, int endValue, float amount) {
        return Math.round(amount * (endValue - startValue)) + startValue;
    }
}
