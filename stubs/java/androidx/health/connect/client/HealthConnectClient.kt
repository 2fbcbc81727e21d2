// Stand-in for androidx.health.connect.client.HealthConnectClient: the phone's health store, kept in memory; it is available, holds this app's health permissions as granted, and keeps the records written to it.
package androidx.health.connect.client

import android.content.Context
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.response.InsertRecordsResponse

interface HealthConnectClient {
    val permissionController: PermissionController

    suspend fun insertRecords(records: List<Record>): InsertRecordsResponse

    companion object {
        const val SDK_UNAVAILABLE = 1
        const val SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED = 2
        const val SDK_AVAILABLE = 3

        @JvmStatic
        fun getSdkStatus(context: Context, providerPackageName: String): Int = SDK_AVAILABLE

        @JvmStatic
        fun getOrCreate(context: Context): HealthConnectClient = Store
    }

    /** The one store on the "phone"; records() shows what the app has written. */
    object Store : HealthConnectClient {
        private val kept = mutableListOf<Record>()
        private var nextId = 1L

        override val permissionController: PermissionController = object : PermissionController {
            override suspend fun getGrantedPermissions(): Set<String> =
                androidx.health.connect.client.permission.HealthPermission.allPermissions()
        }

        override suspend fun insertRecords(records: List<Record>): InsertRecordsResponse {
            val ids = synchronized(this) { records.map { kept.add(it); (nextId++).toString() } }
            return InsertRecordsResponse(ids)
        }

        @Synchronized
        fun records(): List<Record> = kept.toList()
    }
}
