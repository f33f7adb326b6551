/*
 * Stores camera access-point search results as rows behind CameraApProvider's content URI, keyed
 * by the ap_mac column, through a ContentResolver the caller supplies on each call. readFromCursor
 * maps a row into a CameraSearchResult and save does the reverse, so the two must stay in step
 * column for column. save picks update or insert by first looking the MAC up via queryByMac. The
 * update helpers change one column on rows with a given MAC.
 */
package camera.apinfo

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.search.CameraSearchResult
import com.priberio.common.db.CameraApProvider
import com.v2.nhe.ap.model.VIoTSearchInfo
import java.util.ArrayList

object CameraApInfoRepository {
    /**
     * Reports whether a row with this ap_mac exists; it reads and maps the first match, so a row
     * that fails mapping throws instead of returning false.
     */
    private fun exists(cr: ContentResolver, srcId: String): Boolean {
        return queryByMac(cr, srcId) != null
    }

    // The record keeps the thumbnail path in "alias" and the AP password in "nickname".
    private fun readFromCursor(cursor: Cursor): CameraSearchResult {
        // Reads the row the cursor currently points at; getColumnIndexOrThrow throws
        // IllegalArgumentException if a named column is missing from the result.
        val apHost = cursor.getString(cursor.getColumnIndexOrThrow("ap_host"))
        val apImPort = cursor.getInt(cursor.getColumnIndexOrThrow("ap_im_port"))
        val apHttpPort =
            cursor.getInt(cursor.getColumnIndexOrThrow("ap_http_port"))
        val apStreamPort =
            cursor.getInt(cursor.getColumnIndexOrThrow("ap_stream_port"))
        val apPassword =
            cursor.getString(cursor.getColumnIndexOrThrow("ap_password"))
        val apModel = cursor.getString(cursor.getColumnIndexOrThrow("ap_model"))
        val apFwVersion =
            cursor.getString(cursor.getColumnIndexOrThrow("ap_fw_version"))
        val apVersion = cursor.getString(cursor.getColumnIndexOrThrow("ap_version"))
        val apProtocolVersion = cursor.getString(cursor.getColumnIndexOrThrow("ap_protocol_version"))
        val apMac = cursor.getString(cursor.getColumnIndexOrThrow("ap_mac"))
        val apSn = cursor.getString(cursor.getColumnIndexOrThrow("ap_sn"))
        val apThumbnailPath = cursor.getString(cursor.getColumnIndexOrThrow("ap_thumbnail_path"))
        val apName = cursor.getString(cursor.getColumnIndexOrThrow("ap_name"))
        val apSsid = cursor.getString(cursor.getColumnIndexOrThrow("ap_ssid"))

        val info = CameraSearchResult()
        info.name = apName
        info.alias = apThumbnailPath
        info.nickname = apPassword
        info.ip = apHost

        // The three port columns are regrouped into a nested LanPlay object, which save splits
        // back into separate columns.
        val lanPlay = VIoTSearchInfo.LanPlay()
        lanPlay.port = apImPort
        lanPlay.httpport = apHttpPort
        lanPlay.streamport = apStreamPort
        info.lanPlay = lanPlay
        info.model = apModel
        info.fwVersion = apFwVersion
        info.version = apVersion
        info.lanProtoVersion = apProtocolVersion
        info.mac = apMac
        info.sn = apSn
        info.ssid = apSsid
        return info
    }

    /**
     * Deletes all rows whose ap_mac equals srcId; one or more removed rows give true, zero gives
     * false.
     */
    fun deleteByMac(resolver: ContentResolver, srcId: String): Boolean {
        // The format expands to "ap_mac=?", and srcId is bound as a selection argument instead of
        // being spliced into the SQL text.
        val whereClause = String.format(
            "%s=?",
            "ap_mac"
        )
        val whereArgs: Array<String> = arrayOf(srcId)
        val delete = resolver.delete(
            CameraApProvider.baseUri,
            whereClause,
            whereArgs
        )
        return delete > 0
    }

    fun queryByMac(resolver: ContentResolver, srcId: String): CameraSearchResult? {
        val whereClause = String.format(
            "%s=?",
            "ap_mac"
        )
        val whereArgs: Array<String> = arrayOf(srcId)
        val result: CameraSearchResult?
        val cursor =
            resolver.query(
                CameraApProvider.baseUri,
                null,
                whereClause,
                whereArgs,
                null
            )
        // A null cursor from the provider is treated the same as no match.
        if (cursor != null) {
            var deviceApInfo: CameraSearchResult? = null
            // Only the first matching row is mapped; later rows with the same MAC are ignored, and
            // no match leaves the result null.
            if (cursor.moveToFirst()) {
                deviceApInfo = readFromCursor(cursor)
            }
            cursor.close()
            result = deviceApInfo
        } else {
            result = null
        }
        return result
    }

