/*
 * Launches a content chooser from a host Activity and turns the returned result into an array of
 * URIs. On Lollipop and later it first requests the storage write permission through
 * PermissionManager, and opens an any-type chooser only if the permission is granted. Earlier
 * versions open an image-only chooser directly. The host must forward its own onActivityResult
 * call here to get the URIs.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;

import com.priberio.common.R;

/**
 * Both choosers use request code 16, and onActivityResult handles only that code.
 */
public class ImagePicker {

    private Activity activity;
    /**
     * The data string of the last parsed successful result; it is kept between calls.
     */
    private String dataString;

    public ImagePicker(Activity activity){
        this.activity = activity;
    }

    private void startImageChooser() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        this.activity.startActivityForResult(Intent.createChooser(intent, this.activity.getString(R.string.unbinding_image_choose)), 16);
    }

    private void startAnyFileChooser() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        this.activity.startActivityForResult(intent, 16);
    }

    @TargetApi(16)
    private Uri[] parseUrisFromResult(int requestCode, int resultCode, Intent intent) {
        Uri[] uriArr = null;
        // A result is parsed only if it is successful and carries a single URI or clip data;
        // otherwise null is returned.
        if (resultCode == Activity.RESULT_OK && intent != null && (intent.getData() != null || intent.getClipData() != null)) {
            this.dataString = intent.getDataString();
            Log.d("ChoosePictureUtil", "dataString = " + this.dataString);
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                uriArr = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uriArr[i] = clipData.getItemAt(i).getUri();
                }
            }
            // When the intent has a data string, the result is replaced by that one URI. The
            // clip-data array is returned only when there is no data string.
            if (this.dataString != null) {
                uriArr = new Uri[]{Uri.parse(this.dataString)};
            }
        }
        return uriArr;
    }

    public void requestPickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PermissionManager.getInstance().addListener(new PermissionListener2() {
                @Override
                public void onPermissionResult(String permission, boolean result, boolean notAsk) {
                    // The listener removes itself on its first result, so each request gets one
                    // callback.
                    PermissionManager.getInstance().removeListener(this);
                    if (result) {
                        ImagePicker.this.startAnyFileChooser();
                    }
                }
            }).startPermissionActivity(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            return;
        }
        startImageChooser();
    }

    public Uri[] onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri uri = null;
        Uri[] result = null;
        if (requestCode == 16) {
            // On versions before Lollipop, a cancelled result or a missing intent leaves uri null,
            // and null is returned.
            if (!(intent == null || resultCode != Activity.RESULT_OK)) {
                uri = intent.getData();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return parseUrisFromResult(requestCode, resultCode, intent);
            }
            if (uri != null) {
                result = new Uri[]{uri};
            }
        }

        return result;
    }
}
