// A small stand-in for the permissions library of this package, which no registry serves here:
// the headless Fragment through which XXPermissions asks the system, then removes itself.
package com.hjq.permissions

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment

@Suppress("DEPRECATION")
class PermissionFragment : Fragment() {
    private var all: List<String> = emptyList()
    private var missing: List<String> = emptyList()
    private var callback: OnPermissionCallback? = null

    internal fun setup(all: List<String>, missing: List<String>, callback: OnPermissionCallback) {
        this.all = all
        this.missing = missing
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (callback lost): nobody waits for the answer.
        if (callback == null) remove() else requestPermissions(missing.toTypedArray(), REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val cb = callback
        callback = null
        remove()
        if (cb == null) return
        val answered = permissions.indices.associate { permissions[it] to (grantResults[it] == PackageManager.PERMISSION_GRANTED) }
        // A permission the system did not answer (request cancelled) counts as denied.
        val denied = missing.filter { answered[it] != true }
        val granted = all.filterNot { it in denied }
        if (granted.isNotEmpty()) cb.onGranted(granted.toMutableList(), denied.isEmpty())
        if (denied.isNotEmpty()) {
            val doNotAskAgain = denied.any { !shouldShowRequestPermissionRationale(it) }
            cb.onDenied(denied.toMutableList(), doNotAskAgain)
        }
    }

    private fun remove() {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    private companion object {
        const val REQUEST_CODE = 0x5e7
    }
}
