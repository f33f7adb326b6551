/*
 * Lazily creates one shared CoreService and forwards DES encryption and the two MD5 signature
 * schemes to it, arguments unchanged. getInstance uses double-checked locking on a volatile field,
 * so concurrent first calls create only one instance.
 */
package com.bradevio.clhttpclient.api;

import coreservice.CoreService;

public class CoreServiceManager {
    private static volatile CoreServiceManager instance = null;
    private CoreService coreService;

    private CoreServiceManager() {
        coreService = new CoreService();
    }

    public static CoreServiceManager getInstance() {
        if (instance == null) {
            synchronized (CoreServiceManager.class) {
                if (instance == null) {
                    instance = new CoreServiceManager();
                }
            }
        }
        return instance;
    }

    public String encryptWithDES(String privateKey, String jsonInfo) {

        return coreService.encryptWithDES(privateKey, jsonInfo);
    }

    public String signatureWithMD5(String productSecret, String jsonInfo) {
        return coreService.signatureWithMD5(productSecret, jsonInfo);
    }

    public String signatureWithMD5V1(String productSecret, String jsonInfo) {
        return coreService.signatureWithMD5V1(productSecret, jsonInfo);
    }

}
