/*
 * Typed holder for a FrameLayout showing two stacked diary cards with a title, a date and two
 * buttons. The caller supplies every view, and getRoot returns the root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.self.StackedDiaryCardView;

public final class FrameStackedDiaryBinding implements ViewBinding {
    public FrameStackedDiaryBinding(FrameLayout root, Button firstButton, Button secondButton, TextView dateText, StackedDiaryCardView firstCard, TextView titleText, StackedDiaryCardView secondCard, TextView rightActionButton, TextView dateTips) {
        // Each argument is stored under its own name, and the first card goes to firstCard and the
        // second to secondCard, so argument order decides which card is which.
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.dateText = dateText;
        this.firstCard = firstCard;
        this.titleText = titleText;
        this.secondCard = secondCard;
    }

    public final FrameLayout root;

    public final Button firstButton;

    public final Button secondButton;

    public final TextView dateText;

    public final StackedDiaryCardView firstCard;

    public final TextView titleText;

    public final StackedDiaryCardView secondCard;

    @Override
    public View getRoot() {
        return this.root;
    }
}
