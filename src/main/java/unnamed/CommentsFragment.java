package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.telrerix.R;
import com.telrerix.ui.components.CommentsFilterView;

import java.util.ArrayList;
import java.util.List;

import comments.FilterType;

/**
 * The Comments tab: hikers' comments on the waypoint from the backend, narrowed to the categories
 * chosen in the filter (all of them while none is chosen); the choice is kept for every waypoint.
 */
public class CommentsFragment extends DetailFragment {
    /** The backend's class of comments. */
    public static final String COMMENT = "Comment";

    private final List<ParseObject> comments = new ArrayList<>();
    private CommentsFilterView filter;
    private CommentsFilterView.FilterState filterState;
    private LinearLayout list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waypoint_comments, container, false);
        list = view.findViewById(R.id.commentsList);
        filter = view.findViewById(R.id.commentsFilter);
        filterState = new CommentsFilterView.FilterState("waypoint");
        filter.setFilterState(filterState);
        filter.setListener(this::show);
        executeTask(new FragmentTask(this, (byte) 6), true);
        return view;
    }

    /** Runs the task, with the tab's progress shown when asked. */
    public void executeTask(FragmentTask task, boolean showProgress) {
        if (showProgress && controller.content.commentsProgressBar != null) {
            controller.content.commentsProgressBar.setVisibility(View.VISIBLE);
        }
        task.run();
    }

    /** Loads the waypoint's comments from the backend, then shows them. */
    void load() {
        ParseQuery.getQuery(COMMENT).whereEqualTo("waypointId", controller.getWaypoint().getWaypointGlobalId())
                .findInBackground((found, e) -> {
                    if (controller.content.commentsProgressBar != null) {
                        controller.content.commentsProgressBar.setVisibility(View.GONE);
                    }
                    if (e != null || getView() == null) {
                        return;
                    }
                    comments.clear();
                    comments.addAll(found);
                    show();
                });
    }

    private void show() {
        List<String> categories = new ArrayList<>();
        for (FilterType type : filterState.getSelectedFilters()) {
            categories.add(type.getName());
        }
        list.removeAllViews();
        for (ParseObject comment : comments) {
            if (categories.isEmpty() || categories.contains(comment.getString("category"))) {
                TextView line = new TextView(requireContext());
                line.setText(comment.getString("text"));
                line.setPadding(0, 8, 0, 8);
                list.addView(line);
            }
        }
    }
}
