/*
 * Implements AudioApi by forwarding each call, with arguments unchanged, to one delegate built at
 * construction. Every method first rejects a null callback by throwing InvalidParameterException,
 * a runtime exception, on the caller's thread before any request is made. Results then come back
 * through the callback.
 */
package audio2;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.model.NHEAudioCustomDefaultListResult;
import com.bradevio.v4.http.api.model.NHEAudioCustomDefineListResult;
import com.bradevio.v4.http.api.model.NHEAudioListResult;
import com.bradevio.v4.http.api.model.NHEAudioUploadResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEConstantsAudioList;
import com.bradevio.v4.http.api.protocol.media.IAudio;
import com.v2.nhe.Dns;

import java.io.File;
import java.security.InvalidParameterException;

import http.ResultCallback;

public class AudioApiClient implements AudioApi {

    /**
     * Delegate that performs the requests; every method of this class ends in a call on it.
     */
    private IAudio api;

    public AudioApiClient() {
        IDns iDns = Dns.createInstance();
        // audio.AudioApi is a different class from this package's AudioApi interface, hence the
        // full name. It gets the DNS resolver from Dns.createInstance.
        api = new audio.AudioApi(iDns);
    }

    @Override
    public void getAudioList(int audioType, ResultCallback<NHEAudioListResult> resultCallback) {
        // Checked before delegating, so a missing callback fails at once rather than leaving a
        // result with nowhere to go.
        if (resultCallback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        api.getAudioList(audioType, resultCallback);
    }

    @Override
    public void getConstantsAudioList(int audioType, ResultCallback<NHEConstantsAudioList> resultCallback) {
        if (resultCallback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        api.getConstantsAudioList(audioType, resultCallback);
    }

    @Override
    public void deleteAudioFile(int id, ResultCallback<NHEBaseModel> resultCallback) {
        if (resultCallback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        api.deleteAudioFile(id, resultCallback);
    }

    @Override
    public void updateAudioFileName(long audioId, String audioFileName, ResultCallback<NHEBaseModel> resultCallback) {
        if (resultCallback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // audioId is a long here, while deleteAudioFile takes an int id.
        api.updateAudioFileName(audioId, audioFileName, resultCallback);
    }

    @Override
    public void updateCustomAudioName(String audioFileName, String audioType, ResultCallback<NHEBaseModel> resultCallback) {
        if (resultCallback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Custom-audio calls identify the audio by name and type strings rather than by a numeric
        // id.
        api.updateCustomAudioName(audioFileName, audioType, resultCallback);
    }

    @Override
    public void deleteCustomAudio(String audioName, ResultCallback<NHEBaseModel> resultCallback) {
        if (resultCallback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        api.deleteCustomAudio(audioName, resultCallback);
    }

    @Override
    public void uploadAudioFile(String audioFileType, String audioContent, String audioFileName, String alarmServiceId, int locale, ResultCallback<NHEAudioUploadResult> resultCallback) {
        if (resultCallback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // All five values pass straight through; this class does not check the content, name or
        // locale.
        api.uploadAudioFile(audioFileType, audioContent, audioFileName, alarmServiceId, locale, resultCallback);
    }

    @Override
    public void downloadAudioFile(String bucketName, File audioFile, String distStr, ResultCallback<NHEBaseModel> resultCallback) {
        if (resultCallback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // The File and distStr go to the delegate unchanged, with no check made here on either.
        api.downloadAudioFile(bucketName, audioFile, distStr, resultCallback);
    }

    @Override
    public void queryCustomDefineAudioList(int audioType, ResultCallback<NHEAudioCustomDefineListResult> resultCallback) {
        if (resultCallback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Both queries take an audioType like getAudioList but deliver their own list result type.
        api.queryCustomDefineAudioList(audioType, resultCallback);
    }

    @Override
    public void queryCustomDefaultAudioList(int audioType, ResultCallback<NHEAudioCustomDefaultListResult> resultCallback) {
        if (resultCallback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        api.queryCustomDefaultAudioList(audioType, resultCallback);
    }

}
