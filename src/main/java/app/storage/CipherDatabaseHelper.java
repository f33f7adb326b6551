/*
 * Opens an encrypted SQLCipher database whose file name may carry an SDK-level suffix, and
 * supplies its password from the configured product type. The suffix is appended before the base
 * class receives the name, so it decides which database file is opened.
 */
package app.storage;

import android.content.Context;
import android.os.Build;

import com.priberio.database.sqlite.BaseSQLiteOpenHelper;
import com.priberio.main.AppConfig;

import net.sqlcipher.database.SQLiteDatabase;

import app.secure.EncryptPreference;

public class CipherDatabaseHelper extends BaseSQLiteOpenHelper {
    /**
     * -1 means not yet read. Once read, the value is kept for the process and is not updated by
     * the writes below, so repeated calls in one process take the same branch.
     */
    private static int cachedSystemVersion = -1;
    public CipherDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name+getVersionSuffix(context), factory, version);
    }

    /**
     * With supportIpc, returns "." plus the current SDK level when the stored value is at most
     * API 15, or is 0 on a device at most API 15, and stores that level; otherwise "". Example:
     * stored 0 on API 28 stores 28 and gives "".
     */
    private static String getVersionSuffix(Context context) {
        if(AppConfig.supportIpc) {
            EncryptPreference preference = EncryptPreference.getInstance(context, "GeneralInfo");
            if(cachedSystemVersion < 0) {
                cachedSystemVersion = preference.getInt("SystemVersion", 0);
            }
            if(cachedSystemVersion <= 0) {
                int version = Build.VERSION.SDK_INT;
                preference.putInt("SystemVersion", version).save();
                if(version > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    return "";
                }
                return "."+version;
            } else if(cachedSystemVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                int version = Build.VERSION.SDK_INT;
                preference.putInt("SystemVersion", version).save();
                return "."+version;
            }
        }

        return "";
    }

    @Override
    public String initPassword(Context context) {
        AppConfig.ProductType productType = AppConfig.productType;
        // Loads the keys with the context first, then reads the product key and returns it as the
        // password.
        productType.loadKeys(context);
        return productType.getProductKey();
    }
}
