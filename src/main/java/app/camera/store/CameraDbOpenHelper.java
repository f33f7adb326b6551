/*
 * Creates and migrates the SQLite database file "device.cb", schema version 4, which holds one
 * camera table. A fresh install runs onCreate. An upgrade from version 1 or 2 drops the table and
 * rebuilds it, while an upgrade from version 3 keeps the rows and adds the webCamDId column.
 */
package app.camera.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CameraDbOpenHelper extends SQLiteOpenHelper {

    /**
     * The column order must match cameraColumns and the fixed positions that cursorToCamera reads,
     * from _id at 0 to webCamDId at 18.
     */
    private String createTableSql = "CREATE TABLE camera " +
            "(_id INTEGER PRIMARY KEY," +
            "email TEXT," +
            "name TEXT," +
            "resourceid TEXT," +
            "online TEXT," +
            "thumbnailurl TEXT," +
            "feature INTEGER," +//ptz 的特性
            "timezone TEXT," +
            "dvrdays INTEGER," +
            "dvrstatus INTEGER," +
            "timestamp TEXT," +
            "hdvideo TEXT," +
            "sharestatus INTEGER," +
            "shareid TEXT," +
            "supportLiveCtrl INTEGER," +
            "supportViewTimeline INTEGER," +
            "model TEXT," +
            "deviceAbilities TEXT," +
            "webCamDId TEXT);";

    public CameraDbOpenHelper(Context context) {
        // Passing a higher version than the one stored on the device makes SQLiteOpenHelper call
        // onUpgrade with both numbers.
        super(context, "device.cb", null, 4);
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS camera");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("DeviceDBOpenHelper", "oldVersion = " + oldVersion + " newVersion = " + newVersion);
        // Upgrading from 1 or 2 loses every stored camera. Upgrading from 3 keeps them, and their
        // new webCamDId is null, which cursorToCamera reads as "0".
        if (1 == oldVersion || 2 == oldVersion) {
            dropTable(db);
            onCreate(db);
        } else if (3 == oldVersion) {
            db.execSQL("ALTER TABLE camera" + " ADD COLUMN webCamDId TEXT");
        }
    }
}
