/*
 * Shows album media in a two-column RecyclerView grid, with date group headers that span a full
 * row, plus a select mode driven by a bottom action bar. setupList must run first, because it
 * builds the layout manager, the adapter, the click handling and the BottomBarHolder that
 * updateItems, release and replaceItems rely on. A tap either toggles a file id in selectedIds,
 * which the cell holders read when they bind to draw checks and shadows, or opens
 * AlbumDetailActivity. New data comes in through updateItems, either from callers or from a local
 * REFRESH_ALBUM broadcast that reloads ClipGroupCache. Album actions such as delete, rename, share
 * and download go through hook methods, which here do nothing or return fixed values.
 */
package app.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Size;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.main.cloudalbum.AlbumDetailActivity;
import com.priberio.main.cloudalbum.ui.CloudAlbumActivity;
import com.priberio.main.download.DownloadRequest;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import adapter.AlbumAdapter;
import adapter.BaseViewHolder2;
import app.clip.ClipGroupCache;
import app.clip.PlayerControls;
import app.clip2.MediaItem;
import app.ui.DialogUtils;
import app.live.guide.ProgressToast;
import app.util2.TimeUtils;

import image.ImageLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * PlayerControls is implemented by returning the selectable flag from isPlaying, returning
 * selectMode from isSeekable, and toggling select mode in release.
 */
public class CloudAlbumFragment extends Fragment implements PlayerControls {
    /**
     * Whether the host activity may offer editing; applySelectable stores it and reports it to the
     * activity.
     */
    protected boolean selectable = true;
    protected boolean selectMode;
    /**
     * Backing list that the span lookup and the item holders read by adapter position; updateItems
     * refills this same list object in place.
     */
    protected List<MediaItem> items = new ArrayList<>();
    protected GridLayoutManager layoutManager;
    protected AlbumAdapter adapter;
    /**
     * Grid cell size in pixels: half the screen width and a 16:9 height, used as the target size
     * when thumbnails are loaded.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Extra bottom margin given only to the last item, read from bottom_height_margin.
     */
    private int bottomMargin;
    private BottomBarHolder bottomBar;
    /**
     * File ids of the selected items. It is null until select mode is first entered, and
     * getSelectedItems and replaceItems need it to exist. Because it stores ids, a selection
     * survives an updateItems call made without reset as long as the same ids are still present.
     */
    private List<String> selectedIds;

    /**
     * Placeholder drawable for thumbnails, chosen by updateItems from its isDoorbell flag; it
     * stays zero until the first updateItems call.
     */
    private int placeholderRes;
    /**
     * Finds the item's position by file id in ClipGroupCache's sorted clip list, not in this
     * fragment's items. It returns 0 both when that list is null and when no id matches, so a
     * missing item gets the same index as the first one.
     */
    private int indexOfItem(MediaItem item){
        final List<MediaItem> items = ClipGroupCache.getInstance().getSortedClips(isFromCloud(), false);
        if (items == null)
            return 0;

        int size = items.size();
        for (int i = 0; i < size; i++) {
            if(items.get(i).getFileId().equals(item.getFileId())){
                return i;
            }
        }
        return 0;
    }

    /**
     * Turns a scale factor into a power-of-two inSampleSize by flooring it and keeping the highest
     * set bit. For example, 5.7 floors to 5 and gives 4, while factors below 1 floor to 0 and fall
     * back to 1.
     */
    private int calcSampleSize(double scaleFactor) {
        int size = Integer.highestOneBit((int) Math.floor(scaleFactor));
        return size == 0 ? 1 : size;
    }


