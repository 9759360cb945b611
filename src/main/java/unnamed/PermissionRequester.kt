package unnamed

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * A callback-based utility for requesting runtime permissions.
 *
 * Initialize this [PermissionRequester] with an [AppCompatActivity]
 *
 * Usage:
 * ```
 * val requester = PermissionRequester(activity)
 * requester.onGranted = { TODO() }
 * requester.onAlreadyGranted = { TODO() }
 * requester.onRationale = { perm -> TODO() }
 * requester.onPermanentlyDenied = { perm -> TODO() }
 * requester.requestPermissions(arrayOf(Manifest.permission.CAMERA))
 * ```
 */
class PermissionRequester(
    private val activity: AppCompatActivity
) {
    /** Called when a permission is granted. */
    var onGranted: (() -> Unit)? = null

    /** Called when all requested permissions are already granted. */
    var onAlreadyGranted: (() -> Unit)? = null

    /** Called when a rationale should be shown for a permission. */
    var onRationale: ((permission: String) -> Unit)? = null

    /** Called when a permission is permanently denied. */
    var onPermanentlyDenied: ((permission: String) -> Unit)? = null

    /**
     * Registration runs in the constructor, and AndroidX throws if it happens after the activity
     * is STARTED. Create this object in a field initializer or in onCreate.
     */
    private val launcher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(), ::onPermissionsResult
        )

    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        permissions.keys.forEach { permission ->
            if (permissions[permission] == true) {
                // This runs once per granted permission, so granting two permissions calls
                // onGranted twice.
                onGranted?.invoke()
            } else {
                // A false result after a denial is treated as permanent denial. True means the
                // user denied it once and a rationale may be shown.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, permission
                    )
                )
                    onPermanentlyDenied?.invoke(permission)
                else
                    onRationale?.invoke(permission)
            }
        }
    }

    /** Requests those of the given runtime [permissions] that are not granted yet. */
    fun requestPermissions(permissions: Array<String>) {
        // Only ungranted permissions are launched, so those already granted never reach the result
        // callbacks.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(
                activity, it
            ) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            launcher.launch(missing.toTypedArray())
        } else {
            // An empty input array also lands here.
            onAlreadyGranted?.invoke()
        }
    }
}
