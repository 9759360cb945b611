/*
 * Runs a membership purchase screen with a horizontal list of package cards fed by the view
 * model's packageFlow, a payment-method toggle, an agreement line with tappable links and a pay
 * button. Placeholder cards fill the list until the flow emits a non-empty list. Each emission
 * replaces the adapter's products, picks a default card and runs the same onSelect callback that a
 * card tap runs. That callback sets the pay button label, the agreement text and whether the first
 * payment option is offered. The pay button sends the chosen payment type and the adapter's
 * current product id to PayHelper and closes the screen on success.
 */
package com.welsatec.fz.ui.user

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityVipBinding
import app.databinding.MeProductItemBinding
import app.databinding.MeProductItemFakeBinding
import decoration.SpaceItemDecoration
import com.welsatec.fz.config.AgreementCache
import com.welsatec.fz.http.MemPackageRespData
import com.welsatec.fz.pay.PayHelper
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.base.setOnClick
import com.welsatec.fz.ui.web.WebActivity

class VipActivity : BaseActivity() {
    override val binding by lazy { ActivityVipBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClick { onBackPressed() }
        // Setting systemUiVisibility to 0 clears every system UI flag, including a
        // light-status-bar flag, so status bar icons draw in their default light style over the
        // dark status bar color.
        window.statusBarColor = Color.parseColor("#FF313244")
        window.decorView.systemUiVisibility = 0
        setupRecyclerViews()
    }

    /**
     * The viewModels delegate creates the view model on first access, which happens when
     * setupRecyclerViews starts collecting, and keeps it for the activity across configuration
     * changes.
     */
    private val viewModel: VipVM by viewModels()


