/*
 * Fetches a device's log data over two senders: one answers a search with a SenderResult, and the
 * other returns raw reply bytes for each command. searchDevice points the second sender at the
 * host that answered and at the port in the reply's tcpport field, so it should run before the
 * other commands whenever that address is not set beforehand. stop shuts both senders down.
 */
package diagnose;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.GsonUtils;
import com.v4.nhe.socket.model.ApLogRequest;
import com.v4.nhe.socket.model.SearchDeviceModel;
import com.v4.nhe.socket.model.SenderResult;
import com.v4.nhe.socket.model.VIoTDeviceDiagnoseCmd;

import deviceapi.ApLog;
import api.SocketRequest;
import api.RequestSender;

import net.NetworkUtils;

public class DeviceApLog implements ApLog {
    private RequestSender searchSender;
    private RequestSender sender;

    public DeviceApLog(RequestSender searchSender, RequestSender sender) {
        this.searchSender = searchSender;
        this.sender = sender;
    }

    /**
     * The sender must return byte[] or null, because the result is cast; a null sender or a failed
     * send yields null, and any other reply is decoded as UTF-8.
     */
    private String sendRequest(SocketRequest request) {
        if (sender == null) {
            return null;
        }
        CLLog.d("DeviceApLogImpl", String.format("send data, request = %s", new Object[]{NetworkUtils.bytesToString(request.getRequest(), 0, request.getRequest().length, "utf-8")}));
        byte[] data = (byte[]) sender.send(request);
        if (data == null) {
            CLLog.d("DeviceApLogImpl", "send data failed");
            return null;
        }
        return NetworkUtils.bytesToString(data, 0, data.length, "utf-8");
    }

    @Override
    public String getFileDesc() {
        return sendRequest(new ApLogRequest(VIoTDeviceDiagnoseCmd.RequestCmd.GetFileDesc()));
    }

    @Override
    public String searchDevice() {
        if (searchSender == null || sender == null) {
            return null;
        }
        ApLogRequest aplogReq = new ApLogRequest(VIoTDeviceDiagnoseCmd.RequestCmd.SearchDevice());
        Object result = searchSender.send(aplogReq);
        // Anything other than a SenderResult, including null, counts as no device found.
        if (result instanceof SenderResult) {
            sender.setIp(((SenderResult) result).getIp());
            String data = ((SenderResult) result).getData();
            if (!TextUtils.isEmpty(data)) {
                SearchDeviceModel senderModel = GsonUtils.gsonToModel(data, SearchDeviceModel.class);
                if (senderModel != null) {
                    sender.setPort(senderModel.getTcpport());
                }
            }
            // The raw reply is returned even when it is empty or fails to parse; in those cases
            // the port stays unchanged.
            return data;
        }
        return null;
    }

    @Override
    public byte[] getFileData() {
        if (sender == null) {
            return null;
        }
        // Unlike the string commands, the file content comes back as undecoded bytes.
        ApLogRequest apLogReq = new ApLogRequest(VIoTDeviceDiagnoseCmd.RequestCmd.GetFileData());
        return (byte[]) sender.send(apLogReq);
    }

    @Override
    public String getRegisterStatus() {
        return sendRequest(new ApLogRequest(VIoTDeviceDiagnoseCmd.RequestCmd.GetRegisterStatus()));
    }

    @Override
    public void stop() {
        if (sender != null) {
            sender.stop();
        }
        if (searchSender != null) searchSender.stop();

    }
}
