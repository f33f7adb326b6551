/*
 * Plays a given audio byte array three times through one reused MediaPlayer and then tells a
 * ToneListener; it also maps language codes to voice code strings. playAudio writes the bytes to a
 * fixed file in the app's files directory, then resets, prepares and starts the player. The
 * completion listener counts plays. stopPlayback frees the player and sets it to null, so the next
 * playAudio builds a new one and attaches the listener again. One shared instance is created on
 * first use.
 */
package app.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class SinVoicePlayer {

    private static SinVoicePlayer instance;

    private MediaPlayer mediaPlayer = null;
    private ToneListener listener;
    /**
     * Completions in the current playback; set back to 0 before each start and after the third
     * completion.
     */
    private int completedCount = 0;

    public static SinVoicePlayer getInstance() {
        if (instance == null) {
            instance = new SinVoicePlayer();
        }
        return instance;
    }

    /**
     * "zh" gives "0" only for langCode "zh-CN" exactly and "9" otherwise; an unmatched language
     * also gives "0"; language must not be null, because a switch on a null String throws.
     */
    public static String languageToVoiceCode(String language, String langCode){
        Log.d("SinVoiceHelper","language:"+language+",languageTag:"+langCode);
        switch (language){
            case "zh":
                if("zh-CN".equals(langCode)){
                    return "0";
                }else {
                    return "9";
                }
            case "en":return "1";
            case "fr":return "2";
            case "es":return "3";
            case "ko":return "4";
            case "ja":return "5";
            case "ru":return "6";
            case "ar":return "7";
            case "de":return "8";
            case "th":return "10";
            default:return "0";
        }
    }


    /**
     * Frees only the player; the instance stays usable, and the next playAudio creates a new
     * player.
     */
    public void release() {
        stopPlayback();
    }

    /***播放音频到MediaPlayer (会播放3次)*/
    public void playAudio(Context context,byte[] audiodata, ToneListener listener) {
        // Stored on the shared instance, so a later call replaces the listener for a playback that
        // is still running.
        this.listener = listener;
        String path = context.getFilesDir().getAbsolutePath() + File.separator + "NHEAudio";
        try {
            File dir = new File(path);
            if (! dir.exists())
                dir.mkdirs();

            // The same file is deleted and written again on each call, so only the latest audio is
            // on disk.
            File file = new File(dir, "shengbo.wav");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(audiodata);
            fos.flush();
            fos.close();

            if (null == mediaPlayer) {
                mediaPlayer = new MediaPlayer();
                // The completion listener is attached only when a player is created. It restarts
                // playback until three completions, then resets the count and calls
                // onPlayCompleted.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mplayer) {
                        completedCount++;
                        if (mediaPlayer != null && completedCount < 3) {
                            mediaPlayer.start();
                        }
                        //播放到3次了
                        if (SinVoicePlayer.this.listener != null && completedCount >= 3) {
                            completedCount = 0;
                            SinVoicePlayer.this.listener.onPlayCompleted();
                        }
                    }
                });
            }
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (null != mediaPlayer) {
                // 复用播放器前需回到空闲状态才能重新设置数据源
                mediaPlayer.reset();
                // Clears completions left by an interrupted playback so the new audio still plays
                // three full times.
                completedCount = 0;
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.prepare();
                mediaPlayer.start();
            }

        } catch (Exception e) {
            // A failed write, prepare or start is only printed; the listener never gets
            // onPlayCompleted.
            e.printStackTrace();
        }
    }



    /***
     * 停止播放并释放播放器，重置播放次数
     */
    public void stopPlayback() {
        Log.d("SinVoiceHelper","stop");
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            // Released whether or not it was playing, and then set to null, so the next playAudio
            // builds a fresh player.
            mediaPlayer.release();
        }
        mediaPlayer = null;
        completedCount = 0;
    }
}
