/*
 * Single-method contract that returns a Cursor for a content Uri.
 */
package app.provider;

import android.database.Cursor;
import android.net.Uri;

interface ContentQuery {
    Cursor query(Uri uri);
}
