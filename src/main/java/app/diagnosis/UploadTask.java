/*
 * Writes the presenter's log bytes to a temporary file in the app's files directory and uploads it
 * to a URL obtained from WrapperManager. UploadResultCallback handles the transfer result. The
 * task runs on the ThreadManager pool from uploadLog, which has already checked that logData is
 * set.
 */
package app.diagnosis;

import android.text.TextUtils;

import app.upload.FileUploader;

import callback.ResponseCallback;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.proto.IMCore;

import device.protocol.WrapperManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class UploadTask implements Runnable {
    final ResponseCallback callback;
    final DeviceDiagnosisPresenter presenter;

    UploadTask(DeviceDiagnosisPresenter presenter, ResponseCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        File file = new File(this.presenter.context.getFilesDir() + "/diagnosisLogTmp");
        // Removes the file left by an earlier upload before writing.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(this.presenter.logData);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        IMCore.FileUploadInfo info = WrapperManager.getInstance().getUploadUrl(3, 2);
        // With no usable URL nothing is sent, and failure is reported at once.
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            this.presenter.notifyUploadResult(false, this.callback);
            return;
        }
        CLLog.d("DeviceDiagnosisPresent", "upload file, url = " + info.getUrl());
        FileUploader.uploadFile(info.getUrl(), file.getPath(), new UploadResultCallback(this, info));
    }
}
