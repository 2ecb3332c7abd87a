package app.folder.binding;

import a.k.e;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.nordelor.wallpaper.R;

public class AboutActivityBinding extends ToolbarBindingBase  {
  // binding views
  public final ConstraintLayout rootLayout;

  // binding view ids
  public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();

  static {
    // The toolbar takes slot 1 and slot 0 holds the root layout, so mapBindings needs an array of
    // size 2.
    VIEW_ID_MAP.put(R.id.toolbar, 1);
  }

  // flag to record data changes
  public long dirtyFlags = -1;

  public AboutActivityBinding(e bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root));
  }

  private AboutActivityBinding(e bindingComponent, View root, Object[] bindings) {
    // call super constructor and init views
    super(bindingComponent, root, 0, (Toolbar) bindings[VIEW_ID_MAP.get(R.id.toolbar)]);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    // Stores this binding on the root view under the dataBinding tag key.
    root.setTag(a.k.i.a_2.dataBinding, this);

    synchronized (this) {
      // dirtyFlags starts at -1 and is set to 0x2 here, so h() reports true until f() sets it back
      // to 0.
      dirtyFlags = 0x2L;
    }
    l();
  }

  private static Object[] mapBindings(e bindingComponent, View root) {
    final Object[] bindings = new Object[2];
    ViewDataBinding.j(bindingComponent, root, bindings, VIEW_ID_MAP, true);
    return bindings;
  }

  @Override
  public void f() {
    synchronized (this){
      dirtyFlags = 0x0;
    }
  }

  @Override
  public boolean h() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }
}
