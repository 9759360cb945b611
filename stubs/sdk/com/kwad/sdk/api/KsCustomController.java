// Stand-in for the Kuaishou ad SDK (not served by any registry): answers every load with "no ad".
package com.kwad.sdk.api;

public abstract class KsCustomController {
}
