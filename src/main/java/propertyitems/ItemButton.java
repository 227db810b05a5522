package propertyitems;

import android.content.Context;
import android.util.AttributeSet;

import com.telrerix.R;

import unnamed.SettingsItem;

/** Settings row that runs an action when tapped. */
public class ItemButton extends SettingsItem {

    public ItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setupLayout() {
        setLayoutId(R.layout.settings_item_list);
    }

    @Override
    public final void onItemClick() {
        sendLoggingFile();
    }

    /** The row's action; the send-log row is the one there is. */
    public void sendLoggingFile() {
    }
}
