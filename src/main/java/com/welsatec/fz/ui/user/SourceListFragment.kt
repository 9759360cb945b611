/*
 * Shows a paged, two-column grid of picture sources with pull-to-refresh and load-more, fetching
 * from one of four `pic_api` endpoints chosen by the `pageType` argument. `newInstance` packs the
 * arguments, and `onViewCreated` reads them, wires the list and assigns the `refreshSus`/`loadSus`
 * fetch lambdas. `onResume` and the refresh listener then call `refreshData`, while the load-more
 * listener calls `loadMoreData`. Both callers and both lambdas share `currentPage` as the page
 * cursor: refresh resets it to 1, and each load-more increments it before requesting.
 */
package com.welsatec.fz.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListBean
import com.welsatec.fz.http.pic_api
import com.welsatec.fz.ui.base.BaseFragment
import com.welsatec.fz.ui.common.SourceItemAdapter
import com.welsatec.fz.ui.common.UIDefault
import com.welsatec.fz.ui.main.SourceViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.databinding.SourceListFragmentBinding
import decoration.SpaceItemDecoration
import kotlinx.coroutines.launch

class SourceListFragment : BaseFragment() {


    private lateinit var binding: SourceListFragmentBinding

    /**
     * Assigned only in `onViewCreated`, which runs before `onResume`. Each lambda returns null
     * when its request throws, because `runCatching(...).getOrNull()` swallows the failure.
     */
    private lateinit var refreshSus: suspend () -> SourceListBean?
    private lateinit var loadSus: suspend () -> SourceListBean?

    private val sourceViewModel by activityViewModels<SourceViewModel>()
    private var category:CategoryData?=null

    /**
     * One-based page cursor. It is read by the fetch lambdas at call time, so they always see its
     * current value.
     */
    private var currentPage = 1
    private val pageSize = 10
    private val adapter = SourceItemAdapter()

    private var wallType = 0
    private var pageType = ""

    /**
     * The `RefreshLayout` argument is ignored; the listeners only forward to the refresh and
     * load-more methods.
     */
    private val onRefreshEvent: (it: RefreshLayout) -> Unit = { refreshData() }
    private val onLoadMoreEvent: (it: RefreshLayout) -> Unit = { loadMoreData() }

    private fun refreshData() {
        // Reset before launching, so the `refreshSus` lambda reads page 1.
        currentPage = 1
        lifecycleScope.launch {
            val response = refreshSus.invoke()
            // A failed or empty response becomes an empty list, which clears the grid and makes
            // the empty view appear.
            val list = response?.result ?: arrayListOf()
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()

            // The third argument marks "no more data" when the page came back short, for example 7
            // items against a page size of 10.
            binding.refreshLayout.finishRefresh(0, true, list.size < pageSize)
            UIDefault.showEmptyView(
                binding.emptyView, "还没有使用过的数据", adapter.items.isEmpty()
            )
        }
    }

