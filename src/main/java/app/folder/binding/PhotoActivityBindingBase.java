/*
 * Abstract data-binding base for the photo screen that keeps the view references a concrete
 * binding passes in. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding. It then stores the settings switches, background choices, frame-rate group,
 * photo-count controls, action buttons and the PhotoGLSurfaceView in public final fields.
 * Subclasses must pass the views in the parameter order declared here, since arguments are matched
 * only by position.
 */
package app.folder.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.nordelor.wallpaper.phototable.PhotoGLSurfaceView;

public abstract class PhotoActivityBindingBase extends ViewDataBinding {
  // views
  public final TextView applyChangeButton;
  public final LinearLayout arrowContainer;
  public final ImageView backgroundImageView;
  public final TextView backgroundTitleView;
  public final RadioGroup backgroundTypeGroup;
  public final LinearLayout chooseColorContainer;
  public final RadioButton colorRadio;
  public final Switch enableBorderSwitch;
  public final Switch enableClickSwitch;
  public final Switch enableDragSwitch;
  public final TextView fpsView;
  public final RadioGroup fpsGroup;
  public final RadioButton imageRadio;
  public final PhotoGLSurfaceView photoGlSurfaceView;
  public final TextView photoNumbersView;
  public final SeekBar photoNumbersSeekBar;
  public final TextView setWallpaperButton;
  public final ConstraintLayout settingContainer;

  /**
   * fps120, fps30, fps60, fps90, fpsUnlimited and arrowIcon are accepted but kept in no field, so
   * no member of this class gives direct access to them.
   */
  public PhotoActivityBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView applyChangeButton, LinearLayout arrowContainer, ImageView backgroundImageView,
      TextView backgroundTitleView, RadioGroup backgroundTypeGroup,
      LinearLayout chooseColorContainer, RadioButton colorRadio, Switch enableBorderSwitch,
      Switch enableClickSwitch, Switch enableDragSwitch, TextView fpsView, RadioButton fps120,
      RadioButton fps30, RadioButton fps60, RadioButton fps90, RadioGroup fpsGroup,
      RadioButton fpsUnlimited, RadioButton imageRadio, ImageView arrowIcon,
      PhotoGLSurfaceView photoGlSurfaceView, TextView photoNumbersView,
      SeekBar photoNumbersSeekBar, TextView setWallpaperButton,
      ConstraintLayout settingContainer) {
    // ActivityPhotoBinding passes 0 as the local field count, which matches its onFieldChange that
    // never reports a change.
    super(_bindingComponent, _root, _localFieldCount);
    this.applyChangeButton = applyChangeButton;
    this.arrowContainer = arrowContainer;
    this.backgroundImageView = backgroundImageView;
    this.backgroundTitleView = backgroundTitleView;
    this.backgroundTypeGroup = backgroundTypeGroup;
    this.chooseColorContainer = chooseColorContainer;
    this.colorRadio = colorRadio;
    this.enableBorderSwitch = enableBorderSwitch;
    this.enableClickSwitch = enableClickSwitch;
    this.enableDragSwitch = enableDragSwitch;
    this.fpsView = fpsView;
    this.fpsGroup = fpsGroup;
    this.imageRadio = imageRadio;
    this.photoGlSurfaceView = photoGlSurfaceView;
    this.photoNumbersView = photoNumbersView;
    this.photoNumbersSeekBar = photoNumbersSeekBar;
    this.setWallpaperButton = setWallpaperButton;
    this.settingContainer = settingContainer;
  }

}
