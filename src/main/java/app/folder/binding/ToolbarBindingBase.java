/*
 * Abstract binding base for a layout with a toolbar. It forwards the component, root and field
 * count to ViewDataBinding and keeps no field for the toolbar argument.
 */
package app.folder.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBindingBase extends ViewDataBinding {
  public ToolbarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
