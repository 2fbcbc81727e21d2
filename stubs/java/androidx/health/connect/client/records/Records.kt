// Stand-in for androidx.health.connect.client.records: the record types the app writes, holding the values given to them.
package androidx.health.connect.client.records

import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Mass
import androidx.health.connect.client.units.Percentage
import androidx.health.connect.client.units.Power
import java.time.Instant
import java.time.ZoneOffset

interface Record

/**
 * These records keep their values as given, without the range checks the library applies (for
 * instance to weight or body fat percentage), and carry no metadata.
 */
class WeightRecord(val time: Instant, val zoneOffset: ZoneOffset?, val weight: Mass) : Record

class BodyFatRecord(val time: Instant, val zoneOffset: ZoneOffset?, val percentage: Percentage) : Record

class BodyWaterMassRecord(val time: Instant, val zoneOffset: ZoneOffset?, val mass: Mass) : Record

class BoneMassRecord(val time: Instant, val zoneOffset: ZoneOffset?, val mass: Mass) : Record

class LeanBodyMassRecord(val time: Instant, val zoneOffset: ZoneOffset?, val mass: Mass) : Record

class BasalMetabolicRateRecord(val time: Instant, val zoneOffset: ZoneOffset?, val basalMetabolicRate: Power) : Record

/**
 * Times and samples are not checked here, unlike the library.
 */
class HeartRateRecord(
    val startTime: Instant,
    val startZoneOffset: ZoneOffset?,
    val endTime: Instant,
    val endZoneOffset: ZoneOffset?,
    val samples: List<Sample>,
) : Record {
    class Sample(val time: Instant, val beatsPerMinute: Long)
}

class NutritionRecord(
    val startTime: Instant,
    val startZoneOffset: ZoneOffset?,
    val endTime: Instant,
    val endZoneOffset: ZoneOffset?,
    val name: String? = null,
    val mealType: Int = 0,
    val energy: Energy? = null,
    val totalCarbohydrate: Mass? = null,
    val protein: Mass? = null,
    val totalFat: Mass? = null,
    val dietaryFiber: Mass? = null,
    val calcium: Mass? = null,
    val copper: Mass? = null,
    val cholesterol: Mass? = null,
    val iron: Mass? = null,
    val magnesium: Mass? = null,
    val manganese: Mass? = null,
    val niacin: Mass? = null,
    val phosphorus: Mass? = null,
    val potassium: Mass? = null,
    val riboflavin: Mass? = null,
    val selenium: Mass? = null,
    val sodium: Mass? = null,
    val sugar: Mass? = null,
    val thiamin: Mass? = null,
    val vitaminA: Mass? = null,
    val vitaminC: Mass? = null,
    val vitaminE: Mass? = null,
    val zinc: Mass? = null,
) : Record {
    init {
        require(startTime.isBefore(endTime)) { "startTime must be before endTime." }
    }
}
