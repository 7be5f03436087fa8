package app.diary.dialog;

import android.content.DialogInterface;

import xxx.imrock.dw.app.diary.ReadingFragment;

public final class ReadingLoadListener implements DialogInterface.OnClickListener {
    public final ReadingFragment reading;

    public ReadingLoadListener(ReadingFragment readingFragment) {
        this.reading = readingFragment;
    }

    /**
     * The fragment itself is passed as the scope, not a view scope. The dialog and button are
     * ignored.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Launches with the default context and start mode.
        g.f.b.a.a.i.a.y0(this.reading, null, null, new ReadingLoadJob(this.reading, null), 3, null);
    }
}
