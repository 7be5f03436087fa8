/*
 * Animates the alpha of a ViewGroup's direct children as a group. set stores the value in a view
 * tag and applies it to each child, and get reads the tag back, giving 1 when it was never set.
 */
package ui.animation;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    public ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public Float get(ViewGroup object) {
        Object tag = object.getTag(R.id.mtrl_internal_children_alpha_tag);
        Float value = tag != null ? (Float) tag : null;
        if (value == null) {
            return 1f;
        }
        return value;
    }

    @Override
    public void set(ViewGroup object, Float value) {
        object.setTag(R.id.mtrl_internal_children_alpha_tag, value);
        int count = object.getChildCount();
        // Only the children present now are updated; views added later keep their own alpha.
        for (int i = 0; i < count; i++) {
            View child = object.getChildAt(i);
            child.setAlpha(value.floatValue());
        }
    }
}
