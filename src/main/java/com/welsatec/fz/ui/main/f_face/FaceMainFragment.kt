/*
 * Shows the face categories for one wall type in a swipeable pager and lets the user pick a local
 * photo as the face source for that type. The wall type comes from the fragment arguments.
 * onViewCreated fetches categories from pic_api and wires the pager once per view. A picked photo
 * returns through request 1234. GIFs go straight to submitWallpaper and other images are
 * compressed with Tiny first. submitWallpaper stores the file path in QingService, turns on the
 * matching FzPref switch and opens PermissionActivity with request 10096, whose OK result shows a
 * toast.
 */
package com.welsatec.fz.ui.main.f_face

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.databinding.FaceMainFragmentBinding
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListResult.Companion.WALL_TYPE_GLOBAL_FACE
import com.welsatec.fz.http.bean.SourceListResult.Companion.WALL_TYPE_QQ_FACE
import com.welsatec.fz.http.bean.SourceListResult.Companion.WALL_TYPE_WECHAT_FACE
import com.welsatec.fz.http.pic_api
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.ui.base.BaseFragment
import com.welsatec.fz.ui.base.ViewClickUtils
import com.welsatec.fz.ui.common.UIDefault
import com.welsatec.fz.ui.permission.PermissionActivity
import com.welsatec.fz.ui.permission.PermissionActivity.Companion.SERVICE_TYPE_GLOBAL
import com.welsatec.fz.ui.permission.PermissionActivity.Companion.SERVICE_TYPE_QQ
import com.welsatec.fz.ui.permission.PermissionActivity.Companion.SERVICE_TYPE_WECHAT
import com.welsatec.fz.ui.user.SourceListFragment
import com.welsatec.fz.utils.AppInfoUtils
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.zxy.tiny.Tiny
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.ViewPagerHelper
import engine.PickerConfig
import picker.PhotoPicker

class FaceMainFragment : BaseFragment() {
    companion object {
        /**
         * The page's wall type (WeChat, QQ or global skin); it maps to the PermissionActivity
         * serviceType: 4 → 3, 5 → 4, 13 → 13.
         */
        const val WALL_TYPE_KEY = "wall_type"

        /**
         * The wall type travels in the arguments Bundle, so it is restored when the system
         * recreates the fragment.
         */
        fun newInstance(wallType: Int): FaceMainFragment {
            val fragment = FaceMainFragment()
            val args = Bundle()
            args.putInt(WALL_TYPE_KEY, wallType)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FaceMainFragmentBinding
    private var pagerAdapter: CategoryPagerAdapter? = null
    private var categoriesLoaded = false
    private var wallType: Int = WALL_TYPE_WECHAT_FACE


    /**
     * The loading indicator is hidden in the callback whether or not compression succeeds. Only a
     * successful compression goes on to submitWallpaper, with the output file path.
     */
    private fun compressImage(context: Context, uri: Uri) {
        showLoading()

        val options = Tiny.FileCompressOptions()
        options.config = Bitmap.Config.ARGB_8888
        options.quality = 90
        Tiny.getInstance().source(uri).asFile().withOptions(options).compress { isSuccess, bitmap, outfile, t ->
            hideLoading()
            if (isSuccess) {
                submitWallpaper(outfile)
            }
        }
    }


    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Each page is a SourceListFragment for one category, with no wall type. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
     */
    inner class CategoryPagerAdapter(
        fm: androidx.fragment.app.FragmentManager,
        val categories: ArrayList<CategoryData>
    ) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = categories.size

        override fun getItem(position: Int): Fragment {
            val category = categories[position]
            return SourceListFragment.newInstance(
                pageType = "normal_list",
                wallType = null,
                category = category
            )
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
        }
    }

    private fun setupPager(categories: ArrayList<CategoryData>) {
        // The pager and indicator are wired at most once per view, even if categories arrive
        // again.
        if (categoriesLoaded) return
        categoriesLoaded = true

        // Using childFragmentManager makes this fragment own the page fragments.
        pagerAdapter = CategoryPagerAdapter(childFragmentManager, categories)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(PageChangeListener())
        // Keeps up to two pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 2

        // Titles keep the same order as the categories, so an indicator index is also a pager
        // position.
        val titles = ArrayList(categories.map { it.category })
        binding.magicIndicator.navigator = UIDefault.createNavigator(
            hostContext,
            titles
        ) { index ->
            binding.viewPager.currentItem = index
        }
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    private fun submitWallpaper(filePath: String) {
        // WALL_TYPE_WECHAT_FACE and any unrecognised wallType keep SERVICE_TYPE_WECHAT. An
        // unrecognised type sets no path and no switch.
        var serviceType = SERVICE_TYPE_WECHAT
        if (wallType == WALL_TYPE_QQ_FACE) {
            QingService.setQqSource(filePath)
            FzPref.isWefaceSwitchQq = true
            serviceType = SERVICE_TYPE_QQ
        } else if (wallType == WALL_TYPE_GLOBAL_FACE) {
            QingService.setGlobalSource(filePath)
            FzPref.isGlobalFaceSwitch = true
            serviceType = SERVICE_TYPE_GLOBAL
        } else if (wallType == WALL_TYPE_WECHAT_FACE) {
            QingService.setWechatSource(filePath)
            FzPref.isWefaceSwitch = true
        }
        // The request code 10096 is the one onActivityResult checks to show the success toast.
        startActivityForResult(
            Intent(hostContext, PermissionActivity::class.java)
                .putExtra("serviceType", serviceType),
            10096
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The code 1234 matches the one passed to the photo picker's start call.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            if (data == null) return
            val photos =
                data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult") ?: return
            // Only the first returned photo is used.
            val selectedPhoto = photos[0]

            // A GIF is handed over by its original path without compression. Every other type goes
            // through compressImage.
            if (selectedPhoto.type == "gif" || selectedPhoto.type == "gif") {
                submitWallpaper(selectedPhoto.path)
            } else {
                compressImage(hostContext, selectedPhoto.uri)
            }
        }else if (requestCode == 10096 && resultCode == Activity.RESULT_OK) {
            toast("设置成功")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getInt returns 0 when the key is absent, so this fallback applies only when there are no
        // arguments at all.
        wallType = arguments?.getInt(WALL_TYPE_KEY) ?: WALL_TYPE_WECHAT_FACE
        binding = FaceMainFragmentBinding.inflate(inflater, container, false)
        // A recreated view gets a fresh binding, so the pager must be wired again.
        categoriesLoaded = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewClickUtils.click(binding.btnUseLocal) {
            // The picker opens only when UserHolder.needsLogin returns false.
            if (!UserHolder.needsLogin(activity!!)) {
                PhotoPicker.createAlbum(
                        this,
                        false,
                        true,
                        PickerConfig.getInstance()
                    ).setFileProviderAuthority("${AppInfoUtils.getAppPackageName(hostContext)}.fileProvider")
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .setGif(false)
                        .setVideo(false)
                    .start(1234)
            }
        }

        // This coroutine is scoped to the view lifecycle, so it is cancelled when the view is
        // destroyed and never touches an old binding. Any exception from the call, or a null
        // response or result, returns quietly and leaves the pager without pages.
        viewLifecycleOwner.lifecycleScope.launch {
            val response = runCatching {
                pic_api.categories(HashMap<String, Any>().apply {
                    put("wallType", wallType)
                })
            }.getOrNull() ?: return@launch
            val categories = response.result ?: return@launch

            setupPager(categories)
        }
    }
}
