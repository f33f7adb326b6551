/*
 * React Native package created with the hybrid bridge host, which the constructor only references
 * weakly.
 */
package dalrenor.reactnative;

import com.facebook.react.ReactPackage;

import dalrenor.HybridBridge;

import java.lang.ref.WeakReference;

public class AppReactPackage implements ReactPackage {

    //构造
    public AppReactPackage(HybridBridge host) {
        new WeakReference<>(host);
    }
}
