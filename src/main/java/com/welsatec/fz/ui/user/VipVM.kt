/*
 * Exposes the VIP package list as a StateFlow that starts as an empty list. Building the ViewModel
 * launches one coroutine in viewModelScope, which fetches the packages with the current user's
 * credentials and replaces the value once.
 */
package com.welsatec.fz.ui.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welsatec.fz.http.MemPackageRespData
import com.welsatec.fz.http.user_api
import com.welsatec.fz.pay.UserHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The VIP packages, loaded once from the server for the signed-in user (or none). The list is
 * empty until they arrive, and stays empty when the load fails.
 */
class VipVM : ViewModel() {
    val packageFlow: StateFlow<List<MemPackageRespData>> = MutableStateFlow(emptyList<MemPackageRespData>()).also { flow ->
        viewModelScope.launch {
            val auth = UserHolder.getAuth()
            // Three cases leave the empty list: an exception from the call, a non-zero code or
            // null data. With no auth, both credentials are sent as null.
            runCatching { user_api.getMemPackages(auth?.accessToken, auth?.identifier) }
                .getOrNull()?.takeIf { it.code == 0 }?.data?.let { flow.value = it }
        }
    }
}
