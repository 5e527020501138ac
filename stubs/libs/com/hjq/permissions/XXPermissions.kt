// A small stand-in for the permissions library of this package, which no registry serves here,
// with only the members the app calls. It really asks Android: missing permissions are requested
// through a headless Fragment (PermissionFragment) added to the activity.
package com.hjq.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class XXPermissions private constructor(private val activity: FragmentActivity) {
    private val wanted = LinkedHashSet<String>()

    fun permission(vararg permissions: String): XXPermissions = apply { wanted.addAll(permissions) }

    fun permission(permissions: List<String>): XXPermissions = apply { wanted.addAll(permissions) }

    fun request(callback: OnPermissionCallback) {
        val all = wanted.toList()
        val missing = all.filterNot { isGranted(activity, it) }
        if (missing.isEmpty()) {
            callback.onGranted(all.toMutableList(), true)
            return
        }
        val fragment = PermissionFragment()
        fragment.setup(all, missing, callback)
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
    }

    companion object {
        @JvmStatic
        fun with(fragment: Fragment): XXPermissions = XXPermissions(fragment.requireActivity())

        @JvmStatic
        fun with(activity: FragmentActivity): XXPermissions = XXPermissions(activity)

        @JvmStatic
        fun isGranted(context: Context, permissions: List<String>): Boolean =
            permissions.all { isGranted(context, it) }

        private fun isGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
