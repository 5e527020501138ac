/*
 * Ad listener whose success and failure callbacks both do nothing.
 */
package com.pridenex.ghgly.homepage

import com.pridenex.ghgly.ad.AdUtil

class OnPostResumeAdListener : AdUtil.AdListener {
    override fun onSuccess() {
    }

    override fun onFailure() {
    }

}
