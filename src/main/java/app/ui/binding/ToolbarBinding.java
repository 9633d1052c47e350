/*
 * Declares the data-binding class for a toolbar layout holding a Toolbar and a title TextView; the
 * title setter is left to a subclass such as ToolbarBindingImpl.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {

	public final Toolbar toolbar;

	public final TextView titleView;

	public String title;

	public ToolbarBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar, TextView titleView) {
		super(bindingComponent, root, localFieldCount);
		this.toolbar = toolbar;
		this.titleView = titleView;
	}

	public abstract void setTitle(String title);
}
