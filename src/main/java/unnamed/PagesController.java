package unnamed;

import androidx.viewpager.widget.ViewPager;

import controllers.PageController;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen's section pages: 0 map, 1 list, 2 elevation. A page change goes to the
 * pageListener and is posted as a SectionSelectEvent.
 */
public class PagesController implements PageController {
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageListener;

    void attach(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
                EventBus.getDefault().post(new SectionSelectEvent(position));
            }
        });
    }

    public void setCurrentPage(int page, boolean smoothScroll) {
        viewPager.setCurrentItem(page, smoothScroll);
    }

    @Override
    public void showPage(int page, boolean animate) {
        setCurrentPage(page, animate);
    }
}
