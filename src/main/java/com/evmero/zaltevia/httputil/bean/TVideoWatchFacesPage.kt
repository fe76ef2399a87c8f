/*
 * One page of video watch face results, with paging counts.
 */
package com.evmero.zaltevia.httputil.bean

data class TVideoWatchFacesPage(
    var pageIndex: Int,
    var pageSize: Int,
    var pageCount: Int,
    var counts: Int,
    var results: List<TVideoWatchFace>

)
