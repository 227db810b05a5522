package unnamed;

import com.telrerix.ui.fragments.social.checkins.CheckinsPanelView;

/** Scrolls the check-ins panel's row to the top once the list is laid out. */
public class ScrollToPositionListener implements Runnable {
    private final CheckinsPanelView panel;
    private final int position;

    public ScrollToPositionListener(CheckinsPanelView panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public void run() {
        panel.binding.checkinsList.stopScroll();
        panel.layoutManager.scrollToPositionWithOffset(position, 0);
    }
}
