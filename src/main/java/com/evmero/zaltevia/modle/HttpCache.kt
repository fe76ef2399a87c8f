/*
 * Caches one request: its parameter map, the time it was last sent, and the TUiTheme list it
 * returned.
 */
package com.evmero.zaltevia.modle

import com.evmero.zaltevia.httputil.bean.TUiTheme

data class HttpCache(
                          val pamarmMap: Map<String, String>,
                          val requestTime: Long, // 存储上次请求的时间
                          val response: List<TUiTheme>) { // 缓存的返回值
}
