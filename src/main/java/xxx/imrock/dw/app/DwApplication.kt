package xxx.imrock.dw.app

import android.app.Application
import android.content.Context
import app.listeners.CrashReportHandler
import app.listeners.SingletonCallbackF
import app.listeners.SingletonCallbackG
import app.listeners.SingletonCallbackI
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class DwApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler.INSTANCE)
        SmartRefreshLayout.setDefaultRefreshInitializer(SingletonCallbackF.INSTANCE)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(SingletonCallbackG.INSTANCE)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(SingletonCallbackI.INSTANCE)
    }

    companion object {
        private lateinit var instance: DwApplication

        @JvmStatic
        fun appContext(): Context = instance
    }
}
