/*
 * Presenter for the face detail screen: it loads a person's picture page and info, limits the
 * typed name's length, saves name, label and push status, deletes single pictures, and removes the
 * person after a confirm dialog. Each server call first shows the shared progress dialog and
 * dismisses it in both callbacks before reporting to the view. A successful save or person removal
 * also updates FaceDataManager, posts an EventBusBean and finishes the activity. The view given to
 * the constructor must itself be the Activity, because it is cast to one for dialogs, strings,
 * toasts and finish.
 */
package com.priberio.main.newface.familydetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.face2.FaceDataManager;
import app.services.Services;
import app.ui.DialogUtils;
import toast.ToastUtils;
import app.util.ProductInfoManager;
import app.util2.TimeUtils;
import com.priberio.main.data.EventBusBean;
import com.bradevio.clhttpclient.api.model.DeleteFaceInfoResult;
import com.bradevio.clhttpclient.api.model.GetFacePicResult;
import com.bradevio.clhttpclient.api.model.MakeStrangeResult;
import com.bradevio.clhttpclient.api.model.PersonFaceInfoResult;
import com.bradevio.clhttpclient.api.model.ReqBaseResult;
import com.bradevio.clhttpclient.api.model.SaveFaceInfoResult;
import com.dramevex.easelifeEn.R;

