/*
 * Holds a face row's label, modification-time and person-name text views and the bound face entry.
 * A subclass fills these views when setFace is called.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.priberio.main.widget.CircularImage;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;

public abstract class FaceItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView modifyTimeView;

  @NonNull
  public final TextView personNameView;

  @Bindable
  protected GetDeviceFaceResult.DataBean.FaceListBean mFace;

  /**
   * Parameters map by role: contactLabel to labelView, timeModify to modifyTimeView and
   * appearsPerson to personNameView.
   */
  protected FaceItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImage appearsAvatarCiv, TextView appearsPerson, LinearLayout llTime,
      TextView contactLabel, TextView timeModify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = contactLabel;
    this.modifyTimeView = timeModify;
    this.personNameView = appearsPerson;
  }

  public abstract void setFace(@Nullable GetDeviceFaceResult.DataBean.FaceListBean face);
}
