/*
 * Builds a Handler on a given Looper that is asynchronous when asked and when the API level
 * allows. On first access, it wraps a main-looper async handler in HandlerDispatcher.
 */
package app.handler2

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting

object MainHandlerFactory {

    /**
     * Runs once, on first access to the object. runCatching discards any failure from building the
     * handler or from HandlerDispatcher.
     */
    init {
        runCatching {
            HandlerDispatcher(
                createMainHandler(
                    looper = Looper.getMainLooper(),
                    async = true
                )
            )
        }
    }

    @VisibleForTesting
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun createMainHandler(
        looper: Looper,
        async: Boolean
    ): Handler {
        // A plain handler is used when async is off or below API 16; API 28 and up calls
        // Handler.createAsync through reflection, and the levels between use the hidden
        // constructor.
        return if (!async || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            Handler(looper)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A missing method in this branch is not caught here and propagates to the caller;
            // runCatching in init absorbs it.
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                constructor.newInstance(looper, null, true) as Handler
            } catch (t: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }
        }
    }

}