import http.ApiException2;
import http.ResultCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FamilyDetailPresenterImpl implements FamilyDetailPresenter {

    private final FamilyDetailView view;
    /**
     * Same object as view, cast once; used for every dialog, toast, string lookup and finish call
     * in this presenter.
     */
    private final Activity activity;

    /**
     * Registers itself with the view through accept before the cast below, which throws
     * ClassCastException if the view is not an Activity.
     */
    FamilyDetailPresenterImpl(FamilyDetailView view) {
        this.view = view;
        view.accept(this);
        activity = (Activity) this.view;
    }

    @Override
    public void loadPersonPics(String srcId, String targetId) {
        DialogUtils.showProgressDialog(activity);
        Services.getFaceApi().getFacePicPage(srcId, targetId, 0, new ResultCallback<GetFacePicResult>() {
            @Override
            public void onResult(GetFacePicResult result) {
                DialogUtils.dismissProgressDialog();
                ArrayList<String> arr = new ArrayList<>();
                // A null data list gives an empty list, and onError also passes an empty list, so
                // showPics always receives a non-null list.
                if (result.getData() != null)
                    arr.addAll(result.getData());
                view.showPics(arr);
            }

            @Override
            public void onError(ApiException2 e) {
                DialogUtils.dismissProgressDialog();
                view.showPics(new ArrayList<String>());
            }
        });
    }


    @Override
    public void loadPersonInfo(String personId) {
        DialogUtils.showProgressDialog(activity);
        Services.getFaceApi().getPersonFaceInfo(personId, true, new ResultCallback<PersonFaceInfoResult>() {
            @Override
            public void onResult(PersonFaceInfoResult result) {
                DialogUtils.dismissProgressDialog();
                view.onPersonInfoLoaded(result.getData());
            }

            @Override
            public void onError(ApiException2 e) {
                DialogUtils.dismissProgressDialog();
                // On failure the view gets null, so onPersonInfoLoaded has to handle a missing
                // person.
                view.onPersonInfoLoaded(null);
            }
        });
    }

    @Override
    public TextWatcher createNameWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is measured on the trimmed text with TimeUtils.getTextLength, not
                // String.length; once it passes 16 the user gets a toast and the view is handed
                // the text cut to 16 by truncateText.
                String name = s.toString().trim();
                int len = TimeUtils.getTextLength(name);
                if (len > 16) {
                    ToastUtils.showToast(activity, activity.getString(R.string.family_detail_input_tip));
                    view.showName(TimeUtils.truncateText(name, 16));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the save button state is recomputed from the current
                // text each time.
                view.updateSaveButton();
            }
        };
    }

    @Override
    public void addFamily(String srcId, String personId, String name, String pushStatus, String label, String previousName, String previousLabel) {
        DialogUtils.showProgressDialog(activity);
        Services.getFaceApi().saveFaceInfo(srcId, personId, name, pushStatus, label, new ResultCallback<SaveFaceInfoResult>() {
            @Override
            public void onResult(SaveFaceInfoResult result) {
                DialogUtils.dismissProgressDialog();
                final String oldName = TextUtils.isEmpty(previousName) ? "" : previousName;
                final String oldLabel = TextUtils.isEmpty(previousLabel) ? "" : previousLabel;
                oldName.equalsIgnoreCase(name);
                oldLabel.equalsIgnoreCase(label);
                // The local cache changes only after the server accepted the save, so a failed
                // request leaves FaceDataManager as it was.
                FaceDataManager.getInstance().updatePerson(srcId, personId, name, label, pushStatus);
                // The update event carries the saved name, push status and label with a position
                // of 0.
                EventBusBean bean = new EventBusBean(EventBusBean.EVENTBUS_GENRE_UPDATE, personId, name, pushStatus, label, 0);
                EventBus.getDefault().post(bean);
                // The screen closes only on success; on error it stays open with a toast so the
                // user can try again.
                activity.finish();
            }

            @Override
            public void onError(ApiException2 e) {
                DialogUtils.dismissProgressDialog();

                // Error code 7027 gets its own message, with the value of
                // ProductInfoManager.getRefreshInterval formatted into the string; every other
                // code shows the generic failure text.
                if (e.getCode() == 7027) {
                    ToastUtils.showToast(activity, String.format(activity.getString(R.string.family_detail_max_family_count), String.valueOf(ProductInfoManager.getInstance().getRefreshInterval())));
                } else {
                    ToastUtils.showToast(activity, activity.getString(R.string.common_fail_et));
                }

            }
        });
    }

    /**
     * Asks for confirmation before deleting the person.
     */
    @Override
    public void updateFamily(String srcId, String personId, String newName, String pushStatus, int position) {
        String desc;

        // A null or empty name selects the stranger wording; otherwise the name is formatted into
        // the delete title text.
        if (TextUtils.isEmpty(newName)) {
            desc = activity.getString(R.string.setting_face_delete_stranger_content);
        } else {
            desc = String.format(activity.getString(R.string.family_detail_delete_title_tip), newName);
        }

        FamilyDetailPresenterImpl self = this;
        // Confirm calls onDeleteConfirmed with the arguments captured here; cancel only closes the
        // dialog and sends no request.
        DialogUtils.showConfirmDialog(activity, desc, activity.getString(R.string.setting_share_to_add_page_btn_confirm),
                (dialog, which) -> self.onDeleteConfirmed(srcId, personId, pushStatus, newName, position, dialog, which),
                activity.getString(R.string.motion_region_cancel),
                (dialog, which) -> onDeleteCancelled(dialog, which));
    }

    /**
     * The dialog and button index are ignored; only the captured values are passed on.
     */
    private void onDeleteConfirmed(String srcId, String personId, String pushStatus, String newName, int position, DialogInterface dialog, int which) {
        deleteFaceOrStranger(srcId, personId, pushStatus, newName, position);
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * The name decides the request: a named person is turned back into a stranger and kept in
     * FaceDataManager with empty name and label, while an unnamed one is deleted outright and
     * removed from the cache.
     */
    private void deleteFaceOrStranger(String srcId, String personId, String pushStatus, String newName, int position) {
        DialogUtils.showProgressDialog(this.activity);
        if (!TextUtils.isEmpty(newName)) {
            Services.getFaceApi().makePersonStranger(personId, new ResultCallback<MakeStrangeResult>() {
                @Override
                public void onResult(MakeStrangeResult makeStrangeResult) {
                    DialogUtils.dismissProgressDialog();
                    // Name and label become empty strings; the push status is kept as it was.
                    FaceDataManager.getInstance().updatePerson(srcId, personId, "", "", pushStatus);
                    // Both branches post the same DELETE event, carrying the caller's list
                    // position, before closing the screen.
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENTBUS_GENRE_DELETE, personId, "", "", "", position));
                    activity.finish();
                }

                @Override
                public void onError(ApiException2 ex) {
                    DialogUtils.dismissProgressDialog();
                    ToastUtils.showToast(activity, activity.getString(R.string.schedule_clip_images_delete_failed_et));
                }
            });
        } else {
            List<String> ids = new ArrayList<>();
            // deleteFaceInfo takes a list; here it holds exactly this one id.
            ids.add(personId);
            Services.getFaceApi().deleteFaceInfo(ids, new ResultCallback<DeleteFaceInfoResult>() {
                @Override
                public void onResult(DeleteFaceInfoResult deleteFaceInfoResult) {
                    DialogUtils.dismissProgressDialog();
                    FaceDataManager.getInstance().removePerson(personId);
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENTBUS_GENRE_DELETE, personId, "", "", "", position));
                    activity.finish();
                }

                @Override
                public void onError(ApiException2 ex) {
                    DialogUtils.dismissProgressDialog();
                    // On failure the screen stays open and nothing local is changed.
                    ToastUtils.showToast(activity, activity.getString(R.string.schedule_clip_images_delete_failed_et));
                }
            });
        }
    }

    @Override
    public void deleteFamily(String srcId, String picId, final int pos,
                             final String personName) {

        // (Activity) view is the same object as the activity field.
        DialogUtils.showProgressDialog((Activity) view);

        Services.getFaceApi().deleteFacePic(picId, new ResultCallback<ReqBaseResult>() {
            @Override
            public void onResult(ReqBaseResult reqBaseResult) {
                DialogUtils.dismissProgressDialog();
                if (!TextUtils.isEmpty(personName)) {
                    // On success the view drops the picture at pos whether or not the person has a
                    // name.
                    view.onPicRemoved(pos);
                } else {
                    view.onPicRemoved(pos);
                }

            }

            @Override
            public void onError(ApiException2 e) {
                // On failure only the progress dialog is closed; no message is shown.
                DialogUtils.dismissProgressDialog();

                if (!TextUtils.isEmpty(personName)) {
                } else {
                }
            }
        });
    }
}
