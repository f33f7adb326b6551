package testsupport;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * ARouter keeps the first Application it is given in static fields for the whole JVM, while
 * Robolectric makes a new Application for each test: a test that follows a route starts ARouter
 * again on its own Application (what a new app process does).
 */
public final class Routes {
    private Routes() {}

    public static void restart() throws Exception {
        for (Class<?> router : new Class<?>[] {ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
            Field hasInit = router.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
        ARouter.init((Application) RuntimeEnvironment.getApplication());
    }
}
