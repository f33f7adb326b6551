/*
 * Supplies a paged grid of camera players to a draggable pager, four per page, with an optional
 * advert tile after the last camera. Pages are sliced out of one ordered list of camera entries.
 * Players are created lazily in getViewAt, cached by srcId, and destroyed by clearAll, setData and
 * removeBySrcId. The page index arrives as viewType or as layoutPosition depending on the method,
 * with the slot within the page as the other. setCurrentPage and onItemFullScreen show, hide, mute
 * and layer only players that getViewAt has already built.
 */
package multiplayer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.widget.HotImageView;
import com.priberio.main.widget.draggableviewpager.DraggableViewPager;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.player.CLXPlayerView;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;
import com.dramevex.easelifeEn.R;

import app.ads.AdsManager;
import app.auth.AppConfigManager;
import app.listing.ItemListAdapter;
import app.preview2.MultiPlayerSubView;
import app.util2.AdvertIntents;
import analytics.TrackerManager;
import image.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultiPlayerAdapter implements ItemListAdapter {

    /**
     * Tiles per page, laid out two by two by positionPlayerView; every page and data index is
     * derived from it.
     */
    private static final int PAGE_SIZE = 4;

    /**
     * Page p covers items p*4 to p*4+3. When hasLastAd is set, the index items.size() is the
     * advert tile.
     */
    private List<PlayerItem> items = new ArrayList<>();
    /**
     * Keyed by srcId. Players are reused across getViewAt calls until removed in setData, clearAll
     * or removeBySrcId.
     */
    private final ConcurrentHashMap<String, MultiPlayerSubView> playerMap = new ConcurrentHashMap<>();
    private Context context;
    private DraggableViewPager pager;
    /**
     * Written only by setCurrentPage, which keeps the old value when given a negative page.
     */
    private int currentPage = 0;
    /**
     * Inflated on the first request for the advert tile and returned on every later one.
     */
    private View lastAdView;
    /**
     * Computed once, in the constructor, so page counts don't follow later changes in advert
     * availability.
     */
    private boolean hasLastAd = false;

    public MultiPlayerAdapter(Context context, DraggableViewPager pager) {
        this.context = context;
        this.pager = pager;
        checkLastAd();
    }

    private void checkLastAd() {
        hasLastAd = AdsManager.getInstance().getAdvertToShow("32") != null;
    }

    private MultiPlayerSubView createPlayer(CameraDevice component) {
        MultiPlayerSubView player = new MultiPlayerSubView(context, component);
        player.refreshPreview();

        // Registered under the device's srcId so later getViewAt calls reuse this player.
        playerMap.put(component.getSrcId(), player);
        return player;
    }

    /**
     * Throws IndexOutOfBoundsException when positionInPage is past the last item of the page.
     */
    private PlayerItem getItem(int page, int positionInPage) {
        return getPageItemList(page).get(positionInPage);
    }

    /**
     * isEmpty, getSectionCount, getFirstVisiblePosition and getFooterCount return fixed values
     * whatever items holds.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public int getSectionCount() {
        return 2;
    }

    @Override
    public int getHeaderCount() {
        // Rounds up the tile count, with the advert as one tile. For example, 7 cameras plus the
        // advert give (7+3+1)/4 = 2 pages, while 8 plus the advert give 3, the last holding only
        // the advert.
        return (items.size() + PAGE_SIZE - 1 + (hasLastAd ? 1 : 0)) / PAGE_SIZE;
    }

    @Override
    public int getFirstVisiblePosition() {
        return 2;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    private List<PlayerItem> getPageItemList(int page) {
        // A page at or past the count gets an empty list instead of an exception.
        if (getHeaderCount() > page) {
            int nextPage = page + 1;
            // The end is clamped to items.size(). For example, page 1 of 6 items is subList(4, 6),
            // and the advert-only page of 8 items is subList(8, 8), which is empty. The result is
            // a view over items, so it must not be held across changes to items.
            int tempSize = items.size() < nextPage * PAGE_SIZE ? items.size() : nextPage * PAGE_SIZE;
            return items.subList(page * PAGE_SIZE, tempSize);
        }
        return Collections.emptyList();
    }

    @Override
    public int getItemSpan(int section) {
        // Only the last page gets one extra span, for the advert tile.
        if (hasLastAd && section + 1 == getHeaderCount()) {
            return getPageItemList(section).size() + 1;
        } else {
            return getPageItemList(section).size();
        }
    }

    @Override
    public void removeRange(int layoutPosition, int viewType) {
        // Page 0 has no previous page to swap into.
        if (layoutPosition <= 0) {
            return;
        }

        // Here layoutPosition is the page and viewType the slot. For example, page 1 slot 2 is
        // item 6, which swaps with item 3, the last of page 0.
        int dataPos = viewType + (layoutPosition * PAGE_SIZE);
        int finalPos = layoutPosition * PAGE_SIZE;
        Collections.swap(items, dataPos, finalPos - 1);

    }

    @Override
    public void notifyRangeChanged(int layoutPosition, int viewType) {
        // The last page has no next page to swap into.
        if (layoutPosition + 1 >= getHeaderCount()) {
            return;
        }
        int dataPos = viewType + (layoutPosition * PAGE_SIZE);
        // Targets the first item of the next page. For example, page 0 slot 1 (item 1) trades
        // places with item 4.
        int finalPos = (layoutPosition + 1) * PAGE_SIZE;
        // The slot at items.size() is the ad tile, so a swap with it is skipped.
        if (finalPos >= items.size()) {
            return;
        }
        Collections.swap(items, dataPos, finalPos);
    }

    @Override
    public Object getItemAt(int viewType, int position) {
        // viewType is the page here; the index just past the last camera is the advert tile,
        // returned as a marker string.
        int dataPos = position + (viewType * PAGE_SIZE);
        if (hasLastAd && items.size() == dataPos) {
            return "lastAds";
        } else {
            return getPage(viewType).get(position);
        }
    }

    @Override
    public boolean isLoading() {
        return hasLastAd;
    }

    @Override
    public View getViewAt(int viewType, int layoutPositon) {
        int dataPos = layoutPositon + (viewType * PAGE_SIZE);
        // The advert tile sits at data index items.size(), the slot right after the last camera.
        if (hasLastAd && this.items.size() == dataPos) {
            if (lastAdView != null) {
                return lastAdView;
            } else {
                lastAdView = LayoutInflater.from(context).inflate(R.layout.item_multi_play_last_ads, null);
                HotImageView hotImageView = (HotImageView) lastAdView.findViewById(R.id.iv_multi_last_ads);
                final VIoTServiceAdvertModel.Adverts adverts = AdsManager.getInstance().getAdvertToShow("32");
                // If no advert is available now, the bare view is returned; it is already stored
                // in lastAdView, so later calls return it unchanged as well.
                if (adverts == null) {
                    return lastAdView;
                }
                ImageLoaderFactory.Companion.getInstance().getLoader().loadPlaceholder(context, adverts.getImageUrl(), hotImageView, R.drawable.dialog_white_bg, R.drawable.dialog_white_bg);
                // Logged once, when the view is first built, not on each display, because the view
                // is cached.
                TrackerManager.getInstance().logCustomEvent("1_Advertise_SplitScreen_Show", "country", AppConfigManager.getInstance().getCountry(), "activity", String.valueOf(adverts.getId()));
                hotImageView.setOnClickListener(new HotImageView.OnHotClickListener() {
                    @Override
                    public void onHotClick(View view, float v, float v1) {
                        Intent intent = AdvertIntents.buildAdvertIntent(context, view, adverts, false, v, v1);
                        // A null intent makes the click do nothing and log nothing.
                        if(intent != null){
                            TrackerManager.getInstance().logCustomEvent("1_Advertise_SplitScreenClick", "Area", AppConfigManager.getInstance().getArea());
                            context.startActivity(intent);
                        }
                    }
                });
                return lastAdView;
            }
        }

        PlayerItem item = getItem(viewType, layoutPositon);
        CameraDevice component = item.getComponent();
        // Lookup is by exact srcId, so a camera keeps its player across rebinds until something
        // removes it.
        MultiPlayerSubView player = playerMap.get(component.getSrcId());

        if (player == null) {
            player = createPlayer(component);
        }

        // Only the pager's current page and its two neighbours are told to show. For example, with
        // current page 2, pages 1 to 3 show and others are left as they are.
        if(viewType == pager.getCurrentPage() || viewType == pager.getCurrentPage() - 1 || viewType == pager.getCurrentPage() + 1) {
            player.showPage();
        }

        // layoutPositon is the slot 0 to 3 and chooses the corner of the tile.
        positionPlayerView(player.getView(), layoutPositon, 2, 2);

        return player.getView();
    }

    public void addIfAbsent(CameraDevice item) {
        boolean isExist = false;
        for (PlayerItem playerItem: items) {
            // Matching ignores case, so "abc" and "ABC" count as the same camera and the second is
            // not added.
            if (playerItem.getComponent().getSrcId().equalsIgnoreCase(item.getSrcId())) {
                isExist = true;
                break;
            }
        }
        if(!isExist) {
            PlayerItem playerItem = new PlayerItem(item);
            addItem(playerItem);
        }
    }

    public void addItem(Object item) {
        // Anything other than a PlayerItem throws ClassCastException, and no duplicate check is
        // made here.
        items.add((PlayerItem) item);
    }

    /**
     * Players are destroyed and removed from playerMap. With data set to true, the list is emptied as
     * well.
     */
    public void clearAll(boolean data) {
        // Holds the list's monitor while walking and clearing, as setItems and containsSrcId also
        // do.
        synchronized (items) {
            for (PlayerItem item : items) {
                MultiPlayerSubView subView = playerMap.remove(item.getComponent().getSrcId());
                if (subView != null) {
                    subView.destroy();
                }
            }
            // With data false the entries stay, and getViewAt later builds fresh players for them.
            if (data) {
                items.clear();
            }
        }
    }

    public void removeItem(Object item) {
        // PlayerItem doesn't override equals, so only the same instance matches.
        if (items.contains(item)) {
            items.remove(item);
        }
    }

    @Override
    public void setData(Object item) {
        // Null is ignored. The list is left as is; only this item's player is destroyed and
        // dropped, so the next getViewAt for it builds a new one.
        if (item != null) {
            PlayerItem playerItem = (PlayerItem) item;
            if (playerMap.containsKey(playerItem.getComponent().getSrcId())) {
                MultiPlayerSubView subView = playerMap.remove(playerItem.getComponent().getSrcId());
                subView.destroy();
            }
        }
    }

    @Override
    public int size() {
        return items.size();
    }


    public List<PlayerItem> getPage(int page) {
        return getPageItemList(page);
    }

    public MultiPlayerSubView getPlayer(String srcId) {
        return playerMap.get(srcId);
    }

    public boolean isPageReady(int page) {
        List<PlayerItem> items = getPage(page);
        // Turns true once any matched player on the page is found rendering and then stays true. A
        // non-rendering player met before that only ends the scan of that item's entries. An empty
        // page, or one without built players, gives false.
        boolean allPlaying = false;

        for (PlayerItem item : items) {
            for (Map.Entry<String, MultiPlayerSubView> entry : playerMap.entrySet()) {
                // Items without a component are skipped; keys are compared exactly, not ignoring
                // case.
                if (item.getComponent() != null && item.getComponent().getSrcId().equals(entry.getKey())) {
                    MultiPlayerSubView subView = entry.getValue();
                    if (!allPlaying && !subView.isRendering()) {
                        allPlaying = false;
                        break;
                    } else {
                        allPlaying = true;
                    }
                }
            }
        }

        return allPlaying;

    }

    public boolean containsSrcId(String srcId) {
        // srcId must be non-null, since it is the receiver of equalsIgnoreCase.
        synchronized (items) {
            boolean isContain = false;
            for (PlayerItem item : items) {
                if (srcId.equalsIgnoreCase(item.getComponent().getSrcId())) {
                    isContain = true;
                    break;
                }
            }
            return isContain;
        }
    }

    public void removeBySrcId(String srcId) {
        for (PlayerItem item : items) {
            if (item.getComponent().getSrcId().equalsIgnoreCase(srcId)) {
                // The item match ignores case; the player is taken out by the item's own srcId.
                MultiPlayerSubView subView = playerMap.remove(item.getComponent().getSrcId());

                if (subView != null) {
                    subView.destroy();
                }
                // Only the first match is removed. The break right after it also matters, because
                // going on with the for-each over the changed list would throw
                // ConcurrentModificationException.
                removeItem(item);
                break;
            }
        }

    }

    public void setItems(List<CameraDevice> items) {
        // A null list leaves everything unchanged.
        if (items != null) {
            synchronized (this.items) {
                // Players are not destroyed here: cameras that remain reuse theirs by srcId, and
                // players of dropped cameras stay in playerMap.
                this.items.clear();

                for (CameraDevice component : items) {
                    this.items.add(new PlayerItem(component));
                }
            }
        }
    }

    public void setCurrentPage(int page) {

        CLLog.i("MultiPlayerAdapter", "setCurrentPage:" + page);
        // A page at or past the count is ignored entirely. A negative page still runs the loop
        // below and, matching no page, hides every built player.
        if(page >= getHeaderCount()) return;

        currentPage = page < 0 ? currentPage : page;

        // Only players that getViewAt already created are shown or hidden; missing ones are
        // skipped.
        for (int p = 0; p < getHeaderCount(); p++) {

            if (p == page) {
                for (int j = 0; j < getPage(p).size(); j++) {
                    PlayerItem playerItem = getItem(p, j);

                    if (playerItem != null) {
                        MultiPlayerSubView subView = playerMap.get(playerItem.getComponent().getSrcId());

                        if (subView != null){
                            subView.showPage();

                        }
                    }
                }
            } else {

                for (int i = 0; i < getPage(p).size(); i++) {
                    PlayerItem playerItem = getItem(p, i);

                    if (playerItem != null) {
                        MultiPlayerSubView subView = playerMap.get(playerItem.getComponent().getSrcId());

                        if (subView != null) {
                            subView.hidePage();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void moveRange(int viewType, int from, int to) {
        // viewType is the page and from and to are slots. For example, page 1 slots 0 and 3 swap
        // items 4 and 7.
        int fromPosition = viewType * PAGE_SIZE + from;
        int toPosition = viewType * PAGE_SIZE + to;

        // A move that touches the advert slot at items.size() is skipped.
        if (fromPosition != items.size() && toPosition != items.size()) {
            Collections.swap(items, fromPosition, toPosition);
        }
    }

    public void onItemFullScreen(final int page, int position, boolean isFullScreen) {
        CLLog.i("MultiPlayerAdapter", "onItemFullScreen: page:" + page + " index:" + position + " isFullScreen:" + isFullScreen);

        // Fails early when the position is outside the page.
        getItem(page, position);
        // Every item on the page needs a built player in playerMap, otherwise the lookups below
        // throw NullPointerException.
        List<PlayerItem> list = getPage(page);



        for (int currentPosition = 0; currentPosition < list.size(); currentPosition ++) {
            if (currentPosition != position) {
                CLXPlayerView playerView = playerMap.get(list.get(currentPosition).getComponent().getSrcId()).getPlayerView();

                // Entering full screen, each other tile is hidden, its surface is put on top, and
                // its player view is made invisible. Leaving undoes these steps in the opposite
                // order.
                if(isFullScreen) {
                    playerMap.get(list.get(currentPosition).getComponent().getSrcId()).hidePage();
                    playerMap.get(list.get(currentPosition).getComponent().getSrcId()).setSurfaceOnTop(true);
                    if(playerView !=null )
                    playerView.setVisibility(View.INVISIBLE);
                } else {
                    if(playerView !=null )
                    playerView.setVisibility(View.VISIBLE);
                    playerMap.get(list.get(currentPosition).getComponent().getSrcId()).setSurfaceOnTop(false);
                    playerMap.get(list.get(currentPosition).getComponent().getSrcId()).showPage();
                }
            }else {
                // The selected tile's surface layering is always the opposite of its neighbours'.
                if(isFullScreen) {
                    playerMap.get(list.get(position).getComponent().getSrcId()).setSurfaceOnTop(false);

                }else {
                    playerMap.get(list.get(position).getComponent().getSrcId()).setSurfaceOnTop(true);
                }
            }
        }

        // Only the full-screen tile is unmuted; leaving full screen mutes it.
        if (isFullScreen) {
            playerMap.get(list.get(position).getComponent().getSrcId()).setMute(false);
        } else {

            playerMap.get(list.get(position).getComponent().getSrcId()).setMute(true);
        }

    }

    /**
     * Anchors the video view to a corner of its parent by slot: 0 is bottom right, 1 bottom left,
     * 2 top right and 3 top left. Any other index leaves the rules unchanged.
     */
    public void positionPlayerView(View view, int index, int maxColumn, int maxRow) {

        View playerView = view.findViewById(R.id.player_clvp_video);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)playerView.getLayoutParams();
        Log.i("MultiPlayerAdapter", "index = " + index);
        if (index == 0 || index == 2) {
            layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT);
            // Passing 0 clears the opposite rule, so a reused view moved to a new slot doesn't
            // keep both anchors.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        } else if (index == 1 || index == 3){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        }
        if (index == 0 || index == 1) {
            layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        } else if (index == 2 || index == 3){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        }


        // Setting the params again makes the changed rules take effect on the next layout.
        playerView.setLayoutParams(layoutParams);
    }

}
