/*
 * Startup initializer that, when run, replaces the log tree array with a single DebugTree and then
 * logs one info message; it depends on no other initializer.
 */
package xxx.imrock.libs.alog

import android.content.Context
import androidx.startup.Initializer
import app.log.Logger
import app.log3.DebugTree
import app.log3.Logger as Trees

class FrogInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        Trees.trees = arrayOf<Trees.LogTree>(DebugTree())
        Logger.info("Frog is initialized in debug build type.")
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
