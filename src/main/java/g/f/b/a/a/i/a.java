package g.f.b.a.a.i;

import android.view.View;

import java.util.List;

import app.base.ThemeResourcesKt;
import app.base.ViewExtensionsKt;
import app.model.link.Converter;
import app.model.link.ConverterKt;

/**
 * The app's helpers under the merged names that some callers use; each member does what its
 * readable form in app.base does.
 */
public final class a {

    private a() {
    }

    /**
     * dp to px, see {@link ViewExtensionsKt#dpToPx(int)}.
     */
    public static int n1(int dp) {
        return ViewExtensionsKt.dpToPx(dp);
    }

    /**
     * The width inside the paddings, see {@link ViewExtensionsKt#contentWidth(View)}.
     */
    public static int F0(View view) {
        return ViewExtensionsKt.contentWidth(view);
    }

    /**
     * dp to px as a float, see {@link ViewExtensionsKt#dpToPx(float)}.
     */
    public static float m1(float dp) {
        return ViewExtensionsKt.dpToPx(dp);
    }

    /**
     * Each item converted, see {@link ConverterKt#convertAll(List)}.
     */
    public static <T> List<T> M(List<? extends Converter<? extends T>> list) {
        return ConverterKt.convertAll(list);
    }

    /**
     * A notepad theme's cover, see {@link ThemeResourcesKt#notepadThemeBackground(int)}.
     */
    public static int g0(int themeId) {
        return ThemeResourcesKt.notepadThemeBackground(themeId);
    }
}
