/*
 * Records microphone audio through the shared NKRAudioRecorder, appending each chunk to a file and
 * passing it to an optional callback. startRecorder recreates the target file, resets the running
 * time, registers the chunk callback and starts recording. Each chunk adds its duration to
 * startTime, and once that total reaches timeLimit the recorder stops itself through stopRecorder.
 * In format 2 each chunk in the file is preceded by three little-endian integers: the length plus
 * 8, the running time and the duration.
 */
package com.v2.nhe.fullrelay;

import com.renvovex.MediaPlayer.NKRAudioRecorder;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ByteUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class NHEAudioRecorder {
    private static final String TAG = "NHEAudioRecoder";
    /**
     * startTime is advanced before it is used, so the time passed on and written marks the end of
     * the chunk, for example two 40-unit chunks report 40 and then 80.
     */
    private NKRAudioRecorder.NKRAudioRecorderCallback callback = new NKRAudioRecorder.NKRAudioRecorderCallback() {
        @Override
        public int callback(long duration, byte[] bytes) {
            startTime += duration;
            CLLog.d(TAG, "audio recorder startTime : " + startTime + " ,duration : " + duration + " ,length : " + bytes.length);

            if (audioRecorderCallback != null) {
                audioRecorderCallback.onAudioCallback(bytes, startTime, duration);
            }

            if (fos != null) {
                try {
                    if (mCurAudioFormat == 2) {
                        // The first header field is the payload length plus 8, so a 320-byte chunk
                        // is written with the value 328.
                        fos.write(ByteUtils.int2ByteArrayLittle(bytes.length + 8));
                        fos.write(ByteUtils.int2ByteArrayLittle(startTime));
                        // The duration is narrowed to int before it is written.
                        fos.write(ByteUtils.int2ByteArrayLittle((int) duration));
                    }
                    fos.write(bytes);
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Auto-stop fires when the running total reaches or passes timeLimit. A limit of 0 turns it off.
            if (startTime >= timeLimit && timeLimit != 0) {
                stopRecorder();
            }
            return 0;
        }
    };
    private int samplingRate;
    private FileOutputStream fos;
    /**
     * The running total of chunk durations, reset by each startRecorder call and returned by
     * stopRecorder.
     */
    private int startTime;
    private String fileName;
    private String filePath;
    private int audioType;
    private int mCurAudioFormat;
    /**
     * With the default of 10000, recording stops on the first chunk that brings the total to 10000
     * or more.
     */
    private int timeLimit = 10000;

    public NHEAudioRecorder() {
        this(2);
    }

    /**
     * Only 1 selects the 16000 Hz setup, so any other value, for example 3, records at 8000 Hz,
     * and only 2 adds the per-chunk headers.
     */
    public NHEAudioRecorder(int audioFormat) {
        mCurAudioFormat = audioFormat;
        if (audioFormat == 1) {
            audioType = 926037536;
            samplingRate = 16000;
        } else {
            audioType = 925970785;
            samplingRate = 8000;
        }
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void startRecorder(final String filePath, final String fileName, final AudioRecorderCallback audioRecorderCallback) {
        this.filePath = filePath;
        this.fileName = fileName;
        // 不是目录则直接返回
        if (!new File(filePath).isDirectory()) {
            return;
        }

        // An existing file is deleted and created again, so the append-mode stream below starts
        // from an empty file.
        File file = new File(filePath, fileName);
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
                file = new File(filePath, fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                file.createNewFile();
                file = new File(filePath, fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If the file cannot be opened, fos stays null and recording still runs, with chunks going
        // only to the callback.
        try {
            fos = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            fos = null;
            e.printStackTrace();
        }
        this.audioRecorderCallback = audioRecorderCallback;
        startTime = 0;
        NKRAudioRecorder.getInstance().setAudioRecorderCallback(callback);
        // Passes the codec type and sample rate chosen by the constructor, along with one channel
        // and 16 bits per sample.
        NKRAudioRecorder.getInstance().setAudioInfo(audioType, 1, samplingRate, 16);
        NKRAudioRecorder.getInstance().record(0, false);
    }

    /**
     * Also called from the chunk callback when the time limit is reached; it removes the callback,
     * closes the file and returns the running total.
     */
    public int stopRecorder() {
        NKRAudioRecorder.getInstance().stop();
        NKRAudioRecorder.getInstance().setAudioRecorderCallback(null);
        try {
            if (fos != null) {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return startTime;
    }

    private AudioRecorderCallback audioRecorderCallback;


    public interface AudioRecorderCallback {
        void onAudioCallback(byte[] bytes, long startTime, long duration);
    }
}
