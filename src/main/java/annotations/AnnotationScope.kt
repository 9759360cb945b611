/*
 * Declares a meta-annotation, kept at runtime, that stores an array of allowed annotation targets.
 */
package annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Usable only on annotation classes, and it is applied to itself with that same single target.
 */
@MustBeDocumented
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
@ClassScopedMarker
@AnnotationScope(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
annotation class AnnotationScope(val allowedTargets: Array<AnnotationTarget>)
