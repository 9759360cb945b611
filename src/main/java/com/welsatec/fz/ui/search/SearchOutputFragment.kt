/*
 * Runs keyword searches into a two-column staggered grid: pull-to-refresh asks for page 1 again,
 * and load more asks for the page after currentPage. search remembers the keyword even before the
 * view exists, and onViewCreated runs it then. A refresh clears the list, puts the host's ad first
 * when it has loaded and results came back, and resets the no-more-data state. Loading stops once
 * a page brings fewer than 10 items.
 */
package com.welsatec.fz.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.databinding.SourceListFragmentBinding
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.http.pic_api
import com.welsatec.fz.ui.base.BaseFragment
import com.welsatec.fz.ui.common.SourceItemAdapter
import com.welsatec.fz.ui.common.UIDefault
import decoration.SpaceItemDecoration
import kotlinx.coroutines.launch

/**
 * The server's wallpapers for the keyword, a page at a time, in the wallpaper grid. A new search
 * puts the activity's feed ad, when one loaded, above its results.
 */
class SearchOutputFragment : BaseFragment() {

    private lateinit var binding: SourceListFragmentBinding
    private val adapter = SourceItemAdapter()
    private val pageSize = 10
    /**
     * The last page shown; it is set to the page asked for even when that page came back empty.
     */
    private var currentPage = 1
    private var keyword = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SourceListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(8f))
        binding.recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener { search(true, keyword) }
        binding.refreshLayout.setOnLoadMoreListener { search(false, keyword) }

        adapter.itemClickListener = UIDefault.defaultItemClick(hostContext)
        adapter.collectListener = UIDefault.defaultCollect(this)

        // A search asked before the view existed runs now.
        if (keyword.isNotEmpty()) {
            search(true, keyword)
        }
    }

    /**
     * Searches the keyword: its first page when refresh, else the page after the last one shown.
     * A failed request counts as no results.
     */
    fun search(refresh: Boolean, keyword: String) {
        this.keyword = keyword
        if (view == null) {
            return
        }
        // After pages 1 and 2, load more asks for 3; a refresh always asks for 1.
        val page = if (refresh) 1 else currentPage + 1
        lifecycleScope.launch {
            val list = runCatching {
                val paramsMap: HashMap<String, Any> = HashMap()
                paramsMap["keyword"] = keyword
                paramsMap["currentPage"] = page.toString()
                paramsMap["pageSize"] = pageSize.toString()
                pic_api.searchPic(paramsMap)
            }.getOrNull()?.result ?: arrayListOf()
            currentPage = page
            if (refresh) {
                adapter.items.clear()
                // The host must be SearchActivity2, or this cast throws.
                val host = activity as SearchActivity2
                // With no results the ad is left out, so the empty view shows instead of a lone
                // ad.
                if (host.adLoaded && list.isNotEmpty()) {
                    adapter.items.add(SourceListResult(isAdInSearch = true, expressAd = host.expressAd))
                }
            }
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
            if (refresh) {
                binding.recyclerView.scrollToPosition(0)
                // A new keyword may have more pages though the last one had none.
                binding.refreshLayout.setNoMoreData(false)
                // The third argument marks no more data: 7 results against a page size of 10 end
                // loading.
                binding.refreshLayout.finishRefresh(0, true, list.size < pageSize)
            } else {
                binding.refreshLayout.finishLoadMore(0, true, list.size < pageSize)
            }
            // The empty view shows only when the grid holds nothing, the ad included.
            UIDefault.showEmptyView(binding.emptyView, "没有找到相关壁纸", adapter.items.isEmpty())
        }
    }
}
