/*
 * Shows a paged list of clients under sticky headers, one for each first-name initial. Each row
 * shows the client, a pluralised visit count and the initials, plus the client's photo when its
 * file exists, loaded by Glide with both caches bypassed. DIFF_CALLBACK also compares the photo
 * file's modification time with the static refreshTime, which onCreateViewHolder resets. A photo
 * rewritten at the same path after that moment therefore counts as changed content, and its row is
 * rebound.
 */
package app.ui.adapters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import app.booking.model.Client;
import app.ui.ItemHolder;
import app.ui.binding.BaseLabelBinding;
import app.ui.binding.ClientItemBindingBase;
import app.util.TextHelper;
import app.util.TimeUtils;
import app.viewmodel.ServicePagingViewModel;

import com.elrino.autoservicemanager.R;

import java.io.File;
import java.util.Date;
import java.util.Objects;

public class ClientsAdapter extends PagedListAdapter<Client, RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    public ClientItemBindingBase itemBinding;
    /**
     * Static, so it is shared by every ClientsAdapter instance; each new row holder moves it to
     * the current time.
     */
    public static Date refreshTime = new Date();

    public static final DiffUtil.ItemCallback<Client> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<Client>() {
                @Override
                public boolean areContentsTheSame(Client oldItem, Client newItem) {

                    // The file check applies only when both items carry a photo path; otherwise
                    // the fields alone decide.
                    if (oldItem.photoFilePath != null && newItem.photoFilePath != null) {

                        // A photo file modified since the list was (re)created counts as changed content
                        File newImage = new File(newItem.photoFilePath);
                        boolean fileUnchanged = true;

                        if (newImage.exists()) {
                            // e.g. a file written 500 ms after refreshTime gives false, so the
                            // rows differ even when every field is equal; a missing file leaves
                            // the flag true.
                            fileUnchanged = newImage.lastModified() < refreshTime.getTime();
                        }

                        return oldItem.id
                                == newItem.id &&
                                Objects.equals(oldItem.firstName, newItem.firstName) &&
                                Objects.equals(oldItem.lastName, newItem.lastName) &&
                                Objects.equals(oldItem.visitCount, newItem.visitCount) &&
                                Objects.equals(oldItem.photoFilePath, newItem.photoFilePath) &&
                                fileUnchanged;

                    } else {
                        return oldItem.id
                                == newItem.id &&
                                Objects.equals(oldItem.firstName, newItem.firstName) &&
                                Objects.equals(oldItem.lastName, newItem.lastName) &&
                                Objects.equals(oldItem.visitCount, newItem.visitCount) &&
                                Objects.equals(oldItem.photoFilePath, newItem.photoFilePath);
                    }
                }

                @Override
                public boolean areItemsTheSame(Client oldItem, Client newItem) {

                    // Identity is the client id alone.
                    return oldItem.id
                            == newItem.id;
                }
            };

    public Context context;

    public final ItemHolder listener;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        BaseLabelBinding binding = (BaseLabelBinding) TextHelper.inflateBinding(parent,
                R.layout.activity_log_item_header, parent, false);
        // Header colour is set once per header holder, using whichever context the adapter holds
        // at that moment.
        binding.labelView.setTextColor(context.getResources().getColor(R.color.colorTitle));

        return new HeaderViewHolder(binding);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((HeaderViewHolder) holder).binding.labelView.
                setText(String.valueOf(getItem(position).getFirstNameInitial()));
    }

    @Override
    public long getHeaderId(int position) {

        // The initial's char code is the header id, e.g. 'A' gives 65, so adjacent clients with
        // the same initial share a header while 'a' and 'A' get separate ones.
        Client client = getItem(position);
        return client.getFirstNameInitial();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final BaseLabelBinding binding;

        public HeaderViewHolder(BaseLabelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ClientsAdapter(ItemHolder listener, Context context) {
        super(DIFF_CALLBACK);

        this.listener = listener;
        this.context = context;

        // context must be a ViewModelStoreOwner, or this cast throws ClassCastException.
        ServicePagingViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner)
                context).get(ServicePagingViewModel.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemBinding = (ClientItemBindingBase) TextHelper.inflateBinding(parent, R.layout.client_item, parent, false);
        // Rows bound after this use the RecyclerView's context for resources.
        context = parent.getContext();
        itemBinding.setHost(listener);

        // Each new holder moves refreshTime forward, so photo files written before this point
        // count as unchanged in later diffs.
        refreshTime = new Date();

        return new ClientViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ClientViewHolder viewHolder = (ClientViewHolder) holder;
        Client item = getItem(position);

        String firstInitial = String.valueOf(item.getFirstNameInitial());
        String lastInitial = String.valueOf(item.getLastNameInitial());

        ClientItemBindingBase binding = viewHolder.binding;

        // visitCount picks the plural form and is also its format argument, e.g. 1 selects the
        // singular form and 3 the plural.
        binding.setDetail(TimeUtils.resolveContext(context).
                getResources().getQuantityString(R.plurals.visits_count, item.visitCount, item.visitCount));

        binding.setClient(item);

        binding.setSubtitle(context.getResources().getString(R.string.initials,
                firstInitial, lastInitial));

        // The photo is shown only when a path is set and the file exists. In both other cases the
        // title text is shown instead, which also resets a recycled row that last showed a photo.
        if (item.photoFilePath != null) {

            File imgFile = new File(item.photoFilePath);

            if (imgFile.exists()) {

                binding.titleText.setVisibility(View.GONE);
                binding.photo.setVisibility(View.VISIBLE);

                // With the memory and disk caches skipped, Glide reads the file on every bind, so
                // a photo replaced at the same path is not served from an older cached copy.
                Glide.with(viewHolder.itemView.getContext())
                        .load(item.photoFilePath)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(binding.photo);
            } else {

                binding.titleText.setVisibility(View.VISIBLE);
                binding.photo.setVisibility(View.GONE);
            }
        } else {

            binding.titleText.setVisibility(View.VISIBLE);
            binding.photo.setVisibility(View.GONE);
        }
        binding.executePendingBindings();
    }

    public class ClientViewHolder extends RecyclerView.ViewHolder {

        public final ClientItemBindingBase binding;

        public ClientViewHolder(ClientItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
