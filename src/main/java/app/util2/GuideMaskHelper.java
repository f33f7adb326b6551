/*
 * Builds and chains the in-app guide overlays for four screens: the device list, live view, media
 * library and favorites album. The public entry points turn a View or a caller-supplied Rect into
 * a highlight area. They pass it, with the step's EventType and a skip flag, to dispatchGuide,
 * which logs the request and routes it to one builder per step. Each builder either skips, by
 * posting the next step's EventType on the default EventBus, or fills a GuideItem (tip text, shape
 * tag, bubble side, gesture Watermark, highlight click action) and posts that item on the same
 * bus. applyConfig copies a GuideItem onto a GuideMaskLayout and attaches a skip listener that
 * records per-group analytics. Most highlight click actions post the following EventType, so the
 * shared EventBus carries each sequence forward step by step.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;

import app.guide.EventType;
import app.guide.GuideDoneEvent;
import app.guide.GuideItem;
import app.util.LiveNavigator;
import analytics.TrackerManager;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.example.layout.guideMaskLayout.GuideMaskLayout;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;
import dispatch.EventDispatcher;
import app.ui.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import textlayout.BubbleStyleParam;
import textlayout.Watermark;
import user.behavior.UserBehaviorDataModel;

/**
 * [Guide] 引导图帮助类
 */

public class GuideMaskHelper {

    /**
     * Writes one debug line with the event type, the highlight rect and the skip flag.
     * rect.toString() is called directly, so the rect must not be null; dispatchGuide calls this
     * first, so a null rect throws before any step is routed.
     */
    private static void logEvent(final EventType eventType, final Rect rect, final boolean skipClick) {

        CLLog.d("GuideMaskConfigHelper", String.format("event:%s,location:%s,skip:%s",
                eventType, rect.toString(), skipClick));

    }

    /**
     * Passes a new empty Rect and a skip flag of true, so no GuideItem is built. Only the step's
     * skip branch runs. For example, DEVICE_LIST_1_EVENT just posts DEVICE_LIST_2_EVENT, and
     * LIVE_4_EVENT does nothing at all.
     */
    public static void showGuide(final Context context, EventType eventType) {
        final Rect rect = new Rect();
        dispatchGuide(context, eventType, rect, true, null);
    }

    /**
     * The caller chooses both the highlight area and the skip flag. No click listener is
     * forwarded, so favorite steps 1 and 2 built from here do nothing of their own on a highlight
     * click.
     */
    public static void showGuideAt(final Context context, EventType eventType, Rect rect,
            boolean skipClick) {
        dispatchGuide(context, eventType, rect, skipClick, null);
    }


    /**
     * Every public show method funnels into this router. The listener matters only to favorite
     * steps 1 and 2, whose highlight click forwards to it. Every other step decides its own click
     * action.
     */
    public static void dispatchGuide(final Context context, EventType eventType, Rect rect,
                                     boolean skipClick,
                                     GuideMaskLayout.OnHighLightAreaClickListener listener) {

        logEvent(eventType, rect, skipClick);

        // Any EventType without a case here falls to default, so nothing is logged beyond the line
        // above and nothing is posted.
        switch (eventType) {
            // Device-list steps form the chain 1, 2, 3, 4. Steps 1 to 3 post the next EventType
            // both on highlight click and when skipped.
            case DEVICE_LIST_1_EVENT:
                showDeviceListGuide1(context, rect, skipClick, listener);
                break;
            case DEVICE_LIST_2_EVENT:
                showDeviceListGuide2(context, rect, skipClick, listener);
                break;
            case DEVICE_LIST_3_EVENT:
                showDeviceListGuide3(context, rect, skipClick, listener);
                break;
            case DEVICE_LIST_4_EVENT:
                showDeviceListGuide4(context, rect, skipClick, listener);
                break;
            // Media steps 1 to 3 lead to step 4, which ends with a GuideDoneEvent. Step 4 never
            // posts MEDIA_5_EVENT; steps 5 and 6 form their own two-step chain.
            case MEDIA_1_EVENT:
                showMediaGuide1(context, rect, skipClick, listener);
                break;
            case MEDIA_2_EVENT:
                showMediaGuide2(context, rect, skipClick, listener);
                break;
            case MEDIA_3_EVENT:
                showMediaGuide3(context, rect, skipClick, listener);
                break;
            case MEDIA_4_EVENT:
                showMediaGuide4(context, rect, skipClick, listener);
                break;
            case MEDIA_5_EVENT:
                showMediaGuide5(context, rect, skipClick, listener);
                break;
            case MEDIA_6_EVENT:
                showMediaGuide6(context, rect, skipClick, listener);
                break;
            // Live steps run 1 to 4, and step 4 only dismisses the mask.
            case LIVE_1_EVENT:
                showLiveGuide1(context, rect, skipClick, listener);
                break;
            case LIVE_2_EVENT:
                showLiveGuide2(context, rect, skipClick, listener);
                break;
            case LIVE_3_EVENT:
                showLiveGuide3(context, rect, skipClick, listener);
                break;
            case LIVE_4_EVENT:
                showLiveGuide4(context, rect, skipClick, listener);
                break;
            // Favorite steps 1 and 2 hand their highlight click to the caller's listener instead
            // of posting the next event. Steps 3, 4 and 5 chain by posting, and step 6 shows no
            // highlight rect and posts ME_FAVORITE_7_EVENT when tapped.
            case ME_FAVORITE_1_EVENT:
                showFavoriteGuide1(context, rect, skipClick, listener);
                break;
            case ME_FAVORITE_2_EVENT:
                showFavoriteGuide2(context, rect, skipClick, listener);
                break;
            case ME_FAVORITE_3_EVENT:
                showFavoriteGuide3(context, rect, skipClick, listener);
                break;
            case ME_FAVORITE_4_EVENT:
                showFavoriteGuide4(context, rect, skipClick, listener);
                break;
            case ME_FAVORITE_5_EVENT:
                showFavoriteGuide5(context, rect, skipClick, listener);
                break;
            case ME_FAVORITE_6_EVENT:
                showFavoriteGuide6(context, rect, skipClick, listener);
                break;
            default:
                break;
        }
    }

