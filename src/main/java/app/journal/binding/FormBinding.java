package app.journal.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the entry form: title and content inputs, tag and photo rows, a cover image and
 * submit and cancel buttons inside a scroll view.
 */
public final class FormBinding implements ViewBinding {
    public final Button cancelButton;

    public final ImageView coverImage;

    public final EditText contentInput;

    public final ScrollView scrollView;

    public final View separator;

    public final Button submitButton;

    public final EditText titleInput;

    public final LinearLayout photosLayout;

    public final LinearLayout tagsLayout;

    public final ConstraintLayout root;

    /**
     * Positional and easy to misorder: titleInput and contentInput are both EditText, tagsLayout
     * and photosLayout both LinearLayout, submitButton and cancelButton both Button; a swap
     * compiles and binds the wrong view.
     */
    public FormBinding(final ConstraintLayout root, final Button submitButton,
                       final ScrollView scrollView, final Button cancelButton, final View separator,
                       final EditText titleInput, final LinearLayout tagsLayout, final LinearLayout photosLayout,
                       final View pickCoverButton, final View pickPhotoButton, final View dateSymbolButton,
                       final View addTagButton, final View formatHelpButton, final View saveDraftButton,
                       final ImageView coverImage, final EditText contentInput) {
        this.root = root;
        this.submitButton = submitButton;
        this.scrollView = scrollView;
        this.cancelButton = cancelButton;
        this.separator = separator;
        this.titleInput = titleInput;
        this.tagsLayout = tagsLayout;
        this.photosLayout = photosLayout;
        this.coverImage = coverImage;
        this.contentInput = contentInput;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
