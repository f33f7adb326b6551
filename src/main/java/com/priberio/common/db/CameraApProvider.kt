/*
 * Sets up a content provider for an "apcache" table when the system attaches it. The authority
 * from the manifest info becomes a content URI, a database helper is opened and handed to the base
 * class, and the table is mapped under that authority.
 */
package com.priberio.common.db

import android.content.Context
import android.content.pm.ProviderInfo
import android.net.Uri
import android.util.Log
import camera.apinfo.CameraApInfoDbHelper
import com.priberio.database.sqlite.BaseSQLiteOpenHelper
import com.priberio.database.sqlite.TableContentProvider

class CameraApProvider : TableContentProvider() {

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        super.attachInfo(context, info)

        Log.d("TAG", "attachInfo: $info, context = $context")
        if (context != null) {
            authority = info?.authority ?: ""
            baseUri = Uri.withAppendedPath(Uri.parse("content://$authority"), "apcache")
            val db: BaseSQLiteOpenHelper = CameraApInfoDbHelper(context).also {
                it.getWritableDatabase()
            }
            setDatabase(db)
            addMapping(authority, "apcache", "", CameraApInfoEntry.SCHEMA)
        }
    }

    companion object {
        private var authority = ""
        var baseUri = Uri.EMPTY
            private set
    }
}
