package com.bradevio.clhttpclient.api.protocol.account;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;

/**
 * Login history of the account: logins and the devices it was logged in on, one page at a time.
 */
public interface IHistory {

    <T extends UserLoginLogResult> void getLoginDetails(long pageSize, long pageNum, CLCallback<T> callback);

    <T extends UserLoginLogResult> void getDeviceLoginDetails(long pageSize, long pageNum, CLCallback<T> callback);
}
