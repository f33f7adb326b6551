/*
 * Base row holder for camera list items, plus the CameraAction values that row clicks and the
 * status menu report to the action listener.
 */
package app.camera.holder;

import android.view.View;

import model.CameraDeviceItem;
import adapter.BaseViewHolder2;

public class BaseCameraViewHolder extends BaseViewHolder2<CameraDeviceItem> {
    /**
     * Package-private, so only holders in this package can create it.
     */
    BaseCameraViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * actions on camera
     */
    public enum CameraAction {
        Cloud,              // service
        Share,
        Setting,
        Switch,             // on&off
        Trouble,            // 故障排除
        UpdateNextTime,     // 下次再说
        Update,             // 立刻更新
        TurnOn,             // 开机
        UnUsed,
        Favourite,
        EventPage,
        Sleep,
        Family,
        QUIET,
        Sim,
    }
}
