/*
 * Its constructor takes an int delay and float start and end values.
 */
package ui.animation;

public class AnimationParams {

    public AnimationParams(int delay, float startValue, float endValue) {}

}
