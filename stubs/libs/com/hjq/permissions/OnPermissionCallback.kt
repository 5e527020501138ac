// A small stand-in for the permissions library of this package, which no registry serves here,
// with only the members the app calls: the result callback of XXPermissions.request.
package com.hjq.permissions

fun interface OnPermissionCallback {
    /** [permissions] are the granted ones; [allGranted] is true when none was denied. */
    fun onGranted(permissions: MutableList<String>, allGranted: Boolean)

    /** [permissions] are the denied ones; [doNotAskAgain] when the system will not ask again. */
    fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {}
}
