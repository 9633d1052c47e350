/*
 * Abstract binding base for a toolbar with a back button and a title text. The constructor passes
 * the component, root and field count to ViewDataBinding and then stores the three views. Title
 * and subtitle values arrive through abstract setters that a subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding2 extends ViewDataBinding {

public final Button buttonBack;

public final Toolbar toolbar;


public final TextView tvTitle;

public String title;
public String subtitle;

public ToolbarBinding2(Object bindingComponent, View root, int localFieldCount,
                        Button buttonBack, Toolbar toolbar, TextView tvTitle) {
  super(bindingComponent, root, localFieldCount);
  this.buttonBack = buttonBack;
  this.toolbar = toolbar;
  this.tvTitle = tvTitle;
}
public abstract void setTitle(String title);

public abstract void setSubtitle(String subtitle);
}
