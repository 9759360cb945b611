/*
 * Builds the drawing tab, where the user writes a prompt, picks a model and an aspect ratio, and
 * can attach one reference photo with a strength value, then sends it all to the shared
 * TabMainDrawVM. Three RecyclerView adapters show lists that the view model emits as flows. Each
 * collector clears and refills its adapter's list and redraws it. The model and proportion
 * adapters keep a selected index that the submit handler reads when tapped, and the example
 * adapter writes a prompt back into the text field through a callback. onCreateView must set
 * binding before onViewCreated runs the setup steps, since each of them uses it.
 */
package com.welsatec.fz.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welsatec.fz.R
import com.welsatec.fz.http.DrawEg
import com.welsatec.fz.http.DrawModel
import com.welsatec.fz.http.DrawProportion
import com.welsatec.fz.ui.base.BaseFragment
import com.welsatec.fz.ui.base.onClick
import com.welsatec.fz.ui.main.f_draw.DrawWaitingDialog
import com.huantansheng.easyphotos.models.album.entity.Photo
import app.databinding.DrawEgItemBinding
import app.databinding.DrawModelItemBinding
import app.databinding.TabMainDrawFragmentBinding
import decoration.SpaceItemDecoration
import engine.PickerConfig
import kotlinx.coroutines.launch
import picker.PhotoPicker

