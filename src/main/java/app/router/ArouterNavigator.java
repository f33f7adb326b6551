package app.router;

import android.app.Activity;
import android.app.Application;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Navigator backed by ARouter. Map params are turned into a Bundle before each navigation, while
 * navigateWithBundle passes its Bundle through as given.
 */
public class ArouterNavigator implements Navigator {
    private static final String ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";
    private static final String ROUTER_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi";



    // Copies each map entry into a Bundle using the matching typed put method.
    private Bundle toBundle(Map<String, Object> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // A null value is stored under putString so the key is still present, holding
                // null.
                if (value == null) {
                    bundle.putString(key, null);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof boolean[]) {
                    bundle.putBooleanArray(key, (boolean[]) value);
                } else if (value instanceof int[]) {
                    bundle.putIntArray(key, (int[]) value);
                } else if (value instanceof long[]) {
                    bundle.putLongArray(key, (long[]) value);
                } else if (value instanceof double[]) {
                    bundle.putDoubleArray(key, (double[]) value);
                } else if (value instanceof String[]) {
                    bundle.putStringArray(key, (String[]) value);
                } else if (value instanceof Byte) {
                    bundle.putByte(key, (Byte) value);
                } else if (value instanceof Character) {
                    bundle.putChar(key, (Character) value);
                } else if (value instanceof Short) {
                    bundle.putShort(key, (Short) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (Float) value);
                } else if (value instanceof CharSequence) {
                    bundle.putCharSequence(key, (CharSequence) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Parcelable[]) {
                    bundle.putParcelableArray(key, (Parcelable[]) value);
                } else if (value instanceof ArrayList) {
                    bundle.putParcelableArrayList(key, (ArrayList) value);
                } else if (value instanceof SparseArray) {
                    bundle.putSparseParcelableArray(key, (SparseArray) value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(key, (Serializable) value);
                } else if (value instanceof byte[]) {
                    bundle.putByteArray(key, (byte[]) value);
                } else if (value instanceof short[]) {
                    bundle.putShortArray(key, (short[]) value);
                } else if (value instanceof char[]) {
                    bundle.putCharArray(key, (char[]) value);
                } else if (value instanceof float[]) {
                    bundle.putFloatArray(key, (float[]) value);
                } else if (value instanceof CharSequence[]) {
                    bundle.putCharSequenceArray(key, (CharSequence[]) value);
                } else if (value instanceof Bundle) {
                    bundle.putBundle(key, (Bundle) value);
                } else {
                    // Any other type that is not a Binder throws here, before ARouter is called,
                    // so the navigation never starts.
                    if (!(value instanceof Binder)) {
                        throw new IllegalArgumentException("Unsupported type " + value.getClass());
                    }

                    bundle.putBinder(key, (Binder) value);
                }
            }
        }
        return bundle;
    }
    @Override
    public void navigateWithFlags(String route, Map<String, Object> params, int flags) {
        ARouter.getInstance().build(route).with(toBundle(params)).withFlags(flags).navigation();
    }

    @Override
    public void init(Application application) {
        ARouter.init(application);
        // ARouter finds the route tables its compiler wrote by scanning the APK's dex files, which
        // this build has none of: hand them over here.
        // ARouter's own table too: its interceptor service, which every navigation goes through,
        // is looked up at the end of init, so that step runs again once the tables are in.
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName(ROUTE_ROOT).newInstance()).loadInto(groups);
            ((IRouteRoot) Class.forName(ROUTER_ROOT).newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.newInstance());
            }
            java.lang.reflect.Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            Log.w("ArouterNavigator", "no route table " + ROUTE_ROOT, e);
        }
    }

    @Override
    public void navigate(String route, Map<String, Object> params) {
        ARouter.getInstance().build(route).with(toBundle(params)).navigation();
    }

    @Override
    public void navigateForResult(Activity activity, String route, Map<String, Object> params, int flags, int requestCode) {
        // ARouter starts the target for a result, which comes back to activity under requestCode.
        ARouter.getInstance().build(route).with(toBundle(params)).withFlags(flags).navigation(activity, requestCode);
    }

    @Override
    public void navigateWithBundle(String route, Bundle bundle) {
        ARouter.getInstance().build(route).with(bundle).navigation();
    }

}
