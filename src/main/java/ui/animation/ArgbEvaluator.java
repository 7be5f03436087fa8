/*
 * Blends two packed ARGB colors. Red, green and blue are mapped to linear light with a 2.2 power,
 * interpolated there and mapped back, while alpha is interpolated directly.
 */
package ui.animation;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator<Integer> {
  /**
   * Holds no state, so one instance can serve every animation.
   */
  public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

  @Override
  public Integer evaluate(float fraction, Integer startValueIn, Integer endValueIn) {
    int startInt = startValueIn;
    float startA = ((float) ((startInt >> 24) & 0xff)) / 255.0f;
    float startR = (float) Math.pow(((float) ((startInt >> 16) & 0xff)) / 255.0f, 2.2);
    float startG = (float) Math.pow(((float) ((startInt >> 8) & 0xff)) / 255.0f, 2.2);
    float startB = (float) Math.pow(((float) (startInt & 0xff)) / 255.0f, 2.2);

    int endInt = endValueIn;
    float endA = ((float) ((endInt >> 24) & 0xff)) / 255.0f;
    float endR = (float) Math.pow(((float) ((endInt >> 16) & 0xff)) / 255.0f, 2.2);
    float endG = (float) Math.pow(((float) ((endInt >> 8) & 0xff)) / 255.0f, 2.2);
    float endB = (float) Math.pow(((float) (endInt & 0xff)) / 255.0f, 2.2);

    // interpolate each channel in linear space
    float a = lerp(startA, endA, fraction);
    float r = lerp(startR, endR, fraction);
    float g = lerp(startG, endG, fraction);
    float b = lerp(startB, endB, fraction);

    // convert back to sRGB in the [0..255] range
    a = a * 255.0f;
    // Example: halfway from 0xFF000000 to 0xFFFFFFFF, linear 0.5 becomes 0.5^(1/2.2) ≈ 0.73, then
    // ×255 ≈ 186, giving 0xFFBABABA rather than a plain midpoint of 0x80.
    r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
    g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
    b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

    // Alpha goes in the top byte, so an alpha of 255 yields a negative int, which is the normal
    // packed form.
    return Math.round(a) << 24 | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
  }

  private float lerp(float startValue, float endValue, float fraction) {
    return startValue + (fraction * (endValue - startValue));
  }

}
