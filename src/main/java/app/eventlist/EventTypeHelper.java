/*
 * Maps integer event type codes to the string and drawable resources that label event filters. -1
 * stands for all types, and several pairs of codes share one resource.
 */
package app.eventlist;

import com.dramevex.easelifeEn.R;

public class EventTypeHelper {

    /**
     * Every branch returns a string resource, so this never returns 0. Unknown codes fall back to
     * the same all-types text as -1; for example 99 hits the default. Codes 18 and 38 both yield
     * the answered-ring string.
     */
    static int getTypeTextRes(int type) {
        switch (type) {
            case -1:
                return R.string.message_all_type;
            case 1:
                return R.string.message_event_type_move;
            case 2:
                return R.string.setting_sound_notification;
            case 3:
                return R.string.message_event_type_face;
            case 4:
                return R.string.setting_human_shape_notification;
            case 38:
            case 18:
                return R.string.doorbell_eventType_answeredRing;
            case 28:
            case 19:
                return R.string.doorbell_eventType_missedRing;
            case 57:
                return R.string.message_event_type_cry;
            case 15:
                return R.string.doorbell_eventType_liveView;
            case 56:
                return R.string.doorbell_eventType_disassembledAlarm;
            case 72:
                return R.string.check_event_package;
            default:
                return R.string.message_all_type;
        }
    }

    /**
     * -1 breaks out of the switch to the final return, so it yields 0, and so does any code
     * without a case, such as 99 through the default. Pairs like 19 and 28 share one drawable.
     */
    public static  int getTypeIconRes(int type) {
        switch (type) {
            case -1:
                break;
            case 1:
                return R.drawable.image_media_icon_motion;
            case 2:
                return R.drawable.image_media_icon_sound;
            case 3:
                return R.drawable.image_media_icon_face;
            case 4:
                return R.drawable.image_media_icon_detction;
            case 38:
            case 18:
                return R.drawable.image_media_icon_answeredring;
            case 28:
            case 19:
                return R.drawable.image_media_icon_missedring;
            case 57:
                return R.drawable.image_media_icon_cry;
            case 15:
                return R.drawable.image_media_icon_live;
            case 56:
                return R.drawable.image_media_icon_disassembledalarm;
            case 72:
                return R.drawable.image_package_icon;
            default:
                return 0;
        }

        return 0;
    }
}
