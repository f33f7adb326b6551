/*
 * Plays PCM audio through one android AudioTrack in stream mode, with one reusable byte buffer.
 * Callers run Create, then Start. They fill GetDataBuffer and pass the byte count to Write, then
 * Stop and Destroy. The last good sample rate, channel count, bit depth and buffer size are kept
 * in fields, so that Write can rebuild an identical track through ReStart when a write fails.
 */
package com.renvovex.MediaPlayer;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

@SuppressLint("NewApi")
class NKRAudioTrack {

    private final static String TAG = "NKRAudioTrack";
    private AudioTrack mAudioTrack = null;
    private byte[] mAudioBuffer = null;
    /**
     * Set by initAudioOutput only after a track is built, so they always describe the last track
     * that was made.
     */
    private int m_nSampleRateInHz = 0;
    private int m_nChannelNumber = 0;
    private int m_nBitsPerSample = 0;
    /**
     * Set by initAudioBuffer, not by initAudioOutput, so ReStart reuses the size of the caller
     * buffer.
     */
    private int m_nBufferSize = 0;
    /**
     * Starts true, so GetPosition returns 0 until Start is called.
     */
    private boolean m_bStopped = true;

    /**
     * Stops and releases the current track, builds a new one from the saved fields and starts it.
     * If the rebuild fails it returns -1 and mAudioTrack stays null.
     */
    private int ReStart() {
        Stop();
        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }

        if (initAudioOutput(m_nSampleRateInHz, m_nChannelNumber, m_nBitsPerSample,
                m_nBufferSize) != 0) {
            return -1;
        }
        Start();

