package com.welsatec.fz.http.bean

/**
 * The update service's answer to a version check; nothing of it is read yet.
 */
class CheckVersionResult
