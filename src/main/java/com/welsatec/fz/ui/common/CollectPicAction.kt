/*
 * Sends a collect or uncollect request for one wall item and shows a matching toast when the
 * reply's error code is 0. The class is itself a four-argument callback, and each call launches
 * its own coroutine tied to the owner's lifecycle.
 */
package com.welsatec.fz.ui.common

import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.welsatec.fz.FzApp
import com.welsatec.fz.http.pic_api
import kotlinx.coroutines.launch

class CollectPicAction(private val life: LifecycleOwner) :
    ((Int, String, String, Boolean) -> Unit) {
    override fun invoke(
        wallType: Int, wallId: String, categoryId: String, isCollect: Boolean
    ) {
        life.lifecycleScope.launch {
            val params = HashMap<String, Any>()
            params["wallType"] = wallType
            params["wallId"] = wallId
            params["cateId"] = categoryId
            params["isCollect"] = isCollect
            // Any thrown exception or a null reply ends the coroutine silently, with no toast.
            val result = runCatching {
                pic_api.collectPic(params)
            }.getOrNull() ?: return@launch

            // A non-zero error code is ignored, so neither toast appears.
            if (result.errorCode == 0) {
                if (isCollect) {
                    Toast.makeText(
                        FzApp.appContext,
                        "收藏成功",
                        Toast.LENGTH_SHORT
                    ).show()
                } else{
                    Toast.makeText(
                        FzApp.appContext,
                        "取消收藏",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        }
    }
}
