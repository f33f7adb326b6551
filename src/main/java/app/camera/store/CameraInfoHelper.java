/*
 * Converts between CameraDevice objects and rows of the camera content provider. Most reads and
 * writes are limited to the current account from VIoTUserInfoCenter. syncCameras reads the
 * account's stored rows and builds one batch: an update for each known resource id, an insert for
 * each new one, and a delete for each stored one the list lacks. cursorToCamera depends on the
 * column positions set by the table definition. updateCameraRow is the one write here that selects
 * by resource id alone.
 */
package app.camera.store;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.priberio.devicecomponents.CameraDevice;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.ArrayList;
import java.util.List;

public class CameraInfoHelper {
    /**
     * Builds a delete for one resource id of the current account, used by syncCameras for cameras
     * the new list no longer contains.
     */
    private static ContentProviderOperation buildDeleteOperation(String srcId) {
        ContentProviderOperation op = ContentProviderOperation
                .newDelete(CameraProviderContract.cameraUri)
                .withSelection(
                        "email =? AND resourceid =?",
                        (new String[] {
                                VIoTUserInfoCenter.getInstance().getAccount(),
                                srcId })).build();

        return op;
    }

    /**
     * 删除摄像机
     */
    public static boolean deleteCamera(ContentResolver cr, String srcId) {
        String account = VIoTUserInfoCenter.getInstance().getAccount();
        // A null account becomes "" so the selection argument is never null. The delete then
        // matches only rows whose email is "".
        String[] selectionArgs = { account == null ? "" : account,
                srcId };
        int ret = cr.delete(CameraProviderContract.cameraUri, "email=? AND resourceid=?",
                selectionArgs);
        // Returns true when at least one row was removed, and false when no stored camera of this
        // account had that id.
        return (ret>0);

    }

    /**
     * 删除不是同一次更新的摄像机
     */
    static boolean deleteCamerasNotAtTimestamp(ContentResolver cr,
                                               String timeStamp) {
        String account = VIoTUserInfoCenter.getInstance().getAccount();
        String[] selectionArgs = { account == null ? "" : account,
                timeStamp };

        // The "<>" removes each account row whose timestamp differs. For example, with timeStamp
        // "100", a row stamped "90" goes and a row stamped "100" stays. In SQL a null timestamp
        // compares as unknown, so such rows are kept.
        int ret = cr.delete(CameraProviderContract.cameraUri, "email=? AND timestamp<>?",
                selectionArgs);
        return (ret>0);
    }

