package com.pridenex.ghgly.base

import android.os.SystemClock
import android.view.View
import java.lang.reflect.ParameterizedType

/**
 * Calls the static bind(View) of the binding class that [owner] gives as its [base]'s type argument.
 */
@Suppress("UNCHECKED_CAST")
internal fun <B> bindView(owner: Any, base: Class<*>, root: View): B {
    var cls: Class<*> = owner.javaClass
    while (cls.superclass != base) cls = cls.superclass
    val bindingClass = (cls.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    return bindingClass.getMethod("bind", View::class.java).invoke(null, root) as B
}

/**
 * A click listener that ignores repeat taps within [interval] ms.
 */
fun View.throttleClick(interval: Long = 500, block: View.() -> Unit) {
    var last: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == null || now - last!! >= interval) {
            last = now
            block()
        }
    }
}
