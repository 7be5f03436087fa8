package app.diary.dialog

import android.widget.Button
import g.e.a.a.f.d

internal class DismissDialogAction(val dialog: d) : suspend (Button) -> Unit {

    /**
     * The clicked button is ignored; any click just closes the dialog.
     */
    override suspend fun invoke(button: Button) {
        dialog.dismiss()
    }

}
