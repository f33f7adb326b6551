/*
 * Fills a face card from one face entry. setFace stores the entry, sets dirty bit 0x1 and requests
 * a rebind. executeBindings then writes the formatted modification time and a localized times
 * count into two text views. No observable fields are registered, so only setFace or invalidateAll
 * produce new text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dramevex.easelifeEn.R;

import app.util2.TimeUtils;

public class FaceCardBinding extends FaceCardBaseBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 3 to 10 come from view ids. Slots 1 and 2 hold the two tagged text views, and slot 0
    // is the root.
    sViewsWithIds.put(R.id.cl_times, 3);
    sViewsWithIds.put(R.id.ll_merge, 4);
    sViewsWithIds.put(R.id.iv_merge, 5);
    sViewsWithIds.put(R.id.tv_merge, 6);
    sViewsWithIds.put(R.id.ll_who, 7);
    sViewsWithIds.put(R.id.iv_edit, 8);
    sViewsWithIds.put(com.beizi.fusion.R.id.divider, 9);
    sViewsWithIds.put(R.id.civ_people, 10);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FaceCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FaceCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields: the card reads only plain getters, so onFieldChange never marks
    // anything dirty.
    super(bindingComponent, root, 0
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.view.View) bindings[9]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.modifyTimeView.setTag(null);
    this.timesView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 stands for a full refresh. executeBindings tests mask 0x3, so either this or a
        // new face refreshes both texts.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 1 is the face; any other id is refused with false.
    if (1 == variableId) {
      setFace((com.bradevio.clhttpclient.api.model.GetDeviceFaceResult.DataBean.FaceListBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFace(@Nullable com.bradevio.clhttpclient.api.model.GetDeviceFaceResult.DataBean.FaceListBean Face) {
    this.mFace = Face;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copies and clears under the lock so that a setFace arriving mid-pass sets a fresh bit for
      // another pass.
      mDirtyFlags = 0;
    }
    java.lang.String tvTimesAndroidStringFamilyTimesTimes = null;
    java.lang.String formattedModifyTime = null;
    int times = 0;
    long modifyTime = 0;
    com.bradevio.clhttpclient.api.model.GetDeviceFaceResult.DataBean.FaceListBean face = mFace;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null face leaves times and modifyTime at 0, and these are still formatted and shown
        // rather than clearing the views. times fills the placeholder of the family_times string
        // resource.
        if (face != null) {
          // read face.times
          times = face.getTimes();
          // read face.modifyTime
          modifyTime = face.getModifyTime();
        }


        // read tvTimes.getResources().getString(R.string.family_times, times)
        tvTimesAndroidStringFamilyTimesTimes = timesView.getResources().getString(R.string.family_times, times);
        // read TimeUtils.formatTime(face.getModifyTime())
        formattedModifyTime = TimeUtils.formatTime(modifyTime);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modifyTimeView, formattedModifyTime);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timesView, tvTimesAndroidStringFamilyTimesTimes);
    }
  }
  /**
   * Every bit is set until the constructor's invalidateAll replaces the value with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): face
      flag 1 (0x2L): null
    flag mapping end*/
}
