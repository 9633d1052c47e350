package app.ui.adapters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import app.booking.slot.Contact;
import app.ui.ContactImporter;
import app.ui.binding.BaseLabelBinding;
import app.ui.binding.PhotoDialogBinding;
import app.util.TextHelper;
import app.viewmodel.StaffViewModel;

import com.elrino.autoservicemanager.R;

import java.util.Objects;

public class ContactListAdapter extends PagedListAdapter<Contact, RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    public static final DiffUtil.ItemCallback<Contact> DIFF_CALLBACK = new DiffUtil.ItemCallback<Contact>() {
        @Override
        public boolean areContentsTheSame(Contact oldItem, Contact newItem) {
            return oldItem.id == newItem.id && Objects.equals(oldItem.firstName, newItem.firstName);
        }

        @Override
        public boolean areItemsTheSame(Contact oldItem, Contact newItem) {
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
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(StaffViewModel.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        BaseLabelBinding binding = (BaseLabelBinding) TextHelper.inflateBinding(parent, R.layout.activity_log_item_header, parent, false);
        binding.labelView.setTextColor(context.getResources().getColor(R.color.colorTitle));
        return new HeaderHolder(binding);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderHolder) holder).binding.labelView.setText(String.valueOf(getItem(position).getFirstNameInitial()));
    }

    @Override
    public long getHeaderId(int position) {
        return getItem(position).getFirstNameInitial();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactHolder contactHolder = (ContactHolder) holder;
        Contact contact = getItem(position);
        if (contact != null) {
            String firstInitial = String.valueOf(contact.getFirstNameInitial());
            String lastName = contact.lastName;
            String lastInitial = String.valueOf(lastName != null && !lastName.isEmpty()
                    ? Character.toUpperCase(contact.lastName.charAt(0)) : '\u0000');
            contactHolder.binding.setContact(contact);
            contactHolder.binding.setTitle(this.context.getResources().getString(R.string.initials, firstInitial, lastInitial));
            if (this.viewModel.isContactImported(contact.id)) {
                contactHolder.binding.setSelected(true);
            } else {
                contactHolder.binding.setSelected(false);
            }
            Bitmap bitmap = contact.photo;
            if (bitmap != null) {
                contactHolder.binding.nameText.setVisibility(View.GONE);
                contactHolder.binding.photo.setVisibility(View.VISIBLE);
                Glide.with(contactHolder.itemView.getContext()).load(bitmap)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(contactHolder.binding.photo);
            } else if (firstInitial.equals(String.valueOf('\u0000')) || lastInitial.equals(String.valueOf('\u0000'))) {
                // no initials to show, fall back to the photo view
                contactHolder.binding.nameText.setVisibility(View.GONE);
                contactHolder.binding.photo.setVisibility(View.VISIBLE);
                Glide.with(contactHolder.itemView.getContext()).clear(contactHolder.binding.photo);
            } else {
                contactHolder.binding.nameText.setVisibility(View.VISIBLE);
                contactHolder.binding.photo.setVisibility(View.GONE);
            }
            contactHolder.binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        PhotoDialogBinding binding =
                (PhotoDialogBinding) TextHelper.inflateBinding(parent, R.layout.contact_item, parent, false);
        binding.setListener(actions);
        return new ContactHolder(binding);
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        public final PhotoDialogBinding binding;

        public ContactHolder(PhotoDialogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public final BaseLabelBinding binding;

        public HeaderHolder(BaseLabelBinding baseLabelBinding) {
            super(baseLabelBinding.getRoot());
            binding = baseLabelBinding;
        }
    }
}
