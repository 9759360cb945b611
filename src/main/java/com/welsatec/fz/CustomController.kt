package com.welsatec.fz

import com.kwad.sdk.api.KsCustomController

/**
 * The Kuaishou SDK's privacy controller: the SDK's defaults.
 */
class CustomController : KsCustomController()
