/*
 * Exposes the download table through a content provider. When the platform attaches it, it opens a
 * DownloadDatabase and maps the downs path to DownInfoEntry's schema, which DOWNS_URI addresses.
 */
package com.priberio.main.download;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.priberio.database.sqlite.TableContentProvider;

import storage.DownloadDatabase;

public class DownloadDataProvider extends TableContentProvider {

    public static final Uri BASE_URI = Uri.parse("content://com.dramevex.easelifeEn.provider.downdata");
    public static final Uri DOWNS_URI = Uri.withAppendedPath(BASE_URI, "downs");
    private static final String KEY_AUTHORITY = "com.dramevex.easelifeEn.provider.downdata";

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        setDatabase(new DownloadDatabase(getContext()));
        // KEY_AUTHORITY must match BASE_URI's authority, or DOWNS_URI would not resolve to this
        // mapping.
        addMapping(KEY_AUTHORITY, "downs",
                "vnd.cooliris.picasa.downs", DownInfoEntry.SCHEMA);
    }
}
