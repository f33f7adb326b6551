/*
 * Listens to the status bar and, on each posted or removed notification, rebuilds a static list
 * holding only this app's active notifications, so other code can read them through the companion
 * object. The connected flag tracks whether the listener is bound. While it is unbound, or if the
 * platform call throws, getActiveNotifications returns an empty array, and the rebuilt list is
 * then empty too.
 */
package com.priberio.upns

import android.app.Service
import android.content.Intent
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log

class NotificationListener : NotificationListenerService() {

    private val tag = "javaClass"
    private var connected : Boolean = false


    ///监听启停
    override fun onListenerConnected() {
        this.connected = true
        Log.i(tag, "onListenerConnected")
    }

    override fun onListenerDisconnected() {
        this.connected = false
        Log.i(tag, "onListenerDisconnected")
    }

    /// 接收通知
    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        updateActiveNotifications()
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
        updateActiveNotifications()
    }

    ///过滤指定应用包名
    private fun updateActiveNotifications() {
        Log.i(tag,"updateActiveNotifications");
        // Goes through the overridden getActiveNotifications below, so an unbound listener yields
        // an empty list.
        val sbnArray = this.activeNotifications
        val list = ArrayList<StatusBarNotification>()
        for (i in sbnArray){
            if (i.packageName ==this.applicationContext.packageName){
                list.add(i)
            }
        }
        // Assigns a new list rather than changing the old one, so code still holding the previous
        // reference keeps seeing the old contents.
        notifications =  list.toCollection(ArrayList<StatusBarNotification>())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return Service.START_STICKY;
    }

    override fun getActiveNotifications(): Array<StatusBarNotification> {
        return try {
            if (connected) { super.getActiveNotifications() ?: arrayOf() } else { arrayOf() }
        } catch (e: Exception) { arrayOf(); }
    }

    ///只需要 notification 是静态即可;
    companion object {
        var notifications = ArrayList<StatusBarNotification>()
    }

}
