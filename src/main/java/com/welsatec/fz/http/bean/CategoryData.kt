package com.welsatec.fz.http.bean

import java.io.Serializable

/**
 * A wallpaper category; travels in bundles and intents.
 */
data class CategoryData(val id: String, val wallType: Int, val category: String) : Serializable
