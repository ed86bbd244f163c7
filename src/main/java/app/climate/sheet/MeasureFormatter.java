/*
 * Formats a Measure as display text for the unit system reported by UnitConverter. A null measure,
 * or a conversion that returns null, yields a fixed DSADF.dsadg string. Otherwise the value from
 * UnitConverter2 is passed to TextUtilsKt.lookupString.
 */
package app.climate.sheet;

import app.locale.Units;
import app.util2.TextUtilsKt;
import app.util.UnitConverter;
import app.util.UnitConverter2;

import com.zaldetra.global.myuconnect.model.utils.Measure;
import com.xtn.seapsdk.DSADF;

public final class MeasureFormatter {
    public static final String formatMeasureDisplay(Measure measure) {
        return formatMeasure(measure);
    }

    public static final String formatMeasure(Measure measure) {
        if (measure == null) {
            return DSADF.dsadg("", "");
        } else {
            Units.UnitSystem.System system = UnitConverter.INSTANCE.getSystem();
            // Any system other than METRIC takes the non-metric branch.
            boolean flag = system == Units.UnitSystem.System.METRIC;
            boolean isMetric = flag;

            Double converted = UnitConverter2.INSTANCE.convert(measure, isMetric);
            // Metric output keeps the Double's fraction. Non-metric output truncates it with
            // intValue, so 12.7 becomes 12.
            return converted != null && isMetric ? TextUtilsKt.lookupString(DSADF.dsadg("", ""), converted) : (converted != null && !isMetric ? TextUtilsKt.lookupString(DSADF.dsadg("", ""), converted.intValue()) : DSADF.dsadg("", ""));
        }
    }

}
