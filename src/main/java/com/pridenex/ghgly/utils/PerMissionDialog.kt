/*
 * Wraps a CustomDialog that shows a tip text with confirm and cancel buttons. Either button first
 * dismisses the dialog and then calls the registered callback: confirm calls onAction and cancel
 * calls onCancel. Instances come only from buildDialog. The callback should be set before show,
 * because a tap with no callback set only closes the dialog.
 */
package com.pridenex.ghgly.utils

import android.app.Activity
import android.widget.TextView
import com.pridenex.ghgly.R
import com.pridenex.ghgly.dial.CustomDialog

/**
 * 权限说明弹窗：确认后由回调去申请权限
 */
class PerMissionDialog private constructor(activity: Activity) {

    interface TipsDialogCallBack {
        fun onAction()
        fun onCancel()
    }

    private val dialog = CustomDialog(activity, R.style.customDialog, R.layout.permission_dialog_layout)
    private var callBack: TipsDialogCallBack? = null

    init {
        dialog.findViewById<TextView>(R.id.confirm).setOnClickListener {
            dialog.dismiss()
            callBack?.onAction()
        }
        dialog.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
            callBack?.onCancel()
        }
    }

    fun setTipsDialogCallBack(callBack: TipsDialogCallBack) {
        this.callBack = callBack
    }

    fun setTips(tips: String) {
        dialog.findViewById<TextView>(R.id.dialogTips).text = tips
    }

    fun show() {
        dialog.show()
    }

    companion object {
        fun buildDialog(activity: Activity) = PerMissionDialog(activity)
    }
}
