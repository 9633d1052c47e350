/*
 * Maps layout resource ids to the data binding class for each layout, for use by the data binding
 * framework. A static table turns a layout id into a case number from 1 to 45. getDataBinder
 * switches on that number, checks the root view's tag against the expected "layout/<name>_0"
 * string and constructs the matching binding. Layout ids missing from the table yield null instead
 * of an exception. collectDependencies adds the base adapters mapper from the data binding
 * library.
 */
package com.elrino.beautymanager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import app.ui.binding.AddDiscountDialogBindingImpl;
import app.ui.binding.AppointmentDateTimeBinding;
import app.ui.binding.AppointmentDetailBindingImpl;
import app.ui.binding.AppointmentItemBindingImpl;
import app.ui.binding.AppointmentListBindingImpl;
import app.ui.binding.AppointmentSlotBindingImpl;
import app.ui.binding.CardItemBinding;
import app.ui.binding.CheckCardBinding;
import app.ui.binding.ClientDetailBinding;
import app.ui.binding.ClientDetailsBinding;
import app.ui.binding.ClientItemBinding;
import app.ui.binding.ClientListBinding;
import app.ui.binding.ConfirmDialogBinding;
import app.ui.binding.ContactItemBinding;
import app.ui.binding.CopyDataLaterDialogBinding;
import app.ui.binding.CopyFromFreeDialogBinding;
import app.ui.binding.FragmentContainerBinding;
import app.ui.binding.ListFragmentBinding;
import app.ui.binding.NotificationSettingsBindingImpl;
import app.ui.binding.OutcomeFormBinding;
import app.ui.binding.PhotoFragmentBinding;
import app.ui.binding.ProfileActionsBindingImpl;
import app.ui.binding.ProfileEditBarBinding;
import app.ui.binding.ProfileFragmentBindingImpl;
import app.ui.binding.RadioItemBindingImpl;
import app.ui.binding.RecyclerLayoutBinding;
import app.ui.binding.SearchListFragmentBinding;
import app.ui.binding.ServiceCardBinding;
import app.ui.binding.ServiceCardBindingImpl;
import app.ui.binding.ServiceEditBinding;
import app.ui.binding.ServiceGroupBinding;
import app.ui.binding.ServiceItemBinding;
import app.ui.binding.ServiceItemBindingImpl;
import app.ui.binding.ServiceOrderBinding;
import app.ui.binding.ServicesBinding2;
import app.ui.binding.ServicesFragmentBinding;
import app.ui.binding.SettingsBindingImpl;
import app.ui.binding.SettingsBindingImpl2;
import app.ui.binding.SimpleRowBinding;
import app.ui.binding.SummaryItemBinding;
import app.ui.binding.TimeLineBinding;
import app.ui.binding.TimerCardBinding;
import app.ui.binding.ToolbarSingleBinding;
import app.ui.binding.ToolbarBindingImpl;
import app.ui.binding.WalletBinding;

