/*
 * Connects to the media scanner on construction, asks it to scan the file once connected, then
 * disconnects and drops both references when the scan reports completion.
 */
package app.util2;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * method to notify mediascanner
 */

public class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {

    private File file;

    private MediaScannerConnection connection;

    public MediaScanNotifier(Context context, File file) {
        this.file = file;
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        connection.disconnect();
        connection = null;
        file = null;
    }

}
