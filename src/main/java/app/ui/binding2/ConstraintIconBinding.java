/*
 * Typed holder for an icon-and-text panel under a ConstraintLayout root. The caller supplies the
 * views in constructor order, and getRoot returns the root layout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintIconBinding implements ViewBinding {
    /**
     * Arguments are positional and not checked against ids. The seventh, named button, becomes
     * thirdButton, the eighth becomes secondText and the eleventh becomes thirdText, so callers
     * must pass views in exactly this order.
     */
    public ConstraintIconBinding(ConstraintLayout root,
                                  Button firstButton,
                                  TextView firstText,
                                  View divider1,
                                  Button secondButton,
                                  ImageView imageView,
                                  Button button,
                                  TextView secondText,
                                  ImageView imageView2,
                                  ImageView iconCall,
                                  TextView thirdText) {
        this.root = root;
        this.firstButton = firstButton;
        this.firstText = firstText;
        // secondButton and imageView come from the fifth and sixth arguments.
        this.secondButton = secondButton;
        this.imageView = imageView;
        this.thirdButton = button;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public final ConstraintLayout root;

    public final Button firstButton;

    public final TextView firstText;

    public final Button secondButton;

    public final ImageView imageView;

    public final Button thirdButton;

    public final TextView secondText;

    public final TextView thirdText;

    @Override
    public View getRoot() {
        return this.root;
    }
}
