/*
 * Shows a search start page with two tag-cloud lists: past keywords read from SearchHistoryDb and
 * hot keywords fetched from pic_api. onViewCreated wires both RecyclerViews to their adapters,
 * fills history synchronously and loads hot items in a coroutine. Tapping any tag hides the
 * keyboard and stores the keyword via saveHistory, which re-reads the database and redraws
 * history. It then asks the hosting SearchActivity2 to run the search. Each adapter exposes a
 * public data list that the fragment clears, refills and announces with notifyDataSetChanged.
 */
package com.welsatec.fz.ui.search

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding.FragmentSearchInputBinding
import app.databinding.SearchItemBinding
import com.welsatec.fz.http.CommonConfigItem
import com.welsatec.fz.http.pic_api
import com.welsatec.fz.ui.base.BaseFragment
import com.welsatec.fz.ui.base.setOnClick
import com.welsatec.fz.widget.FlowLayoutManager
import kotlinx.coroutines.launch

class SearchInputFragment : BaseFragment() {

    private lateinit var binding: FragmentSearchInputBinding
    /**
     * Lazy, so hostContext is first read when history is first needed, which is in onViewCreated
     * via refreshVisibility.
     */
    private val dbHelper by lazy { SearchHistoryDb(hostContext) }
    private val historyAdapter = HistoryAdapter()
    private val hotAdapter = HotAdapter()

    /**
     * Re-reads every stored keyword on each call and copies the whole list into the adapter; the
     * visibility checks only change views that are in the opposite state.
     */
    private fun refreshVisibility() {
        val history = dbHelper.getHistory()
        if (history.size > 0) {
            if (binding.llHistoryHeader.visibility == View.GONE) {
                binding.llHistoryHeader.visibility = View.VISIBLE
            }

            if (binding.rvHistory.visibility == View.GONE) {
                binding.rvHistory.visibility = View.VISIBLE
            }
            historyAdapter.data.clear()
            historyAdapter.data.addAll(history)
            historyAdapter.notifyDataSetChanged()
        }else {
            if (binding.llHistoryHeader.visibility == View.VISIBLE) {
                binding.llHistoryHeader.visibility = View.GONE
            }

            if (binding.rvHistory.visibility == View.VISIBLE) {
                binding.rvHistory.visibility = View.GONE
            }
        }
    }

    private fun loadHotSearch() {
        // The request runs in lifecycleScope, so it is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            val response = runCatching {
                pic_api.getCommonConfigs(hashMapOf("dataCategory" to 50))
            }.getOrNull() ?: return@launch
            if (response.success) {
                // A successful response with null data is treated as an empty list, so the hot
                // list is cleared.
                val items = response.data ?: arrayListOf()
                hotAdapter.data.clear()
                hotAdapter.data.addAll(items)
                hotAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupHistory(){
        // clear history
        binding.btnHistoryClear.setOnClick {
            SearchHistoryDb(hostContext).clearHistory()
            if (binding.llHistoryHeader.visibility == View.VISIBLE) {
                binding.llHistoryHeader.visibility = View.GONE
            }

            if (binding.rvHistory.visibility == View.VISIBLE) {
                binding.rvHistory.visibility = View.GONE
            }
            historyAdapter.data.clear()
            historyAdapter.notifyDataSetChanged()
        }
        val flowLayoutManager = FlowLayoutManager()
        // Spacing is 14 times the system density truncated to an integer, e.g. density 2.75
        // truncates to 2 and gives 28 px both ways.
        flowLayoutManager.setSpacing(
            Resources.getSystem().displayMetrics.density.toInt() * 14,
            Resources.getSystem().displayMetrics.density.toInt() * 14
        )
        binding.rvHistory.layoutManager = flowLayoutManager
        binding.rvHistory.adapter = historyAdapter
        // saveHistory runs before search, so the tapped keyword is stored and the history list
        // redrawn before the search starts.
        historyAdapter.listener = { searchStr ->
            (activity as SearchActivity2).hideKeyboard()
            saveHistory(searchStr)
            (activity as SearchActivity2).search(searchStr)
        }
    }

    private fun setupHot(){
        val flowLayoutManager = FlowLayoutManager()
        flowLayoutManager.setSpacing(
            Resources.getSystem().displayMetrics.density.toInt() * 14,
            Resources.getSystem().displayMetrics.density.toInt() * 14
        )
        binding.rvHotSearch.layoutManager = flowLayoutManager
        binding.rvHotSearch.adapter = hotAdapter
        // Hot items are searched and saved by their typeValue, the same text shown on the tag.
        hotAdapter.listener = { item ->
            (activity as SearchActivity2).hideKeyboard()
            saveHistory(item.typeValue)
            (activity as SearchActivity2).search(item.typeValue)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layout managers and adapters are attached before any data is added; the hot list fills
        // later, once the request completes.
        setupHistory()
        setupHot()
        refreshVisibility()
        loadHotSearch()
    }

    /**
     * Storing then refreshing makes the new keyword appear in the history list at once.
     */
    fun saveHistory(searchStr: String) {
        dbHelper.saveKeyword(searchStr)
        refreshVisibility()
    }

    class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>(){

        class HistoryViewHolder(val vb: ViewBinding) : RecyclerView.ViewHolder(vb.root) {}

        val data: ArrayList<String> = arrayListOf()
        /**
         * While null, taps on tags do nothing.
         */
        var listener: ((String) -> Unit)? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): HistoryViewHolder {
            val searchItemBinding = SearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HistoryViewHolder(searchItemBinding)
        }

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            val item = data[position]
            // This cast holds because onCreateViewHolder only creates SearchItemBinding.
            val vb = holder.vb as SearchItemBinding
            vb.tvContent.text = item
            // The click listener is set again on every bind, so a recycled view reports the item
            // it currently shows.
            vb.root.setOnClick {
                listener?.invoke(item)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

    }

    /**
     * Same structure as HistoryAdapter, but it holds CommonConfigItem values and displays their
     * typeValue.
     */
    class HotAdapter : RecyclerView.Adapter<HotAdapter.HotViewHolder>(){
        class HotViewHolder(val vb: ViewBinding) : RecyclerView.ViewHolder(vb.root) {}

        val data: ArrayList<CommonConfigItem> = arrayListOf()
        var listener: ((CommonConfigItem) -> Unit)? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): HotViewHolder {
            val searchItemBinding = SearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HotViewHolder(searchItemBinding)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: HotViewHolder, position: Int) {
            val item = data[position]
            val vb = holder.vb as SearchItemBinding
            vb.tvContent.text = item.typeValue
            vb.root.setOnClick {
                listener?.invoke(item)
            }
        }

    }
}
