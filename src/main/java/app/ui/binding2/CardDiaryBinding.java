/*
 * View-binding holder for a diary card layout, giving typed access to its image, its diary card
 * view and its front card layer. getRoot returns the view passed in as root, and the caller
 * supplies every view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.com.diary.DiaryCardView;

public final class CardDiaryBinding implements ViewBinding {
    public CardDiaryBinding(View root, CardView backLayer, ImageView image, DiaryCardView card, CardView frontLayer) {
        this.root = root;
        this.imageView = image;
        this.diaryCard = card;
        this.cardView = frontLayer;
    }

    public final View root;

    public final ImageView imageView;

    public final DiaryCardView diaryCard;

    public final CardView cardView;

    @Override
    public View getRoot() {
        return this.root;
    }
}
