/*
 * Gson type token that carries the generic List<String> type used when parsing book ids.
 */
package com.pridenex.ghgly.homepage

import com.google.gson.reflect.TypeToken

internal class ChannelBookIdList : TypeToken<List<String>>()
