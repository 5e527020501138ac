package com.pridenex.ghgly.splash

/**
 * 接口与广告配置
 */
object SerialConfig {
    // Sent as X-API-Key with every data request.
    const val XAPI_KEY = "ghgly-placeholder-key"

    // 1 = ads on.
    var adFlag = 1

    // The comics data server's address; a run or test points it at its own server.
    var BASE_URL = "https://comics-api.example"
}