@Suppress("LocalVariableName")
class TabMainDrawFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException
     * because it is lateinit.
     */
    private lateinit var binding: TabMainDrawFragmentBinding
    /**
     * activityViewModels scopes the view model to the host activity, so other fragments of that
     * activity see the same flows and status.
     */
    private val viewModel by activityViewModels<TabMainDrawVM>()

    private val proportionAdapter = ProportionAdapter()
    private val egAdapter = EgAdapter()
    private val modelAdapter = ModelAdapter()

    /**
     * Raw seek bar progress, passed unchanged to startDrawFree; the label shows it times ten, so a
     * progress of 5 would read 50%.
     */
    private var intensity: Int = 5
    /**
     * The reference photo picked from the album, or null when none is attached; null becomes a
     * null path at submit.
     */
    private var photo: Photo? = null
    private fun setupUpload() {
        binding.picAdd.onClick {
            // Opens the album with GIFs, videos and the puzzle and clean menus turned off; the
            // request code given to start is the one onActivityResult checks.
            PhotoPicker.createAlbum(this, false, true, PickerConfig.getInstance())
                .setFileProviderAuthority("com.elvenia.mjhhbz.fileProvider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setGif(false)
                .setVideo(false)
                .start(1234)
        }

        binding.btnDeletePic.onClick {
            // Clearing the field alone does not change the screen; updatePhotoPreview then brings
            // back the add button and hides the preview.
            photo = null
            updatePhotoPreview()
        }

        // Runs once at setup so the add button, preview and delete button start out matching a
        // null photo.
        updatePhotoPreview()

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                intensity = progress
                // Example: progress 7 shows "70%" while intensity keeps 7.
                binding.tvSeekProgress.text = "${progress * 10}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // do nothing
            }
        })
    }

    private fun updatePhotoPreview() {
        // Copied into a local val so the null check smart-casts it for the Glide call below.
        val photo = this.photo
        if (photo == null) {
            binding.picAdd.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not
            // shift when a photo is added or removed.
            binding.picUploaded.visibility = View.INVISIBLE
            binding.btnDeletePic.visibility = View.INVISIBLE
        } else {
            binding.picAdd.visibility = View.INVISIBLE
            binding.picUploaded.visibility = View.VISIBLE
            binding.btnDeletePic.visibility = View.VISIBLE
            // RoundedCorners takes a radius in pixels; the same radius of 8 is used for the list
            // item images.
            Glide.with(hostContext())
                .load(photo.uri)
                .placeholder(R.drawable.ic_pic_list_default)
                .error(R.drawable.ic_pic_list_default)
                .transform(RoundedCorners(8))
                .into(binding.picUploaded)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other request codes, cancelled pickers or a null intent are ignored.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK && data != null) {
            val photos = data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
            if (photos != null) {
                // Only the first returned photo is used; any others are dropped.
                applyPhoto(photos[0])
            }
        }
    }

    /**
     * Setting the photo and refreshing the preview together keeps the screen in step with the
     * field.
     */
    private fun applyPhoto(picked: Photo) {
        photo = picked
        updatePhotoPreview()
    }

    private fun setupModel() {
        binding.rvModel.addItemDecoration(SpaceItemDecoration(10f))
        // Four model cards per row.
        binding.rvModel.layoutManager = GridLayoutManager(hostContext(), 4)
        binding.rvModel.adapter = modelAdapter

        lifecycleScope.launch {
            // Each emission replaces the whole list, so the adapter is redrawn in full;
            // selectedPosition is kept as it was, so it may now point at a different item.
            viewModel.models.collect {
                modelAdapter.models.clear()
                modelAdapter.models.addAll(it)
                modelAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupEg() {
        binding.rvEg.addItemDecoration(SpaceItemDecoration(10f))
        binding.rvEg.layoutManager = LinearLayoutManager(hostContext(), RecyclerView.HORIZONTAL, false)
        binding.rvEg.adapter = egAdapter
        // Tapping an example replaces the prompt text instead of appending to it.
        egAdapter.promptListener = {
            binding.etPrompt.setText(it)
        }

        lifecycleScope.launch {
            // Same clear, refill and redraw pattern as the model list.
            viewModel.examples.collect {
                egAdapter.egs.clear()
                egAdapter.egs.addAll(it)
                egAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupProportion() {
        binding.rvProportion.addItemDecoration(SpaceItemDecoration(8f))
        binding.rvProportion.layoutManager =
            LinearLayoutManager(hostContext(), RecyclerView.HORIZONTAL, false)
        binding.rvProportion.adapter = proportionAdapter

        lifecycleScope.launch {
            // Same clear, refill and redraw pattern; the proportion selection index also survives
            // a reload.
            viewModel.proportions.collect {
                proportionAdapter.proportions.clear()
                proportionAdapter.proportions.addAll(it)
                proportionAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupPrompt() {
        binding.btnPromptClear.onClick {
            // Clears only the text; the chosen model, proportion and photo stay as they are.
            binding.etPrompt.setText("")
        }
    }

    private fun setupSubmit() {
        binding.btnSubmit.onClick {
            val prompt = binding.etPrompt.text.toString()
            // Checked with isEmpty, so a prompt made only of spaces passes.
            if (prompt.isEmpty()) {
                showToast("请输入提示词")
                return@onClick
            }
            // Both selections are indexes into the adapters' current lists and start at 0, so the
            // first model and first proportion are used until the user taps another. Until the
            // lists have arrived there is nothing to submit.
            val modelId = modelAdapter.models.getOrNull(modelAdapter.selectedPosition)?.modelId
            val proportion = proportionAdapter.proportions.getOrNull(proportionAdapter.selectedPosition)?.proportion
            if (modelId == null || proportion == null) {
                showToast("请稍后重试")
                return@onClick
            }
            // photo?.path is null when no photo is attached, and intensity is sent even then.
            viewModel.startDrawFree(prompt, modelId, proportion, photo?.path, intensity)
        }

        lifecycleScope.launch {
            // The waiting dialog is shown each time status becomes 1 (a task was sent).
            viewModel.status.collect {
                // Other status values are ignored here.
                if (it == TabMainDrawVM.STATE_SUCCESS) {
                    val fragment = DrawWaitingDialog()
                    // Shown on the activity's fragment manager under a fixed tag.
                    fragment.show(activity!!.supportFragmentManager, "draw_waiting")
                }
            }
        }
    }

    /**
     * Reuses the model item layout, DrawModelItemBinding, to show each ratio's image and name.
     */
    class ProportionAdapter : RecyclerView.Adapter<ProportionAdapter.ProportionViewHolder>() {
        val proportions = arrayListOf<DrawProportion>()
        var selectedPosition = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProportionViewHolder {
            val binding = DrawModelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ProportionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ProportionViewHolder, position: Int) {
            val proportion = proportions[position]
            // The holder stores the base ViewBinding type, so it is cast back to the layout
            // inflated in onCreateViewHolder.
            val binding = holder.binding as DrawModelItemBinding
            Glide.with(holder.itemView.context)
                .load(proportion.url)
                .placeholder(R.drawable.ic_pic_list_default)
                .error(R.drawable.ic_pic_list_default)
                .transform(RoundedCorners(8))
                .into(binding.image)
            binding.name.text = proportion.proportionName
            // Marks only the row at selectedPosition as selected.
            binding.card.isSelected = position == selectedPosition

            // The click listener captures the position it was bound with. On a tap, the old and
            // new rows are both re-bound so their isSelected flags update. Example: with row 0
            // selected, tapping row 2 sets selectedPosition to 2 and rebinds rows 0 and 2.
            binding.root.onClick {
                if (position != selectedPosition) {
                    val oldSelectedPosition = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(oldSelectedPosition)
                    notifyItemChanged(position)
                }
            }
        }

        override fun getItemCount(): Int {
            return proportions.size
        }

        class ProportionViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
    }

    class EgAdapter : RecyclerView.Adapter<EgAdapter.EgViewHolder>() {
        /**
         * Set by the fragment in setupEg; while it is null, taps on examples do nothing.
         */
        var promptListener: ((String) -> Unit)? = null
        val egs = arrayListOf<DrawEg>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EgViewHolder {
            val binding = DrawEgItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EgViewHolder(binding)
        }

        override fun onBindViewHolder(holder: EgViewHolder, position: Int) {
            val eg = egs[position]
            val binding = holder.binding as DrawEgItemBinding
            binding.title.text = eg.title

            binding.root.onClick {
                // Sends the example's prompt, not the title shown in the row.
                promptListener?.invoke(eg.prompt)
            }
        }

        override fun getItemCount(): Int {
            return egs.size
        }

        class EgViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
    }

    class ModelAdapter : RecyclerView.Adapter<ModelAdapter.ModelViewHolder>() {
        /**
         * Same selection scheme as ProportionAdapter; the submit handler reads it to pick the
         * modelId.
         */
        var selectedPosition = 0
        val models = arrayListOf<DrawModel>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder {
            val binding = DrawModelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ModelViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ModelViewHolder, position: Int) {
            val model = models[position]
            val binding = holder.binding as DrawModelItemBinding
            Glide.with(holder.itemView.context)
                .load(model.url)
                .placeholder(R.drawable.ic_pic_list_default)
                .error(R.drawable.ic_pic_list_default)
                .transform(RoundedCorners(8))
                .into(binding.image)
            binding.name.text = model.modelName
            // Only the row at selectedPosition is drawn as selected.
            binding.card.isSelected = position == selectedPosition

            binding.root.onClick {
                // Same swap as in ProportionAdapter: both the old and new rows are re-bound, so
                // exactly one card stays selected.
                if (position != selectedPosition) {
                    val oldSelectedPosition = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(oldSelectedPosition)
                    notifyItemChanged(position)
                }
            }
        }

        override fun getItemCount(): Int {
            return models.size
        }

        class ModelViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the fragment returns the root and the framework attaches it.
        binding = TabMainDrawFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each setup step attaches listeners or flow collectors to views in binding, which
        // onCreateView has already set.
        setupProportion()
        setupPrompt()
        setupEg()
        setupUpload()
        setupModel()
        setupSubmit()
    }
}
