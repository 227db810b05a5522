/*
 * Shows check-ins as preview cards in a RecyclerView, one row per entry of items in list order.
 * Each row's view is built in code and given the screen's state, and binding fills in the user,
 * date and coordinates.
 */
package unnamed;

import android.text.format.DateFormat;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.internals.model.Checkin;
import com.telrerix.ui.fragments.social.checkins.CheckinPreviewView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Check-ins as preview cards, whose coordinates can be copied. */
public class CheckinsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public AppState mainController;
    public CheckinsModel model;
    public List<Checkin> items = new ArrayList<>();

    /** The check-in's row, or -1. */
    public int getPosition(Checkin checkin) {
        // Uses the check-in's equals through indexOf, so it finds the first match, or -1 when the
        // check-in is not listed.
        return items.indexOf(checkin);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built without XML attributes and given the screen state, so the card can act on the main
        // screen.
        CheckinPreviewView view = new CheckinPreviewView(parent.getContext(), null);
        view.setMainController(mainController);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the card.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CheckinPreviewView view = (CheckinPreviewView) holder.itemView;
        Checkin checkin = items.get(position);
        view.binding.previewUserDisplayName.setText(checkin.userName);
        // The handle adds an "@" prefix, so a userName of hiker42 shows as "@hiker42".
        view.binding.previewUserName.setText("@" + checkin.userName);
        view.binding.previewDateTime.setText(DateFormatter.format(checkin.getDateCreated()));
        // Five decimals with Locale.US keep a "." separator on every device; a latitude of
        // 47.123456 shows as 47.12346.
        view.binding.previewLatLng.setText(String.format(Locale.US, "%.5f, %.5f", checkin.latitude, checkin.longitude));
        // Clearing the message keeps a recycled card from showing an earlier check-in's text.
        view.setMessage("");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