    private fun loadMoreData() {
        lifecycleScope.launch {
            val response = loadSus()
            val list = response?.result ?: arrayListOf()
            // Appends rather than replaces, so earlier pages stay visible below the newly loaded
            // rows.
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()

            // The same short-page rule as refresh. A full page of exactly 10 keeps load-more
            // enabled even if the server has nothing further.
            binding.refreshLayout.finishLoadMore(0, true, list.size< pageSize)
            UIDefault.showEmptyView(
                binding.emptyView,
                "还没有使用过的数据",
                adapter.items.isEmpty()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SourceListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 every time the fragment resumes, so returning to it shows fresh data and
        // drops any extra pages that were loaded earlier.
        refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageType = arguments?.getString("pageType").orEmpty()
        // `getInt` yields 0 when the key is absent, which happens whenever `newInstance` was given
        // a null `wallType`.
        wallType = arguments?.getInt("wallType") ?: 0
        category = arguments?.getSerializable("category") as CategoryData?

        if (wallType == 0){
            // With no explicit wall type, a category argument is required and supplies it.
            wallType = category!!.wallType
        }

        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(8f))
        binding.recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener { onRefreshEvent(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMoreEvent(it) }

        adapter.itemClickListener = UIDefault.defaultItemClick(hostContext)
        adapter.collectListener = UIDefault.defaultCollect(this)

        // Scroll back to the top whenever the shared view model emits a page event
        viewLifecycleOwner.lifecycleScope.launch {
            sourceViewModel.backToTop.collect {
                binding.recyclerView.smoothScrollToPosition(0)
            }
        }

        when (pageType) {
            MY_USE_LIST -> {
                // Refresh lambdas send the current page as-is, which `refreshData` has just set to
                // 1.
                refreshSus = {
                    runCatching {
                        val paramsMap: HashMap<String, Any> = HashMap()
                        paramsMap["wallType"]=wallType.toString()
                        paramsMap["currentPage"]=currentPage.toString()
                        paramsMap["pageSize"]=pageSize.toString()
                        pic_api.getUsedPic(paramsMap)

                    }.getOrNull()
                }
                loadSus = {
                    runCatching {
                        val paramsMap: HashMap<String, Any> = HashMap()
                        paramsMap["wallType"]=wallType.toString()
                        // Pre-increment, so after a refresh at page 1 the first load-more requests
                        // page 2. The cursor advances even when the request fails.
                        paramsMap["currentPage"]=(++currentPage).toString()
                        paramsMap["pageSize"]=pageSize.toString()
                        pic_api.getUsedPic(paramsMap)
                    }.getOrNull()
                }
            }
            MY_BOUGHT_LIST -> {

                refreshSus = {
                    runCatching {
                        val paramsMap: HashMap<String, Any> = HashMap()
                        paramsMap["wallType"]=wallType.toString()
                        paramsMap["currentPage"]=currentPage.toString()
                        paramsMap["pageSize"]=pageSize.toString()
                        pic_api.getBoughtPic(paramsMap)

                    }.getOrNull()
                }
                loadSus = {
                    runCatching {
                        val paramsMap: HashMap<String, Any> = HashMap()
                        paramsMap["wallType"]=wallType.toString()
                        paramsMap["currentPage"]=(++currentPage).toString()
                        paramsMap["pageSize"]=pageSize.toString()
                        pic_api.getBoughtPic(paramsMap)

                    }.getOrNull()
                }
            }

            MY_FAV_LIST-> {

                refreshSus = {
                    runCatching {
                        val paramsMap: HashMap<String, Any> = HashMap()
                        paramsMap["wallType"]=wallType.toString()
                        paramsMap["currentPage"]=currentPage.toString()
                        paramsMap["pageSize"]=pageSize.toString()
                        pic_api.getCollectionPic(paramsMap)

                    }.getOrNull()
                }
                loadSus = {
                    runCatching {
                        val paramsMap: HashMap<String, Any> = HashMap()
                        paramsMap["wallType"]=wallType.toString()
                        paramsMap["currentPage"]=(++currentPage).toString()
                        paramsMap["pageSize"]=pageSize.toString()
                        pic_api.getCollectionPic(paramsMap)

                    }.getOrNull()
                }
            }

            // Unlike the three user-specific lists, this branch also sends the category id and a
            // fixed `sortType` of 1. It passes `pageSize` as an `Int` rather than a string.
            NORMAL_LIST ->{

                refreshSus = {
                    runCatching {
                        val paramsMap: HashMap<String, Any> = HashMap()
                        // `category` must be present for this page type.
                        paramsMap["cateId"]=category!!.id
                        paramsMap["wallType"]=wallType.toString()
                        paramsMap["currentPage"]=currentPage.toString()
                        paramsMap["pageSize"]=pageSize
                        paramsMap["sortType"]=1
                        pic_api.sourceList(paramsMap)

                    }.getOrNull()
                }
                loadSus = {
                    runCatching {
                        val paramsMap: HashMap<String, Any> = HashMap()
                        paramsMap["cateId"]=category!!.id
                        paramsMap["wallType"]=wallType.toString()
                        paramsMap["currentPage"]=(++currentPage).toString()
                        paramsMap["pageSize"]=pageSize
                        paramsMap["sortType"]=1
                        pic_api.sourceList(paramsMap)

                    }.getOrNull()
                }
            }

        }
    }


    companion object {
        /**
         * These values are matched against the `pageType` argument in `onViewCreated`. Any other
         * value assigns neither fetch lambda.
         */
        const val NORMAL_LIST = "normal_list"
        const val MY_FAV_LIST = "my_fac_list"
        const val MY_USE_LIST = "my_use_list"
        const val MY_BOUGHT_LIST = "my_bought_list"
        /**
         * The `pageType` argument is always stored. `wallType` and `category` are stored only when
         * non-null, so the absent-key default in `onViewCreated` triggers the category fallback.
         */
        fun newInstance(
            pageType: String,
            wallType:Int?=null,
            category: CategoryData? = null
        ): SourceListFragment {
            val args = Bundle()
            val fragment = SourceListFragment()
            args.putString("pageType", pageType)
            if (wallType!=null){
                args.putInt("wallType", wallType)
            }
            if (category!=null){
                args.putSerializable("category", category)
            }
            fragment.arguments = args
            return fragment
        }
    }


}
