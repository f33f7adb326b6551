/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package com.bradevio.v4.http.api.interfaces;

public interface NHEBaseRequest {
}
