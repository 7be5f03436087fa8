package app.diary.dialog;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Leaves the tabs as they are made: plain indicator dots. It holds no state, so one shared instance
 * serves every use.
 */
public final class NoopListener implements TabLayoutMediator.TabConfigurationStrategy {
    public static final NoopListener INSTANCE = new NoopListener();

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
    }
}
