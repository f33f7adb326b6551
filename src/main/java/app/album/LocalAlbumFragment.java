/*
 * Shows the media files stored on the phone in the album list and layout that CloudAlbumFragment
 * builds, with isFromCloud false. Deleting removes each selected file from disk, then leaves
 * select mode and loads the list again.
 */
package app.album;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevex.easelifeEn.R;

import java.io.File;
import java.util.List;

import app.clip.LocalMediaLoader;
import app.clip2.MediaItem;

/**
 * The album page of recordings and snapshots saved on this phone, grouped by date. Selected
 * files can be deleted from the bottom bar.
 */
public class LocalAlbumFragment extends CloudAlbumFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_album_local, container, false);
        setupList(rootView.findViewById(R.id.recyclerView), rootView.findViewById(R.id.layBottom));
        load();
        return rootView;
    }

    private void load() {
        // Loads every time the view is made and after each delete.
        new LocalMediaLoader().load(getActivity(), "", items -> {
            // The load may finish after the fragment is detached, so items are shown only while it
            // is still added.
            if (isAdded()) showItems(items);
        });
    }

    @Override
    protected boolean isFromCloud() {
        return false;
    }

    @Override
    public void delete(List<MediaItem> selectedItems) {
        for (MediaItem item : selectedItems) {
            if (!TextUtils.isEmpty(item.getLocalUrl())) {
                // The result of delete is ignored, so a file that cannot be removed stays and
                // simply shows up again on the reload below.
                new File(item.getLocalUrl()).delete();
            }
        }
        // Select mode ends before the reload, so the fresh list is not shown with stale
        // selections.
        exitSelectMode();
        load();
    }
}
