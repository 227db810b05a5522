package unnamed;

/** The main screen shows another section page: 0 map, 1 list, 2 elevation. */
public class SectionSelectEvent {
    public final int sectionIndex;

    public SectionSelectEvent(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }
}
