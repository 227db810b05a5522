package maps;

/** A map a provider can show besides the Google ones: its name and its map type number. */
public class MapSource {
    private final String name;
    private final int mapType;

    public MapSource(String name, int mapType) {
        this.name = name;
        this.mapType = mapType;
    }

    public String getName() {
        return name;
    }

    public int getMapType() {
        return mapType;
    }
}
