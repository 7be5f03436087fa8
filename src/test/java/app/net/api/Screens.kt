/*
 * Helpers the tests use to drive the app under Robolectric. startProcess seeds the welcome
 * preferences and runs androidx.startup's provider. start then builds MainActivity and runs the
 * main looper once. until polls a condition between calls to idle(50), so work that network
 * threads post back to the main looper runs between checks. The nav, current, texts and findText
 * extensions read what the resulting screen shows, and nav and current need the NavHostFragment in
 * R.id.fragmentContainer, which exists only after start has set the activity up.
 */
package app.net.api

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import xxx.imrock.dw.app.MainActivity
import xxx.imrock.dw.app.R
import java.time.Duration

/*
 * What the tests share to run a job as a user does: start the app, let the main looper run, wait on
 * what the screen shows while the network answers on its own threads, and find the screen and views.
 */

/** Runs the main looper's tasks due within the next [ms] milliseconds. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Returns what [value] gives once it gives something (neither null nor false; a value that throws is
 * not there yet), letting the main looper run 50 ms at a time until then. The deadline is generous
 * (30 s) for a loaded 2-core machine: waiting costs nothing when things work.
 */
fun <T> until(what: String = "the screen", value: () -> T?): T {
    // The deadline uses real time, not the looper clock that idle advances, so each round's 50 ms
    // of looper time does not count toward the 30 s.
    val end = System.currentTimeMillis() + 30_000
    var failure: Throwable? = null
    while (true) {
        // A throw is kept only as the cause of the timeout error. A result of false counts as not
        // there yet, like null, so Boolean conditions work; any other value, true included, is
        // returned.
        runCatching(value).onFailure { failure = it }.getOrNull()?.takeIf { it != false }?.let { return it }
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what", failure)
        idle(50)
        // The real sleep gives the network threads time to make progress before the next check.
        Thread.sleep(10)
    }
}

/** The process starts as Android starts it (androidx.startup's provider), consent given and guide seen. */
fun startProcess() {
    // commit writes synchronously, so the flags are stored before the provider or any activity
    // reads them.
    ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("welcome", Context.MODE_PRIVATE).edit()
        .putBoolean("userTermsAgreed", true).putInt("guideVersionCode", 1).commit()
    // Creating the provider runs the androidx.startup initializers, as process start does on a
    // device.
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}

/** The app started: home when a session is stored, else the sign landing. */
fun start(): MainActivity {
    startProcess()
    // idle() runs work the activity posted during setup before the caller looks at the screen.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
}

val MainActivity.navHost get() = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment

val MainActivity.nav: NavController get() = navHost.navController

/** The screen the navigation shows. */
@Suppress("UNCHECKED_CAST")
fun <F : Fragment> MainActivity.current(): F = navHost.childFragmentManager.primaryNavigationFragment as F

/** The texts of [view] and the views in it that are shown, in order. */
fun texts(view: View): List<String> = when {
    // isShown also checks the ancestors, so a hidden view drops its whole subtree.
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The view in this one that shows [text]. */
fun View.findText(text: String): View? = when {
    // The search is depth-first over children in index order and needs an exact match; the first
    // match wins, shown or not.
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}
