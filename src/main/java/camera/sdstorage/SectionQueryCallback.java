/*
 * Receives the single request-service response for VEntry and AP-mode section queries and forwards
 * it to the task's listener, using the task's storage to build models with the task's original
 * start and end times.
 */
package camera.sdstorage;

import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.clhttpclient.api.model.SectionInfo;

import java.util.List;

import http.ApiException2;
import http.ResultCallback;

class SectionQueryCallback implements ResultCallback<GetTimelineDataListResult> {
    final SectionQueryTask task;

    SectionQueryCallback(SectionQueryTask task) {
        this.task=task;
    }

    @Override
    public void onResult(GetTimelineDataListResult result) {
        // A null result reports -1; any code other than 200 reports that code.
        if (result == null || result.getCode() != 200) {
            task.listener.onError(new ApiException2(result != null ? result.getCode() : -1, "get sd section info fail"));
        }else{
            List<SectionInfo> sectionInfos = result.getSections();
            task.listener.onResult(task.storage.toSectionInfoModel(200, false, sectionInfos, task.startTime, task.endTime));
            // Completion is sent only when the service reports nothing more; with hasMore true no
            // further request is made here, so no complete result follows.
            if (!result.isHasMore()) {
                task.listener.onResult(task.storage.createSectionInfoModel(200, "sd section info is complete",
                        true, null, task.startTime, task.endTime));
            }
        }
    }

    @Override
    public void onError(ApiException2 e) {
        task.listener.onError(e);
    }
}
