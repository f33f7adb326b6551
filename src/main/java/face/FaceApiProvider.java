/*
 * Lazily creates one shared FaceApi, a VIoTProxyFactory proxy around FaceApiImpl, when getInstance
 * first loads Holder.
 */
package face;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class FaceApiProvider {

	private static class Holder {
		private static FaceApi instance = (FaceApi) new VIoTProxyFactory().newInstance(new FaceApiImpl());
	}

	public static FaceApi getInstance() {
		return Holder.instance;
	}
}
