// Stand-in for androidx.health.connect.client.permission.HealthPermission: permission strings for reading and writing a record type.
package androidx.health.connect.client.permission

import androidx.health.connect.client.records.BasalMetabolicRateRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.BodyWaterMassRecord
import androidx.health.connect.client.records.BoneMassRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.LeanBodyMassRecord
import androidx.health.connect.client.records.NutritionRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.WeightRecord
import kotlin.reflect.KClass

class HealthPermission private constructor() {
    companion object {
        private const val PREFIX = "android.permission.health."

        /**
         * Lists only eight record types; any other, such as StepsRecord, throws
         * IllegalArgumentException here although the library gives it a permission string.
         */
        private val names = mapOf<KClass<out Record>, String>(
            WeightRecord::class to "WEIGHT",
            BodyFatRecord::class to "BODY_FAT",
            BodyWaterMassRecord::class to "BODY_WATER_MASS",
            BoneMassRecord::class to "BONE_MASS",
            BasalMetabolicRateRecord::class to "BASAL_METABOLIC_RATE",
            LeanBodyMassRecord::class to "LEAN_BODY_MASS",
            HeartRateRecord::class to "HEART_RATE",
            NutritionRecord::class to "NUTRITION",
        )

        @JvmStatic
        fun getReadPermission(recordType: KClass<out Record>): String =
            PREFIX + "READ_" + (names[recordType] ?: throw IllegalArgumentException("Unknown record type $recordType"))

        @JvmStatic
        fun getWritePermission(recordType: KClass<out Record>): String =
            PREFIX + "WRITE_" + (names[recordType] ?: throw IllegalArgumentException("Unknown record type $recordType"))

        internal fun allPermissions(): Set<String> =
            names.keys.flatMap { listOf(getReadPermission(it), getWritePermission(it)) }.toSet()
    }
}
