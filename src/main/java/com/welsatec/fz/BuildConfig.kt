/*
 * A compile-time constant that fixes the build type to release.
 */
package com.welsatec.fz

/**
 * Written by hand (no Gradle): the store build's type.
 */
object BuildConfig {
    const val BUILD_TYPE = "release"
}
