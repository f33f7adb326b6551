// Stand-in for the androidx.databinding.DataBinderMapperImpl that the Android build generates for the app module.
package androidx.databinding;

import android.util.Log;

/**
 * The app's root mapper: it merges the mapper of each module that has binding layouts. The module
 * mappers are project classes, so they are found by name and a module left out of the build is
 * skipped.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String[] MODULE_MAPPERS = {"com.priberio.main.DataBinderMapperImpl"};

    DataBinderMapperImpl() {
        for (String name : MODULE_MAPPERS) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.w("DataBinderMapperImpl", "no binding mapper " + name + ": " + e);
            }
        }
    }
}
