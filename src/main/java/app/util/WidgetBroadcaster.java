package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

/**
 * Sends explicit broadcasts to the app's own widget provider classes, so only those receivers get
 * them.
 */
public class WidgetBroadcaster {
    public static void refreshAllWidgets(Context paramContext) {
        Log.d("AppWidgetBroadcastUtil", "refreshWidget,pid = " + Process.myPid() + ",tid = " + Process.myTid() + ", uid = " + Process.myUid());
        // The three providers get the same action in the same order.
        sendWidgetBroadcast(paramContext, "com.priberio.appwidget.provider.DeviceSwitchWidget", "action_refresh_all");
        sendWidgetBroadcast(paramContext, "com.priberio.appwidget.provider.NightVisionWidget", "action_refresh_all");
        sendWidgetBroadcast(paramContext, "com.priberio.appwidget.provider.TapRunWidget", "action_refresh_all");
    }

    public static void restartWidgets(Context paramContext) {
        Log.d("AppWidgetBroadcastUtil", "restartWidget");
        // This uses a different action than refreshAllWidgets, so providers can tell the two cases
        // apart.
        sendWidgetBroadcast(paramContext, "com.priberio.appwidget.provider.DeviceSwitchWidget", "action_refresh_widget");
        sendWidgetBroadcast(paramContext, "com.priberio.appwidget.provider.NightVisionWidget", "action_refresh_widget");
        sendWidgetBroadcast(paramContext, "com.priberio.appwidget.provider.TapRunWidget", "action_refresh_widget");
    }

    /**
     * paramString1 is a receiver class name and paramString2 the action. The component package is
     * always the caller's own package.
     */
    public static void sendWidgetBroadcast(Context paramContext, String paramString1, String paramString2) {
        Intent localIntent = new Intent(paramString2);

        localIntent.setComponent(new ComponentName(paramContext.getPackageName(), paramString1));
        paramContext.sendBroadcast(localIntent);
    }
}