    /**
     * Decodes the image at uri in two passes: a bounds-only pass reads its size, then a second
     * decode subsamples it by a power of two. It returns null when the bounds can't be read or
     * when any step throws.
     */
    public Bitmap loadScaledBitmap(Uri uri, int maxImageSide) {
        Bitmap srcBitmap = null;
        try {
            InputStream is = getActivity().getContentResolver().openInputStream(uri);
            final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = true;
            decodeOptions.inDither = true;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeStream(is, null, decodeOptions);
            is.close();
            // Both dimensions are -1 when BitmapFactory could not parse the stream.
            if (decodeOptions.outWidth == -1 || decodeOptions.outHeight == -1) {
                return null;
            }

            final int originalSize = (decodeOptions.outHeight > decodeOptions.outWidth) ? decodeOptions.outHeight
                    : decodeOptions.outWidth;
            double scaleFactor = 1;
            // Integer division floors the ratio. For example, a 3000-pixel longer side with
            // maxImageSide 1000 gives 3, calcSampleSize turns that into 2, and the bitmap decodes
            // with a 1500-pixel longer side. Images at or under the limit keep factor 1 and decode
            // at full size.
            if (originalSize > maxImageSide) {
                scaleFactor = (originalSize / maxImageSide);
            }

            // The second decode uses new options, because the bounds options had
            // inJustDecodeBounds set.
            final BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = calcSampleSize(scaleFactor);
            sampleOptions.inDither = true;
            sampleOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // the first stream was consumed by the bounds pass, so open it again
            is = getActivity().getContentResolver().openInputStream(uri);
            srcBitmap = BitmapFactory.decodeStream(is, null, sampleOptions);
            is.close();
        } catch (Exception e) {
            return null;
        }

        return srcBitmap;
    }

    private ProgressToast loadingDialog = null;

