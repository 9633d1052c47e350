package app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import b.p.d0;
import b.p.f0;

import app.booking.slot.Contact;
import app.ui.ContactImporter;
import app.ui.binding.BaseLabelBinding;
import app.ui.binding.PhotoDialogBinding;
import app.util.TextHelper;
import app.viewmodel.StaffViewModel;

import com.elrino.autoservicemanager.R;

import java.util.Objects;

public class ContactListAdapter extends b.t.i<Contact, RecyclerView.b0>
        implements c.i.a.b_2<RecyclerView.b0> {
    public static final b.u.c.o.d_2<Contact> DIFF_CALLBACK = new b.u.c.o.d_2<Contact>() {
        @Override
        public boolean a(Contact oldItem, Contact newItem) {
            return oldItem.id == newItem.id && Objects.equals(oldItem.firstName, newItem.firstName);
        }

        @Override
        public boolean b(Contact oldItem, Contact newItem) {
            return oldItem.id == newItem.id;
        }
    };
    public ContactImporter actions;
    public Context context;
    public StaffViewModel viewModel;

    public ContactListAdapter(ContactImporter actions, Context context) {
        super(DIFF_CALLBACK);
        this.actions = actions;
        this.context = context;
        viewModel = new d0((f0) context).a(StaffViewModel.class);
    }

    @Override
    public RecyclerView.b0 b(ViewGroup parent) {
        BaseLabelBinding binding = (BaseLabelBinding) TextHelper.inflateBinding(parent, R.layout.activity_log_item_header, parent, false);
        binding.labelView.setTextColor(context.getResources().getColor(R.color.colorTitle));
        return new HeaderHolder(binding);
    }

    @Override
    public void c(RecyclerView.b0 holder, int position) {
        ((HeaderHolder) holder).binding.labelView.setText(String.valueOf(k(position).getFirstLetter()));
    }

    @Override
    public long d(int position) {
        return k(position).getFirstLetter();
    }

    @Override
    public void g(RecyclerView.b0 holder, int position) {
        ContactHolder instance = (ContactHolder) holder;
        Contact appointment = k(position);
        if (appointment != null) {
            String firstInitial = String.valueOf(appointment.getFirstLetter());
            String str = appointment.lastName;
            String lastInitial = String.valueOf(str != null && !str.isEmpty()
                    ? Character.toUpperCase(appointment.lastName.charAt(0)) : '\u0000');
            instance.binding.setContact(appointment);
            instance.binding.setTitle(this.context.getResources().getString(R.string.initials, firstInitial, lastInitial));
            if (this.viewModel.isStaffPresent(appointment.id)) {
                instance.binding.setSelected(true);
            } else {
                instance.binding.setSelected(false);
            }
            Bitmap bitmap = appointment.photo;
            if (bitmap != null) {
                instance.binding.nameText.setVisibility(View.GONE);
                instance.binding.photo.setVisibility(View.VISIBLE);
                c.d.a.b_2.e(instance.a.getContext()).n(bitmap)
                        .b(new c.d.a.p.e_2().e(c.d.a.l.u.k.a).m(true)).u(instance.binding.photo);
            } else if (firstInitial.equals(String.valueOf('\u0000')) || lastInitial.equals(String.valueOf('\u0000'))) {
                // no initials to show, fall back to the photo view
                instance.binding.nameText.setVisibility(View.GONE);
                instance.binding.photo.setVisibility(View.VISIBLE);
            } else {
                instance.binding.nameText.setVisibility(View.VISIBLE);
                instance.binding.photo.setVisibility(View.GONE);
            }
            instance.binding.e();
        }
    }

    @Override
    public RecyclerView.b0 h(ViewGroup parent, int i) {
        context = parent.getContext();
        PhotoDialogBinding teamMemberItemBinding =
                (PhotoDialogBinding) TextHelper.inflateBinding(parent, R.layout.contact_item, parent, false);
        teamMemberItemBinding.setListener(actions);
        return new ContactHolder(teamMemberItemBinding);
    }

    public class ContactHolder extends RecyclerView.b0 {
        public final PhotoDialogBinding binding;

        public ContactHolder(PhotoDialogBinding binding) {
            super(binding.c_4);
            this.binding = binding;
        }
    }

    public class HeaderHolder extends RecyclerView.b0 {
        public final BaseLabelBinding binding;

        public HeaderHolder(BaseLabelBinding baseLabelBinding) {
            super(baseLabelBinding.c_4);
            binding = baseLabelBinding;
        }
    }
}
