/*
 * Shared FeedbackApi instance, created once when this file's top-level properties initialize.
 */
package com.welsatec.fz.http

val feedback_api:FeedbackApi= FeedbackApi.create()
