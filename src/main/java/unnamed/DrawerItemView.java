package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrerix.R;

/** A row of the drawer's menu (layout_drawer_item): icon, title and a badge. */
public class DrawerItemView extends LinearLayout {
    public TextView title;

    public DrawerItemView(Context context) {
        super(context);
    }

    public void setBadge(String text) {
        TextView badge = findViewById(R.id.badge);
        badge.setText(text);
        badge.setVisibility(View.VISIBLE);
    }
}
