/*
 * Calls the face list screen makes on its presenter: load device faces, then one genre, change a
 * label, and release on destroy.
 */
package com.priberio.main.newface.familymanager;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;

interface FamilyCirclePresenter {
    void loadDeviceFaces(String srcId, String days, CLCallback callback);
    void loadFamilyGenre();
    void loadStrangerGenre();
    void destroy();
    void changeLabel(String personId, String toPersonId, int position);
}
