package app.ui.menu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a menu with six Buttons and a title. Buttons are numbered by argument: diary
 * first, snack second, eat third, study fourth, nature fifth, archieve sixth.
 */
public final class MenuButtonsBinding implements ViewBinding {
    public MenuButtonsBinding(ConstraintLayout root, Button diary, Button snack,
                               Button eat, Button study, Button nature, Button archieve, TextView title) {
        this.root = root;
        this.firstButton = diary;
        this.secondButton = snack;
        this.thirdButton = eat;
        this.fourthButton = study;
        this.fifthButton = nature;
        this.sixthButton = archieve;
        this.titleText = title;
    }

    public final ConstraintLayout root;

    public final Button firstButton;

    public final Button secondButton;

    public final Button thirdButton;

    public final Button fourthButton;

    public final Button fifthButton;

    public final Button sixthButton;

    public final TextView titleText;

    @Override
    public View getRoot() {
        return this.root;
    }
}