    /**
     * The highlight area is the view's on-screen rectangle from getViewRect. A null view yields an
     * empty Rect instead of failing.
     */
    public static void showGuideForView(final Context context, EventType eventType, View view,
            boolean skipClick) {
        Rect rect = getViewRect(view);
        dispatchGuide(context, eventType, rect, skipClick, null);
    }

    /**
     * The only View-based entry that forwards a listener. Use it when favorite steps 1 or 2 must
     * react to a highlight tap.
     */
    public static void showGuideForViewWithListener(final Context context, EventType eventType,
            View view, boolean skipClick, GuideMaskLayout.OnHighLightAreaClickListener listener) {
        Rect rect = getViewRect(view);
        dispatchGuide(context, eventType, rect, skipClick, listener);
    }

    /**
     * Same as showGuideAt with an empty Rect. Whether the step is actually skipped still depends
     * on the skipClick argument; passing false builds a guide with a zero-size highlight.
     */
    public static void showGuideSkipped(final Context context, EventType eventType,
            boolean skipClick) {
        Rect rect = new Rect();
        dispatchGuide(context, eventType, rect, skipClick, null);
    }

    /**
     * Delegates to canShowGuide with the skip flag fixed to true, and returns its answer
     * unchanged.
     */
    public static boolean shouldShowGuide(final Context context, EventType eventType) {
        return canShowGuide(context, eventType, true);
    }

    public static boolean canShowGuide(final Context context, EventType eventType,
            boolean skipClick) {
        return false;
    }

    public static void prepare(Context context) {

    }

    /**
     * 把引导配置应用到引导遮罩上；已展示过的直接关闭
     */
    public static void applyConfig(GuideMaskLayout mGuideMask, GuideItem cfg) {

        // A null mask returns quietly, but cfg is dereferenced without a check below, so it must
        // be non-null whenever a mask is given.
        if (mGuideMask == null) {
            return;
        }

        // When the item is already marked as shown, the mask is dismissed and no highlight, tip,
        // image or listener is applied in this call.
        if (cfg.isShown()) {
            mGuideMask.dismiss(true);
        } else {
            // The skip listener is keyed by the item's event type, so a skip tap is recorded under
            // that step's guide group.
            setSkipListener(mGuideMask, cfg.getEventType());

            // These five values come straight from a builder below. For example, device step 1
            // yields the tag "rectangle", the caller's rect, click-through true, no guide bitmap
            // set and dismiss-on-click false.
            mGuideMask.withHighLight(cfg.getTag(),
                    cfg.getHighlightRect(),
                    cfg.isClickThrough(),
                    cfg.getBitmap(), cfg.isDismissOnClick());

            // The bubble params are read from the mask, changed, and handed back through withTip.
            // The direction has to be set before withTip for the tip to use it.
            BubbleStyleParam bubbleParams = mGuideMask.getBubbleStyleParam();
            bubbleParams.setDirection(cfg.getPosition());
            mGuideMask.withTip(cfg.getTitle(), bubbleParams);
            // The target is the Watermark holding the gesture image, its position and, for device
            // steps 3 and 4, edge alignment and vertical offset.
            mGuideMask.withImage(cfg.getTarget());
            // getMaskType returns the highlight click listener each builder stored with
            // setMaskType. Installing it here is what lets a tap move the sequence on.
            mGuideMask.setOnClickHighLightAreaListener(cfg.getMaskType());
            // Runs last, once the tip, image and both listeners are in place on the mask.
            mGuideMask.toggleTip();

        }
    }

