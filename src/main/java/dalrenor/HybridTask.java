/*
 * Holds one routed request: raw JSON, payload, method name, reply route.
 */
package dalrenor;

public class HybridTask {
    public BridgeResponse clxHybridCallBack;
    public String methodName;
    public HybridMethods methods;
    public String data;
    public String subData;
}