    /**
     * func function name
     */
    public static ArrayList<CameraDevice> queryCameras(ContentResolver cr, String func) {
        Cursor cur = null;
        ArrayList<CameraDevice> list = new ArrayList<CameraDevice>();

        try {
            cur = CameraInfoHelper.queryAccountCameras(cr);

            if (cur != null) {
                CLLog.i("CameraInfoHelper", String.format(
                        "email = %s, size = %s, func = %s", VIoTUserInfoCenter
                                .getInstance().getAccount(), cur.getCount(),
                        func));
            }

            // An empty result makes moveToFirst return false, so an empty list comes back.
            if (cur != null && cur.moveToFirst()) {
                do {
                    list.add(CameraInfoHelper.cursorToCamera(cur));
                } while (cur.moveToNext());
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return list;
    }

    /**
     * ContentResolver.query may return null, and queryCameras checks for that before using the
     * cursor.
     */
    private static Cursor queryAccountCameras(ContentResolver cr) {

        String account = VIoTUserInfoCenter.getInstance().getAccount();
        String[] selectionArgs = { account == null ? "" : account };
        Cursor cur = cr.query(CameraProviderContract.cameraUri,

                        null, "email=?", selectionArgs, null);
        return cur;
    }

    /**
     * Reads by position, not by name. This holds because queryAccountCameras passes a null
     * projection, which returns all columns in cameraColumns order.
     */
    public static CameraDevice cursorToCamera(Cursor cur) {

        String email = cur.getString(1);

        // Column 14 is supportLiveCtrl. It feeds the constructor here and setSupportLiveCtrl
        // further down.
        int suppportLivePlay = cur.getInt(14);
        CameraDevice info = new CameraDevice(email, suppportLivePlay);
        info.onNumberUpdated(cur.getInt(0));
        info.setName(cur.getString(2));
        info.setSrcId(cur.getString(3));
        // The writers store online as 1 or 0, so only 1 reads back as true.
        info.setOnline(1 == cur.getInt(4));
        info.setThumbnailURL(cur.getString(5));
        info.setPtzFeature(cur.getInt(6));
        info.setTimeZone(cur.getString(7));
        info.setServiceDays(cur.getInt(8));
        info.setDvrStatus(cur.getInt(9));
        // Column 10 is the timestamp column. It carries the sync stamp back into detail info.
        info.setDetailInfo(cur.getString(10));
        info.setHDVideo(cur.getString(11));
        info.setShareState(cur.getInt(12));
        info.setShareId(cur.getString(13));
        info.setSupportLiveCtrl(1 == cur.getInt(14) ? true : false);
        info.setSupportViewTimeline(1 == cur.getInt(15) ? true : false);
        info.setModel(cur.getString(16));
        info.setDeviceAbilities(cur.getString(17));
        info.parseDeviceAbilities(info.getDeviceAbilities());
        String did = cur.getString(18);
        // A null or empty stored id becomes "0", as happens for rows that predate the webCamDId
        // column.
        info.setDid(TextUtils.isEmpty(did) ? "0" : did);
        return info;
    }

    /**
     * The email column takes the current account, not info.getAccount(); the latter is only logged.
     */
    private static ContentProviderOperation buildInsertOperation(CameraDevice info, String func) {

        CLLog.i("CameraInfoHelper", String.format(
                "info.srcId = %s, info.email = %s, func = %s", info.getSrcId(),
                info.getAccount(), func));
        // Unlike both update paths, the insert also writes email, which ties the new row to the
        // account that later queries and deletes select by.
        ContentProviderOperation op = ContentProviderOperation
                .newInsert(CameraProviderContract.cameraUri)
                .withValue("email",
                        VIoTUserInfoCenter.getInstance().getAccount())
                .withValue("name", info.getName())
                .withValue("resourceid", info.getSrcId())
                .withValue("online", info.isOnline() ? 1 : 0)
                .withValue("thumbnailurl", info.getThumbnailURL())
                .withValue("feature", info.getPtzFeature())
                .withValue("timezone", info.getTimeZone())
                .withValue("dvrdays", info.getServiceDays())
                .withValue("dvrstatus", info.getDvrStatus())
                .withValue("timestamp", info.getDetailInfo())
                .withValue("hdvideo", info.getHDVideo())
                .withValue("sharestatus", info.getShareState())
                .withValue("shareid", info.getShareId())
                .withValue("supportLiveCtrl", info.isSupportLiveCtrl() ? 1 : 0)
                .withValue("supportViewTimeline",
                        info.isSupportViewTimeline() ? 1 : 0)
                .withValue("model", info.getModel())
                .withValue("deviceAbilities", info.getDeviceAbilities())
                .withValue("webCamDId", info.getDid())
                .build();

        return op;
    }

    /**
     * 同步单个摄像机
     */
    public static int updateCameraRow(ContentResolver cr, CameraDevice info) {
        String[] selectionArgs = new String[1];
        selectionArgs[0] = info.getSrcId();
        ContentValues values = new ContentValues();
        values.put("name", info.getName());
        values.put("thumbnailurl", info.getThumbnailURL());
        values.put("feature", info.getPtzFeature());
        values.put("timezone", info.getTimeZone());
        values.put("dvrdays", info.getServiceDays());
        values.put("dvrstatus", info.getDvrStatus());
        values.put("timestamp", info.getDetailInfo());
        values.put("hdvideo", info.getHDVideo());
        values.put("sharestatus", info.getShareState());
        values.put("shareid", info.getShareId());
        values.put("online", info.isOnline() ? 1 : 0);
        values.put("supportLiveCtrl", info.isSupportLiveCtrl() ? 1 : 0);
        values.put("supportViewTimeline", info.isSupportViewTimeline() ? 1 : 0);
        values.put("model", info.getModel());
        values.put("deviceAbilities", info.getDeviceAbilities());
        values.put("webCamDId", info.getDid());

        int ret = cr.update(CameraProviderContract.cameraUri, values,
                "resourceid=?", selectionArgs);
        return ret;
    }

    /**
     * Writes the same value set as updateCameraRow, but only to the row matching both the current
     * account and the resource id.
     */
    private static ContentProviderOperation buildUpdateOperation(
            CameraDevice info) {

        String account = VIoTUserInfoCenter.getInstance().getAccount();
        if ((account == null)) {
            account = "";
        }
        ContentProviderOperation op = ContentProviderOperation
                .newUpdate(CameraProviderContract.cameraUri)
                .withSelection("email =? AND resourceid =?",
                        (new String[] { account, info.getSrcId() }))
                .withValue("name", info.getName())
                .withValue("thumbnailurl", info.getThumbnailURL())
                .withValue("feature", info.getPtzFeature())
                .withValue("timezone", info.getTimeZone())
                .withValue("dvrdays", info.getServiceDays())
                .withValue("dvrstatus", info.getDvrStatus())
                .withValue("timestamp", info.getDetailInfo())
                .withValue("hdvideo", info.getHDVideo())
                .withValue("sharestatus", info.getShareState())
                .withValue("shareid", info.getShareId())
                .withValue("online", info.isOnline() ? 1 : 0)
                .withValue("supportLiveCtrl", info.isSupportLiveCtrl() ? 1 : 0)
                .withValue("supportViewTimeline",
                        info.isSupportViewTimeline() ? 1 : 0)
                .withValue("model", info.getModel())
                .withValue("deviceAbilities", info.getDeviceAbilities())
                .withValue("webCamDId", info.getDid()).build();

        return op;

    }

    /**
     * 同步设备列表到数据库
     */
    static boolean syncCameras(ContentResolver cr, List<CameraDevice> list) {

        boolean dataUpdated = false;
        // A null or empty list returns false without reading or writing the database.
        if ((list == null) || (list.size() <= 0)) {
            return dataUpdated;
        }

        ArrayList<CameraDevice> infos = null;
        // Stored ids come from queryCameras, so only this account's rows are compared.
        infos = CameraInfoHelper.queryCameras(cr, "updateCameras"); // 数据库
        List<String> existList = new ArrayList<String>();
        List<String> serverList = new ArrayList<String>();

        for (CameraDevice camera : infos) {
            existList.add(camera.getSrcId());
        }

        CLLog.i("CameraInfoHelper", "existList size = " + existList.size());
        for (String str : existList) {
            CLLog.i("CameraInfoHelper", "str = " + str);
        }

        for (CameraDevice info : list) {
            serverList.add(info.getSrcId());
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // Example: stored ids {A, B} and list ids {B, C} give an update for B, an insert for C and
        // a delete for A. The result is true because C is new. If the list holds a new id twice,
        // it gets two inserts.
        for (CameraDevice info : list) {

            if (existList.contains(info.getSrcId())) {
                ops.add(buildUpdateOperation(info));
            } else {
                // Only inserts set the result. A batch of updates and deletes alone returns false.
                dataUpdated = true;
                ops.add(buildInsertOperation(info, "updateCameras"));
            }
        }

        for (String srcId : existList) {
            if (!serverList.contains(srcId)) {
                CLLog.i("CameraInfoHelper", "serverList don't have mac : "
                        + srcId);
                ops.add(buildDeleteOperation(srcId));
            }
        }
        try {
            // The authority is built by CameraProviderContract.setPackageName, which must already
            // have run. Both exceptions are printed and swallowed, so the caller still gets
            // dataUpdated even if the batch failed.
            cr.applyBatch(CameraProviderContract.authority, ops);

        } catch (RemoteException e) {
            e.printStackTrace();

        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        return dataUpdated;
    }

}
