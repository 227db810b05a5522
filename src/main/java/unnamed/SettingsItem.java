package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrerix.R;

import propertyitems.ItemController;

/**
 * A row of the settings screen: a title from the layout's android:title, a status text, and the
 * subclass's own views from the layout it names in {@link #setupLayout()}. A tap on the row calls
 * {@link #onItemClick()}. The screen hands each row its controller.
 */
public abstract class SettingsItem extends LinearLayout {
    public TextView titleView;
    public TextView statusView;
    private int layoutId;
    private Object controller;

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
        inflate(context, layoutId, this);
        initViews(attrs);
        init(attrs);
        setOnClickListener(v -> onItemClick());
    }

    public abstract void setupLayout();

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void initViews(AttributeSet attrs) {
        titleView = findViewById(R.id.title);
        statusView = findViewById(R.id.status);
        TypedArray array = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        titleView.setText(array.getText(0));
        array.recycle();
    }

    public void init(AttributeSet attrs) {
        applyAttributes(attrs);
    }

    protected void applyAttributes(AttributeSet attrs) {
        setupAttributes(attrs);
    }

    public void setupAttributes(AttributeSet attrs) {
    }

    public abstract void onItemClick();

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setStatusText(String text) {
        statusView.setText(text);
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    public void setController(ItemController controller) {
        this.controller = controller;
    }

    public Object getController() {
        return controller;
    }
}
