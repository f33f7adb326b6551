/*
 * Plain record for one detected face, as carried in ImageData.faceArray: box position and size,
 * age, sex, a percent value, image id and name. All fields start at zero or null.
 */
package com.renvovex.MediaPlayer;

public class NKRFaceInfo {
    public int age = 0;
    public int sex = 0;
    public int dwX = 0;
    public int dwY = 0;
    public int dwWidth = 0;
    public int dwHeight = 0;
    public int dwPercent = 0;
    public int dwImageID = 0;
    public String szName = null;

    public NKRFaceInfo() {

    }
};
