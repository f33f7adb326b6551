/*
 * Supplies a fresh token on request; IMClient stores a null return as empty.
 */
package bribedor.im.sdk;

public interface RefreshIMTokenCallback {
    public String OnRefreshIMToken(IMClient client);
}