    /**
     * A null mask returns without installing anything. applyConfig already checks for null, so
     * this guard only matters if another caller is added.
     */
    private static void setSkipListener(final GuideMaskLayout mGuideMask,
                                        final EventType eventType) {
        if (mGuideMask == null) {
            return;
        }

        // The anonymous listener captures eventType at install time. On a skip tap it only records
        // analytics; it neither dismisses the mask nor posts a further event itself.
        mGuideMask.setOnClickSkipListener(new GuideMaskLayout.OnSkipClickListener() {
            @Override
            public void onSkipClick(GuideMaskLayout layout) {
                /**
                 * for analytics
                 */
                switch (eventType) {
                    // All steps of one group share a single analytics name and behavior code, so
                    // the record says which guide group was skipped, not which step.
                    case DEVICE_LIST_1_EVENT:
                    case DEVICE_LIST_2_EVENT:
                    case DEVICE_LIST_3_EVENT:
                    case DEVICE_LIST_4_EVENT:
                        // Each group logs a custom tracker event and then dispatches a
                        // UserBehaviorDataModel with a group-specific code through
                        // EventDispatcher; the order is the same in every branch.
                        TrackerManager.getInstance().logCustomEvent("1_Cloudguide_DeviceSkip");
                        EventDispatcher.instance.dispatch(new UserBehaviorDataModel(3));
                        break;
                    case MEDIA_1_EVENT:
                    case MEDIA_2_EVENT:
                    case MEDIA_3_EVENT:
                    case MEDIA_4_EVENT:
                    case MEDIA_5_EVENT:
                    case MEDIA_6_EVENT:
                        TrackerManager.getInstance().logCustomEvent("1_Cloudguide_LibrarySkip");
                        EventDispatcher.instance.dispatch(new UserBehaviorDataModel(5));
                        break;
                    case LIVE_1_EVENT:
                    case LIVE_2_EVENT:
                    case LIVE_3_EVENT:
                    case LIVE_4_EVENT:
                        TrackerManager.getInstance().logCustomEvent("1_Cloudguide_LiveSkip");
                        EventDispatcher.instance.dispatch(new UserBehaviorDataModel(4));
                        break;
                    case ME_FAVORITE_1_EVENT:
                    case ME_FAVORITE_2_EVENT:
                    case ME_FAVORITE_3_EVENT:
                    case ME_FAVORITE_4_EVENT:
                    case ME_FAVORITE_5_EVENT:
                    case ME_FAVORITE_6_EVENT:
                    case ME_FAVORITE_7_EVENT:
                        TrackerManager.getInstance().logCustomEvent("1_Cloudguide_FavoriteSkip");
                        EventDispatcher.instance.dispatch(new UserBehaviorDataModel(6));
                        break;
                    // Event types outside the four groups record nothing on a skip tap.
                    default:
                        break;
                }
            }
        });
    }

