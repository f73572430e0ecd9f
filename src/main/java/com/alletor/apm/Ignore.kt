/*
 * Marker kept at runtime; annotated activities are left out of page tracking.
 */
package com.alletor.apm

@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class Ignore
