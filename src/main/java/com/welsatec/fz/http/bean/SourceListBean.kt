/*
 * Picture API reply holding one page of wallpapers in result, which is null until set.
 */
package com.welsatec.fz.http.bean

/**
 * One page of wallpapers.
 */
class SourceListBean : BaseBean() {
    var result: ArrayList<SourceListResult>? = null
}
