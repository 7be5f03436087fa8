package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of notepad_book_view_small.xml, the small notepad tile on home, over a plain View root.
 */
public final class DetailBinding implements ViewBinding {
    public final View root;

    public final TextView hasMatchUnreadTv;

    public final TextView nameTv;

    public final ImageView coverIv;

    /**
     * hasMatchUnreadTv and nameTv share a type. Swapping them compiles but puts each text in the
     * other's place.
     */
    public DetailBinding(
            View root,
            TextView hasMatchUnreadTv,
            TextView nameTv,
            ImageView coverIv) {
        this.root = root;
        this.hasMatchUnreadTv = hasMatchUnreadTv;
        this.nameTv = nameTv;
        this.coverIv = coverIv;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
