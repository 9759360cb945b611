/*
 * Hosts a search screen that swaps two fragments in one container. The input fragment is shown at
 * start, whenever the query is emptied, and when back is pressed after a search. The output
 * fragment receives each query through search(true, text). The keyboard search action, the
 * debounced search button and search() all store the text in keyword, set searched, show the
 * output fragment and then call its search. The searched flag decides whether back returns to the
 * input fragment or closes the activity, and each showing of the input fragment also starts a
 * native express ad load.
 */
package com.welsatec.fz.ui.search

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivitySearchNewBinding
import com.welsatec.fz.R
import com.welsatec.fz.ad.raw.NativeExpressAdRaw
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.utils.DoubleClickListener
import kotlinx.coroutines.launch

class SearchActivity2 : BaseActivity() {
    /**
     * True once a query has been submitted; both back handlers read it to return to the input view
     * instead of finishing.
     */
    private var searched = false
    private var inputFragment: SearchInputFragment? = null
    private var outputFragment: SearchOutputFragment? = null

    // 广告相关属性
    var expressAd: NativeExpressAdRaw? = null
    /**
     * Cleared before each load and set only when loadAdOnly reports true, so it reflects the most
     * recent request alone.
     */
    var adLoaded: Boolean = false
    var keyword: String? = ""
        private set

    override val binding by lazy { ActivitySearchNewBinding.inflate(LayoutInflater.from(this)) }


    private fun resetSearch() {
        searched = false
        showInputFragment()
    }

    // 加载信息流广告
    private fun loadExpressAd() {
        lifecycleScope.launch {
            adLoaded = false
            // The ad width is the screen width in dp, for example 1080 px at density 3.0 gives
            // 360.
            expressAd = NativeExpressAdRaw("123", this@SearchActivity2, Resources.getSystem().displayMetrics.widthPixels / Resources.getSystem().displayMetrics.density);
            val loaded = expressAd?.loadAdOnly();
            if (loaded == true) {
                adLoaded = true;
            }
        }
    }

    private fun onBackButtonClick(view: View) {
        if (searched) {
            resetSearch()
        } else {
            finish()
        }
    }

    private fun onClearButtonClick(view: View) {
        binding.etSearch.setText("")
        this.keyword = ""
    }

    private fun showInputFragment() {
        // Hiding and showing use separate commits; the tag lookup first reuses a fragment the
        // manager already holds, such as after recreation, rather than adding a second copy.
        if (this.outputFragment != null) {
            supportFragmentManager.beginTransaction().hide(this.outputFragment!!).commit()
        }

        if (this.inputFragment == null) {
            this.inputFragment = supportFragmentManager.findFragmentByTag("search_input") as SearchInputFragment?
        }

        val transaction = supportFragmentManager.beginTransaction()
        if (this.inputFragment == null) {
            this.inputFragment = SearchInputFragment()
            transaction.add(R.id.container, this.inputFragment!!, "search_input")
        }
        transaction.show(this.inputFragment!!).commit()

        // Runs on every showing, so each return to the input view replaces expressAd with a fresh
        // request.
        loadExpressAd()

    }

    private fun showOutputFragment() {
        if (this.inputFragment != null) {
            supportFragmentManager.beginTransaction().hide(this.inputFragment!!).commit()
        }


        if (this.outputFragment == null) {
            this.outputFragment =
                supportFragmentManager.findFragmentByTag("search_output") as SearchOutputFragment?
        }

        val transaction = supportFragmentManager.beginTransaction()

        if (this.outputFragment == null) {
            this.outputFragment = SearchOutputFragment()
            transaction.add(R.id.container, this.outputFragment!!, "search_output")
        }
        transaction.show(this.outputFragment!!).commit()

    }

    fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etSearch.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Takes the intent's keyword when present and non-empty, otherwise hotSearchText, and puts the
     * cursor after the last character either way.
     */
    fun initSearchText(hotSearchText: String) {
        val str = intent.getStringExtra("keyword")
        if (str == null || str.length == 0) {
            binding.etSearch.setText(hotSearchText)
            binding.etSearch.setSelection(hotSearchText.length)
        } else {
            val ssb = SpannableStringBuilder(str)
            binding.etSearch.setText(ssb)
            binding.etSearch.setSelection(str.length)
        }
    }

    /**
     * Unlike the keyboard and button paths, this neither trims the text nor saves it to history.
     */
    fun search(searchStr: String) {
        binding.etSearch.setText(searchStr)
        binding.etSearch.setSelection(searchStr.length)
        keyword = searchStr
        this.searched = true
        this.showOutputFragment()
        this.outputFragment?.search(true, searchStr)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Output is added first and then hidden by showInputFragment, so both fragments exist
        // afterwards and only the input one is visible.
        this.showOutputFragment()
        this.showInputFragment()


        binding.llBack.setOnClickListener { view: View -> this.onBackButtonClick(view) }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Emptying the field, by typing or by the clear button, returns to the input fragment;
            // the clear icon is visible only while the field has text.
            override fun afterTextChanged(s: Editable?) {
                if (null != s) {
                    if (0 == s.length) {
                        showInputFragment()
                    }
                    if (s.length > 0) {
                        binding.ivCha.visibility = View.VISIBLE
                    } else {
                        binding.ivCha.visibility = View.GONE
                    }
                }
            }

        })

        binding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is consumed. A null text does nothing, an empty
                // trimmed query shows a toast, and both still return true; other actions return
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val searchText = v?.text?.toString()?.trim()
                    if (null != searchText) {
                        if (searchText.isNotEmpty()) {
                            hideKeyboard()
                            keyword = searchText
                            inputFragment?.saveHistory(searchText)
                            searched = true
                            showOutputFragment()
                            outputFragment?.search(true, searchText)
                        } else {
                            toast("请输入关键字")
                        }
                    }
                    return true
                }
                return false
            }

        })

        binding.ivCha.setOnClickListener { view -> onClearButtonClick(view) }

        // DoubleClickListener calls onPreventDoubleClick, and this body repeats the keyboard
        // search path with a log of whether the query is empty.
        binding.tvSearchBtn.setOnClickListener(object : DoubleClickListener() {
            override fun onPreventDoubleClick(v: View?) {
                val searchText = binding.etSearch.text.toString().trim()
                Log.d(className, "onPreventDoubleClick: ${searchText.isEmpty()}")
                if (searchText.isEmpty()) {
                    toast("请输入关键字")
                    return
                }
                hideKeyboard()
                keyword = searchText
                inputFragment?.saveHistory(searchText)
                searched = true
                showOutputFragment()
                outputFragment?.search(true, searchText)
            }
        })

    }

    /**
     * A keyword from the intent (a tag of the wallpaper detail) is filled in and searched as the
     * search button does, here because the fragments get their views only in onStart.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (!intent.getStringExtra("keyword").isNullOrEmpty()) {
            initSearchText("")
            // Triggers the button's search path on the text just filled in, so a keyword from the
            // intent is trimmed and saved to history like a typed one.
            binding.tvSearchBtn.performClick()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searched) {
                resetSearch()
                // Returning false here skips super, so the default back handling does not run and
                // the activity stays open; when no search was made, finish() runs and super still
                // receives the key.
                return false
            } else {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
