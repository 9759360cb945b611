/*
 * Shows the user's drawings in a two-column staggered grid with pull-to-refresh and load-more
 * paging. refreshData reloads page 1 and replaces the list, while loadMoreData fetches the next
 * page and appends to it. Both choose the free endpoint or the account endpoint by whether
 * UserHolder returns a user. The shared page counter and the adapter's item list are the state
 * these two paths keep in step. Tapping an item opens DrawDetailActivity with the item, converted
 * to a detail, as an extra.
 */
package com.welsatec.fz.ui.main.f_draw

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.welsatec.fz.R
import com.welsatec.fz.config.GlideApp
import app.databinding.FragmentMyDrawBinding
import app.databinding.ProductionItemBinding
import com.welsatec.fz.http.MyDraw
import com.welsatec.fz.http.pic_api
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.ui.base.BaseFragment
import com.welsatec.fz.ui.base.onClick
import com.welsatec.fz.ui.common.UIDefault
import com.welsatec.fz.utils.AnalyticsLogger
import decoration.SpaceItemDecoration
import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.api.RefreshLayout

class MyDrawListFragment : BaseFragment() {

    private lateinit var binding: FragmentMyDrawBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyDrawBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including first display and return from the detail screen, so
        // the list is reloaded from page 1 each time.
        refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.onEvent("my_production_tab")
        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(8f))
        binding.recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener {
            onPullRefresh(it)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            onPullLoadMore(it)
        }

        // The handler is set here so it can start an activity from the fragment's context; the
        // adapter keeps the lambda across view recreation.
        adapter.onItemClick = {
            startActivity(
                Intent(
                    hostContext,
                    DrawDetailActivity::class.java
                ).apply {
                    putExtra("drawDetail", it.convertToDetail())
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view: let go of the old list so it does not hold the old views.
        binding.recyclerView.adapter = null
    }

    private fun onPullLoadMore(refreshLayout: RefreshLayout) {
        loadMoreData()
    }

    private fun loadMoreData() {
        // The user is checked once, before the coroutine starts, so the whole request uses one
        // endpoint choice.
        val useFree = UserHolder.getUser() == null
        lifecycleScope.launch {
            try {
                // The page is advanced before the request, so it names the page being fetched:
                // with page 1 loaded, this asks for page 2.
                page += 1
                if (useFree) {
                    pic_api.drawCompositionFree(page, pageSize)
                } else {
                    pic_api.drawComposition(hashMapOf("page" to page, "pageSize" to pageSize))
                }
            } catch (e: Throwable) {
                // The failed page is asked for again on the next load-more; the footer says it failed.
                page -= 1
                binding.refreshLayout.finishLoadMore(false)
                null
            }?.run {
                // A response without data counts as an empty page.
                val items = data?.list ?: arrayListOf()
                adapter.items.addAll(items)
                adapter.notifyDataSetChanged()
                // The arguments are no delay, success, and no-more-data when the page came back
                // short. For example, 7 items against a pageSize of 10 turns further load-more
                // off, while exactly 10 items leaves it on.
                binding.refreshLayout.finishLoadMore(
                    0,
                    true,
                    items.size < pageSize
                )
                // The empty view depends on the whole accumulated list, not just this page, so an
                // empty last page keeps earlier items visible.
                UIDefault.showEmptyView(
                    binding.emptyContainer,
                    "还没有使用过的数据",
                    adapter.items.isEmpty()
                )
            }
        }
    }

    private fun onPullRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    private fun refreshData() {
        val useFree = UserHolder.getUser() == null
        // The page is reset before launch so the request asks for page 1 and a later load-more
        // continues from page 2.
        page = 1
        lifecycleScope.launch {
            try {
                if (useFree) {
                    pic_api.drawCompositionFree(page, pageSize)
                } else {
                    pic_api.drawComposition(hashMapOf("page" to page, "pageSize" to pageSize))
                }
            } catch (e: Throwable) {
                // A failed request becomes null, so ?.run skips the block and leaves the list and the
                // empty view untouched; the header says the refresh failed.
                binding.refreshLayout.finishRefresh(false)
                null
            }?.run {
                val items = data?.list ?: arrayListOf()
                // Clearing before adding makes a refresh replace the list instead of appending to
                // it.
                adapter.items.clear()
                adapter.items.addAll(items)
                adapter.notifyDataSetChanged()
                binding.refreshLayout.finishRefresh(
                    0,
                    true,
                    items.size < pageSize
                )
                UIDefault.showEmptyView(
                    binding.emptyContainer,
                    "还没有使用过的数据",
                    adapter.items.isEmpty()
                )
            }
        }
    }

    /**
     * The number of the last page requested, counted from 1.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * The adapter is created with the fragment rather than with the view, so its items survive
     * onDestroyView.
     */
    private val adapter = MyDrawAdapter()

    /**
     * The fragment fills this adapter's mutable list directly and then calls notifyDataSetChanged.
     */
    class MyDrawAdapter : RecyclerView.Adapter<MyDrawAdapter.MyDrawViewHolder>() {

        val items = arrayListOf<MyDraw>()

        var onItemClick: ((item: MyDraw) -> Unit)? = null

        // The holder keeps the binding as the generic ViewBinding type, so onBindViewHolder must
        // cast it.
        class MyDrawViewHolder(val binding: ViewBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MyDrawViewHolder {
            return MyDrawViewHolder(
                ProductionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: MyDrawViewHolder,
            position: Int
        ) {
            val item = items[position]
            // This cast holds because onCreateViewHolder always inflates ProductionItemBinding.
            val itemBinding = holder.binding as ProductionItemBinding
            // The image URL is the item's host joined to the oriUrl of the first entry in
            // drawResourceDetailLogVos. The image is decoded at 486 by 810 px, center-cropped,
            // then rounded with a 10 dp radius converted to pixels by the system density, for
            // example 30 px at density 3.
            GlideApp.with(holder.itemView.context)
                .load(item.host + item.drawResourceDetailLogVos[0].oriUrl)
                .placeholder(R.drawable.ic_pic_list_default)
                .error(R.drawable.ic_pic_list_default)
                .override(486, 810)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                    )
                )
                .into(itemBinding.picImg)
            // The listener is replaced on each bind, so a recycled holder reports the item it now
            // shows. Nothing happens while onItemClick is unset.
            itemBinding.root.onClick {
                onItemClick?.invoke(item)
            }
        }

    }

}
