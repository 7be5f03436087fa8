package app.diary.list;

import android.view.View;

import app.diary.model.Diary;
import kotlin.jvm.functions.Function1;

/**
 * Click listener bound to one Diary at construction.
 */
public final class DiaryClickHandler implements View.OnClickListener {
  public final Function1 listener;
  public final Diary diary;

  public DiaryClickHandler(Function1 listener, Diary diary) {
    this.listener = listener;
    this.diary = diary;
  }

  /**
   * The clicked view is ignored. Every click passes the same stored diary to listener.
   */
  @Override
  public final void onClick(View view) {
    this.listener.invoke(this.diary);
  }
}
