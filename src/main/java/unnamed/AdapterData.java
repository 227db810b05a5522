package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a list adapter, in the order they are shown.
 */
public class AdapterData {
    public final List<Object> items = new ArrayList<>();
}
