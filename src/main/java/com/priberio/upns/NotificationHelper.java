/*
 * Builds, posts and trims this app's system notifications, and decides per incoming record whether
 * to notify at all or to jump straight into a call screen. dispatchEvent is the entry point:
 * urgent events while the app is in the foreground are routed to a call activity, and every other
 * record passes through trimNotifications and then a text or image notification. An image
 * notification waits for the Glide load of the cover before it is posted. Every notification's tap
 * or button action is a PendingIntent into NotifyTransitActivity that carries the record's fields
 * in a Bundle. On Android O and later, the constructor registers the channel groups and channels
 * that getChannelId later selects by template key.
 */
package com.priberio.upns;

import app.util.ActivityHolder;
import app.util.AppConfig;
import app.util.AppLifecycleManager;
import util.BaseQrParams;
import app.util.CommonUtils2;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.priberio.common.base.BaseActivity;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.upns.activity.NotifyTransitActivity;
import com.bumptech.glide.Glide;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.router.RouterManager;
import app.record.RecordInfo;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Lazily created singleton: setAppContext must be called before the first getInstance, because the
 * constructor reads the static appContext to obtain the NotificationManager and channel names.
 */
public class NotificationHelper {

    private static final String TAG = "NotificationHelper";

    /**
     * Shared by the constructor, channel creation and the button labels in buildMediaNotification,
     * so it must outlive the singleton; an application context fits that role.
     */
    private static Context appContext;

    /**
     * Sorts oldest first (ascending post time), so the first id-1 match found after sorting is the
     * oldest event notification.
     */
    private Comparator<StatusBarNotification> postTimeComparator = (sbn1, sbn2) -> comparePostTime(sbn1, sbn2);

    private NotificationManager notificationManager;

