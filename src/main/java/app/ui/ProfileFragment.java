/*
 * Builds the profile tab. It labels the screen's rows with localized strings, shows the stored
 * profile's name, initials and photo, and sets a subtitle saying how long ago the last visit was.
 * The profile and locale are read from ProfileStore in onCreate, and the view is built in
 * onCreateView, which calls updateProfileView. onActivityResult refreshes the name after an edit
 * result and recreates the activity when the settings screen returns a different locale. Clicks go
 * through onClick, which opens the pro offer, the services list, or the privacy and support links.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.booking.slot.ClientProfile;
import app.storage.ProfileStore;
import app.ui.binding.ProfileFragmentBinding;
import app.util.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.GetProActivity;
import com.elrino.beautymanager.ui.ServicesActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class ProfileFragment extends Fragment implements View.OnClickListener {
    public ProfileFragmentBinding binding;
    public ClientProfile profile;
    public ProfileStore session;
    public String editLabel;
    public String settingsLabel;

    public Locale locale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Profile and locale are loaded once here. onActivityResult reloads the profile after an edit result.
        session = ProfileStore.instance;
        profile = session.loadProfile();
        locale = session.loadSettings().locale;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (ProfileFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.profile_fragment, container, false);
        binding.setPhone(TimeUtils.resolveContext(getContext()).getResources().getString(R.string.title_profile));
        // ProfileListener holds only a reference back to this fragment and is handed to the
        // binding as its status variable.
        binding.setStatus(new ProfileListener());
        binding.setAddress("1.7");
        // Registering this fragment routes the layout's clicks to onClick, which picks a target by
        // view id.
        binding.setClickListener(this);
        binding.textView.setText(TimeUtils.resolveContext(getContext()).getResources().getString(R.string.pro_banner_info));
        binding.titleView.setHint(TimeUtils.resolveContext(getContext()).getResources().getString(R.string.blank_name));
        binding.tvMyService.setText(TimeUtils.resolveContext(getContext()).getResources().getString(R.string.my_service));
        binding.tvSystem.setText(TimeUtils.resolveContext(getContext()).getResources().getString(R.string.system));
        binding.tvSubtitle.setText(TimeUtils.resolveContext(getContext()).getResources().getString(R.string.privacy_policy));
        binding.tvVersion.setText(TimeUtils.resolveContext(getContext()).getResources().getString(R.string.version));
        binding.tvTitle.setText(TimeUtils.resolveContext(getContext()).getResources().getString(R.string.contact_support));
        settingsLabel = TimeUtils.resolveContext(getContext()).getResources().getString(R.string.settings);

        editLabel = TimeUtils.resolveContext(getContext()).getResources().getString(R.string.edit);
        binding.setName(settingsLabel);
        binding.setNotes(editLabel);



        // Called after the binding exists, because updateProfileView writes to it.
        updateProfileView();


        // The stored value is subtracted from the current epoch time below, so it is read as
        // milliseconds; a missing key gives 0.
        Long oldLastTime = Long.valueOf(session.preferences.getLong("oldLastVisitData", 0));
        // Values below 300000 set index 4 and leave the subtitle unset.
        if (oldLastTime < 300000) {
            binding.setIndex(4);
        } else {
            long currentToDataLong = Calendar.getInstance().getTime().getTime();
            // The elapsed milliseconds choose the wording below: under an hour, under a day, or
            // whole days.
            long dateDifference = currentToDataLong - oldLastTime;

            SimpleDateFormat minutesTime = new SimpleDateFormat("HH", locale);
            Date date = new Date(dateDifference);
            minutesTime.setTimeZone(TimeZone.getTimeZone(String.valueOf(TimeZone.getDefault())));
            // The elapsed milliseconds are treated as a Date and formatted with the two-digit "HH"
            // pattern, giving strings such as "05" or "13".
            String dateFormatted = minutesTime.format(date);

            // 3 600 000 ms is one hour
            if (dateDifference < 3600000) {

                //less then hour
                String transition = TimeUtils.resolveContext(getContext()).getResources().getString(R.string.less_then_hour_ago);
                binding.setSubtitle(transition);
            } else if (dateDifference < 86399999) {
                //less then day
                String[] separatedTime = dateFormatted.split("");
                // split("") breaks the hour string into single characters, so "05" becomes
                // ["0","5"]. "01" gives quantity 1, a leading "0" with another second digit uses
                // that digit, and anything else, such as "10" or "13", is parsed whole. For "05"
                // the plural gets quantity 5.
                String timeAgo = "";
                if (dateFormatted.equals("01")) {
                    timeAgo = TimeUtils.resolveContext(getContext()).getResources().getQuantityString(R.plurals.last_visit_hours_ago, 1, 1);
                } else if (separatedTime[0].equals("0") && !separatedTime[1].equals("1")) {
                    timeAgo = TimeUtils.resolveContext(getContext()).getResources().getQuantityString(R.plurals.last_visit_hours_ago, Integer.parseInt(separatedTime[1]), Integer.parseInt(separatedTime[1]));
                } else {
                    timeAgo = TimeUtils.resolveContext(getContext()).getResources().getQuantityString(R.plurals.last_visit_hours_ago, Integer.parseInt(dateFormatted), Integer.parseInt(dateFormatted));
                }
                binding.setSubtitle(timeAgo);
            } else {
                //more than 24 h
                // Whole days elapsed: 90 000 000 ms gives "1", 40 days give "40".
                String timeInDays = String.valueOf(dateDifference / 86400000);
                // String.valueOf adds no leading zero, so a count whose first digit is not 0, such
                // as "7" or "40", goes to the last branch and is parsed whole.
                String[] separatedTime = timeInDays.split("");
                String timeAgo = "";
                // As with hours, every branch passes parseInt of the count as both plural
                // quantity and argument.
                if (timeInDays.equals("01")) {
                    timeAgo = TimeUtils.resolveContext(getContext()).getResources().getQuantityString(R.plurals.last_visit_days_ago, 1, 1);
                } else if (separatedTime[0].equals("0") && !separatedTime[1].equals("1")) {
                    timeAgo = TimeUtils.resolveContext(getContext()).getResources().getQuantityString(R.plurals.last_visit_days_ago, Integer.parseInt(separatedTime[1]), Integer.parseInt(separatedTime[1]));
                } else {
                    timeAgo = TimeUtils.resolveContext(getContext()).getResources().getQuantityString(R.plurals.last_visit_days_ago, Integer.parseInt(timeInDays), Integer.parseInt(timeInDays));
                }

                binding.setSubtitle(timeAgo);
            }
        }

        return binding.getRoot();
    }

    /**
     * Writes the name through the profile_name format with a localized fallback for each null
     * part; for example, a null last name is replaced by the last_name string. It then sets the
     * initials title from the first character of each non-empty name. Nothing changes when profile
     * is null.
     */
    public final void updateProfileView() {

        if (profile != null) {
            binding.setEmail(TimeUtils.resolveContext(getContext()).getResources().getString(R.string.profile_name,
                    profile.firstName != null ? profile.firstName : TimeUtils.resolveContext(getContext()).getResources().getString(R.string.name),
                    profile.lastName != null ? profile.lastName : TimeUtils.resolveContext(getContext()).getResources().getString(R.string.last_name)));

            // The selected flag is false when both names are null or both are empty, true when a
            // name exists but there is no photo URL, and false again when a photo is loaded.
            if (((profile.firstName == null) && (profile.lastName == null)) || ("".equals(profile.firstName) && "".equals(profile.lastName))) {
                binding.setSelected(false);

            } else if (profile.photoUrl == null) {
                binding.setSelected(true);

            } else {
                binding.setSelected(false);
                // Padding is set to zero so the loaded photo takes the whole image view.
                binding.imageProfile.setPadding(0, 0, 0, 0);
                RequestManager requestManager = Glide.with(this);
                RequestBuilder<Drawable> request = requestManager.load(profile.photoUrl);
                // Both of Glide's caches are skipped, so a new photo at the same URL is fetched
                // again.
                BaseRequestOptions<?> options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                // circular crop of the profile photo
                request.apply(options.circleCrop()).into(binding.imageProfile);
            }
            String firstName = "";
            if (profile.firstName != null && !profile.firstName.isEmpty()) {
                firstName = profile.firstName.substring(0, 1);
            }
            String lastName = "";
            if (profile.lastName != null && !profile.lastName.isEmpty()) {
                lastName = profile.lastName.substring(0, 1);
            }

            // With both names empty, the initials string gets two empty arguments.
            binding.setTitle(getResources().getString(R.string.initials, firstName, lastName));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 6 with data puts the reply string on the binding's email field, then reloads the
        // profile from ProfileStore. updateProfileView then writes that field again from the
        // reloaded names.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6 && data != null) {
                binding.setEmail(data.getStringExtra("com.elrino.beautymanager.clientlistsql.REPLY"));
                profile = session.loadProfile();
                updateProfileView();
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Request 1 returns a Locale under "return locale to update". The activity is
                // recreated only when that locale differs from the one loaded in onCreate, so the
                // screen is built again with the new strings.
                Locale newLocale = (Locale) data.getSerializableExtra("return locale to update");
                Log.d("alex", "newLocale result ok " + newLocale);

                if (!locale.equals(newLocale)) {
                    getActivity().recreate();
                    Log.d("alex", "recreated");

                }


            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each known view id picks an intent; any other id returns without starting anything.
        switch (view.getId()) {
            case R.id.pro_banner:
                intent = new Intent(getContext(), GetProActivity.class);
                break;
            case R.id.btn_privacy_police:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_police_link)));
                break;

            case R.id.btn_contact_support:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.contact_support_link)));
                break;

            case R.id.my_services:
                intent = new Intent(getContext(), ServicesActivity.class);
                // The services screen gets a "fromProfile" extra that tells it where it was opened
                // from.
                intent.putExtra("fromProfile", "fromProfile");
                break;

            default:
                return;
        }

        startActivity(intent);
    }

    /**
     * As an inner class, each instance is tied to the enclosing fragment, which it exposes as
     * fragment.
     */
    public class ProfileListener {
        public final ProfileFragment fragment = ProfileFragment.this;
    }
}
