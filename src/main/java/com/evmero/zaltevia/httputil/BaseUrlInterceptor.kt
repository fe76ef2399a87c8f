/*
 * Redirects OkHttp requests that carry a url_name header. If that header's first value is "ui" and
 * isNeedReplace is true, the scheme, host and port are taken from HttpUtil.BASE_URL_REPLACE, while
 * the path and query stay as they were. The header is removed from every request that carries it,
 * so it never reaches the server. Requests without the header pass through unchanged.
 */
package com.evmero.zaltevia.httputil

import com.orhanobut.logger.Logger
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

open class BaseUrlInterceptor : Interceptor {
    /**
     * When false, tagged requests keep their original host but still lose the url_name header.
     */
    var isNeedReplace = true

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        //  获取request的创建者builder
        val builder = originalRequest.newBuilder()
        //  从request中获取原有的HttpUrl实例oldHttpUrl
        val oldHttpUrl = originalRequest.url
        //  获取url_name请求头的值
        val headerValues = originalRequest.headers.values("url_name")

        val newBaseUrl: HttpUrl?

        if (headerValues != null && headerValues.size > 0) {
            builder.removeHeader("url_name")
            if ("ui" == headerValues[0] && isNeedReplace) {
                val result = HttpUtil.BASE_URL_REPLACE
                // 地址无效时为null
                newBaseUrl = result.toHttpUrlOrNull()

                Logger.t(TAG).e("替换基地址==> newBaseUrl = $newBaseUrl")
            } else {
                // Rebuilding from the old URL's own parts leaves it unchanged.
                newBaseUrl = oldHttpUrl
            }
            //重建新的HttpUrl，需要重新设置的url部分
            val newFullUrl = oldHttpUrl
                .newBuilder()
                .scheme(newBaseUrl!!.scheme)
                .host(newBaseUrl.host)
                .port(newBaseUrl.port)
                .build()
            builder.url(newFullUrl)

            // 然后返回一个response至此结束修改
            return chain.proceed(builder.build())
        } else {
            return chain.proceed(originalRequest)

        }
    }

    companion object {
        const val TAG = "BaseUrlInterceptor"
    }
}