    /**
     * Returns all rows, newest insert first because of "_id desc"; an empty table or a null cursor
     * yields an empty list.
     */
    fun queryAll(resolver: ContentResolver): List<CameraSearchResult> {
        val records: MutableList<CameraSearchResult> = ArrayList()
        val cursor = resolver.query(
            CameraApProvider.baseUri,
            null,
            null,
            null,
            "_id desc"
        )
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                do {
                    // A row that fails to map is printed and skipped, so one bad row does not
                    // abort the whole listing.
                    try {
                        val info = readFromCursor(cursor)
                        records.add(info)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } while (cursor.moveToNext())
            }
            cursor.close()
        }
        return records
    }

    /**
     * Upserts by MAC: an existing row is updated in place, otherwise a row is inserted; returns
     * true for at least one updated row or a non-null inserted URI.
     */
    fun save(
        resolver: ContentResolver,
        deviceApInfo: CameraSearchResult
    ): Boolean {
        // ap_mac is left out of these values so the update path never rewrites the key; it is
        // added only on the insert path below.
        val contentValues = ContentValues()
        contentValues.put("ap_host", deviceApInfo.ip)
        contentValues.put("ap_im_port", deviceApInfo.lanPlay.port)
        contentValues.put("ap_http_port", deviceApInfo.lanPlay.httpport)
        contentValues.put("ap_stream_port", deviceApInfo.lanPlay.streamport)
        contentValues.put("ap_password", deviceApInfo.nickname)
        contentValues.put("ap_model", deviceApInfo.model)
        contentValues.put("ap_fw_version", deviceApInfo.fwVersion)
        contentValues.put("ap_version", deviceApInfo.version)
        contentValues.put("ap_protocol_version", deviceApInfo.lanProtoVersion)
        contentValues.put("ap_sn", deviceApInfo.sn)
        contentValues.put("ap_thumbnail_path", deviceApInfo.alias)
        contentValues.put("ap_name", deviceApInfo.name)
        contentValues.put("ap_ssid", deviceApInfo.ssid)

        val whereClause = String.format(
            "%s=?",
            "ap_mac"
        )
        val whereArgs: Array<String> = arrayOf(deviceApInfo.mac)
        var uri: Uri? = null
        val bExists: Boolean = exists(resolver, deviceApInfo.mac)
        if (bExists) {
            val update = resolver.update(
                CameraApProvider.baseUri,
                contentValues,
                whereClause,
                whereArgs
            )
            return update > 0
        }
        contentValues.put("ap_mac", deviceApInfo.mac)
        uri = resolver.insert(
            CameraApProvider.baseUri,
            contentValues
        )
        return uri != null
    }

    /**
     * Changes only ap_name on rows with this MAC; returns false when no row matched, and never
     * creates a record.
     */
    fun updateName(resolver: ContentResolver, srcId: String, name: String): Boolean {
        val whereClause = String.format(
            "%s=?",
            "ap_mac"
        )
        val whereArgs: Array<String> = arrayOf(srcId)

        val contentValues = ContentValues()
        contentValues.put("ap_name", name)

        val update = resolver.update(
            CameraApProvider.baseUri,
            contentValues,
            whereClause,
            whereArgs
        )
        return update > 0
    }

    /**
     * Writes the ap_password column, the value readFromCursor exposes as nickname; false if no row
     * has this MAC.
     */
    fun updatePassword(resolver: ContentResolver, srcId: String, password: String): Boolean {
        val whereClause = String.format(
            "%s=?",
            "ap_mac"
        )
        val whereArgs = arrayOf(srcId)

        val contentValues = ContentValues()
        contentValues.put("ap_password", password)

        val update = resolver.update(
            CameraApProvider.baseUri,
            contentValues,
            whereClause,
            whereArgs
        )
        return update > 0
    }

    /**
     * Sets ap_thumbnail_path, which is read back as alias; like the other single-column updates it
     * never inserts.
     */
    fun updateThumbnailPath(resolver: ContentResolver, srcId: String, thumbnailPath: String): Boolean {
        val whereClause = String.format(
            "%s=?",
            "ap_mac"
        )
        val whereArgs = arrayOf(srcId)

        val contentValues = ContentValues()
        contentValues.put("ap_thumbnail_path", thumbnailPath)

        val update = resolver.update(
            CameraApProvider.baseUri,
            contentValues,
            whereClause,
            whereArgs
        )
        return update > 0
    }
}
