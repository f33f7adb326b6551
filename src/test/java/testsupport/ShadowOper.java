package testsupport;

import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.zallenex.mdc.filter.imp.Oper;
import com.zallenex.mdc.filter.imp.TraceResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the native request tracer libmdc_filter (no native library can be had here):
 * Oper's static set-up without loading it, and natives that keep no trace, so every request gets
 * the fresh trace id Oper.getTraceInfoProxy makes.
 */
@Implements(Oper.class)
public class ShadowOper {
    @Implementation
    protected static void __staticInitializer__() {
        ReflectionHelpers.setStaticField(Oper.class, "instance", ReflectionHelpers.callConstructor(Oper.class));
        ReflectionHelpers.setStaticField(Oper.class, "configPath", NHEDirectoryUtils.getAppFilesDir() + "config_path");
    }

    @Implementation
    protected void mdcInit(long seed, boolean openTrace, int filterType, int period, int value, String extra) {}

    @Implementation
    protected TraceResult getTraceInfo() {
        return null;
    }

    @Implementation
    protected long getTraceInfoHandle() {
        return 0;
    }
}
