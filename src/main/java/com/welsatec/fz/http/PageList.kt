/*
 * One page of a paged list: its position, size, totals and items.
 */
package com.welsatec.fz.http

class PageList<T> {

    /**
     * Setters are private, so callers can read the paging values but not change them.
     */
    var currPage: Int = 0
        private set
    var pageSize: Int = 0
        private set
    var total: Int = 0
        private set

    var totalPage: Int = 0
        private set

    /**
     * Starts as an empty list rather than null.
     */
    val list:ArrayList<T> = ArrayList()

}
