/*
 * Declares a marker annotation with no fields, readable at runtime, that may be placed only on
 * annotation classes.
 */
package annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
@AnnotationScope(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
annotation class ClassOnlyMarker
