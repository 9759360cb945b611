/*
 * Picture API reply holding a category list in result, which is null until set.
 */
package com.welsatec.fz.http.bean

/**
 * The categories of one wallType.
 */
class CategoryBean : BaseBean() {
    var result: ArrayList<CategoryData>? = null
}
