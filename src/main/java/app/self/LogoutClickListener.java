package app.self;

import android.content.DialogInterface;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import xxx.imrock.dw.app.self.SettingFragment;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public final SettingFragment owner;

    public LogoutClickListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$noName_0");
        // The dialog and button index play no part here. Logout runs as a new LogoutCoroutine
        // launched in the owner fragment's scope; the fragment is the SelfNavigation it ends with.
        BuildersKt.launch(this.owner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new LogoutCoroutine(this.owner).invoke(continuation));
    }
}
