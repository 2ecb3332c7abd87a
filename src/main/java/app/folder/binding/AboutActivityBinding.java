/*
 * Data binding for the about_activity layout, with no variables. mapBindings fills a two-slot
 * array: the root at index 0 and the toolbar at index 1 through VIEW_ID_MAP. Those views go to
 * ToolbarBindingBase and rootLayout. dirtyFlags is guarded by this object's lock: the constructor
 * and invalidateAll mark work pending and request a rebind, and executeBindings clears it.
 */
package app.folder.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordelor.wallpaper.R;

public class AboutActivityBinding extends ToolbarBindingBase  {
  // binding views
  public final ConstraintLayout rootLayout;

  // binding view ids
  public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();

  static {
    VIEW_ID_MAP.put(R.id.toolbar, 1);
  }

  // flag to record data changes
  public long dirtyFlags = -1;

  public AboutActivityBinding(DataBindingComponent bindingComponent, View root) {
    // The views are mapped before the private constructor runs, because its super call needs the
    // toolbar from the mapped array.
    this(bindingComponent, root, mapBindings(bindingComponent, root));
  }

  private AboutActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // call super constructor and init views
    super(bindingComponent, root, 0, (Toolbar) bindings[VIEW_ID_MAP.get(R.id.toolbar)]);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    // Stores this binding on the root view under the dataBinding tag key, so it can later be found
    // from the view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);

    synchronized (this) {
      // dirtyFlags starts at -1 and is set to 0x2 here, so hasPendingBindings() reports true
      // until executeBindings() sets it back to 0.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
    // Size 2 is one slot for the root plus one for the single id in VIEW_ID_MAP; adding an id
    // means raising this count.
    return ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_ID_MAP);
  }

  @Override
  public void executeBindings() {
    synchronized (this){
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