        return 0;
    }

    /**
     * Keeps the existing array when its length matches and allocates a new one otherwise, then
     * records the size for ReStart.
     */
    private int initAudioBuffer(int nBuffSize) {
        if (mAudioBuffer != null) {
            if (mAudioBuffer.length != nBuffSize) {
                mAudioBuffer = null;
            }
        }
        if (mAudioBuffer == null) {
            mAudioBuffer = new byte[nBuffSize];
        }
        if (mAudioBuffer == null) {
            Log.e(TAG, "AudioTrack, memory alloc failed");
            return -1;
        }
        m_nBufferSize = nBuffSize;
        return 0;
    }

    /**
     * Creates the track first and the buffer second. On any failure Destroy frees whatever was
     * made, so no half-built state remains. It returns 0 or -1.
     */
    public int Create(int nSampleRateInHz, int nChannelNumber, int nBitsPerSample,
                      int nBufferSize) {
        int ret = initAudioOutput(nSampleRateInHz, nChannelNumber, nBitsPerSample, nBufferSize);
        if (ret == 0) {
            ret = initAudioBuffer(nBufferSize);
        }

        if (ret != 0) {
            Destroy();
        }

        return ret;
    }

    public void Destroy() {
        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }
        mAudioBuffer = null;
    }

    public void Flush() {
        if (mAudioTrack != null) {
            mAudioTrack.flush();
        }
    }

    /**
     * Returns the same array that Write reads from, so the bytes written here are the bytes
     * played.
     */
    public byte[] GetDataBuffer() {
        return mAudioBuffer;
    }

    /**
     * Supports only 1 or 2 channels and 8 or 16 bits; any other value returns 0. Otherwise it
     * returns AudioTrack.getMinBufferSize, which is a negative error code when the platform
     * rejects the format.
     */
    public int GetMiniBufSize(int nSampleRateInHz, int nChannelNumber, int nBitsPerSample) {
        int channelConfig;

        if (1 == nChannelNumber) {
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        } else if (2 == nChannelNumber) {
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        } else {
            return 0;
        }

        int audioFormat;
        if (8 == nBitsPerSample) {
            audioFormat = AudioFormat.ENCODING_PCM_8BIT;
        } else if (16 == nBitsPerSample) {
            audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        } else {
            return 0;
        }

        int iMinBufSize = AudioTrack.getMinBufferSize(nSampleRateInHz, channelConfig, audioFormat);

        Log.i(TAG, "GetMiniBufSize iMinBufSize: " + iMinBufSize);

        return iMinBufSize;
    }

    /**
     * Returns the playback head in frames, or 0 while stopped or when the track is not
     * initialized.
     */
    public int GetPosition() {
        if (m_bStopped) {
            return 0;
        }

        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            return mAudioTrack.getPlaybackHeadPosition();
        }
        return 0;
    }

    public void Pause() {
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.pause();
        }
    }

    /**
     * Returns 0 even when no track exists and nothing is changed.
     */
    public int SetVolume(float leftGain, float rightGain) {
        if (mAudioTrack != null) {
            mAudioTrack.setStereoVolume(leftGain, rightGain);
        }

        return 0;
    }

    public void Start() {
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.play();
        }

        // Cleared even when there is no track, so GetPosition then depends on the state check
        // alone.
        m_bStopped = false;
    }

    public void Stop() {
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.stop();
        }

        // Flushing after stop drops any queued data, so the next Start does not replay old audio.
        Flush();

        m_bStopped = true;
    }

    /**
     * Plays the first nLength bytes of mAudioBuffer, so nLength must not exceed the buffer length.
     * A negative result, including -1 when there is no track, triggers one ReStart and one retry.
     * The retry result is returned as it is. Example: the first write gives -3, the track is
     * rebuilt, the retry writes 3200 bytes, and 3200 is returned.
     */
    public int Write(int nLength) {
        int iPos = -1;

        if (mAudioTrack != null) {
            iPos = mAudioTrack.write(mAudioBuffer, 0, nLength);
        }

        if (iPos < 0) {
            Log.e(TAG, "some error happened in AudioTrack, error code = "
                    + iPos + " restart AudioTrack ");
            ReStart();

            if (mAudioTrack != null) {
                iPos = mAudioTrack.write(mAudioBuffer, 0, nLength);
            }
            Log.e(TAG, "After AudioTrack restart, pos = " + iPos);
        }

        return iPos;
    }

    private NKRAudioTrack() {

    }

    /**
     * Rejects unsupported channel counts or bit depths with -1 before touching the current track.
     * It then releases any old track and builds a new stream track on STREAM_MUSIC. Exceptions
     * from construction leave mAudioTrack null and return -1. A track can also come back
     * uninitialized without throwing, which is why Start, Pause, Stop and GetPosition check
     * getState.
     */
    public int initAudioOutput(int nSampleRateInHz, int nChannelNumber, int nBitsPerSample,
                               int nBufferSize) {
        int channelConfig;
        if (1 == nChannelNumber) {
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        } else if (2 == nChannelNumber) {
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        } else {
            return -1;
        }

        int audioFormat;
        if (8 == nBitsPerSample) {
            audioFormat = AudioFormat.ENCODING_PCM_8BIT;
        } else if (16 == nBitsPerSample) {
            audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        } else {
            return -1;
        }

        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }

        try {
            int iMinBufSize = AudioTrack.getMinBufferSize(nSampleRateInHz, channelConfig,
                    audioFormat);

            Log.i(TAG, "initAudioOutput iMinBufSize: "
                    + iMinBufSize + "; nBuffSize:" + nBufferSize);

            // A size below the minimum is only logged; the track is still built with the caller's
            // nBufferSize.
            if (iMinBufSize > nBufferSize) {
                Log.i(TAG, "initAudioOutput input BuffSize is too small, iMinBufSize "
                        + iMinBufSize + "; nBuffSize:" + nBufferSize);
            }

            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, nSampleRateInHz,
                    channelConfig, audioFormat, nBufferSize, AudioTrack.MODE_STREAM);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "initAudioOutput Exception: " + e.getMessage());
            mAudioTrack = null;
            return -1;
        }

        m_nSampleRateInHz = nSampleRateInHz;
        m_nChannelNumber = nChannelNumber;
        m_nBitsPerSample = nBitsPerSample;

        return 0;
    }
}
