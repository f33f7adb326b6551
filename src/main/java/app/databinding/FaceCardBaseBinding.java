/*
 * Holds a face card's divider and its modification-time and times-count text views, together with
 * the bound face entry. A subclass provides the views through the constructor and fills the texts
 * when setFace is called.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FaceCardBaseBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView modifyTimeView;

  @NonNull
  public final TextView timesView;

  @Bindable
  protected GetDeviceFaceResult.DataBean.FaceListBean mFace;

  /**
   * Parameters map to fields by role: modifyTime becomes modifyTimeView, and tvTimes becomes
   * timesView.
   */
  protected FaceCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civPeople, ConstraintLayout clTimes, View divider, ImageView ivEdit,
      ImageView ivMerge, LinearLayout llMerge, LinearLayout llWho, TextView modifyTime,
      TextView tvMerge, TextView tvTimes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.modifyTimeView = modifyTime;
    this.timesView = tvTimes;
  }

  public abstract void setFace(@Nullable GetDeviceFaceResult.DataBean.FaceListBean face);
}
