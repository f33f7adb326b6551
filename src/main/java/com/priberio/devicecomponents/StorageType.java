/*
 * Enumerates four storage outcomes: cache, database, server, or not existing.
 */
package com.priberio.devicecomponents;

public enum StorageType {
    CACHE,
    DB,
    SERVER,
    NOTEXIST
}