    /**
     * Builds the agreement line under the pay button. An empty appendText yields the prefix plus
     * one link to memberServiceUrl. Otherwise it yields a periodFeeUrl link, "和", a
     * memberServiceUrl link and then appendText as plain text. Each URL is read from
     * AgreementCache when the link is tapped, not when the text is built.
     */
    private fun buildAgreementSpan(appendText: String): CharSequence {
        val builder = SpannableStringBuilder("购买即同意")

        // Captured before appending so that the clickable span covers only the bracketed title and
        // not the prefix.
        val start = builder.length
        if (appendText.isEmpty()) {
            builder.append("《会员服务协议》")
            val end = builder.length
            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Log.i(className, "onClick: clickableSpan")
                    startActivity(Intent(this@VipActivity,WebActivity::class.java).putExtra("url",AgreementCache.agreementResult.memberServiceUrl))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // updateDrawState runs whenever the span is drawn, so this color and underline
                    // replace the default link color that super applies.
                    ds.color = Color.parseColor("#92949D")
                    ds.isUnderlineText = true
                }
            }
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            builder.append("《自动续费协议》")
            val end = builder.length
            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(this@VipActivity,WebActivity::class.java).putExtra("url",AgreementCache.agreementResult.periodFeeUrl))

                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#92949D")
                    ds.isUnderlineText = true
                }
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over "和" and later text
            // appended right at its end.
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            builder.append("和")
            val memberStart = builder.length
            builder.append("《会员服务协议》")
            val memberEnd = builder.length
            val memberSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(this@VipActivity,WebActivity::class.java).putExtra("url",AgreementCache.agreementResult.memberServiceUrl))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#92949D")
                    ds.isUnderlineText = true
                }
            }
            builder.setSpan(memberSpan, memberStart, memberEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Appended after memberEnd, so with exclusive spans this remark text stays
            // unclickable.
            builder.append(appendText)
        }

        // Copies the builder into a plain SpannableString, which keeps the spans, for use as
        // TextView text.
        return SpannableString.valueOf(builder)
    }

    /**
     * Derives the selected payment icon from checkWepay's visibility. If the WeChat option is
     * hidden, Alipay is forced on so that a hidden option can never stay selected.
     */
    private fun updatePaymentState() {
        if (binding.checkWepay.visibility == View.VISIBLE) {
            binding.ivWepay.isSelected = true
            binding.ivAlipay.isSelected = false
        } else {
            binding.ivWepay.isSelected = false
            binding.ivAlipay.isSelected = true
        }
    }

    private fun setupRecyclerViews() {
        binding.rvSkeleton.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The adapters' width calculation subtracts two gaps of 9 per screen, so changing this
        // spacing alone breaks the three-card fit.
        binding.rvSkeleton.addItemDecoration(SpaceItemDecoration(9.0F))
        binding.rvSkeleton.adapter = SkeletonAdapter()

        binding.rvProducts.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvProducts.addItemDecoration(SpaceItemDecoration(9.0F))
        binding.rvProducts.adapter = productAdapter

        // Used both for card taps, through the adapter, and for the default selection after each
        // emission. It reads products[it], so callers must pass an index into a non-empty list.
        val onSelect: (Int) -> Unit = {
            val p = productAdapter.products[it]
            when (p.packageType) {
                4 -> {
                    // The label depends only on packageType, plus VIP status for types other than
                    // 4 and 20.
                    binding.btnPay.text = "永久使用"
                }
                20->{
                    binding.btnPay.text = "立即开通"
                }
                else -> {
                    if (UserHolder.isVip()) {
                        binding.btnPay.text = "立即续费"
                    } else {
                        binding.btnPay.text = "立即开通"
                    }
                }
            }
            if (p.packageType == 20){
                // Only type 20 passes its remark, which selects the two-link auto-renewal variant
                // of the agreement text.
                binding.tvAgreement.text = buildAgreementSpan(p.remark)
            }
            else{
                binding.tvAgreement.text = buildAgreementSpan("")
            }
            binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()

            if (p.packageType == 20){
                // Hiding checkWepay first makes updatePaymentState pick Alipay. For other types
                // the option reappears, but the selection is not reset, so Alipay stays selected
                // until the user taps WeChat.
                binding.checkWepay.visibility = View.GONE
                updatePaymentState()
            }
            else{
                binding.checkWepay.visibility = View.VISIBLE
            }
        }
        productAdapter.onSelect = onSelect

        // launchWhenCreated suspends collection while the lifecycle is below CREATED, so binding
        // is not touched after destruction.
        lifecycleScope.launchWhenCreated {
            viewModel.packageFlow.collect {
                // Placeholder cards stay visible until packages arrive
                if (it.isNotEmpty()) {
                    binding.rvProducts.visibility = View.VISIBLE
                    binding.rvSkeleton.visibility = View.GONE
                } else {
                    binding.rvProducts.visibility = View.GONE
                    binding.rvSkeleton.visibility = View.VISIBLE
                }
                // For example, a list whose third item has defaultSelected == 1 gives index 2. If
                // no item is flagged, indexOfFirst returns -1, which is mapped to 0.
                var defaultIndex = it.indexOfFirst { it.defaultSelected == 1 }
                defaultIndex = if (defaultIndex == -1) 0 else defaultIndex

                // Set before notifyDataSetChanged so that the rebind highlights the new default
                // card.
                productAdapter.selectedIndex = defaultIndex
                productAdapter.products.clear()
                productAdapter.products.addAll(it)
                productAdapter.notifyDataSetChanged()
                // Guarded because onSelect indexes products, which would throw on an empty
                // emission.
                if (it.isNotEmpty()) {
                    onSelect(defaultIndex)
                }
            }
        }

        binding.checkWepay.setOnClick {
            binding.ivWepay.isSelected = true
            binding.ivAlipay.isSelected = false
        }

        binding.checkAlipay.setOnClick {
            binding.ivWepay.isSelected = false
            binding.ivAlipay.isSelected = true
        }

        // Sets the initial icon selection from checkWepay's visibility before any package arrives.
        updatePaymentState()

        binding.btnPay.setOnClick {
            // The tap is dropped when requireLogin returns true.
            if (UserHolder.requireLogin(this)) return@setOnClick
            // The payment type is 0 when the WeChat icon is selected and 1 otherwise, as passed to
            // createOrder.
            val payType = if (binding.ivWepay.isSelected){
                0
            }else {
                1
            }
            PayHelper(this).apply {
                successCallback = {
                    finish()
                }
            }.createOrder(productAdapter.getCurrentProduct().id,payType)
        }
    }

    /**
     * Renders the package cards and tracks the single selected card. The activity owns the
     * products list contents and the onSelect callback.
     */
    class ProductAdapter : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {
        class ProductViewHolder(val binding: MeProductItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * Read by getCurrentProduct and onBindViewHolder. It must be a valid index into products
         * whenever getCurrentProduct is called.
         */
        var selectedIndex: Int = 0
        var onSelect: ((Int) -> Unit)? = null

        /**
         * Mutated in place by the activity with clear and addAll, always followed by
         * notifyDataSetChanged.
         */
        var products: ArrayList<MemPackageRespData> = ArrayList()

        override fun getItemCount(): Int = products.size

        fun getCurrentProduct(): MemPackageRespData {
            return products[selectedIndex]
        }

        // Three cards fit across the screen after the side margins and item spacing
        private fun calculateItemWidth(): Float {
            // Resources.getSystem() gives whole-display metrics, not the window's. For example,
            // 1080 px at density 3 gives 1080 - 42 - 57 - 54 = 927, so each card is 309 px wide.
            val widthPixels = Resources.getSystem().displayMetrics.widthPixels
            val width = widthPixels - 14 * Resources.getSystem().displayMetrics.density - 19 * Resources.getSystem().displayMetrics.density - 2 * 9 * Resources.getSystem().displayMetrics.density
            return width / 3
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val binding = MeProductItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            // The width is fixed at creation, so recycled holders keep the width computed when
            // they were inflated.
            val itemWidth = calculateItemWidth()
            val layoutParams =
                ViewGroup.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.root.layoutParams = layoutParams
            return ProductViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            val product = products[position]

            holder.binding.tvName.text = product.name
            holder.binding.tvDesc1.text = buildOriginalPriceText(product.originalPrice.toString())
            holder.binding.tvDesc2.text =  buildDayPriceText(product.dayPrice.toString())


            // Comparing the bound position with selectedIndex is how exactly one card gets the
            // dark-on-light selected colors and the visible check tag.
            val isSelected = position == selectedIndex

            holder.binding.bgItem.isSelected = isSelected


            if (isSelected){
                holder.binding.tvName.setTextColor(Color.parseColor("#FF121212"))
                holder.binding.tvPrice.setTextColor(Color.parseColor("#FF121212"))
                holder.binding.tvDesc1.setTextColor(Color.parseColor("#FF999999"))
                holder.binding.tvDesc2.setTextColor(Color.parseColor("#FF000000"))
                holder.binding.tvLimitPromotion.setTextColor(Color.parseColor("#FF121212"))
                holder.binding.tagCheck.visibility = View.VISIBLE
            }else{
                holder.binding.tvName.setTextColor(Color.parseColor("#FFF9D7B3"))
                holder.binding.tvPrice.setTextColor(Color.parseColor("#FFF9D7B3"))
                holder.binding.tvDesc1.setTextColor(Color.parseColor("#FFF9D7B3"))
                holder.binding.tvDesc2.setTextColor(Color.parseColor("#FFF9D7B3"))
                holder.binding.tvLimitPromotion.setTextColor(Color.parseColor("#FFF9D7B3"))
                holder.binding.tagCheck.visibility = View.INVISIBLE
            }



            // Type 4 shows both description lines and one promotion tag. Type 20 swaps the
            // descriptions for the promotion text and shows firstPrice instead of price. Every
            // other type hides both tags.
            if (product.packageType==4){
                holder.binding.tvDesc1.visibility = View.VISIBLE
                holder.binding.tvDesc2.visibility = View.VISIBLE
                holder.binding.tvLimitPromotion.visibility = View.GONE
                holder.binding.tagLimitPromotion.visibility = View.VISIBLE
                holder.binding.tagLimitPromotion.text = "限时特惠"
                holder.binding.tvPrice.text = buildPriceText(product.price.toString())
            }
            else if (product.packageType==20){
                holder.binding.tvDesc1.visibility = View.GONE
                holder.binding.tvDesc2.visibility = View.GONE
                holder.binding.tvLimitPromotion.visibility = View.VISIBLE
                holder.binding.tagLimitPromotion.visibility = View.VISIBLE
                holder.binding.tagLimitPromotion.text = "新用户专享"
                holder.binding.tvPrice.text = buildPriceText(product.firstPrice.toString())
            }
            else{
                holder.binding.tvDesc1.visibility = View.VISIBLE
                holder.binding.tvDesc2.visibility = View.VISIBLE
                holder.binding.tvLimitPromotion.visibility = View.GONE
                holder.binding.tagLimitPromotion.visibility = View.GONE
                holder.binding.tvPrice.text = buildPriceText(product.price.toString())
            }

            // Rebinds both the previously selected position and the new one so that the old
            // highlight clears, then notifies the activity. position is the value captured when
            // this holder was bound.
            holder.itemView.setOnClick {
                val previous = selectedIndex
                selectedIndex = position
                notifyItemChanged(previous)
                notifyItemChanged(selectedIndex)
                onSelect?.invoke(position)
            }
        }

        /**
         * Shrinks only the trailing "元" to a third of the size. For example, "29.9" gives the text
         * "29.9元", with the span covering characters 4 to 5.
         */
        private fun buildPriceText(priceStr: String):CharSequence{
            val sb = SpannableStringBuilder(priceStr)
            sb.append("元")

            val relativeSizeSpan = RelativeSizeSpan(0.33F)
            sb.setSpan(relativeSizeSpan,priceStr.length,sb.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return SpannableString.valueOf(sb)
        }

        private fun buildOriginalPriceText(priceStr: String):CharSequence{
            val sb = SpannableStringBuilder("原价 ")
            sb.append(priceStr)
            sb.append("元")

            val strikethroughSpan = StrikethroughSpan()
            // The strikethrough covers the whole string, including the "原价 " prefix.
            sb.setSpan(strikethroughSpan,0,sb.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return SpannableString.valueOf(sb)
        }

        private fun buildDayPriceText(priceStr: String):CharSequence{
            val sb = SpannableStringBuilder("低至¥")
            sb.append(priceStr)
            sb.append("/天")

            val strikethroughSpan = StrikethroughSpan()
            // Unlike the original price, this is the per-day price, but it is drawn struck through
            // in the same way across its full length.
            sb.setSpan(strikethroughSpan,0,sb.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return SpannableString.valueOf(sb)
        }
    }

    /**
     * Shows four static placeholder cards while packages load. It binds no data.
     */
    class SkeletonAdapter : RecyclerView.Adapter<SkeletonAdapter.SkeletonViewHolder>() {
        class SkeletonViewHolder(val binding: MeProductItemFakeBinding) :
            RecyclerView.ViewHolder(binding.root)

        var items = arrayListOf(1, 1, 1, 1)
        override fun getItemCount() = items.size


        /**
         * Uses the same formula as ProductAdapter so placeholders match the real cards' width and
         * the swap between lists does not shift the layout.
         */
        private fun calculateItemWidth(): Float {
            val widthPixels = Resources.getSystem().displayMetrics.widthPixels
            val width = widthPixels - 14 * Resources.getSystem().displayMetrics.density - 19 * Resources.getSystem().displayMetrics.density - 2 * 9 * Resources.getSystem().displayMetrics.density
            return width / 3
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkeletonViewHolder {
            val binding = MeProductItemFakeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            val itemWidth = calculateItemWidth()
            val layoutParams =
                ViewGroup.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.root.layoutParams = layoutParams
            return SkeletonViewHolder(binding)
        }

        /**
         * Left empty because the placeholder layout needs no per-position data.
         */
        override fun onBindViewHolder(holder: SkeletonViewHolder, position: Int) {
        }
    }

    /**
     * Created on first access in setupRecyclerViews and shared by the click handler, the collector
     * and the pay button, so all three see the same products and selectedIndex.
     */
    private val productAdapter by lazy { ProductAdapter() }
}
