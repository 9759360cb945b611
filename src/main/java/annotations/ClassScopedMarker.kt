/*
 * Declares a field-less marker for annotation classes, kept at runtime; AnnotationScope is itself
 * marked with it.
 */
package annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
@AnnotationScope(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
annotation class ClassScopedMarker
