/*
 * Receives the outcome of the file transfer started by UploadTask and reports it through the
 * presenter. A transfer failure is reported at once. On success it registers the stored file with
 * WrapperManager, sending JSON with the product key and a deviceId built from the reported MAC,
 * and reports success only when that call answers 200.
 */
package app.diagnosis;

import app.upload.FileUploader;

import com.priberio.main.AppConfig;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.proto.IMCore;
import com.v2.nhe.proto.ServerCommon;

import device.protocol.WrapperManager;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultCallback implements FileUploader.UploadCallback {
    /**
     * Upload target from getUploadUrl; its storage info identifies the uploaded file in the
     * notification.
     */
    final IMCore.FileUploadInfo info;
    final UploadTask task;

    UploadResultCallback(UploadTask task, IMCore.FileUploadInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override // app.upload.FileUploader.UploadCallback
    public void onFailure(int code, String msg) {
        CLLog.d("DeviceDiagnosisPresent", "upload file, result code = " + code);
        this.task.presenter.notifyUploadResult(false, this.task.callback);
    }

    @Override // app.upload.FileUploader.UploadCallback
    public void onSuccess() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productKey", AppConfig.productType.getProductKey());
            jsonObject.put("deviceId", "xxxxS_" + this.task.presenter.diagnosisInfo.getInfo().getMac());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerCommon.DeviceNotifyRsp rsp = WrapperManager.getInstance().uploadFile(3, this.info.getStorageInfo(), jsonObject.toString());
        CLLog.d("DeviceDiagnosisPresent", "upload file, result code = " + rsp.getCode());
        this.task.presenter.notifyUploadResult(rsp.getCode() == 200, this.task.callback);
    }
}
