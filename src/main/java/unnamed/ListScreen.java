package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrerix.R;

import java.util.ArrayList;
import java.util.List;

/** A screen with a title and a list of text lines, or a note that there is nothing to show. */
public class ListScreen extends BaseFragment {
    private static final String TITLE = "title";
    private static final String LINES = "lines";

    public static ListScreen newInstance(int titleRes, List<String> lines) {
        return withArguments(new ListScreen(), titleRes, lines);
    }

    static <T extends ListScreen> T withArguments(T screen, int titleRes, List<String> lines) {
        Bundle arguments = new Bundle();
        arguments.putInt(TITLE, titleRes);
        arguments.putStringArrayList(LINES, new ArrayList<>(lines));
        screen.setArguments(arguments);
        return screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_screen, container, false);
        ((TextView) view.findViewById(R.id.screenTitle)).setText(getArguments().getInt(TITLE));
        showLines(view, getArguments().getStringArrayList(LINES));
        return view;
    }

    /** Adds the lines to the screen's list; the note shows while the list is empty. */
    void showLines(View view, List<String> lines) {
        LinearLayout list = view.findViewById(R.id.lines);
        for (String line : lines) {
            TextView item = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.layout_list_line, list, false);
            item.setText(line);
            list.addView(item);
        }
        view.findViewById(R.id.emptyText).setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
