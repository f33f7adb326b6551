/*
 * Adds no members of its own; it only extends IOpenModule.
 */
package com.v2.proxy.nhe;

public interface SDKProtocolBase  extends IOpenModule {

}
