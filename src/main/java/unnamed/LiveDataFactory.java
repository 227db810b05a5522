package unnamed;

import androidx.lifecycle.MediatorLiveData;

/** Makes the live data that the repository's background loads post to. */
public class LiveDataFactory {
    public static <T> MediatorLiveData<T> create(RelationRepository repository) {
        return new MediatorLiveData<>();
    }
}
