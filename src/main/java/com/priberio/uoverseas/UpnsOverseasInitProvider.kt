/*
 * A content provider used only for its onCreate hook, which the platform calls as the app process
 * starts, to set up push configuration. The query, insert, delete and update methods return null
 * or 0.
 */
package com.priberio.uoverseas

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log
import notification.PushConfig
import strategy.AddStrategy

class UpnsOverseasInitProvider : ContentProvider() {

    private val tag = "UpnsDomesticInit"

    /**
     * 传给 UPNS 初始化的 osType
     */
    private val osType = 226


    override fun onCreate(): Boolean {
        // Hands PushConfig an AddStrategy built on the provider's context, the brand string "fcm"
        // and osType.
        PushConfig.getInstance().setup(AddStrategy(context), "fcm", osType)
        Log.d(tag, "upns start init, phoneBrand = fcm, osType = ${osType}")
        // Returning true tells the platform the provider loaded.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return ""
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

}
