/*
 * Sends explicit broadcasts to three app widget provider classes in the caller's package, one
 * intent per provider. refreshAllWidgets and restartWidgets differ only in the action string and
 * their log line.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

public class WidgetBroadcaster {
    public static void refreshAllWidgets(Context context) {
        // Logs the process, thread and user IDs of the caller that triggered the refresh.
        Log.d("AppWidgetBroadcastUtil", "refreshWidget,pid = " + Process.myPid() + ",tid = " + Process.myTid() + ", uid = " + Process.myUid());
        sendWidgetBroadcast(context, "com.priberio.appwidget.provider.DeviceSwitchWidget", "action_refresh_all");
        sendWidgetBroadcast(context, "com.priberio.appwidget.provider.NightVisionWidget", "action_refresh_all");
        sendWidgetBroadcast(context, "com.priberio.appwidget.provider.TapRunWidget", "action_refresh_all");
    }

    public static void restartWidgets(Context context) {
        Log.d("AppWidgetBroadcastUtil", "restartWidget");
        sendWidgetBroadcast(context, "com.priberio.appwidget.provider.DeviceSwitchWidget", "action_refresh_widget");
        sendWidgetBroadcast(context, "com.priberio.appwidget.provider.NightVisionWidget", "action_refresh_widget");
        sendWidgetBroadcast(context, "com.priberio.appwidget.provider.TapRunWidget", "action_refresh_widget");
    }

    /**
     * The component package is always the caller's own package.
     */
    public static void sendWidgetBroadcast(Context context, String receiverClassName, String action) {
        // The action is the only data the receiver gets; no extras are added.
        Intent intent = new Intent(action);

        // Setting the component makes the broadcast explicit, so only the named receiver class
        // gets it.
        intent.setComponent(new ComponentName(context.getPackageName(), receiverClassName));
        context.sendBroadcast(intent);
    }
}
