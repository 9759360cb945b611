package com.welsatec.fz.http.bean

/**
 * The answer to a view report; nothing of it is read.
 */
class ReportBean : BaseBean()
