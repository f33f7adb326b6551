/*
 * Declares one generic shareFile operation that takes email, file id, passcode, server and
 * validation Strings and reports a TimelineShareFileResult subtype through its callback.
 */
package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.TimelineShareFileResult;

public interface IData extends IBaseConfig {
    <T extends TimelineShareFileResult> void shareFile(String email, String file_id, String passcode, String cloudServer, String validation, final CLCallback<T> resultCallback);
}
