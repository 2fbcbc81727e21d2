// Stand-in for androidx.health.connect.client.units (Mass, Energy, Percentage, Power): values kept in one base unit each.
package androidx.health.connect.client.units

/**
 * Offers only metric factories; the library's Mass also converts pounds and ounces.
 */
class Mass private constructor(val inGrams: Double) {
    companion object {
        @JvmStatic fun grams(value: Double) = Mass(value)
        @JvmStatic fun kilograms(value: Double) = Mass(value * 1000.0)
        @JvmStatic fun milligrams(value: Double) = Mass(value / 1000.0)
        @JvmStatic fun micrograms(value: Double) = Mass(value / 1_000_000.0)
    }

    override fun toString() = "$inGrams g"
}

class Energy private constructor(val inKilocalories: Double) {
    companion object {
        @JvmStatic fun kilocalories(value: Double) = Energy(value)
    }

    override fun toString() = "$inKilocalories kcal"
}

class Power private constructor(val inKilocaloriesPerDay: Double) {
    companion object {
        @JvmStatic fun kilocaloriesPerDay(value: Double) = Power(value)
    }

    override fun toString() = "$inKilocaloriesPerDay kcal/day"
}

class Percentage(val value: Double) {
    override fun toString() = "$value%"
}
