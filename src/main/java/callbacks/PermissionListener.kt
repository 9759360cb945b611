/*
 * Callbacks reporting per-index permission results, overall progress with its request code, and
 * completion.
 */
package callbacks

interface PermissionListener {
    fun onStatus(index: Int, granted: Boolean)
    fun onProgress(isAllGranted: Boolean, requestCode: Int)
    fun onDone()
}
