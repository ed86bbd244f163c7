package app.locale

/** The unit systems the app shows values in; the other names are the same types as the callers name them. */
object Units {
    object UnitSystem {
        enum class System { METRIC, IMPERIAL }

        enum class Pressure { BAR, PSI, KPA }
    }

    typealias System = UnitSystem.System

    object Measurement {
        typealias System = UnitSystem.System
    }

    object Measure {
        typealias System = UnitSystem.System
    }

    object Settings {
        typealias System = UnitSystem.System
    }
}
