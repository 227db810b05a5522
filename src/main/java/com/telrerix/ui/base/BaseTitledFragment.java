package com.telrerix.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.telrerix.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.BaseFragment;

/**
 * A screen with a title bar, which has a back arrow, above its own layout and a progress bar shown
 * while it loads. The subclass names its layout, whose views ButterKnife binds, sets the bar up in
 * configureToolbar and its views in setupViews.
 */
public abstract class BaseTitledFragment extends BaseFragment {
    private int layoutResource;
    private Toolbar toolbar;
    private View progress;
    private Unbinder unbinder;
    private final ToolbarController toolbarController = new ToolbarController();

    protected void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_titled, container, false);
        toolbar = view.findViewById(R.id.titledToolbar);
        progress = view.findViewById(R.id.titledProgress);
        ViewGroup content = view.findViewById(R.id.titledContent);
        inflater.inflate(layoutResource, content, true);
        unbinder = ButterKnife.bind(this, view);
        toolbarController.setOptions(true, false, false);
        configureToolbar();
        setupViews(content);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected void setupViews(ViewGroup container) {
    }

    protected void configureToolbar() {
    }

    protected void setTitle(int titleRes) {
        toolbar.setTitle(titleRes);
    }

    protected void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    public ToolbarController getToolbarController() {
        return toolbarController;
    }

    /** The screen's title bar. */
    public class ToolbarController {
        public void setVisible(boolean visible) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /** back: an arrow that leaves the screen. The bar of these screens has no close or menu button. */
        public void setOptions(boolean back, boolean close, boolean menu) {
            toolbar.setNavigationIcon(back ? R.drawable.ic_10_30_arrow_back : 0);
            toolbar.setNavigationOnClickListener(v -> getNavigator().goBack(false));
        }
    }
}
