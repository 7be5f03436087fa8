/*
 * Runs process-wide setup once in onCreate. It stores itself for appContext, makes
 * CrashReportHandler the default handler for uncaught thread exceptions, and sets
 * SmartRefreshLayout's default initializer and header and footer creators.
 */
package xxx.imrock.dw.app

import android.app.Application
import android.content.Context
import app.listeners.CrashReportHandler
import app.listeners.NoOpRefreshInitializer
import app.listeners.ClassicsFooterCreator
import app.listeners.ClassicsHeaderCreator
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class DwApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // appContext throws UninitializedPropertyAccessException until this line has run.
        instance = this
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler.INSTANCE)
        SmartRefreshLayout.setDefaultRefreshInitializer(NoOpRefreshInitializer.INSTANCE)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterCreator.INSTANCE)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(ClassicsHeaderCreator.INSTANCE)
    }

    companion object {
        private lateinit var instance: DwApplication

        @JvmStatic
        fun appContext(): Context = instance
    }
}
