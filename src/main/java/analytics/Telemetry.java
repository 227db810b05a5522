package analytics;

/** The map tools' usage telemetry; the map's tools menu holds it and records nothing yet. */
public class Telemetry {
}