    /**
     * Does nothing while the activity is missing or finishing; in that case loadingDialog keeps
     * its reference.
     */
    protected void dismissLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (loadingDialog != null){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }
    /**
     * Must be called before any method that uses adapter, layoutManager or bottomBar, because all
     * three are created only here.
     */
    public void setupList(RecyclerView recyclerView, View bottomBar) {
        itemWidth = TimeUtils.getScreenWidth(getActivity()) / 2;
        // For example, a screen 1080 pixels wide gives 540 x 303 cells, since 540 * 9 / 16
        // truncates 303.75.
        itemHeight = itemWidth * 9 / 16;
        bottomMargin = (int) getResources().getDimension(R.dimen.bottom_height_margin);
        this.bottomBar = new BottomBarHolder(bottomBar);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Group heads take both columns so each date header fills a row; every other item
                // takes one column.
                if (items != null && items.get(position).isGroupHead()) {
                    return 2;
                }
                return 1;


            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // With a change duration of zero, rebinds from notifyDataSetChanged, such as selection
        // toggles, show without a change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter = new AlbumAdapter<>(getActivity(), items, new AlbumAdapter.ViewHolderFactory() {

            @Override
            public BaseViewHolder2 createViewHolder(ViewGroup parent, int viewType) {
                // View type 1 gets the date header layout; every other type gets a media cell.
                if (1 == viewType) {
                    return new GroupHeaderHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_local_photo_list_group, parent, false));
                } else {
                    return new CloudItemHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_cloud_album_list, parent, false));
                }
            }
        }));
        adapter.setItemClickListener(new AlbumAdapter.ItemClickListener<MediaItem>() {


            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, MediaItem item) {
                // The click-block check applies only outside select mode, so quick repeated taps
                // still toggle selections.
                if (!selectMode && TimeUtils.isClickBlocked()) {
                    return;
                }


                // Headers can't be selected and open nothing.
                if (item.isGroupHead())
                    return;

                // In select mode a tap toggles the item's file id, updates the bar's button states
                // from the new count, and rebinds every cell so the checkbox and shadow follow.
                if (CloudAlbumFragment.this.selectMode) {
                    if (selectedIds != null) {
                        if (selectedIds.contains(item.getFileId())) {
                            selectedIds.remove(item.getFileId());
                        } else {
                            selectedIds.add(item.getFileId());
                        }

                        CloudAlbumFragment.this.bottomBar.setSelectedCount(selectedIds.size());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    boolean isfromCloud=isFromCloud();
                    // Otherwise it opens the detail screen with the group date, the index from
                    // indexOfItem, the media URI, the OSD flag and the mac id. The cast below
                    // requires the host to be a CloudAlbumActivity.
                    Intent intent = new Intent(getContext(), AlbumDetailActivity.class);
                    intent.putExtra(".GROUP_FROM_CLOUD", isFromCloud());
                    intent.putExtra(".GROUP_DATE", item.getGroupDate());
                    intent.putExtra(".GROUP_INDEX", indexOfItem(item));
                    intent.putExtra(".MEDIA_URI", item.getMediaUri());
                    intent.putExtra(".ALBUM_IS_OSD", isOsdAlbum());
                    intent.putExtra(".macid", getMacId());
                    ((CloudAlbumActivity)getActivity()).startActivity(intent);
                }

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position, MediaItem item) {
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return selectable;
    }


    @Override
    public boolean isSeekable() {
        return selectMode;
    }

    @Override
    public void release() {
        // Toggles select mode. Entering it starts with an empty selectedIds, creating the list the
        // first time; leaving it keeps the old ids until select mode is entered again.
        selectMode = !selectMode;
        if (selectMode) {
            if (selectedIds == null) {
                selectedIds = new ArrayList<String>();
            } else {
                selectedIds.clear();
            }
        }
        // Before setupList has run there is no bar and no adapter, so only the flag changes.
        if (bottomBar != null) {
            bottomBar.setBarVisible(selectMode);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * release flips select mode, then applySelectable forces selectMode to false in every case and
     * reports the editing state to the host activity.
     */
    public void exitSelectMode(){

        release();
        applySelectable(selectable);
    }

    /**
     * Collects the items whose file id is selected, in list order; selectedIds must be non-null,
     * which holds once select mode has been entered.
     */
    public List<MediaItem> getSelectedItems() {
        List<MediaItem> selectedItems = new ArrayList<MediaItem>();

        for (MediaItem item : items) {
            if (selectedIds.contains(item.getFileId())) {
                selectedItems.add(item);
            }
        }

        return selectedItems;
    }

    public String getAlbumTitle() {
        return null;
    }

    /**
     * Returns true here, which shows the download and rename buttons, lets setSelectedCount enable
     * rename, and turns on download progress in item cells.
     */
    protected boolean isFromCloud() {
        return true;
    }
    protected boolean isOsdAlbum (){
        return false;
    }

    protected boolean isActionLocked() {
        return false;
    }

    protected void downloadItems(List<MediaItem> items) {
    }

    public void delete(List<MediaItem> sleectedItems) {
    }

    public void updateName(String cloudFileId, String name) {
    }

    protected String getMacId() {
        return null;
    }

    public void renameItem(MediaItem item) {
    }

    /**
     * Returns null here, so bind shows no download progress.
     */
    protected DownloadRequest getDownloadTask(MediaItem item) {
        return null;
    }



    public void shareItem(MediaItem selectedItem) {
    }

    /**
     * Linear search that skips group heads and returns the first item with the given file id, or
     * null when nothing matches or items is null.
     */
    public MediaItem findItemById(String id) {
        if (items == null) {
            return null;
        }

        for (MediaItem item : items) {
            if (item.isGroupHead())
                continue;

            if (item.getFileId().equals(id)) {
                return item;
            }
        }

        return null;
    }

    /**
     * 삭제. 공유 등에 쓰이는 하단바
     */
    class BottomBarHolder {
        private View container;
        private View downloadButton;
        private View shareButton;
        private View renameButton;
        private View deleteButton;




        /**
         * Finds the four action buttons inside container and sends all of them to one listener.
         * clickListener is already set at this point, because Java runs field initializers before
         * the constructor body.
         */
        public BottomBarHolder(View container) {
            this.container = container;

            downloadButton = container.findViewById(R.id.btnDown);
            shareButton = container.findViewById(R.id.btnShare);
            renameButton = container.findViewById(R.id.btnRename);
            deleteButton = container.findViewById(R.id.btnDelete);

            downloadButton.setOnClickListener(clickListener);
            shareButton.setOnClickListener(clickListener);
            renameButton.setOnClickListener(clickListener);
            deleteButton.setOnClickListener(clickListener);


            // Download and rename appear only for cloud albums; share and delete are always shown.
            downloadButton.setVisibility(isFromCloud() ? View.VISIBLE : View.GONE);
            renameButton.setVisibility(isFromCloud() ? View.VISIBLE : View.GONE);
        }




        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isActionLocked returns true, every button press is ignored.
                if (isActionLocked())
                    return;

                switch (v.getId()) {
                    // Share acts only when exactly one item is selected, but it leaves select mode
                    // whether or not it shared.
                    case R.id.btnShare:
                        if (selectedIds != null && !selectedIds.isEmpty() && 1 == selectedIds.size()) {
                            shareItem(findItemById(selectedIds.get(0)));
                        }
                        exitSelectMode();
                        break;
                    // Download passes every selected item and then leaves select mode.
                    case R.id.btnDown:
                        downloadItems(getSelectedItems());
                        exitSelectMode();
                        break;
                    // Unlike share and download, delete and rename do not call exitSelectMode
                    // here.
                    case R.id.btnDelete:
                        List<MediaItem> selectedItems = getSelectedItems();

                        delete(selectedItems);
                        break;
                    // Rename, like share, needs exactly one selected id.
                    case R.id.btnRename:
                        if (selectedIds != null
                                && !selectedIds.isEmpty()
                                && 1 == selectedIds.size()) {
                            renameItem(findItemById(selectedIds.get(0)));
                        }
                        break;


                }
            }
        };

        /**
         * For example, with 3 selected, share and rename are disabled while download and delete
         * are enabled; with 0, all four are off. Rename's state changes only for cloud albums,
         * where its button is visible.
         */
        public void setSelectedCount(int size) {
            shareButton.setEnabled(1 == size);
            if(isFromCloud()){
                renameButton.setEnabled(1 == size);
            }

            downloadButton.setEnabled(0 != size);
            deleteButton.setEnabled(0 != size);
        }

        /**
         * All four buttons are disabled on each show or hide, matching the empty selection that a
         * new select mode starts with; setSelectedCount enables them again as items are tapped.
         */
        public void setBarVisible(boolean visible) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
            shareButton.setEnabled(false);
            renameButton.setEnabled(false);

            downloadButton.setEnabled(false);
            deleteButton.setEnabled(false);

        }
    }


    /**
     * Binds one media cell: the selection check and shadow, video duration, download state, and a
     * thumbnail from the image loader, the content resolver or a local decode.
     */
    class CloudItemHolder extends BaseViewHolder2<MediaItem> {
        private ImageView thumbnail;
        private TextView startTime;
        private CheckBox selectCheck;
        private View shadow;
        private ProgressBar progressBar;
        private View downloadTip;
        private View downloadDone;
        private ConstraintLayout.LayoutParams thumbLayoutParams;

        public CloudItemHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.siv_thumbnail);
            startTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            selectCheck = (CheckBox) itemView.findViewById(R.id.iv_edit);
            shadow = itemView.findViewById(R.id.img_shadow);
            progressBar = itemView.findViewById(R.id.progress);
            downloadTip = itemView.findViewById(R.id.tv_download_tip);
            downloadDone = itemView.findViewById(R.id.img_download_done);
            // Forces the thumbnail to a 16:9 ratio, matching the itemHeight used for loading.
            thumbLayoutParams = (ConstraintLayout.LayoutParams) thumbnail.getLayoutParams();
            thumbLayoutParams.dimensionRatio = "16:9";
            thumbnail.setLayoutParams(thumbLayoutParams);

        }

        @Override
        public void bind(int position, MediaItem item) {
            super.bind(position, item);

            // Holders are recycled, so the last-item margin and bottom constraint set here must be
            // undone for every other position.
            if (thumbLayoutParams != null) {
                if (position == items.size() - 1) {
                    thumbLayoutParams.bottomMargin = bottomMargin;
                    thumbLayoutParams.bottomToBottom = R.id.layContent;
                } else {
                    thumbLayoutParams.bottomMargin = 0;
                    thumbLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                }
                thumbnail.setLayoutParams(thumbLayoutParams);
            }

            // Outside select mode the checkbox and selection shadow are hidden whatever
            // selectedIds holds.
            if (selectMode) {
                selectCheck.setVisibility(View.VISIBLE);

                if (selectedIds != null) {
                    boolean isSelected = selectedIds.contains(item.getFileId());
                    selectCheck.setChecked(isSelected);
                    // 선택한 아이템 배경 블러 표시
                    shadow.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                }
            } else {
                selectCheck.setVisibility(View.GONE);
                shadow.setVisibility(View.GONE);
            }

            // The duration text appears only for videos.
            startTime.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
            startTime.setText(item.getDurationDesc());

            progressBar.setVisibility(View.GONE);
            downloadTip.setVisibility(View.GONE);
            downloadDone.setVisibility(item.isDowned() ? View.VISIBLE : View.GONE);


            DownloadRequest task = getDownloadTask(item);
            // Progress shows only for cloud albums with a download task whose status is not 8. The
            // byte count is multiplied by 100L before dividing; for example, 30,000,000 of
            // 120,000,000 bytes gives 25.
            if (isFromCloud() && (task != null) && task.status != 8) {
                int progress = (int) (task.downloadedBytes * 100L / task.totalBytes);
                progressBar.setProgress(progress);

                progressBar.setVisibility(View.VISIBLE);
                downloadTip.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
                downloadTip.setVisibility(View.GONE);

            }


            // Cloud items load their thumbnail URL through the image loader, resized to the cell
            // size, with the dp_5 dimension and placeholderRes passed twice.
            if (item.isCloud()) {
                ImageLoaderFactory.Companion.getInstance().getLoader()
                        .loadResized(getActivity(),
                                item.getThumbnailUrl(), thumbnail, placeholderRes,placeholderRes,
                                getResources().getDimensionPixelSize(R.dimen.dp_5), itemWidth, itemHeight);
            }else {
                // Local items with no local URL or an .mp4 one use a thumbnail when a thumbnail
                // URL exists. On Android Q and later the content resolver builds a 640x480 one
                // from the media URI, and earlier versions load the thumbnail URL. With no
                // thumbnail URL the cell ends up showing placeholderRes.
                if (TextUtils.isEmpty(item.getLocalUrl())||item.getLocalUrl().endsWith(".mp4")) {
                    if (!TextUtils.isEmpty(item.getThumbnailUrl())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            try {
                                Bitmap bitmap = getActivity().getContentResolver().loadThumbnail(Uri.parse(item.getMediaUri()),
                                        new Size(640, 480), null);
                                thumbnail.setImageBitmap(bitmap);
                            } catch (IOException e) {
                              e.printStackTrace();
                                thumbnail.setImageResource(R.drawable.pic_loading);
                            }
                        } else {
                            ImageLoaderFactory.Companion.getInstance().getLoader()
                                    .loadResized(getActivity(),
                                            item.getThumbnailUrl(), thumbnail, placeholderRes,placeholderRes,
                                            getResources().getDimensionPixelSize(R.dimen.dp_5), itemWidth, itemHeight);
                        }
                    } else {
                        thumbnail.setImageResource(R.drawable.image_common_placeholder_cameraevent);
                        thumbnail.setImageResource(placeholderRes);
                    }
                }else {
                    // Other local files are decoded by loadScaledBitmap with maxImageSide 1000; a
                    // failed decode shows pic_loading.
                    Bitmap bitmap = loadScaledBitmap(Uri.parse(item.getMediaUri()), 1000);
                    if(bitmap==null){
                        thumbnail.setImageResource(R.drawable.pic_loading);
                    }else
                        thumbnail.setImageBitmap(bitmap);
                }
            }

        }
    }

    /**
     * Header cell that shows the group's date string.
     */
    class GroupHeaderHolder extends BaseViewHolder2<MediaItem> {
        private TextView groupText;

        public GroupHeaderHolder(View itemView) {
            super(itemView);
            groupText = (TextView) itemView.findViewById(R.id.txtGroup);
        }

        @Override
        public void bind(int position, MediaItem item) {
            super.bind(position, item);
            groupText.setText(item.getGroupDate());
        }
    }

    /**
     * Refills items in place with newItems, then rebinds everything. With doUpdate, the selection
     * is cleared and the bar is hidden, which needs setupList to have run; without it, selected
     * ids survive. isDoorbell picks the doorbell or camera placeholder for later binds.
     */
    public void updateItems( List<MediaItem> newItems, boolean doUpdate,boolean isDoorbell) {
        items.clear();
        items.addAll(newItems);
        if (doUpdate) {
            if (selectedIds != null) {
                selectedIds.clear();
            }
        }
        if (doUpdate) {
            bottomBar.setBarVisible(false);
        }
        if(isDoorbell)
            placeholderRes=R.drawable.image_common_placeholder_doorbellevent;
        else placeholderRes=R.drawable.image_common_placeholder_cameraevent;

        adapter.notifyDataSetChanged();
    }
    public void setItems(List<MediaItem> items) {
        setItemsWithReset(items, true);
    }

    public void setItemsWithReset(List<MediaItem> items, boolean doReset) {
        // isDoorbell is passed as false, so setItems and setItemsWithReset always select the
        // camera placeholder.
        updateItems(items, doReset,false);
    }

    /**
     * Clears the selection and resets the bar's button states, then gives result to the adapter's
     * setData instead of refilling items. selectedIds must already exist, which means select mode
     * has been entered at least once.
     */
    public void replaceItems(List<MediaItem> result) {
        selectedIds.clear();
        bottomBar.setSelectedCount(selectedIds.size());
        adapter.setData(result);
    }

    /**
     * Goes through setItems, so every call resets the selection and hides the bar.
     */
    protected void showItems(List<MediaItem> items) {
        setItems(items);
    }

    /**
     * Null or empty actions are ignored. REFRESH_ALBUM, matched ignoring case, reloads the sorted
     * clips from ClipGroupCache with its second flag set to true and shows them with a full reset.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (action.equalsIgnoreCase(".REFRESH_ALBUM")) {
                CLLog.i("test", "frag onActivityResult");

                List<MediaItem> items = ClipGroupCache.getInstance().getSortedClips(isFromCloud(), true);
                showItems(items);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(".REFRESH_ALBUM");
        // The receiver stays registered with the local broadcast manager from onCreate until
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    /**
     * Dismisses any current dialog first, so loadingDialog refers to at most one shown dialog.
     */
    protected void showLoading(String title, String message, boolean cancellable) {
        dismissLoading();

        loadingDialog = DialogUtils.createProgressDialog(getActivity(), message, cancellable);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog
                    , int keyCode, KeyEvent event) {
                // Consumes back key events with a repeat count of 0, so those back presses don't
                // reach the dialog's default handling; other keys and repeats pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        loadingDialog.show();
    }

    /**
     * Stores selectable and forces selectMode off. Only when the host is a CloudAlbumActivity and
     * getUserVisibleHint() is true does it send both values to the activity's setEditState. The
     * bar and the adapter are not touched here.
     */
    protected void applySelectable(boolean selectable) {
        this.selectable = selectable;
        this.selectMode = false;

        if (getActivity() instanceof CloudAlbumActivity && getUserVisibleHint()) {
            ((CloudAlbumActivity) getActivity()).setEditState(this.selectable, selectMode);
        }
    }

    /**
     * Rebinds every cell, so holders re-read the selection, download tasks and thumbnails.
     */
    protected void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }


}
