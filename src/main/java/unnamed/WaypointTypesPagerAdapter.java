package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.telrerix.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The pages of CustomWaypointTypesView: one list of types per group. It holds the selection that
 * all pages share, the excluded type and the selection mode.
 */
public class WaypointTypesPagerAdapter extends PagerAdapter {
    public HashSet<String> selectedTypes;
    /** The list adapters of the pages that exist now. */
    public ArrayList<WaypointTypeListAdapter> listAdapters;
    public Context context;
    public boolean multiSelection;
    /** Told of every tap on a type. */
    public OnTypeSelectedListener clickListener;
    public LayoutInflater inflater;
    /** The types of each page, in page order. */
    public ArrayList<List<String>> typeGroups;
    public String excludedType;

    /** Selects a type: in single mode it replaces the selection, in multi mode it is added. */
    public void selectType(String type) {
        if (!multiSelection) {
            selectedTypes.clear();
        }
        if (type != null) {
            selectedTypes.add(type);
        }
        refreshLists();
    }

    /** Redraws every page so it shows the current selection. */
    public void refreshLists() {
        for (WaypointTypeListAdapter listAdapter : listAdapters) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return typeGroups.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.waypoint_types_page, container, false);
        list.setLayoutManager(new LinearLayoutManager(context));
        WaypointTypeListAdapter listAdapter = new WaypointTypeListAdapter(this, typeGroups.get(position));
        list.setAdapter(listAdapter);
        listAdapters.add(listAdapter);
        container.addView(list);
        return list;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        RecyclerView list = (RecyclerView) object;
        listAdapters.remove(list.getAdapter());
        container.removeView(list);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
