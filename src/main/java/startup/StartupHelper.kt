/*
 * Runs with the application at start: the SDK initializer goes first, then the event bus receives
 * the application.
 */
package startup

import android.app.Application
import com.biubiu.eventbus.EventBusInitializer
import v2.SdkInitializer

/**
 * Starts the libraries that need the application at process start.
 */
object StartupHelper {
    fun init(application: Application) {
        SdkInitializer.initialize()
        EventBusInitializer.application = application
    }
}
