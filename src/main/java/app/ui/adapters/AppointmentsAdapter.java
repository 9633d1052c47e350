/*
 * Shows a paged list of appointments in a RecyclerView, with a sticky header above each run of
 * rows that fall on the same calendar day. The paging base class diffs new pages through
 * DIFF_CALLBACK. getHeaderId groups rows by the start of their day, and onBindHeaderViewHolder
 * labels each group as today, tomorrow, yesterday or a formatted date. Each row binds its
 * appointment, then rebuilds a single row of service chips sized to the screen width, folding any
 * services that do not fit into a counter chip. The context field starts as the constructor's
 * context and is replaced by the RecyclerView's context once the first row holder is created.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.Appointment;
import app.booking.model.Service;
import app.storage.ProfileStore;
import app.ui.ServiceHolder;
import app.ui.binding.AppointmentItemBinding;
import app.ui.binding.BaseLabelBinding;
import app.util.TextHelper;
import app.util.AppUtils;
import app.util.TimeUtils;
import app.viewmodel.ServiceListViewModel;

import com.elrino.autoservicemanager.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class AppointmentsAdapter extends PagedListAdapter<Appointment, RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Rows are matched by appointmentId alone, and a matched row is rebound only when its creation
     * time, date, client first or last name, or service list differs. createdAt is compared
     * null-safely, but date, client, both names and services are dereferenced directly, so those
     * must be non-null on the old item.
     */
    public static final DiffUtil.ItemCallback<Appointment> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<Appointment>() {
                @Override
                public boolean areContentsTheSame(Appointment oldItem, Appointment newItem) {
                    return oldItem.appointmentId
                            == newItem.appointmentId &&
                            Objects.equals(oldItem.createdAt, newItem.createdAt) &&
                            oldItem.date.equals(newItem.date) &&
                            oldItem.client.firstName.equals(newItem.client.firstName) &&
                            oldItem.client.lastName.equals(newItem.client.lastName) &&
                            oldItem.services.equals(newItem.services);
                }

                @Override
                public boolean areItemsTheSame(Appointment oldItem, Appointment newItem) {
                    return oldItem.appointmentId
                            == newItem.appointmentId;
                }
            };

    /**
     * Both labels are reloaded from string resources on every bind, so they follow the context in
     * use at the latest bind.
     */
    public String upcomingLabel;
    public String completedLabel;

    /**
     * When true, each bind switches between a details view for past appointments and a phone view
     * for upcoming ones.
     */
    public boolean showStatus;

    /**
     * Used for resources by the header and row code; overwritten with the RecyclerView's context
     * in onCreateViewHolder.
     */
    public Context context;

    public final ServiceHolder listener;

    /**
     * Holds only the most recently inflated row binding; binds go through each holder's own
     * binding, not this field.
     */
    public AppointmentItemBinding itemBinding;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Headers reuse a plain label layout; their text is set later in onBindHeaderViewHolder.
        BaseLabelBinding binding = (BaseLabelBinding) TextHelper.inflateBinding(parent,
                R.layout.activity_log_item_header, parent, false);
        return new HeaderViewHolder(binding);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        String headerRep;
        // The label depends only on the row's calendar day, so any row of a group yields the same
        // header text.
        if (DateUtils.isToday(getItem(position).date.getTime())) {
            headerRep = TimeUtils.resolveContext(context).
                    getResources().getString(R.string.today);
        } else if (DateUtils.isToday(getItem(position).date.getTime() - 24 * 60 * 60 * 1000)) {
            // If moving the date back by 86,400,000 ms lands on today, the appointment is
            // tomorrow; e.g. 10:00 tomorrow maps to 10:00 today.
            headerRep = TimeUtils.resolveContext(context).
                    getResources().getString(R.string.tomorrow);
        } else if (DateUtils.isToday(getItem(position).date.getTime() + 24 * 60 * 60 * 1000)) {
            // If moving the date forward by one day lands on today, the appointment was yesterday.
            headerRep = TimeUtils.resolveContext(context).
                    getResources().getString(R.string.yesterday);
        } else {
            // Dates outside that three-day window use abbreviated month, two-digit day and
            // four-digit year in the locale from the stored settings; a new formatter is built on
            // every header bind.
            SimpleDateFormat monthDayYear = new SimpleDateFormat("MMM dd, yyyy",
                    ProfileStore.instance.loadSettings().locale);
            headerRep = monthDayYear.format(getItem(position).date);
        }
        ((HeaderViewHolder) holder).binding.labelView.setText(headerRep);
    }

    @Override
    public long getHeaderId(int position) {

        // Every appointment on the same calendar day maps to the same start-of-day millisecond
        // value, so adjacent rows of one day share a single sticky header.
        Date time = AppUtils.startOfDay(getItem(position).date);
        return time.getTime();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final BaseLabelBinding binding;

        public HeaderViewHolder(BaseLabelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The context passed in must be a ViewModelStoreOwner, or the cast below throws ClassCastException.
     */
    public AppointmentsAdapter(ServiceHolder listener, Context context, boolean showStatus) {
        // The paging base class uses this callback to work out which rows changed when a new paged
        // list arrives.
        super(DIFF_CALLBACK);

        this.listener = listener;
        this.context = context;
        this.showStatus = showStatus;

        // ViewModelProvider creates the view model in the context's store on first request and
        // returns that same instance afterwards.
        ServiceListViewModel serviceListViewModel = new ViewModelProvider((ViewModelStoreOwner)
                context).get(ServiceListViewModel.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row is wired to the same listener as its fragment host, so every row's bound
        // handlers reach one shared listener.
        itemBinding = (AppointmentItemBinding) TextHelper.inflateBinding(parent, R.layout.appointment_item, parent, false);
        // From here on, resources and text measurements use the RecyclerView's own context rather
        // than the constructor's.
        context = parent.getContext();
        itemBinding.setFragmentHost(listener);
        return new AppointmentViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final AppointmentViewHolder viewHolder = (AppointmentViewHolder) holder;
        Appointment item = getItem(position);
        viewHolder.binding.setAppointment(item);

        // Holders are recycled, so chips left from the previous appointment are cleared first;
        // without this a reused row would show both sets.
        viewHolder.binding.servicesLayout.removeAllViews();

        // A null or empty service list builds no chips and leaves the services layout empty.
        if (item.services != null && item.services.size() > 0) {

            // Usable row width is the screen width minus one margin on each side; e.g. a 1080 px
            // screen with a 42 px margin gives 996 px.
            int listWidth = context.getResources().getDisplayMetrics().widthPixels -
                    context.getResources().getDimensionPixelSize(R.dimen.item_margin16) * 2;
            int margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin16);
            // Gap counted after each chip when summing widths; it is the same dimension as the
            // right margin every chip gets below.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_4);

            // Text is measured at this pixel size so the width checks use the same size for every
            // chip.
            int textSizePx = context.getResources().getDimensionPixelSize(R.dimen.sp17);

            List<Service> services = item.services;
            // One LayoutParams instance is shared by all chips in the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0,
                    context.getResources().getDimensionPixelSize(R.dimen.padding_4), 0);

            // Adds service chips while they fit in one row; the rest is shown as a counter chip
            int serviceListLength = 0;
            for (int i = 0; i < services.size(); i++) {
                TextView serviceBtn =
                        new TextView(viewHolder.binding.servicesLayout.getContext(),
                                null, 0, R.style.TextViewGreyRounded);
                serviceBtn.setLayoutParams(params);

                String service = services.get(i).name;
                // Counter text for the services not yet shown, counting the current one: with 5
                // services at i = 2 it is formatted with "3".
                String servicesCounter = context.getResources().getString(R.string.services_counter, String.valueOf(services.size() - i));

                // Both widths include the margin as padding on each side, so each measurement is
                // wider than the bare text.
                int currentServiceWidth = measureTextWidth(serviceBtn.getContext(), service, textSizePx, listWidth, margin);
                int currentCounterServiceWidth = measureTextWidth(serviceBtn.getContext(), servicesCounter, textSizePx, listWidth, margin);

                // Running width of every chip so far, including the current one and one gap per
                // chip.
                serviceListLength = serviceListLength + (currentServiceWidth + padding);
                // A lone service that is too wide is still shown, cut to one ellipsized line,
                // rather than replaced by a counter.
                if (services.size() == 1 && (listWidth - serviceListLength < 0)) {

                    serviceBtn.setText(service);
                    serviceBtn.setSingleLine(true);
                    serviceBtn.setEllipsize(TextUtils.TruncateAt.END);
                    viewHolder.binding.servicesLayout.addView(serviceBtn);
                    viewHolder.binding.executePendingBindings();
                    break;
                } else if (i == 0 && services.size() > 1 &&
                        (listWidth - serviceListLength - currentCounterServiceWidth - padding < 0)) {

                    // The first of several services does not fit beside the counter, so it is
                    // narrowed to the space left, e.g. 996 − 150 − 2×10 = 826 px, and followed by
                    // a counter for the remaining size − 1 services.
                    serviceBtn.setWidth(listWidth - currentCounterServiceWidth - padding * 2);
                    serviceBtn.setText(service);
                    serviceBtn.setSingleLine(true);
                    serviceBtn.setEllipsize(TextUtils.TruncateAt.END);

                    TextView lastServiceBtn = new TextView(viewHolder.binding.servicesLayout.getContext(),
                            null, 0, R.style.TextViewGreyRounded);
                    String lastServicesCounter = context.getResources().getString(R.string.services_counter, String.valueOf(services.size() - 1));
                    lastServiceBtn.setLayoutParams(params);
                    lastServiceBtn.setText(lastServicesCounter);

                    viewHolder.binding.servicesLayout.addView(serviceBtn);
                    viewHolder.binding.servicesLayout.addView(lastServiceBtn);
                    viewHolder.binding.executePendingBindings();
                    break;
                } else if (((services.size() - i) >= 1)
                        &&
                        (listWidth - serviceListLength < 0)
                        ||
                        (services.size() - i) > 1
                                &&
                                (listWidth - serviceListLength - currentCounterServiceWidth < 0)) {

                    // && binds before ||, so this branch runs when the current chip overflows the
                    // row, or when more services follow and the counter no longer fits beside it.
                    // The current TextView then becomes the counter for this and all later
                    // services, and the loop stops.
                    serviceBtn.setText(servicesCounter);
                    viewHolder.binding.servicesLayout.addView(serviceBtn);
                    viewHolder.binding.executePendingBindings();
                    break;
                } else {
                    // The chip fits, leaving room for a counter when more services follow, so it
                    // shows the service name and the loop continues.
                    serviceBtn.setSingleLine(true);
                    serviceBtn.setEllipsize(TextUtils.TruncateAt.END);
                    serviceBtn.setText(service);
                }

                // Only the plain-chip branch reaches here; every other branch adds its own views
                // and breaks out.
                viewHolder.binding.servicesLayout.addView(serviceBtn);
                viewHolder.binding.executePendingBindings();
            }

        }

        if (showStatus) {

            // Past versus upcoming is judged against the device clock at bind time, so a row's
            // state changes only when it is rebound.
            if (item.date.getTime() < System.currentTimeMillis()) {

                viewHolder.binding.setDetailsVisible(true);
                viewHolder.binding.setPhoneVisible(false);

            } else {

                viewHolder.binding.setPhoneVisible(true);
                viewHolder.binding.setDetailsVisible(false);
            }


        }

        completedLabel = TextHelper.getStringResource(context, R.string.completed);
        upcomingLabel = TextHelper.getStringResource(context, R.string.upcoming);
        viewHolder.binding.setClientName(completedLabel);
        viewHolder.binding.setPhone(upcomingLabel);
        // Applies the pending values now rather than on the next frame, so the row is measured
        // with its new data.
        viewHolder.binding.executePendingBindings();
    }

    /**
     * Measures the natural width of text as a default-typeface TextView with the given padding on
     * all four sides and a pixel text size. Both specs are UNSPECIFIED, so maxWidth does not cap
     * the result; e.g. text 200 px wide with 42 px padding measures 284 px.
     */
    public static int measureTextWidth(Context context, CharSequence text, final int textSize, final int maxWidth, final int padding) {

        final TextView textView = new TextView(context);

        textView.setPadding(padding, padding, padding, padding);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setText(text, TextView.BufferType.SPANNABLE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);

        return textView.getMeasuredWidth();
    }

    public class AppointmentViewHolder extends RecyclerView.ViewHolder {

        public final AppointmentItemBinding binding;

        public AppointmentViewHolder(AppointmentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
