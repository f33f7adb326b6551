package app.account;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class AccountApiProvider {

    /**
     * Class initialization makes creation lazy and thread-safe without locking; all callers share
     * one proxy.
     */
    public static AccountApi getInstance() {
        return InstanceHolder.instance;
    }

    // Holds the proxied implementation, created on first use
    private static class InstanceHolder {
        private static AccountApi instance = (AccountApi) new VIoTProxyFactory().newInstance(new AccountApiImpl());
    }
}
