/*
 * Data binding for the activity_photo layout, with no variables. mapBindings collects 25 views:
 * the root at index 0 and the 24 ids of VIEW_ID_MAP at indexes 1 to 24. The private constructor
 * passes those views in a fixed order to PhotoActivityBindingBase. dirtyFlags tracks pending work
 * under this object's lock: construction and invalidateAll set it and call requestRebind, and
 * executeBindings clears it without touching any view.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordelor.wallpaper.R;
import com.nordelor.wallpaper.phototable.PhotoGLSurfaceView;

public class ActivityPhotoBinding extends PhotoActivityBindingBase  {
  // binding views
  public final ConstraintLayout rootLayout;

  // binding view ids
  public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();

  static {
    // Each id maps to its slot in the mapBindings array. The numbers must stay unique and within 1
    // to 24, since slot 0 holds the root and the array has 25 entries.
    VIEW_ID_MAP.put(R.id.photo_glsurfaceview, 1);
    VIEW_ID_MAP.put(R.id.fps, 2);
    VIEW_ID_MAP.put(R.id.setting_container, 3);
    VIEW_ID_MAP.put(R.id.enable_click, 4);
    VIEW_ID_MAP.put(R.id.enable_drag, 5);
    VIEW_ID_MAP.put(R.id.enable_border, 6);
    VIEW_ID_MAP.put(R.id.background_type_container, 7);
    VIEW_ID_MAP.put(R.id.color, 8);
    VIEW_ID_MAP.put(R.id.image, 9);
    VIEW_ID_MAP.put(R.id.choose_color_or_image, 10);
    VIEW_ID_MAP.put(R.id.background_title, 11);
    VIEW_ID_MAP.put(R.id.background_image, 12);
    VIEW_ID_MAP.put(R.id.fps_container, 13);
    VIEW_ID_MAP.put(R.id.fps30, 14);
    VIEW_ID_MAP.put(R.id.fps60, 15);
    VIEW_ID_MAP.put(R.id.fps90, 16);
    VIEW_ID_MAP.put(R.id.fps120, 17);
    VIEW_ID_MAP.put(R.id.fps_unlimited, 18);
    VIEW_ID_MAP.put(R.id.seekbar_photo_numbers, 19);
    VIEW_ID_MAP.put(R.id.photo_numbers, 20);
    VIEW_ID_MAP.put(R.id.apply_change, 21);
    VIEW_ID_MAP.put(R.id.set_wallpaper, 22);
    VIEW_ID_MAP.put(R.id.arrow, 23);
    VIEW_ID_MAP.put(R.id.iv_arrow, 24);
  }

  // flag to record data changes
  public long dirtyFlags = -1;

  public ActivityPhotoBinding(DataBindingComponent bindingComponent, View root) {
    // The view tree is mapped first so that the private constructor can hand the found views to
    // its super call.
    this(bindingComponent, root, mapBindings(bindingComponent, root));
  }

  /**
   * Arguments are matched by position and follow the base constructor's parameter order. For
   * example, R.id.apply_change gives 21 from VIEW_ID_MAP, so bindings[21] is cast to TextView and
   * becomes applyChangeButton. A cast fails if the view at that id has another type.
   */
  private ActivityPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // call super constructor and init views
    super(bindingComponent, root, 0, (TextView) bindings[VIEW_ID_MAP.get(R.id.apply_change)], (LinearLayout) bindings[VIEW_ID_MAP.get(R.id.arrow)], (ImageView) bindings[VIEW_ID_MAP.get(R.id.background_image)], (TextView) bindings[VIEW_ID_MAP.get(R.id.background_title)], (RadioGroup) bindings[VIEW_ID_MAP.get(R.id.background_type_container)], (LinearLayout) bindings[VIEW_ID_MAP.get(R.id.choose_color_or_image)], (RadioButton) bindings[VIEW_ID_MAP.get(R.id.color)], (Switch) bindings[VIEW_ID_MAP.get(R.id.enable_border)], (Switch) bindings[VIEW_ID_MAP.get(R.id.enable_click)], (Switch) bindings[VIEW_ID_MAP.get(R.id.enable_drag)], (TextView) bindings[VIEW_ID_MAP.get(R.id.fps)], (RadioButton) bindings[VIEW_ID_MAP.get(R.id.fps120)], (RadioButton) bindings[VIEW_ID_MAP.get(R.id.fps30)], (RadioButton) bindings[VIEW_ID_MAP.get(R.id.fps60)], (RadioButton) bindings[VIEW_ID_MAP.get(R.id.fps90)], (RadioGroup) bindings[VIEW_ID_MAP.get(R.id.fps_container)], (RadioButton) bindings[VIEW_ID_MAP.get(R.id.fps_unlimited)], (RadioButton) bindings[VIEW_ID_MAP.get(R.id.image)], (ImageView) bindings[VIEW_ID_MAP.get(R.id.iv_arrow)], (PhotoGLSurfaceView) bindings[VIEW_ID_MAP.get(R.id.photo_glsurfaceview)], (TextView) bindings[VIEW_ID_MAP.get(R.id.photo_numbers)], (SeekBar) bindings[VIEW_ID_MAP.get(R.id.seekbar_photo_numbers)], (TextView) bindings[VIEW_ID_MAP.get(R.id.set_wallpaper)], (ConstraintLayout) bindings[VIEW_ID_MAP.get(R.id.setting_container)]);
    // Index 0 is the tagged root view itself, which is why it has no entry in VIEW_ID_MAP.
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    // Registers this binding on the root under the dataBinding key, so it can be recovered from
    // the view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);

    synchronized (this) {
      // The flags go from -1 to 0x2 here, so hasPendingBindings() is true after construction
      // and false once executeBindings() has run.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
    // 25 is the root slot plus the 24 mapped ids, so this count must grow with VIEW_ID_MAP.
    return ViewDataBinding.mapBindings(bindingComponent, root, 25, null, VIEW_ID_MAP);
  }

  @Override
  public void executeBindings() {
    synchronized (this){
      // No expressions are bound, so running the bindings only clears the pending flag.
      dirtyFlags = 0x0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
