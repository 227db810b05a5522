package unnamed;

import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.UserHiker;

/** The hikers the user follows, kept in the options of their relations on the server. */
public class HikerRepository {
    /** Saves whether the hiker's check-ins show on the map. */
    public void save(UserHiker hiker) {
        hiker.options.showCheckins = hiker.isShowCheckins();
        ComponentHolder.get().getSocialService().saveOptions(hiker.options);
    }
}
