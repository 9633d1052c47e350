/*
 * Binds a loaded client to the appointment screen: the client itself, a pluralised visit count,
 * the initials, and the client photo when its file exists. The available flag tells the layout
 * whether a photo was loaded.
 */
package app.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import androidx.lifecycle.Observer;
import android.graphics.drawable.Drawable;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.SingleAppointmentActivity;

import app.booking.model.Client;
import app.util.TimeUtils;

import java.io.File;

public final class VisitLoadObserver implements Observer {
    public final SingleAppointmentActivity activity;

    public VisitLoadObserver(SingleAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        Client client = (Client) o;
        activity.binding.setClient(client);
        // The count both picks the plural form and fills its placeholder, e.g. visitCount 3
        // selects the quantity form for 3.
        activity.binding.setTimeText(TimeUtils.resolveContext(activity).getResources().getQuantityString(R.plurals.visits_count, client.visitCount, Integer.valueOf(client.visitCount)));
        // The two initial characters fill the initials string's placeholders.
        activity.binding.setDateText(activity.getResources().getString(R.string.initials, Character.valueOf(client.getFirstNameInitial()), Character.valueOf(client.getLastNameInitial())));
        // A null photoFilePath, or one naming no existing file, hides the images.
        if (client.photoFilePath != null) {
            File file = new File(client.photoFilePath);
            if (file.exists()) {
                activity.binding.setAvailable(true);
                // The photo is loaded into avatarImage and closeImage with both caches bypassed,
                // so each load reads the file as it is now, even when it was rewritten under the
                // same path.
                RequestBuilder<Drawable> builder = Glide.with(activity).load(client.photoFilePath);
                BaseRequestOptions<RequestOptions> first = new RequestOptions();
                DiskCacheStrategy strategy = DiskCacheStrategy.NONE;
                builder.apply(first.diskCacheStrategy(strategy).skipMemoryCache(true)).into(activity.binding.avatarImage);
                Glide.with(activity).load(client.photoFilePath).apply(new RequestOptions().diskCacheStrategy(strategy).skipMemoryCache(true)).into(activity.binding.closeImage);
                // Returning here skips the setAvailable(false) below.
                return;
            }
        }
        activity.binding.setAvailable(false);
    }
}
