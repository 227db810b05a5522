package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The one thread that checks what pushes report against the app's data, in the order they came. */
public class VerificationTask {
    public final Executor executor = Executors.newSingleThreadExecutor();
}
