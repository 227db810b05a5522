package units;

import java.util.Locale;

/** The units distances are shown in: miles and feet where the locale's country uses them. */
public class UnitSystem {
    public static boolean isMetric() {
        String country = Locale.getDefault().getCountry();
        return !("US".equals(country) || "LR".equals(country) || "MM".equals(country));
    }
}
