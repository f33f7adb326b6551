/*
 * Opens "apinfo.db" at schema version 1 through the shared SQLCipher-backed helper base, creating
 * the camera AP tables from CameraApInfoEntry.SCHEMA on first open.
 */
package camera.apinfo

import android.content.Context
import android.util.Log
import com.priberio.common.db.CameraApInfoEntry
import com.priberio.database.sqlite.BaseSQLiteOpenHelper
import net.sqlcipher.database.SQLiteDatabase

class CameraApInfoDbHelper(context: Context) : BaseSQLiteOpenHelper(
    context, "apinfo.db", null, 1
) {
    override fun onCreate(db: SQLiteDatabase) {
        super.onCreate(db)
        Log.d("CameraApDbHelper", "onCreate: ")
        CameraApInfoEntry.SCHEMA.createTables(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        super.onUpgrade(db, oldVersion, newVersion)
        // A version change drops the schema's tables and rebuilds them, so stored AP records do
        // not survive an upgrade.
        CameraApInfoEntry.SCHEMA.dropTables(db)
        onCreate(db)
    }

    override fun initPassword(context: Context?): String {
        return ""
    }
}
