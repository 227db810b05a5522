package unnamed;

import java.util.ArrayList;

/** The download of a guide in progress and the ones queued after it; used as its own lock. */
public class ResourceHolder {
    public Object current;
    public ArrayList<Object> pending = new ArrayList<>();
}
