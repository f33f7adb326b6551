// Stand-in for react-native-image-picker's OnImagePickerPermissionsCallback (not served by Maven Central).
package com.imagepicker.permissions;

/** Marks an activity that forwards permission answers to the image picker module. */
public interface OnImagePickerPermissionsCallback {
}
