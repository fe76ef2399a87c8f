/*
 * One page of theme results, with paging and total counts.
 */
package com.evmero.zaltevia.httputil.bean

data class TUIThemePage(
    var pageIndex: Int,
    var pageSize: Int,
    var pageCount: Int,
    var counts: Int,
    var results: List<TUiTheme>

)
