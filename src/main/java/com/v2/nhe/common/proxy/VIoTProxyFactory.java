/*
 * Builds dynamic proxies whose calls are routed, by method signature, to a registered target
 * object that has a matching public method. Both newInstance methods add to one shared target list
 * and one signature map, so all proxies made by the same factory share every registration. The
 * factory is itself the invocation handler: invoke looks up the target and calls it reflectively,
 * and it replaces any failure with a default value.
 */
package com.v2.nhe.common.proxy;

import com.v2.nhe.common.utils.ProxyUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****************************************************************/
/* remap and create Proxy class */
/****************************************************************/
public class VIoTProxyFactory implements InvocationHandler {
	/**
	 * Maps each signature key to the target that serves it; a target registered later replaces an
	 * earlier one with the same signature.
	 */
	protected final Map<String, Object> methodTargets;
	protected final List<Object> targets;

	public VIoTProxyFactory() {
		methodTargets = new HashMap<String, Object>();
		targets = new ArrayList<Object>();
	}

	/* will invoke all implicit function of interface */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		try {
			return method.invoke(methodTargets.get(ProxyUtils.getMethodSignature(method)), args);
		} catch (Exception e) {
			e.printStackTrace();
			// Failures never propagate: String gives "", int 0, boolean false, long 0L and short
			// 0, and every other return type gets null.
			Class<?> returnType = method.getReturnType();
			if (String.class == returnType) {
				return "";
			}
			if (int.class == method.getReturnType()) {
				return 0;
			}
			if (boolean.class == method.getReturnType()) {
				return false;
			}
			if (long.class == method.getReturnType()) {
				return 0L;
			}
			if (short.class == method.getReturnType()) {
				return (short) 0;
			}
			return null;
		}
	}

	public Object newInstance(Class<?> intf, Object... targets) {
		for (Object target : targets) {
			this.targets.add(target);
		}
		// Rebuilds the map over every accumulated target, including inherited public methods such
		// as toString.
		for (Object target : this.targets) {
			Method[] methods = target.getClass().getMethods();
			for (Method method : methods) {
				String methodSignature = ProxyUtils.getMethodSignature(method);
				methodTargets.put(methodSignature, target);
			}
		}
		// A class that is not an interface is replaced by the interfaces it declares directly.
		return Proxy.newProxyInstance(intf.getClassLoader(),
				intf.isInterface() ? new Class<?>[] { intf } : intf.getInterfaces(), this);
	}

	public Object newInstance(Object objectProxy) {
		targets.add(objectProxy);
		for (Object target : targets) {
			Method[] methods = target.getClass().getMethods();
			for (Method method : methods) {
				String methodSignature = ProxyUtils.getMethodSignature(method);
				methodTargets.put(methodSignature, target);
			}
		}
		return Proxy.newProxyInstance(objectProxy.getClass().getClassLoader(), objectProxy.getClass().getInterfaces(),
				this);
	}

}
