/*
 * Declares the profile screen's binding contract: eleven view references a concrete binding must
 * supply, and eleven bindable variables with abstract setters. The constructor hands the binding
 * component, root and local field count to ViewDataBinding before storing the views, so a subclass
 * only has to resolve views and pass them in this parameter order. Values flow in through the
 * setters and are read back by the subclass when it writes its views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.ProfileFragment;

public abstract class ProfileFragmentBinding extends ViewDataBinding {


public final TextView tvTitle;


public final TextView tvSubtitle;


public final LinearLayout layoutRoot;


public final ConstraintLayout toolbar;


public final ImageView imageProfile;


public final TextView textView;


public final TextView textView2;


public final TextView titleView;


public final TextView tvMyService;


public final TextView tvSystem;


public final TextView tvVersion;
/**
 * ProfileFragmentBindingImpl's setters do not always write the field of the same name. For
 * example, setName stores into address and setAddress stores into name, so check the setter before
 * reading one of these fields.
 */
public String name;
public String title;
public String email;
public String phone;
public View.OnClickListener clickListener;
public ProfileFragment.ProfileListener status;
public String address;
public String subtitle;
public String notes;
/**
 * The concrete binding passes index straight to setVisibility on a text view, so it must hold
 * View.VISIBLE, View.INVISIBLE or View.GONE.
 */
public int index;
public boolean selected;

public ProfileFragmentBinding(Object bindingComponent, View root, int localFieldCount, TextView tvTitle, TextView tvSubtitle, ImageView imageProfile1, ImageView imageProfile2, LinearLayout layoutRoot, ConstraintLayout toolbar, ImageView imageProfile, TextView textView, TextView textView2, TextView titleView, TextView tvMyService, TextView tvSystem, TextView tvVersion) {
    super(bindingComponent, root, localFieldCount);
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.layoutRoot = layoutRoot;
    this.toolbar = toolbar;
    this.imageProfile = imageProfile;
    this.textView = textView;
    this.textView2 = textView2;
    this.titleView = titleView;
    this.tvMyService = tvMyService;
    this.tvSystem = tvSystem;
    this.tvVersion = tvVersion;


}


public abstract void setName(String name);

public abstract void setTitle(String title);

public abstract void setEmail(String email);

public abstract void setPhone(String phone);

public abstract void setClickListener(View.OnClickListener clickListener);

public abstract void setStatus(ProfileFragment.ProfileListener status);

public abstract void setAddress(String address);

public abstract void setSubtitle(String subtitle);

public abstract void setNotes(String notes);

public abstract void setIndex(int index);

public abstract void setSelected(boolean selected);
}
