/*
 * Reports whether the device has an AVC (H.264) video decoder other than a Google software one. It
 * walks every codec registered with MediaCodecList, skipping Google-named codecs and all encoders,
 * and looks through each remaining codec's MIME types for "video/avc". For a match it reads the
 * codec's capabilities and answers true at the first profile/level pair with non-negative values,
 * except that a codec whose name contains "OMX.TI" ends the search with false. Below Android 5.0
 * it answers false without scanning, and each step is logged under the "PlayerUtils" tag.
 */
package app.util2;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import com.v2.nhe.common.CLLog;

public class HwCodecChecker {

    /**
     * The annotation only marks API use for lint; the guard that actually applies at run time is
     * the LOLLIPOP check below.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isHwAvcDecodeSupported() {
        // Android 5.0以下不使用硬解
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CLLog.i("PlayerUtils", "Not support HW decode because of SDK_INT is " + Build.VERSION.SDK_INT);
            // Returning here means MediaCodecList is never queried on these older devices.
            return false;
        }

        // Codec index i is passed to getCodecInfoAt, and getCodecCount is re-read on every pass.
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo infos = MediaCodecList.getCodecInfoAt(i);

            // 跳过google软解
            if (infos.getName().contains("OMX.google.")) {
                // A name containing "OMX.google." is treated as a software codec, so such codecs
                // alone can never make the result true.
                continue;
            }

            // 硬编不管，这里是找硬解的
            if (infos.isEncoder()) {
                continue;
            }

            CLLog.i("PlayerUtils", "isSupportAVCHWCodeccodecInfo:Name = " + infos.getName() + ",isEncoder:"
                    + infos.isEncoder());

            String[] types = infos.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                // The break ends this codec's type scan at the first non-video type, so a video
                // type listed after it is never seen; types {"audio/x", "video/avc"} yield nothing
                // for that codec.
                if (!types[j].startsWith("video/")) {
                    // 只检查视频类型
                    break;
                }
                CLLog.i("PlayerUtils", "isSupportAVCHWCodec, CodecType" + j + ": " + types[j]);
                // compareTo returning 0 means the type string is exactly "video/avc".
                if (types[j].compareTo("video/avc") == 0) {
                    if (!types[j].contentEquals("video/avc")
                            && !types[j].contentEquals("video/3gpp")
                            && !types[j].contentEquals("video/sorenson")
                            && !types[j].contentEquals("video/mp4v-es")
                            && !types[j].contentEquals("video/mpeg2")) {
                        CLLog.i("PlayerUtils", "support HW decode 1");
                        return true;
                    }

                    // 检测是否支持AVC
                    try {
                        // A null result or a null profileLevels array moves on to the codec's next
                        // type, not the next codec; exceptions are caught below.
                        MediaCodecInfo.CodecCapabilities codecCap = infos.getCapabilitiesForType(types[j]);
                        if (codecCap == null) {
                            CLLog.i("PlayerUtils", "isSupportAVCHWCodec codecCap is null");
                            continue;
                        }

                        MediaCodecInfo.CodecProfileLevel[] proLevels = codecCap.profileLevels;
                        if (proLevels == null) {
                            CLLog.i("PlayerUtils", "isSupportAVCHWCodec profileLevels is null");
                            continue;
                        }
                        for (int k = 0; k < proLevels.length; k++) {
                            CLLog.i("PlayerUtils", "isSupportAVCHWCodec, ProfileLevel-" + k + ":" + ","
                                    + ("profile:" + proLevels[k].profile) + "," + ("level:" + proLevels[k].level));
                            // The first entry with both profile and level non-negative decides the
                            // outcome, and later entries are not examined.
                            if (proLevels[k].profile >= 0 && proLevels[k].level >= 0) {

                                // OMX.TI 的AVC解码器视为不支持硬解
                                if (infos.getName().contains("OMX.TI")
                                        && types[j].contentEquals("video/avc")) {
                                    return false;
                                }

                                CLLog.i("PlayerUtils", "support HW decode 2");
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        // The exception is printed and scanning resumes with the next type of the
                        // same codec.
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reached when no codec qualified, for example on a device whose only decoders carry
        // Google names.
        CLLog.i("PlayerUtils", "isSupportAVCHWCodec Out, not support HW decode");
        return false;
    }

}
