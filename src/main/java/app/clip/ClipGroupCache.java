/*
 * Holds two in-memory maps, one for cloud items and one for local items, each from a day string to
 * the media items of that day. ClipListLoader and LocalMediaLoader clear and refill them through
 * the shared instance after each load. delete removes items by file id from one map and reports
 * the days it left empty. getSortedClips flattens a map back into a newest-first list, optionally
 * with a header item before each day's run.
 */
package app.clip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.clip2.ClipFileItem;
import app.clip2.MediaItem;

/**
 * 按日期分组缓存云端和本地的文件
 */
public class ClipGroupCache {
    /**
     * Keyed by group date string; each list keeps insertion order, and delete drops a key as soon
     * as its list becomes empty.
     */
    private HashMap<String, List<MediaItem>> remoteGroups = new HashMap<>();
    private HashMap<String, List<MediaItem>> localGroups = new HashMap<>();


    /**
     * Creates the day's list on first use, so a key is only present once it holds at least one
     * item.
     */
    private void addToGroup(String key, MediaItem item, HashMap<String, List<MediaItem>> groups) {
        List<MediaItem> itemList = groups.get(key);
        if (itemList == null) {
            itemList = new ArrayList<>();
            groups.put(key, itemList);
        }
        itemList.add(item);
    }

    private static ClipGroupCache instance;

    /**
     * Lazily creates one instance on the first call and returns that same object afterwards, so
     * both loaders share these maps.
     */
    public static ClipGroupCache getInstance() {
        if(instance==null){
            instance =new ClipGroupCache();
        }
        return instance;
    }

    public void addRemote(String key, MediaItem clipFileItem) {
        addToGroup(key, clipFileItem, remoteGroups);
    }

    public void addLocal(String key, MediaItem clipFileItem) {
        addToGroup(key, clipFileItem, localGroups);
    }


    public void clearRemote() {
        remoteGroups.clear();
    }

    /**
     * 删除之后，返回被删空的分组日期
     */
    public List<String> delete(boolean remote, List<MediaItem> deletes) {
        // Each deleted item is looked up only in the list for its own group date; items whose date
        // has no list are skipped.
        HashMap<String, List<MediaItem>> groups = (remote ? remoteGroups : localGroups);
        List<String> groupDates = new ArrayList<>();
        for (MediaItem deleted : deletes) {
            //同一组
            List<MediaItem> items = groups.get(deleted.getGroupDate());
            if (items == null) continue;
            Iterator<MediaItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                MediaItem item = iterator.next();
                if (deleted.getFileId().equals(item.getFileId())) {
                    items.remove(deleted);
                    //同一组删完了，则组日期删除
                    if (items.isEmpty()) {
                        groupDates.add(deleted.getGroupDate());
                        groups.remove(deleted.getGroupDate());
                    }
                    // Stops scanning this group right after the list was changed, so the iterator
                    // is not advanced over a modified list, and at most one match per deleted item
                    // is handled.
                    break;
                }
            }
        }
        return groupDates;
    }


    public void clearLocal() {
        localGroups.clear();
    }

    /**
     * @param remote 上云的还是本地的
     * @param group  是否需要分组显示
     */
    public List<MediaItem> getSortedClips(boolean remote, boolean group) {
        HashMap<String, List<MediaItem>> clips = (remote ? remoteGroups : localGroups);
        List<MediaItem> items = new ArrayList<>();
        Iterator<Map.Entry<String, List<MediaItem>>> it = clips.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MediaItem>> entry = it.next();
            items.addAll(entry.getValue());
        }
        // Newest first by file time; Collections.sort is stable, so items with equal times keep
        // the order in which the map's lists were gathered, which HashMap does not fix.
        Collections.sort(items, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem o1, MediaItem o2) {
                if (o1.getFileTime() > o2.getFileTime()) {
                    return -1;
                } else if (o1.getFileTime() < o2.getFileTime()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        if (group) {
            List<MediaItem> newItems = new ArrayList<>();
            int size = items.size();
            MediaItem current;
            String groudDate, groupDateTemp = null;
            for (int i = 0; i < size; i++) {
                current = items.get(i);
                groudDate = current.getGroupDate();
                if (i > 0) groupDateTemp = items.get(i - 1).getGroupDate();
                // A header goes before the first item and wherever the date differs from the
                // previous item's; dates D1, D1, D2 give header D1, item, item, header D2, item.
                // Every item must carry a non-null group date.
                if (i == 0 || !groudDate.equals(groupDateTemp)) {
                    ClipFileItem groupHead = new ClipFileItem();
                    groupHead.groupHead = true;
                    groupHead.groupDate = groudDate;
                    groupHead.setFile_id("");
                    newItems.add(groupHead);
                }
                newItems.add(current);
            }

            return newItems;
        } else {
            return items;
        }
    }
}
