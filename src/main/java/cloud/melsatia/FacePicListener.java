package cloud.melsatia;

import com.bradevio.clhttpclient.api.model.FacePicList;

import java.util.List;

/**
 * @Description : 获取图片列表
 * @FileName: cloud.melsatia.FacePicListener.java
 */

public interface FacePicListener {
    /** The list filtered by type or person came out empty. */
    void onFilteredEmpty();

    List<FacePicList.PicInfo> getPicList();

    /**
     * Reports whether a load is running and whether more pages remain.
     */
    void setLoading(boolean mIsLoading, boolean hasNextPage);

    void onCancel();

    void onRetry();

    void onFinish();
}
