package com.priberio.appwidget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dramevex.easelifeEn.R;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.SplashActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

/**
 * What the three home-screen widgets share. On an update, or on the actions WidgetBroadcaster
 * sends, a widget lists the signed-in user's cameras from the app's device list, each with the
 * state the widget is named for; a tap on a camera opens the app on it (SplashActivity with its
 * ".src", as a push does). Signed out, it says to log in and a tap opens the app.
 */
public abstract class CameraListWidget extends AppWidgetProvider {
    /** The widget's name, shown above the cameras. */
    abstract int title();

    /** The state of the camera that this widget shows beside its name. */
    abstract String state(Context context, CameraDevice camera);

    /** Where a tap on the widget, not on a camera, leads. */
    Intent page(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // action_refresh_widget comes after a language change (MultilingualActivity).
        if ("action_refresh_all".equals(intent.getAction()) || "action_refresh_widget".equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, getClass())));
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        boolean signedIn = VIoTUserInfoCenter.getInstance().isLoggedIn();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_cameras);
        views.setTextViewText(R.id.widget_title, context.getString(signedIn ? title() : R.string.login_text));
        views.setOnClickPendingIntent(R.id.widget_title, open(context, signedIn ? page(context) : new Intent(context, SplashActivity.class), 0));
        views.removeAllViews(R.id.widget_cameras);
        if (signedIn) {
            for (CameraDevice camera : CameraManager.getInstance().getCameraList()) {
                RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.appwidget_camera);
                row.setTextViewText(R.id.widget_camera_name, camera.getName());
                row.setTextViewText(R.id.widget_camera_state, state(context, camera));
                Intent app = new Intent(context, SplashActivity.class).putExtra(".src", camera.getSrcId());
                row.setOnClickPendingIntent(R.id.widget_camera, open(context, app, camera.getSrcId().hashCode()));
                views.addView(R.id.widget_cameras, row);
            }
        }
        manager.updateAppWidget(ids, views);
    }

    /** The request code keeps one camera's intent apart from another's (extras do not). */
    private static PendingIntent open(Context context, Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
