/*
 * Maps a list to its first element as a Diary, or to null when the list is null or empty; for a
 * list [a, b] it returns a.
 */
package app.self;

import java.util.List;

import androidx.arch.core.util.Function;

import app.diary.model.Diary;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LatestDiaryMapper implements Function {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final LatestDiaryMapper instance = new LatestDiaryMapper();

    @Override
    public final Object apply(Object input) {
        List<?> items = (List<?>) input;
        Diary diary;
        if (items == null || items.isEmpty()) {
            diary = null;
        } else {
            Intrinsics.checkNotNullExpressionValue(items, "it");
            // Throws ClassCastException if the first element is not a Diary.
            diary = (Diary) CollectionsKt.first(items);
        }
        return diary;
    }
}
