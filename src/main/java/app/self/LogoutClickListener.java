package app.self;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.self.SettingFragment;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public final SettingFragment owner;

    public LogoutClickListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int value = SettingFragment.placeholderIndex;
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$noName_0");
        // The dialog and button index play no part here. Logout runs as a new LogoutCoroutine
        // handed to y0 together with the owner fragment.
        g.f.b.a.a.i.a.y0(this.owner, null, null, new LogoutCoroutine(null), 3, null);
    }
}
