/*
 * Runs a device's diagnose commands over two senders: a search sender that returns a SenderResult,
 * and a command sender whose raw reply bytes are decoded as UTF-8 text, except file data, which
 * stays binary. searchDevice only points the command sender at the responding address, so its port
 * stays as configured. stop shuts down both senders.
 */
package diagnose;

import com.v2.nhe.common.CLLog;
import com.v4.nhe.socket.model.DiagnoseRequest;
import com.v4.nhe.socket.model.SenderResult;
import com.v4.nhe.socket.model.VIoTDeviceDiagnoseCmd;

import deviceapi.DiagnoseApi;
import api.SocketRequest;
import api.RequestSender;

import net.NetworkUtils;

public class VIoTDeviceDiagnose implements DiagnoseApi {
    private RequestSender searchSender;
    private RequestSender sender;

    public VIoTDeviceDiagnose(RequestSender searchSender, RequestSender sender) {
        this.searchSender = searchSender;
        this.sender = sender;
    }

    /**
     * A null sender or a failed send gives null; the sender must return byte[] or null, because
     * the result is cast.
     */
    private String sendRequest(SocketRequest request) {
        if (sender == null) {
            return null;
        }
        CLLog.d("VIoTDeviceDiagnoseImpl", String.format("send data, request = %s", new Object[]{NetworkUtils.bytesToString(request.getRequest(), 0, request.getRequest().length, "utf-8")}));
        byte[] data = (byte[]) sender.send(request);
        if (data == null) {
            CLLog.d("VIoTDeviceDiagnoseImpl", "send data failed");
            return null;
        }
        return NetworkUtils.bytesToString(data, 0, data.length, "utf-8");
    }

    @Override
    public String getFileDesc() {
        return sendRequest(new DiagnoseRequest(VIoTDeviceDiagnoseCmd.RequestCmd.GetFileDesc()));
    }

    @Override
    public String searchDevice() {
        if (searchSender == null || sender == null) {
            return null;
        }
        DiagnoseRequest aplogReq = new DiagnoseRequest(VIoTDeviceDiagnoseCmd.RequestCmd.SearchDevice());
        Object result = searchSender.send(aplogReq);
        // Any result that is not a SenderResult, including null, means no device answered.
        if (result instanceof SenderResult) {
            sender.setIp(((SenderResult) result).getIp());
            // The reply text is returned as it is, without parsing.
            return ((SenderResult) result).getData();
        }
        return null;
    }

    @Override
    public byte[] getFileData() {
        if (sender == null) {
            return null;
        }
        DiagnoseRequest apLogReq = new DiagnoseRequest(VIoTDeviceDiagnoseCmd.RequestCmd.GetFileData());
        // Returns the reply bytes undecoded, or null on failure.
        return (byte[]) sender.send(apLogReq);
    }

    @Override
    public String getRegisterStatus() {
        return sendRequest(new DiagnoseRequest(VIoTDeviceDiagnoseCmd.RequestCmd.GetRegisterStatus()));
    }

    @Override
    public String quitDiagnose() {
        return sendRequest(new DiagnoseRequest(VIoTDeviceDiagnoseCmd.RequestCmd.QuitDiagnose()));
    }

    @Override
    public void stop() {
        if (sender != null) {
            sender.stop();
        }
        if (searchSender != null) {
            searchSender.stop();
        }
    }
}