import com.elrino.autoservicemanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every lookup goes through the static table, so one instance can serve
 * any number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The values 1 to 45 are case numbers for the switch in getDataBinder. 0 is never stored, because
     * SparseIntArray.get returns 0 for an unknown key.
     */
    public static final SparseIntArray layoutIdToViewType = new SparseIntArray(45);

    static {
        // Entries happen to run in alphabetical order of layout name, but nothing relies on that
        // order: a new layout needs only an unused positive number here and a case with the same
        // number in getDataBinder.
        layoutIdToViewType.put(R.layout.activity_add_appointment, 1);
        layoutIdToViewType.put(R.layout.activity_add_client, 2);
        layoutIdToViewType.put(R.layout.activity_add_edit_wallet_record, 3);
        layoutIdToViewType.put(R.layout.activity_add_service, 4);
        layoutIdToViewType.put(R.layout.activity_appointment_date_and_time, 5);
        layoutIdToViewType.put(R.layout.activity_client_choice, 6);
        layoutIdToViewType.put(R.layout.activity_contacts_list, 7);
        layoutIdToViewType.put(R.layout.activity_log_item, 8);
        layoutIdToViewType.put(R.layout.activity_log_item_header, 9);
        layoutIdToViewType.put(R.layout.activity_log_list_fragment, 10);
        layoutIdToViewType.put(R.layout.activity_notification_settings, 11);
        layoutIdToViewType.put(R.layout.activity_single_appointment, 12);
        layoutIdToViewType.put(R.layout.appointment_item, 13);
        layoutIdToViewType.put(R.layout.appointment_time_slot_item, 14);
        layoutIdToViewType.put(R.layout.appointment_time_slot_list_fragment, 15);
        layoutIdToViewType.put(R.layout.appointments_list_fragment, 16);
        layoutIdToViewType.put(R.layout.client_item, 17);
        layoutIdToViewType.put(R.layout.client_single, 18);
        layoutIdToViewType.put(R.layout.clients_list_fragment, 19);
        layoutIdToViewType.put(R.layout.contact_item, 20);
        layoutIdToViewType.put(R.layout.copy_data_later_or_success_dialog, 21);
        layoutIdToViewType.put(R.layout.copy_from_free_to_pro_dialog, 22);
        layoutIdToViewType.put(R.layout.cv_time_line_appointment, 23);
        layoutIdToViewType.put(R.layout.day_of_the_week_item, 24);
        layoutIdToViewType.put(R.layout.dialog_discount, 25);
        layoutIdToViewType.put(R.layout.fragment_appointment_time_line, 26);
        layoutIdToViewType.put(R.layout.notification_activity, 27);
        layoutIdToViewType.put(R.layout.profile_fragment, 28);
        layoutIdToViewType.put(R.layout.profile_settings_activity, 29);
        layoutIdToViewType.put(R.layout.profile_settings_import_dialog, 30);
        layoutIdToViewType.put(R.layout.service_group_edit, 31);
        layoutIdToViewType.put(R.layout.service_group_item, 32);
        layoutIdToViewType.put(R.layout.service_groups_list_fragment, 33);
        layoutIdToViewType.put(R.layout.service_item, 34);
        layoutIdToViewType.put(R.layout.service_item_added, 35);
        layoutIdToViewType.put(R.layout.service_item_selection, 36);
        layoutIdToViewType.put(R.layout.service_item_single_appointment, 37);
        layoutIdToViewType.put(R.layout.service_item_summary_appointment, 38);
        layoutIdToViewType.put(R.layout.services_list_fragment, 39);
        layoutIdToViewType.put(R.layout.toolbar, 40);
        layoutIdToViewType.put(R.layout.toolbar_edit, 41);
        layoutIdToViewType.put(R.layout.toolbar_profile_fragment, 42);
        layoutIdToViewType.put(R.layout.toolbar_single, 43);
        layoutIdToViewType.put(R.layout.wallet_fragment, 44);
        layoutIdToViewType.put(R.layout.wallet_record_item, 45);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for its single entry.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Fully qualified because it has the same simple name as this class, so an import would
        // clash.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: a layout id absent from the table, such as one from another module, gives 0,
        // skips the block and returns null at the end; the view's tag is never read in that case.
        int localizedLayoutId = layoutIdToViewType.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the id is found in the table, so a missing tag is an
            // error only for the 45 listed layouts.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The table holds only 1 to 45 and every such value has a case; each case either
            // returns a new binding or throws, so no case falls through to another.
            switch(localizedLayoutId) {
                // Trace: inflating activity_add_appointment passes
                // R.layout.activity_add_appointment, the table yields 1, and a root tagged exactly
                // "layout/activity_add_appointment_0" gets a ServiceOrderBinding; the comparison
                // is case-sensitive and includes the _0 suffix.
                case  1: {
                    if ("layout/activity_add_appointment_0".equals(tag)) {
                        return new ServiceOrderBinding(bindingComponent, view);
                    }
                    // The message embeds the tag's toString; a tag that is not a String never
                    // passes the equals check above and always ends here.
                    throw new IllegalArgumentException("The tag for activity_add_appointment is invalid. Received: " + tag);
                }
                // activity_add_client is bound by ClientDetailsBinding, not by
                // ClientDetailBinding, which case 18 returns for client_single; the two names
                // differ only by the trailing s.
                case  2: {
                    if ("layout/activity_add_client_0".equals(tag)) {
                        return new ClientDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_client is invalid. Received: " + tag);
                }
                // Views inflated from activity_add_edit_wallet_record come back as
                // OutcomeFormBinding, so that is the type to cast the result to.
                case  3: {
                    if ("layout/activity_add_edit_wallet_record_0".equals(tag)) {
                        return new OutcomeFormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_edit_wallet_record is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/activity_add_service_0".equals(tag)) {
                        return new ServiceEditBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_service is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/activity_appointment_date_and_time_0".equals(tag)) {
                        return new AppointmentDateTimeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_appointment_date_and_time is invalid. Received: " + tag);
                }
                // activity_client_choice yields FragmentContainerBinding, whose name does not
                // follow the layout name; code casting the result must use that type.
                case  6: {
                    if ("layout/activity_client_choice_0".equals(tag)) {
                        return new FragmentContainerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_client_choice is invalid. Received: " + tag);
                }
                // Callers inflating activity_contacts_list receive a ServicesFragmentBinding,
                // while services_list_fragment in case 39 returns ServicesBinding2.
                case  7: {
                    if ("layout/activity_contacts_list_0".equals(tag)) {
                        return new ServicesFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contacts_list is invalid. Received: " + tag);
                }
                // The activity_log_item layout maps to ContactItemBinding, while the contact_item
                // layout in case 20 maps to PhotoFragmentBinding, so the names cross over between
                // the two cases.
                case  8: {
                    if ("layout/activity_log_item_0".equals(tag)) {
                        return new ContactItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_log_item is invalid. Received: " + tag);
                }
                // The header row layout of the log list has its own SimpleRowBinding, separate
                // from the item binding of case 8.
                case  9: {
                    if ("layout/activity_log_item_header_0".equals(tag)) {
                        return new SimpleRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_log_item_header is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/activity_log_list_fragment_0".equals(tag)) {
                        return new ListFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_log_list_fragment is invalid. Received: " + tag);
                }
                // activity_notification_settings gets NotificationSettingsBindingImpl, whereas
                // notification_activity in case 27 gets SettingsBindingImpl; the two layouts have
                // distinct bindings.
                case  11: {
                    if ("layout/activity_notification_settings_0".equals(tag)) {
                        return new NotificationSettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_notification_settings is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/activity_single_appointment_0".equals(tag)) {
                        return new AppointmentDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_single_appointment is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/appointment_item_0".equals(tag)) {
                        return new AppointmentItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for appointment_item is invalid. Received: " + tag);
                }
                // Each time-slot row uses RadioItemBindingImpl, and the time-slot list fragment
                // layout in case 15 uses RecyclerLayoutBinding.
                case  14: {
                    if ("layout/appointment_time_slot_item_0".equals(tag)) {
                        return new RadioItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for appointment_time_slot_item is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/appointment_time_slot_list_fragment_0".equals(tag)) {
                        return new RecyclerLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for appointment_time_slot_list_fragment is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/appointments_list_fragment_0".equals(tag)) {
                        return new AppointmentListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for appointments_list_fragment is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/client_item_0".equals(tag)) {
                        return new ClientItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for client_item is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/client_single_0".equals(tag)) {
                        return new ClientDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for client_single is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/clients_list_fragment_0".equals(tag)) {
                        return new ClientListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for clients_list_fragment is invalid. Received: " + tag);
                }
                // contact_item returns PhotoFragmentBinding; a cast to ContactItemBinding here
                // would fail with ClassCastException unless PhotoFragmentBinding is a subtype of
                // it, since ContactItemBinding is what case 8 returns.
                case  20: {
                    if ("layout/contact_item_0".equals(tag)) {
                        return new PhotoFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for contact_item is invalid. Received: " + tag);
                }
                // The two copy dialogs, this case and case 22, each have their own binding, chosen
                // only by layout id, because each tag check names its own layout.
                case  21: {
                    if ("layout/copy_data_later_or_success_dialog_0".equals(tag)) {
                        return new CopyDataLaterDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for copy_data_later_or_success_dialog is invalid. Received: " + tag);
                }
                case  22: {
                    if ("layout/copy_from_free_to_pro_dialog_0".equals(tag)) {
                        return new CopyFromFreeDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for copy_from_free_to_pro_dialog is invalid. Received: " + tag);
                }
                // cv_time_line_appointment is bound by TimerCardBinding, while
                // fragment_appointment_time_line uses TimeLineBinding in case 26.
                case  23: {
                    if ("layout/cv_time_line_appointment_0".equals(tag)) {
                        return new TimerCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cv_time_line_appointment is invalid. Received: " + tag);
                }
                // day_of_the_week_item yields AppointmentSlotBindingImpl, another class whose name
                // does not follow its layout.
                case  24: {
                    if ("layout/day_of_the_week_item_0".equals(tag)) {
                        return new AppointmentSlotBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for day_of_the_week_item is invalid. Received: " + tag);
                }
                case  25: {
                    if ("layout/dialog_discount_0".equals(tag)) {
                        return new AddDiscountDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_discount is invalid. Received: " + tag);
                }
                case  26: {
                    if ("layout/fragment_appointment_time_line_0".equals(tag)) {
                        return new TimeLineBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_appointment_time_line is invalid. Received: " + tag);
                }
                // Returns SettingsBindingImpl; case 29 returns the separate SettingsBindingImpl2
                // for profile_settings_activity.
                case  27: {
                    if ("layout/notification_activity_0".equals(tag)) {
                        return new SettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for notification_activity is invalid. Received: " + tag);
                }
                case  28: {
                    if ("layout/profile_fragment_0".equals(tag)) {
                        return new ProfileFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
                }
                case  29: {
                    if ("layout/profile_settings_activity_0".equals(tag)) {
                        return new SettingsBindingImpl2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_settings_activity is invalid. Received: " + tag);
                }
                // The profile_settings_import_dialog layout is bound by ConfirmDialogBinding.
                case  30: {
                    if ("layout/profile_settings_import_dialog_0".equals(tag)) {
                        return new ConfirmDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_settings_import_dialog is invalid. Received: " + tag);
                }
                case  31: {
                    if ("layout/service_group_edit_0".equals(tag)) {
                        return new ServiceGroupBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for service_group_edit is invalid. Received: " + tag);
                }
                // service_group_item returns ServiceItemBinding, while service_item itself in case
                // 34 returns CardItemBinding.
                case  32: {
                    if ("layout/service_group_item_0".equals(tag)) {
                        return new ServiceItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for service_group_item is invalid. Received: " + tag);
                }
                case  33: {
                    if ("layout/service_groups_list_fragment_0".equals(tag)) {
                        return new SearchListFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for service_groups_list_fragment is invalid. Received: " + tag);
                }
                case  34: {
                    if ("layout/service_item_0".equals(tag)) {
                        return new CardItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for service_item is invalid. Received: " + tag);
                }
                // Two similarly named classes come from two layouts: ServiceCardBinding here and
                // ServiceCardBindingImpl in case 37, so check which layout a view came from before
                // choosing the cast type.
                case  35: {
                    if ("layout/service_item_added_0".equals(tag)) {
                        return new ServiceCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for service_item_added is invalid. Received: " + tag);
                }
                case  36: {
                    if ("layout/service_item_selection_0".equals(tag)) {
                        return new CheckCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for service_item_selection is invalid. Received: " + tag);
                }
                case  37: {
                    if ("layout/service_item_single_appointment_0".equals(tag)) {
                        return new ServiceCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for service_item_single_appointment is invalid. Received: " + tag);
                }
                // service_item_summary_appointment returns ServiceItemBindingImpl, which shares a
                // stem with ServiceItemBinding from case 32 but is reached from a different
                // layout.
                case  38: {
                    if ("layout/service_item_summary_appointment_0".equals(tag)) {
                        return new ServiceItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for service_item_summary_appointment is invalid. Received: " + tag);
                }
                case  39: {
                    if ("layout/services_list_fragment_0".equals(tag)) {
                        return new ServicesBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for services_list_fragment is invalid. Received: " + tag);
                }
                // The four toolbar layouts, cases 40 to 43, each have their own binding;
                // toolbar_edit yields ProfileEditBarBinding and toolbar_profile_fragment yields
                // ProfileActionsBindingImpl.
                case  40: {
                    if ("layout/toolbar_0".equals(tag)) {
                        return new ToolbarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
                }
                case  41: {
                    if ("layout/toolbar_edit_0".equals(tag)) {
                        return new ProfileEditBarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_edit is invalid. Received: " + tag);
                }
                case  42: {
                    if ("layout/toolbar_profile_fragment_0".equals(tag)) {
                        return new ProfileActionsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_profile_fragment is invalid. Received: " + tag);
                }
                case  43: {
                    if ("layout/toolbar_single_0".equals(tag)) {
                        return new ToolbarSingleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_single is invalid. Received: " + tag);
                }
                case  44: {
                    if ("layout/wallet_fragment_0".equals(tag)) {
                        return new WalletBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for wallet_fragment is invalid. Received: " + tag);
                }
                // wallet_record_item rows come back as SummaryItemBinding, while wallet_fragment
                // in case 44 uses WalletBinding.
                case  45: {
                    if ("layout/wallet_record_item_0".equals(tag)) {
                        return new SummaryItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for wallet_record_item is invalid. Received: " + tag);
                }
            }
        }
        // Null here means this mapper has no binding for the given layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so no tag is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdToViewType.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. If it is missing on a known layout, this
            // throws RuntimeException, the same as in getDataBinder(View).
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path through this overload that does not throw returns null, for known and unknown
        // layout ids alike.
        return null;
    }
}
