/*
 * Builds one AgreementApi when this file's top-level property is initialised, and shares it.
 */
package com.welsatec.fz.http

val agreement_api: AgreementApi = AgreementApi.create()
