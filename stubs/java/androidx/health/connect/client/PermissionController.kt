// Stand-in for androidx.health.connect.client.PermissionController: which health permissions the app holds.
package androidx.health.connect.client

interface PermissionController {
    suspend fun getGrantedPermissions(): Set<String>
}
