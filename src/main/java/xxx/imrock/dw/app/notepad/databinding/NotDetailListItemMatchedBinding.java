package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.com.diary.BookThemeColorView;

/**
 * Holds the views of one color picker row. getRoot returns the RelativeLayout.
 */
public final class ColorPickerItemBinding implements ViewBinding {
    public final RelativeLayout root;

    public final TextView titleView;

    public final TextView subtitleView;

    public final BookThemeColorView colorView;

    /**
     * titleView and subtitleView share a type, so passing them in the wrong order compiles
     * silently.
     */
    public ColorPickerItemBinding(
            RelativeLayout root,
            TextView titleView,
            TextView subtitleView,
            BookThemeColorView colorView) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.colorView = colorView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