    /*************************************************************************************/
    /************************* 首页相关的引导出现的顺序 开始 *********************************/
    /**
     * 首页-设备页面   第一页
     */
    private static void showDeviceListGuide1(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Skipping posts DEVICE_LIST_2_EVENT at once and returns. Step 1 is never shown, and the
        // "enter" analytics below is not logged.
        if (isSkip) {
            EventBus.getDefault().post(EventType.DEVICE_LIST_2_EVENT);
            return;
        }


        // A GuideItem is a plain bag of settings. Nothing is drawn here; applyConfig later reads
        // each value back onto a GuideMaskLayout.
        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_device_list_1_tip));
        // The tag names the highlight shape. The device list starts with "rectangle", and steps 2
        // to 4 use "circle".
        guide.setTag("rectangle");
        guide.setClickThrough(true);
        guide.setEventType(EventType.DEVICE_LIST_1_EVENT);
        // This step and favorite steps 1 to 3, 5 and media steps 1 to 3 place the bubble BOTTOM;
        // the rest here use TOP.
        guide.setPosition(BubbleStyleParam.Direction.BOTTOM);
        Watermark water = new Watermark();

        // decodeResource creates a new Bitmap on every call, so each shown step holds its own copy
        // of the gesture image.
        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_center));
        water.setPosition(Watermark.Position.CENTER);

        guide.setTarget(water);

        // The rect is stored as given. With an empty Rect, from showGuideSkipped with skipClick
        // false, the highlight has zero size.
        guide.setHighlightRect(rect);
        // Unlike device steps 2 to 4, this step asks the mask to stay up after a highlight tap,
        // while the tap posts the next step.
        guide.setDismissOnClick(false);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                // Posting DEVICE_LIST_2_EVENT is the only thing this tap does. Step 2 appears only
                // if that EventType on the bus leads back to dispatchGuide.
                EventBus.getDefault().post(EventType.DEVICE_LIST_2_EVENT);
            }
        });

        // The "enter" analytics for the device group is logged once per run, here at step 1, and
        // only when the step is not skipped.
        TrackerManager.getInstance().logCustomEvent("1_Cloudguide_EnterDevice");

        // The built item leaves this class only through the bus; this method returns nothing and
        // keeps no reference to it.
        EventBus.getDefault().post(guide);
    }

    /**
     * 首页-设备页面   第二页
     */
    private static void showDeviceListGuide2(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Skipping step 2 goes straight to step 3 with no analytics.
        if (isSkip) {
            EventBus.getDefault().post(EventType.DEVICE_LIST_3_EVENT);
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_device_list_2_tip));
        // From here on, the device steps highlight a circle rather than a rectangle.
        guide.setTag("circle");
        guide.setClickThrough(true);
        guide.setEventType(EventType.DEVICE_LIST_2_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.TOP);
        Watermark water = new Watermark();

        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_right));

        // The right-hand gesture image is anchored at the right bottom of its target area.
        water.setPosition(Watermark.Position.RIGHT_BOTTOM);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        // The mask is asked to close on the same tap that posts DEVICE_LIST_3_EVENT.
        guide.setDismissOnClick(true);

        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                EventBus.getDefault().post(EventType.DEVICE_LIST_3_EVENT);
            }
        });

        // Posted only when not skipped; the skip branch has already returned.
        EventBus.getDefault().post(guide);

    }

    /**
     * 首页-设备页面   第三页
     */
    private static void showDeviceListGuide3(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Skipping step 3 posts DEVICE_LIST_4_EVENT, so step 4 can still appear.
        if (isSkip) {
            EventBus.getDefault().post(EventType.DEVICE_LIST_4_EVENT);
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_device_list_3_tip));
        guide.setTag("circle");
        guide.setClickThrough(true);
        guide.setEventType(EventType.DEVICE_LIST_3_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.TOP);
        Watermark water = new Watermark();

        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_right));

        water.setPosition(Watermark.Position.RIGHT_BOTTOM);
        // Edge alignment is applied together with the vertical offset set on the next line.
        water.setAlignEdge(true);
        // This shifts the gesture image vertically by 20. Device steps 3 and 4 are the only ones
        // that set an offset or edge alignment.
        water.setOffsetY(20);

        // The watermark carries the alignment and offset into applyConfig's withImage call.
        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(true);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                EventBus.getDefault().post(EventType.DEVICE_LIST_4_EVENT);
            }
        });

        EventBus.getDefault().post(guide);

    }

    /**
     * 首页-设备页面   第四页
     */
    private static void showDeviceListGuide4(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {

        // Step 4 is the end of the device chain. A skip here posts nothing, so no dialog or live
        // view follows.
        if (isSkip) {
            //结束引导
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_device_list_4_tip));
        guide.setTag("circle");
        guide.setClickThrough(true);
        guide.setEventType(EventType.DEVICE_LIST_4_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.TOP);
        Watermark water = new Watermark();

        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_left));
        // The left-hand gesture image is mirrored to the left bottom, keeping the same edge
        // alignment and offset as step 3.
        water.setPosition(Watermark.Position.LEFT_BOTTOM);
        water.setAlignEdge(true);
        water.setOffsetY(20);
        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(true);

        // The tap closes the mask first, then asks the user in a dialog whether to continue.
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {
                layout.dismiss(true);

                // The dialog text and button label come from string resources. The first listener
                // tries to open a live view, and the second just closes the dialog.
                DialogUtils.showDialog(context,
                        "", context.getString(R.string.guide_device_list_5_tip),

                        context.getString(R.string.guide_device_list_5_tip_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialogInterface,
                                                          int i) {

                                // Opening the live view needs an Activity, so with any other
                                // Context the confirm tap does nothing.
                                if (context instanceof Activity) {

                                    // With no devices in the list, the confirm tap does nothing.
                                    // Otherwise the first device in the list is used.
                                    if (!CameraManager.getInstance().getDeviceList().isEmpty()) {
                                        // The list element is cast to CameraDevice, so the list
                                        // must hold CameraDevice instances or this throws
                                        // ClassCastException.
                                        CameraDevice cameraDevice =
                                                (CameraDevice) CameraManager.getInstance().getDeviceList().get(0);

                                        if (cameraDevice != null) {
                                            // The live view is opened for that first device, with
                                            // the flag argument set to true.
                                            LiveNavigator.Companion.getInstance().openLiveView((Activity) context, cameraDevice, true);
                                        }
                                    }
                                }
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialogInterface,
                                                          int i) {
                                // The second button only closes the dialog, so the guide simply
                                // ends.
                                dialogInterface.dismiss();
                            }
                        }
                        );

            }
        });

        EventBus.getDefault().post(guide);

    }

    /**
     * 直播页面   第一页
     */
    private static void showLiveGuide1(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Skipping posts LIVE_2_EVENT at once, and the "enter" analytics below is skipped too.
        if (isSkip) {
            EventBus.getDefault().post(EventType.LIVE_2_EVENT);
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_live_1_tip));
        guide.setTag("circle");
        // Live steps 1 to 3 do not let taps pass through the highlight and show their own icon
        // bitmap in it.
        guide.setClickThrough(false);
        // Each live step decodes a different icon into the guide bitmap, which withHighLight
        // receives in applyConfig.
        guide.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ico_guide_display_mode));
        guide.setEventType(EventType.LIVE_1_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.TOP);
        Watermark water = new Watermark();

        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_right));
        water.setPosition(Watermark.Position.RIGHT_BOTTOM);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(true);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                EventBus.getDefault().post(EventType.LIVE_2_EVENT);
            }
        });

        // The "enter" analytics for the live group is logged only at step 1, and only when the
        // step is shown.
        TrackerManager.getInstance().logCustomEvent("1_Cloudguide_EnterLive");

        EventBus.getDefault().post(guide);

    }


    /**
     * 直播页面   第二页
     */
    private static void showLiveGuide2(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Skipping step 2 posts LIVE_3_EVENT without building anything.
        if (isSkip) {
            EventBus.getDefault().post(EventType.LIVE_3_EVENT);
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_live_2_tip));
        guide.setTag("circle");
        // Like step 1, this step is not click-through and shows its own icon.
        guide.setClickThrough(false);
        guide.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ico_guide_cloud_storage));
        guide.setEventType(EventType.LIVE_2_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.TOP);
        Watermark water = new Watermark();


        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_right));
        water.setPosition(Watermark.Position.RIGHT_BOTTOM);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(true);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                EventBus.getDefault().post(EventType.LIVE_3_EVENT);
            }
        });

        EventBus.getDefault().post(guide);

    }


    /**
     * 直播页面   第三页
     */
    private static void showLiveGuide3(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Skipping step 3 posts LIVE_4_EVENT so the last live step can still appear.
        if (isSkip) {
            EventBus.getDefault().post(EventType.LIVE_4_EVENT);
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_live_3_tip));
        guide.setTag("circle");
        guide.setClickThrough(false);
        // Step 4 decodes this same calendar drawable again as its own bitmap.
        guide.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ico_guide_calendar));
        guide.setEventType(EventType.LIVE_3_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.TOP);
        Watermark water = new Watermark();


        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_left));
        water.setPosition(Watermark.Position.LEFT_BOTTOM);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(true);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                EventBus.getDefault().post(EventType.LIVE_4_EVENT);
            }
        });

        EventBus.getDefault().post(guide);

    }


    /**
     * 直播页面   第四页
     */
    private static void showLiveGuide4(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        //最后一个页面，点击任意出，消失
        if (isSkip) {
            //如果直接跳过的话，就直接取消引导图
            return;
        }


        // Unlike live steps 1 to 3, this final step uses a click-through rectangle with a centred
        // gesture image.
        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_live_4_tip));
        guide.setTag("rectangle");
        guide.setClickThrough(true);
        guide.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ico_guide_calendar));
        guide.setEventType(EventType.LIVE_4_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.TOP);
        Watermark water = new Watermark();

        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_center));
        water.setPosition(Watermark.Position.CENTER);

        guide.setTarget(water);

        guide.setHighlightRect(rect);
        // With dismiss-on-click false, closing relies on the listener below calling dismiss
        // itself.
        guide.setDismissOnClick(false);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                // Closing the mask is all this tap does; no further event is posted, so the live
                // sequence stops here.
                layout.dismiss(true);
            }
        });

        EventBus.getDefault().post(guide);

    }
    /************************* 直播相关的引导出现的顺序 结束 ************************************/

    /*************************************************************************************/
    /************************* 收藏夹相关的引导出现的顺序 开始 *******************************/


    /**
     * 收藏夹相簿页面   第一页
     */
    private static void showFavoriteGuide1(final Context context, final Rect rect
            , boolean isSkip, final GuideMaskLayout.OnHighLightAreaClickListener listener) {

        // Skipping favorite step 1 posts ME_FAVORITE_2_EVENT and skips the "enter" analytics.
        if (isSkip) {
            EventBus.getDefault().post(EventType.ME_FAVORITE_2_EVENT);
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_album_1_tip));
        guide.setTag("rectangle");
        guide.setClickThrough(true);

        guide.setEventType(EventType.ME_FAVORITE_1_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.BOTTOM);
        Watermark water = new Watermark();


        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_right));
        water.setPosition(Watermark.Position.RIGHT_BOTTOM);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(true);
        // The tap is forwarded to the caller's listener, so advancing from this step is up to the
        // caller.
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                // With a null listener, a highlight tap has no effect of its own; only the mask's
                // dismiss-on-click setting applies.
                if (listener != null) {
                    listener.onHighLightClick(layout);
                }
            }
        });

        // The "enter" analytics for the favorites group is logged only at step 1, and only when
        // the step is shown.
        TrackerManager.getInstance().logCustomEvent("1_Cloudguide_EnterFavorite");

        EventBus.getDefault().post(guide);


    }

    /**
     * 收藏夹相簿页面   第二页
     */
    private static void showFavoriteGuide2(final Context context, final Rect rect
            , boolean isSkip, final GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Skipping step 2 posts ME_FAVORITE_3_EVENT directly, even though a shown step 2 does not
        // post it.
        if (isSkip) {
            EventBus.getDefault().post(EventType.ME_FAVORITE_3_EVENT);
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_album_2_tip));
        guide.setTag("rectangle");
        guide.setClickThrough(true);

        guide.setEventType(EventType.ME_FAVORITE_2_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.BOTTOM);
        Watermark water = new Watermark();

        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_right));
        water.setPosition(Watermark.Position.RIGHT_BOTTOM);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(true);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {
                // The same forwarding as step 1; a null listener makes the tap do nothing of its
                // own.
                if (listener != null) {
                    listener.onHighLightClick(layout);
                }
            }
        });

        EventBus.getDefault().post(guide);
    }


    /**
     * 收藏夹相簿页面   第三页
     */
    private static void showFavoriteGuide3(final Context context, final Rect rect
            , boolean isSkip, final GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Skipping step 3 posts ME_FAVORITE_4_EVENT.
        if (isSkip) {
            EventBus.getDefault().post(EventType.ME_FAVORITE_4_EVENT);
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_album_3_tip));
        guide.setTag("rectangle");
        guide.setClickThrough(true);

        guide.setEventType(EventType.ME_FAVORITE_3_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.BOTTOM);
        Watermark water = new Watermark();
        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_right));
        water.setPosition(Watermark.Position.RIGHT_BOTTOM);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(true);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {
                // From step 3 onward, the favorites chain advances by posting events rather than
                // through the caller's listener.
                EventBus.getDefault().post(EventType.ME_FAVORITE_4_EVENT);
            }
        });

        EventBus.getDefault().post(guide);


    }


    /**
     * 收藏夹相簿页面   第四页
     */
    private static void showFavoriteGuide4(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Skipping step 4 posts ME_FAVORITE_5_EVENT.
        if (isSkip) {
            EventBus.getDefault().post(EventType.ME_FAVORITE_5_EVENT);
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_album_4_tip));
        guide.setTag("rectangle");
        guide.setClickThrough(true);
        guide.setEventType(EventType.ME_FAVORITE_4_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.TOP);
        // No gesture bitmap is assigned to this watermark; only the centre position is set.
        Watermark water = new Watermark();
        water.setPosition(Watermark.Position.CENTER);

        guide.setTarget(water);

        guide.setHighlightRect(rect);
        // The mask is asked to stay up on tap, while the tap itself posts ME_FAVORITE_5_EVENT.
        guide.setDismissOnClick(false);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                EventBus.getDefault().post(EventType.ME_FAVORITE_5_EVENT);
            }
        });

        EventBus.getDefault().post(guide);


    }


    /**
     * 收藏夹相簿页面   第五页
     */
    private static void showFavoriteGuide5(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Step 5 ends the chained favorite steps when skipped; nothing is posted.
        if (isSkip) {
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_album_5_tip));
        guide.setTag("rectangle");
        guide.setClickThrough(true);

        guide.setEventType(EventType.ME_FAVORITE_5_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.BOTTOM);
        Watermark water = new Watermark();

        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_center));
        water.setPosition(Watermark.Position.CENTER);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(false);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {
                // A tap closes the mask and posts nothing, so step 6 is not reached from here.
                layout.dismiss(true);
            }
        });

        EventBus.getDefault().post(guide);
    }


    /**
     * 收藏夹相簿页面 6, 这个是为了展示引导结束的
     */
    private static void showFavoriteGuide6(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {

        //最后一个页面，点击任意出，消失
        if (isSkip) {
            // A skipped step 6 posts nothing, so ME_FAVORITE_7_EVENT is never sent on this path.
            return;
        }


        // Only click-through, event type, highlight rect, dismiss flag and click listener are set.
        // Title, tag, bubble side and watermark stay at whatever GuideItem holds by default.
        final GuideItem guide = new GuideItem();
        guide.setClickThrough(false);

        guide.setEventType(EventType.ME_FAVORITE_6_EVENT);

        // The highlight rect is null whatever rect was passed in, so this step highlights no
        // particular area.
        guide.setHighlightRect(null);
        guide.setDismissOnClick(false);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {

            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                // Closes the mask before posting ME_FAVORITE_7_EVENT, which dispatchGuide itself
                // does not route to a builder.
                layout.dismiss(true);
                EventBus.getDefault().post(EventType.ME_FAVORITE_7_EVENT);
            }
        });

        EventBus.getDefault().post(guide);

    }
    /************************* 收藏夹相关的引导出现的顺序 结束 *******************************/


    /*************************************************************************************/
    /************************* 媒体库相关的引导出现的顺序 开始 ********************************/

    /**
     * 媒体库 第一页
     */
    private static void showMediaGuide1(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Skipping media step 1 posts MEDIA_2_EVENT and skips the "enter" analytics.
        if (isSkip) {
            EventBus.getDefault().post(EventType.MEDIA_2_EVENT);
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_media_1_tip));
        guide.setTag("rectangle");
        guide.setClickThrough(true);

        guide.setEventType(EventType.MEDIA_1_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.BOTTOM);
        Watermark water = new Watermark();

        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_right));
        water.setPosition(Watermark.Position.RIGHT_BOTTOM);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(true);
        // A tap both closes the mask, since dismiss-on-click is true, and posts the next media
        // step.
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                EventBus.getDefault().post(EventType.MEDIA_2_EVENT);
            }
        });

        /**
         * for analytics
         */
        TrackerManager.getInstance().logCustomEvent("1_Cloudguide_EnterLibrary");

        // The "enter" analytics for the library group is logged only at step 1, and only when the
        // step is shown.
        EventBus.getDefault().post(guide);
    }


    /**
     * 媒体库 第二页
     */
    private static void showMediaGuide2(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Skipping step 2 posts MEDIA_3_EVENT.
        if (isSkip) {
            EventBus.getDefault().post(EventType.MEDIA_3_EVENT);
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_media_2_tip));
        guide.setTag("rectangle");
        guide.setClickThrough(true);

        guide.setEventType(EventType.MEDIA_2_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.BOTTOM);

        Watermark water = new Watermark();

        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_right));
        water.setPosition(Watermark.Position.RIGHT_BOTTOM);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(true);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {
                // Posts MEDIA_3_EVENT to continue the chain.
                EventBus.getDefault().post(EventType.MEDIA_3_EVENT);
            }
        });

        EventBus.getDefault().post(guide);

    }


    /**
     * 媒体库 第三页
     */
    private static void showMediaGuide3(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Skipping step 3 posts MEDIA_4_EVENT.
        if (isSkip) {
            EventBus.getDefault().post(EventType.MEDIA_4_EVENT);
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_media_3_tip));
        guide.setTag("rectangle");
        guide.setClickThrough(true);
        guide.setEventType(EventType.MEDIA_3_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.BOTTOM);
        Watermark water = new Watermark();


        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_left));
        // Step 3 switches the gesture image to the left-hand one at the left bottom.
        water.setPosition(Watermark.Position.LEFT_BOTTOM);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(true);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {
                EventBus.getDefault().post(EventType.MEDIA_4_EVENT);
            }
        });

        EventBus.getDefault().post(guide);

    }


    /**
     * 媒体库 第四页
     */
    private static void showMediaGuide4(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        //最后一个页面，点击任意出，消失
        if (isSkip) {
            // Skipping step 4 posts nothing, so no GuideDoneEvent is sent on this path.
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_media_4_tip));
        guide.setTag("rectangle");
        guide.setClickThrough(true);
        guide.setEventType(EventType.MEDIA_4_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.TOP);
        Watermark water = new Watermark();

        water.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_gesture_guide_center));

        water.setPosition(Watermark.Position.CENTER);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(false);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                // The mask is dismissed by hand because dismiss-on-click is false for this step.
                layout.dismiss(true);

                // A GuideDoneEvent is posted instead of another EventType; it is sent only when
                // this step is shown and tapped.
                EventBus.getDefault().post(new GuideDoneEvent());
            }
        });
        EventBus.getDefault().post(guide);


    }

    /**
     * 媒体库 第5页
     */
    private static void showMediaGuide5(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {


        // Skipping step 5 posts MEDIA_6_EVENT.
        if (isSkip) {
            EventBus.getDefault().post(EventType.MEDIA_6_EVENT);
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_media_5_tip));
        guide.setTag("circle");
        // Media steps 5 and 6 follow the live-step pattern: a circle that is not click-through and
        // shows its own icon.
        guide.setClickThrough(false);
        guide.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ico_guide_collect));
        guide.setEventType(EventType.MEDIA_5_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.TOP);
        Watermark water = new Watermark();

        // The watermark gets an explicit null bitmap, so no gesture image is set for this step.
        water.setBitmap(null);
        water.setPosition(Watermark.Position.CENTER);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(true);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                // Posts MEDIA_6_EVENT to reach the last step of this short chain.
                EventBus.getDefault().post(EventType.MEDIA_6_EVENT);
            }
        });

        EventBus.getDefault().post(guide);

    }


    /**
     * 媒体库 第6页
     */
    private static void showMediaGuide6(final Context context, final Rect rect
            , boolean isSkip, GuideMaskLayout.OnHighLightAreaClickListener listener) {

        //最后一个页面，点击任意出，消失
        if (isSkip) {
            // A skipped step 6 ends the chain without posting anything.
            return;
        }


        final GuideItem guide = new GuideItem();
        guide.setTitle(context.getString(R.string.guide_media_6_tip));
        guide.setTag("circle");
        guide.setClickThrough(false);
        guide.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ico_guide_share));
        guide.setEventType(EventType.MEDIA_6_EVENT);
        guide.setPosition(BubbleStyleParam.Direction.TOP);
        Watermark water = new Watermark();

        water.setBitmap(null);
        water.setPosition(Watermark.Position.CENTER);

        guide.setTarget(water);

        guide.setHighlightRect(rect);

        guide.setDismissOnClick(true);
        guide.setMaskType(new GuideMaskLayout.OnHighLightAreaClickListener() {
            @Override
            public void onHighLightClick(GuideMaskLayout layout) {

                // The tap closes the mask and posts nothing further.
                layout.dismiss(true);

            }
        });

        EventBus.getDefault().post(guide);

    }

    /************************* 媒体库相关的引导出现的顺序 结束 ********************************/

    /*************************************************************************************/

    /**
     * 取 view 在屏幕上的区域，坐标按屏幕宽高取余
     */
    private static Rect getViewRect(View view) {
        // A null view returns this Rect untouched, with all four sides at 0.
        Rect rect = new Rect();
        if (view == null) {
            return rect;
        }
        int[] location = new int[2];
        // getLocationOnScreen fills location with the view's x and y on screen.
        view.getLocationOnScreen(location);
        // Each coordinate is reduced modulo the size reported by TimeUtils. For example, x = 1500
        // with a width of 1080 gives left = 420, while any x below the width is kept unchanged.
        rect.left = location[0] % TimeUtils.getScreenWidth(view.getContext()); //left
        rect.top = location[1] % TimeUtils.getScreenHeight(view.getContext());
        // Right and bottom add the view's current size to the reduced corner. For example, left
        // 420 with width 200 gives right 620; before layout the size is 0, so the Rect is empty.
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
        return rect;
    }


}
