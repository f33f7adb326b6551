/*
 * Declares no members, so implementing it adds no methods or obligations.
 */
package com.bradevio.clhttpclient.api.interfaces;

public interface IBaseConfig {
}
