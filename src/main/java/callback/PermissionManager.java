package callback;

/**
 * permission.PermissionManager under the name this package's callers import.
 */
public class PermissionManager extends permission.PermissionManager {
}
