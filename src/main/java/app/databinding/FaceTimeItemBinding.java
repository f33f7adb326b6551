/*
 * Fills a face row from one face entry. setFace stores the entry and sets dirty bit 0x1.
 * executeBindings then writes the person name and formatted modification time, and shows or hides
 * the label view depending on whether the entry has a label. No observable fields are registered,
 * so only setFace and invalidateAll schedule a pass.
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

public class FaceTimeItemBinding extends FaceItemBaseBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Views located by id fill slots 4 and 5 of the 6 that mapBindings returns. The tagged text
    // views fill slots 1 to 3, and the root fills slot 0.
    sViewsWithIds.put(R.id.ll_time, 4);
    sViewsWithIds.put(R.id.appears_avatar_civ, 5);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FaceTimeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FaceTimeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.priberio.main.widget.CircularImage) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the layout's tags once they have served to locate the views.
    this.personNameView.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.labelView.setTag(null);
    this.modifyTimeView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 stands for a full refresh and passes the 0x3 mask, just as a new face does.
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
    // Only variable id 1, the face, is accepted; other ids return false.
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
      // Copies and clears under the lock so a setFace arriving mid-pass triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String facePersonName = null;
    long modifyTime = 0;
    java.lang.String faceLabel = null;
    com.bradevio.clhttpclient.api.model.GetDeviceFaceResult.DataBean.FaceListBean face = mFace;
    int labelViewVISIBLEViewGONE = 0;
    boolean labelTextIsEmpty = false;
    java.lang.String formattedModifyTime = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null face, name and label stay null, so the name is cleared and the label view
        // hidden. modifyTime stays 0 and is still formatted.
        if (face != null) {
          // read face.personName
          facePersonName = face.getPersonName();
          // read face.modifyTime
          modifyTime = face.getModifyTime();
          // read face.label
          faceLabel = face.getLabel();
        }
        // read TimeUtils.formatTime(face.getModifyTime())
        formattedModifyTime = TimeUtils.formatTime(modifyTime);


        // read TextUtils.isEmpty(face.label)
        labelTextIsEmpty = android.text.TextUtils.isEmpty(faceLabel);
        // Bits 0x4 and 0x8 only record, in the local copy, which visibility branch was taken.
        if((dirtyFlags & 0x3L) != 0) {
          if(labelTextIsEmpty) {
                  dirtyFlags |= 0x8L;
          }
          else {
                  dirtyFlags |= 0x4L;
          }
        }


        // read TextUtils.isEmpty(face.label) ? View.GONE : View.VISIBLE
        labelViewVISIBLEViewGONE = (labelTextIsEmpty) ? android.view.View.GONE : android.view.View.VISIBLE;
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personNameView, facePersonName);
        // TextUtils.isEmpty treats null and an empty label alike, and either one gives GONE, so
        // the label takes no layout space. Any non-empty label gives VISIBLE. Only visibility is
        // bound; the label's text is not set here.
        this.labelView.setVisibility(labelViewVISIBLEViewGONE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modifyTimeView, formattedModifyTime);
    }
  }
  /**
   * Every bit is set until the constructor's invalidateAll replaces the value with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): face
      flag 1 (0x2L): null
      flag 2 (0x4L): TextUtils.isEmpty(face.label) ? View.GONE : View.VISIBLE
      flag 3 (0x8L): TextUtils.isEmpty(face.label) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
