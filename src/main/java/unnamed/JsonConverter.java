package unnamed;

import com.google.gson.Gson;

/** Reads JSON texts into the app's data classes. */
public class JsonConverter {
    private final Gson gson = new Gson();

    /** @throws com.google.gson.JsonParseException when the text is not JSON of that shape */
    public <T> T fromJson(String json, TypeHolder<T> holder) {
        return gson.fromJson(json, holder.type);
    }
}