    /**
     * Channels and groups are only registered on API 26 and later; on older systems the channel id
     * passed to NotificationCompat.Builder is ignored.
     */
    private NotificationHelper() {
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannelGroup> groups = new ArrayList<>();
            groups.add(createChannelGroup("event", R.string.channel_group_event));
            groups.add(createChannelGroup("activity", R.string.channel_group_activity));
            groups.add(createChannelGroup("system", R.string.channel_group_system));
            notificationManager.createNotificationChannelGroups(groups);
            List<NotificationChannel> channels = new ArrayList<>();

            // The three urgent channels (demolitions, doorbell_active, cam_call) each get a
            // raw-resource sound; the other five keep the system default sound because null is
            // passed.
            Uri soundUri = Uri.parse("android.resource://" + appContext.getPackageName() + "/" + R.raw.demolitions);
            channels.add(createChannel("demolitions", R.string.doorbell_eventType_disassembledAlarm, NotificationManager.IMPORTANCE_HIGH, soundUri, "event"));

            soundUri = Uri.parse("android.resource://" + appContext.getPackageName() + "/" + R.raw.doorbell_ring);
            channels.add(createChannel("doorbell_active", R.string.channel_doorbell_call, NotificationManager.IMPORTANCE_HIGH, soundUri, "event"));

            soundUri = Uri.parse("android.resource://" + appContext.getPackageName() + "/" + R.raw.ipc_ring);
            channels.add(createChannel("cam_call", R.string.rich_text_push_one_button_call, NotificationManager.IMPORTANCE_HIGH, soundUri, "event"));

            channels.add(createChannel("normal_event", R.string.setting_event_notification, NotificationManager.IMPORTANCE_DEFAULT, null, "event"));

            channels.add(createChannel("special_offer", R.string.channel_special_offer, NotificationManager.IMPORTANCE_DEFAULT, null, "activity"));
            channels.add(createChannel("service_alert", R.string.channel_service_alert, NotificationManager.IMPORTANCE_DEFAULT, null, "activity"));

            channels.add(createChannel("news_notice", R.string.channel_news_notice, NotificationManager.IMPORTANCE_DEFAULT, null, "system"));
            channels.add(createChannel("product_news", R.string.channel_product_news, NotificationManager.IMPORTANCE_DEFAULT, null, "system"));

            notificationManager.createNotificationChannels(channels);
        }
    }

    /**
     * Picks the settings screen by API level: 26+ uses the documented package extra, 21 to 25 uses
     * the extras read by older system settings, and anything lower falls back to the app details
     * page.
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        final int versionCode = Build.VERSION.SDK_INT;
        if (versionCode >= 26) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (versionCode >= 21) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // These "app_package"/"app_uid" extras are what pre-O settings screens read to select
            // the app.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK is required because the caller may pass a non-activity context, which cannot
        // start an activity without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Cancels the oldest event notification once the active count reaches the limit
    private void trimNotifications(NotificationManager manager) {
        List<StatusBarNotification> notifications = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                StatusBarNotification[] active = manager.getActiveNotifications();
                notifications.addAll(Arrays.asList(active));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Below Android M the active list comes from NotificationListener instead of
            // the manager.
            notifications.addAll(NotificationListener.Companion.getNotifications());
        }

        // With the limit at 25 (API 29+), 25 active notifications triggers one cancel, leaving 24
        // before the next post brings it back to 25.
        if (notifications.size() >= getMaxNotifications()) {
            Collections.sort(notifications, postTimeComparator);
            for (StatusBarNotification sbn : notifications) {
                // Only id 1 is considered, which is the id postNotification uses for tagged event
                // notifications; the tag from the same notification is passed back so the exact
                // one is cancelled.
                if (sbn.getId() == 1) {
                    manager.cancel(sbn.getTag(), sbn.getId());
                    break;
                }
            }
        }
    }

    /**
     * Builds a custom RemoteViews layout used for both the collapsed and expanded views; the
     * caller still has to add the icon, content intent and post it through postNotification.
     */
    private NotificationCompat.Builder buildMediaNotification(Context context, RecordInfo info, Bitmap bitmap) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.media_notification_layout);
        rv.setTextViewText(R.id.title_tv, info.getTitle());
        rv.setTextViewText(R.id.content_tv, info.getThumbnail());
        rv.setTextViewText(R.id.time_tv, BaseQrParams.formatDate(new Date(System.currentTimeMillis()), "HH:mm"));

        // The placeholder image is set first so the layout shows something when no bitmap was
        // loaded (null from a non-bitmap drawable).
        rv.setImageViewResource(R.id.content_iv, R.drawable.richtext_image_n);
        if (bitmap != null) {
            rv.setImageViewBitmap(R.id.content_iv, bitmap);
        }
        // Doorbell face categories and parcel detection hide both action buttons, so only the
        // content tap remains.
        boolean isDoorbellType = "FaceRecognitionCategory_doorbell".equalsIgnoreCase(info.getCategory()) || "FaceDetectionCategory_doorbell".equalsIgnoreCase(info.getCategory());
        boolean isParcelDetetion = "ParcelDetectionCategory".equalsIgnoreCase(info.getCategory());
        if (isDoorbellType) {
            rv.setViewVisibility(R.id.sound_warning_btn, View.GONE);
            rv.setViewVisibility(R.id.oneTouch_call_btn, View.GONE);
        } else {
            if (isParcelDetetion) {
                rv.setViewVisibility(R.id.sound_warning_btn, View.GONE);
                rv.setViewVisibility(R.id.oneTouch_call_btn, View.GONE);
            } else {
                // For member_detected the two buttons swap roles: the sound_warning button shows
                // the voice call label and fires the one_touch_call action, and the oneTouch_call
                // button fires the sound_warning action.
                if ("member_detected".equalsIgnoreCase(info.getTplKey())) {
                    rv.setTextViewText(R.id.sound_warning_btn, appContext.getResources().getString(R.string.notification_voice_call));
                    rv.setTextViewText(R.id.oneTouch_call_btn, appContext.getResources().getString(R.string.rich_text_push_audio_alarm));
                    rv.setOnClickPendingIntent(R.id.sound_warning_btn, createPendingIntent(context, info, "media_notification_one_touch_call"));
                    rv.setOnClickPendingIntent(R.id.oneTouch_call_btn, createPendingIntent(context, info, "media_notification_sound_warning"));
                } else {
                    rv.setTextViewText(R.id.sound_warning_btn, appContext.getResources().getString(R.string.notification_audio_warning));
                    rv.setTextViewText(R.id.oneTouch_call_btn, appContext.getResources().getString(R.string.rich_text_push_one_button_call));
                    rv.setOnClickPendingIntent(R.id.sound_warning_btn, createPendingIntent(context, info, "media_notification_sound_warning"));
                    rv.setOnClickPendingIntent(R.id.oneTouch_call_btn, createPendingIntent(context, info, "media_notification_one_touch_call"));
                }
            }
        }

        CLLog.i(TAG, "channelId = " + getChannelId(info));
        // The channel only takes effect on O and later; it decides sound and importance there.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelId(info));
        builder.setCustomContentView(rv);
        builder.setCustomBigContentView(rv);

        return builder;
    }

    /**
     * Plain title/body notification; the body text comes from getThumbnail, as in the media
     * layout.
     */
    private NotificationCompat.Builder buildTextNotification(Context context, RecordInfo info) {
        String title = info.getTitle();
        String content = info.getThumbnail();
        // An empty or null title falls back to the app name so the notification never shows a
        // blank heading.
        if (TextUtils.isEmpty(title)) {
            title = CommonUtils2.getAppName(context);
        }

        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(context, getChannelId(info))
                .setContentTitle(title)
                .setContentText(content);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(content);

        builder.setStyle(bigTextStyle);
        return builder;
    }

    /**
     * Common final step for both builders: adds the tap intent, timestamp, auto-cancel and small
     * icon, then posts.
     */
    private void postNotification(Context context, NotificationCompat.Builder builder, RecordInfo info) {
        builder.setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(createPendingIntent(context, info, "media_notification_content"));
        builder.setSmallIcon(R.drawable.notification_small_icon);
        // ap_connected records share the fixed untagged id 10017, so each new one replaces the
        // previous one instead of stacking.
        if ("ap_connected".equals(info.getSource())) {
            notificationManager.notify(10017, builder.build());
        } else {
            // Other events use the record timestamp as the tag with id 1, so two records with the
            // same timestamp replace each other and cancelByTag can remove one by its timestamp.
            notificationManager.notify(String.valueOf(info.getTimestamp()), 1, builder.build());
        }
    }

    /**
     * Sound attributes are only applied when a URI is given; channel settings are fixed by the
     * system after the first registration of an id.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private NotificationChannel createChannel(String id, int nameRes, int importance, @Nullable Uri soundUri, String groupId) {
        NotificationChannel channel = new NotificationChannel(id, appContext.getString(nameRes), importance);
        channel.setGroup(groupId);
        if (soundUri != null) {
            channel.setSound(soundUri, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
        }
        return channel;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private NotificationChannelGroup createChannelGroup(String id, int nameRes) {
        return new NotificationChannelGroup(id, appContext.getString(nameRes));
    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance on first access, and class
     * loading makes that creation thread-safe.
     */
    public static NotificationHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Limit used by trimNotifications: 25 on Android 10 and later, 50 below.
     */
    private static int getMaxNotifications() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 25 : 50;
    }

    /**
     * Each notification action gets its own PendingIntent; the Bundle carries the record's path,
     * timestamp, source, URL, template key and author to NotifyTransitActivity, which forwards to
     * next_page.
     */
    private static PendingIntent createPendingIntent(Context context, RecordInfo info, String action) {
        String next_page = "/main/SplashActivity";
        if ("ap_connected".equals(info.getSource())) {
            next_page = "/main/PriberioWebActivity";
        }

        Bundle bundle = new Bundle();
        // Keys here must match what NotifyTransitActivity and the target pages read; changing one
        // breaks the hand-off.
        bundle.putString(".src", info.getPath());
        bundle.putLong(".EventStartTime", info.getTimestamp());
        bundle.putInt(".startresult", 1);
        bundle.putString(".UpnsRingCallType", info.getSource());
        bundle.putString("COMMON_MSG_URL", info.getUrl());
        bundle.putString("tplKey", info.getTplKey());
        bundle.putString("oper", info.getAuthor());
        // The reply type distinguishes the content tap from the two media buttons.
        if (!TextUtils.isEmpty(action)) {
            bundle.putString("common_notification_reply_type", action);
        }
        // ap_connected taps add SINGLE_TOP so an existing top web page is reused instead of
        // recreated.
        Intent targetIntent = NotifyTransitActivity.createIntent(
                context,
                next_page,
                bundle,
                "ap_connected".equals(info.getSource())
                        ? Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        : Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code is the timestamp's low 32 bits plus the action's hash, so the content
        // and button intents of one record differ and FLAG_UPDATE_CURRENT does not overwrite one
        // with another; for example, a timestamp of 4294967297 truncates to 1.
        return PendingIntent.getActivity(
                context,
                !TextUtils.isEmpty(action) ? Long.valueOf(info.getTimestamp()).intValue() + action.hashCode() : Long.valueOf(info.getTimestamp()).intValue(),
                targetIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static class InstanceHolder {
        public static NotificationHelper instance = new NotificationHelper();
    }

    /**
     * Maps a template key to one of the channels registered in the constructor; unknown or null
     * keys go to normal_event.
     */
    private String getChannelId(RecordInfo info) {
        String type = info.getTplKey();
        if ("doorbell_active".equalsIgnoreCase(type)) {
            return "doorbell_active";
        } else if ("demolitions".equalsIgnoreCase(type)) {
            return "demolitions";
        } else if ("cam_call".equals(type)) {
            return "cam_call";
        } else if ("operate".equalsIgnoreCase(type)) {
            //营销消息
            return "special_offer";
        } else if ("customer_reply".equalsIgnoreCase(type)) {
            //意见反馈
            return "news_notice";
        }
        return "normal_event";
    }

    /**
     * Both show methods only differ in which builder they use; postNotification does the posting.
     */
    private void showMediaNotification(Context context, RecordInfo info, Bitmap bitmap) {
        NotificationCompat.Builder builder = buildMediaNotification(context, info, bitmap);
        postNotification(context, builder, info);
    }

    private void showTextNotification(Context context, RecordInfo info) {
        NotificationCompat.Builder builder = buildTextNotification(context, info);
        postNotification(context, builder, info);
    }

    /**
     * Nothing is posted until Glide calls back, so image notifications appear asynchronously and
     * after any text notification dispatched later.
     */
    private void showImageNotification(Context context, RecordInfo info) {
        Glide.with(context)
                .load(info.getCoverUrl())
                .placeholder(R.drawable.richtext_image_n)
                .error(R.drawable.richtext_image_n)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the error resource is used as the image; if no error drawable
                        // arrives, no notification is posted for this record.
                        if (errorDrawable != null) {
                            showMediaNotification(context, info, ((BitmapDrawable) errorDrawable).getBitmap());
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // A non-bitmap drawable yields null, which leaves the placeholder set in
                        // buildMediaNotification.
                        showMediaNotification(context, info, drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Must run before getInstance, since the singleton constructor dereferences this field.
     */
    public static void setAppContext(Context context) {
        NotificationHelper.appContext = context;
    }

    /**
     * Any exception from the compat check is treated as disabled (false).
     */
    public static Boolean areNotificationsEnabled(Context context) {
        boolean result = false;
        try {
            result = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception error) {
            //ignore this error
        }
        return result;
    }

    /**
     * Long.compare avoids the overflow that subtracting two post times could cause.
     */
    private static int comparePostTime(StatusBarNotification sbn1, StatusBarNotification sbn2) {
        return Long.compare(sbn1.getPostTime(), sbn2.getPostTime());
    }

    /**
     * Does nothing unless an activity is currently held, so a wake-up never starts a call screen
     * without a foreground activity.
     */
    private void openPlayerWakeup(CameraDevice device, String type) {
        if (ActivityHolder.INSTANCE.getActivity() != null) {
            // Records the device whose call screen is opening; isNotificationAllowed later
            // compares this tag with event paths to suppress some detection pushes for that
            // device.
            AppConfig.defaultTag = device.getSrcId();
            Map<String, Object> params = new HashMap<>();
            params.put(".src", device.getSrcId());
            params.put("tplKey", type);
            // From dispatchEvent only urgent types arrive here, all of which match one of the two
            // branches, so the empty target is not reached through that path.
            String navigationTarget = "";
            if ("doorbell_active".equalsIgnoreCase(type) || "demolitions".equalsIgnoreCase(type)) {
                navigationTarget = "/main/OneCallActivity";
            } else if ("cam_call".equalsIgnoreCase(type)) {
                navigationTarget = "/main/VoiceCallActivity";
            }
            RouterManager.getInstance().navigateWithParams(navigationTarget, params);
            CLLog.i(TAG, "openPlayerWakeup name = " + device.getName());
        }
    }

    /**
     * Wake-up needs both a foreground app and an urgent event; in the background even urgent
     * events become ordinary notifications.
     */
    private boolean shouldWakeup(RecordInfo info) {
        if (AppLifecycleManager.getInstance().isInBackground()) {
            return false;
        }

        return isUrgentEvent(info);
    }

    /**
     * Checks run in order and the first match wins: crash flag, login, background state, then
     * per-type rules; for example, a logged-in foreground "motion" event from the device stored in
     * defaultTag is rejected when debugEnabled is set.
     */
    public Boolean isNotificationAllowed(RecordInfo info) {

        if (isSupportedPushType(info.getTplKey())) {
            // When crashReportingEnabled is set, every supported type is allowed, even without
            // login.
            if (AppConfig.crashReportingEnabled) {
                return true;
            }

            //非登录不能收到消息
            if (!VIoTUserInfoCenter.getInstance().isLoggedIn()) {
                return false;
            }

            //在后台的时候，推送 所有的消息
            if (AppLifecycleManager.getInstance().isInBackground()) {
                return true;
            }
            String category = info.getTplKey();
            Log.e("TAGTAG", "Push_tplkey------" + category);
            // Only "sound" is matched ignoring case here, while isSupportedPushType also ignores
            // case for family_care, parcel_detect and the screen_detect keys; differently cased
            // forms of those skip this branch and fall to the loggingEnabled check below.
            if ("sound".equalsIgnoreCase(category)
                    || "motion".equals(category)
                    || "people".equals(category)
                    || "stranger_detected".equals(category)
                    || "member_detected".equals(category)
                    || "cry_detected".equals(category)
                    || "family_care".equals(category)
                    || "parcel_detect".equals(category)
                    || "screen_detect.screen_normal".equals(category)
                    || "screen_detect.device_abnormal".equals(category)
                    || "screen_detect.screen_abnormal".equals(category)) {
                // These flags only suppress the detection types in this branch; an event is
                // dropped when its path equals defaultTag under debugEnabled or loggingEnabled, or
                // always when analyticsEnabled is set.
                if (AppConfig.debugEnabled && AppConfig.defaultTag != null && AppConfig.defaultTag.equalsIgnoreCase(info.getPath())) {
                    return false;
                }

                if (AppConfig.analyticsEnabled) {
                    return false;
                }

                if (AppConfig.loggingEnabled && AppConfig.defaultTag != null && AppConfig.defaultTag.equalsIgnoreCase(info.getPath())) {
                    return false;
                }
                return true;
            } else {
                // cam_call (exact case) is always allowed in the foreground.
                if ("cam_call".equals(category)) {
                    return true;
                }
            }

            // Remaining supported types such as doorbell_active, demolitions, low_power and
            // offline are allowed unless loggingEnabled is set.
            if (AppConfig.loggingEnabled) {
                return false;
            } else {
                return true;
            }
        } else {
            //如果不是支持的事件类型，并且都带url的也可以推送，
            if (TextUtils.isEmpty(info.getUrl()) && !TextUtils.isEmpty(info.getTplKey())) {
                // An unsupported type is rejected only when it has a template key but no URL; a
                // null or empty template key is allowed.
                return false;
            }
            return true;
        }
    }

    //show download notification (progress of -1 shows the complete or failed text depending on success)
    public void showDownloadProgress(Context context, int progress, boolean success) {
        // Shares the title for all states; only the content text changes between percent and the
        // final result.
        String progressTitle = context.getString(R.string.update_notification_downloading);
        String progressContent = null;
        if (progress != -1) {
            progressContent = progress + "%";
        } else {
            progressContent = success ? context.getString(R.string.download_complete) : context.getString(R.string.download_failed);
        }

        // The tap returns to the splash page with only the start flag, unlike event intents, which
        // carry record data.
        Bundle progressBundle = new Bundle();
        progressBundle.putInt(".startresult", 1);
        Intent targetIntent = NotifyTransitActivity.createIntent(
                context,
                "/main/SplashActivity",
                progressBundle,
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Uses the service_alert channel, so on O and later its sound and importance follow that
        // channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "service_alert")
                .setSmallIcon(R.drawable.logo_in_statusbar)
                .setContentTitle(progressTitle)
                .setContentText(progressContent)
                .setProgress(100, progress, false)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(
                        context,
                        0,
                        targetIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));

        // Fixed untagged id 1, so each progress update replaces the previous one rather than
        // adding a new notification.
        notificationManager.notify(1, builder.build());
    }

    public void cancelAll() {
        notificationManager.cancelAll();
    }

    /**
     * Cancels an event notification posted by postNotification, whose tag is its record timestamp
     * and whose id is 1.
     */
    public void cancelByTag(String tag) {
        notificationManager.cancel(tag, 1);
    }

    /**
     * Removes untagged notifications such as 10017 (ap_connected) or 1 (download progress).
     */
    public void cancelById(int id) {
        notificationManager.cancel(id);
    }

    /**
     * Template keys that get the full per-type handling in isNotificationAllowed; case sensitivity
     * varies per key, for example "motion" must match exactly while "cam_call" does not.
     */
    public Boolean isSupportedPushType(String tplKey) {
        if ("sound".equalsIgnoreCase(tplKey)
                || "motion".equals(tplKey)
                || "people".equals(tplKey)
                || "stranger_detected".equals(tplKey)
                || "member_detected".equals(tplKey)
                || "doorbell_active".equals(tplKey)
                || "demolitions".equals(tplKey)
                || "low_power".equals(tplKey)
                || "offline".equals(tplKey)
                || "cry_detected".equals(tplKey)
                || "cam_call".equalsIgnoreCase(tplKey)
                || "family_care".equalsIgnoreCase(tplKey)
                || "parcel_detect".equalsIgnoreCase(tplKey)
                || "screen_detect.screen_normal".equalsIgnoreCase(tplKey)
                || "screen_detect.device_abnormal".equalsIgnoreCase(tplKey)
                || "screen_detect.screen_abnormal".equalsIgnoreCase(tplKey) ) {
            return true;
        }
        return false;
    }

    /**
     * cam_call is urgent only when under 30 seconds old and no call is in progress; an event 25000
     * ms old qualifies, one 31000 ms old becomes a normal notification.
     */
    public boolean isUrgentEvent(RecordInfo info) {
        return "doorbell_active".equalsIgnoreCase(info.getTplKey())
                || "demolitions".equalsIgnoreCase(info.getTplKey())
                || ("cam_call".equalsIgnoreCase(info.getTplKey()) && System.currentTimeMillis() - info.getTimestamp() < 30000L
                && !BaseActivity.callInProgress);
    }

    /**
     * Either wakes the call screen or posts a notification, never both.
     */
    public void dispatchEvent(Context context, RecordInfo info) {
        if (shouldWakeup(info)) {
            CameraDevice device = CameraManager.getInstance().getDevice(info.getPath());
            // When the device is not known to CameraManager, the urgent event is dropped without
            // any notification.
            if (null != device) {
                openPlayerWakeup(device, info.getTplKey());
            }
        } else {
            // Trimming runs before posting, so the count after posting stays at the limit.
            trimNotifications(notificationManager);
            // Doorbell face categories always take the image path, even without a cover URL, so
            // their custom layout with hidden buttons is used.
            if (TextUtils.isEmpty(info.getCoverUrl()) && !"FaceDetectionCategory_doorbell".equalsIgnoreCase(info.getCategory())
                    && !"FaceRecognitionCategory_doorbell".equalsIgnoreCase(info.getCategory())) {
                showTextNotification(context, info);
            } else {
                showImageNotification(context, info);
            }
        }
    }
}
