/*
 * Displays a searchable, sortable list of meat records, with category tabs and a filter panel for
 * supply type, origin and stock address. All query state is held in the activity-scoped
 * SearchKeyViewModel, so the handlers in bindView only write values there, and observers repaint
 * the tabs, panel and filter icon from those values. Any change that should refetch sets the
 * reload flag. Its observer clears the flag and calls bindTopInfoDataSource, which builds a
 * MeatListReqModel from the view model and the EditText contents, replaces infoViewModel, and
 * feeds its list into the RecyclerView adapter. The final reload in bindView must come after every
 * observer and the adapter are in place.
 */
package com.ixdazo.meat.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixdazo.meat.R
import com.ixdazo.meat.adapter.InfoListPageAdapter
import com.ixdazo.meat.model.MeatListReqModel
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.viewmodel.InfoViewModel
import com.ixdazo.meat.viewmodel.InfoViewModelFactory
import com.ixdazo.meat.viewmodel.SearchKeyViewModel

/**
 * Only bindView, bindTopInfoDataSource, changeFilterIconActive and setupSort carry logic; every
 * view lookup goes through requireView(), so these must run only while the fragment's view exists.
 */
class InfoListFragment : BaseFragment() {
    override fun getLayout(): Int {
        return R.layout.fragment_info_list
    }

    /**
     * Scoped to the activity, so its values outlive this fragment's view, and observers registered
     * on a recreated view receive the current search key, sort, category and filters straight
     * away.
     */
    private val searchKeyViewModel: SearchKeyViewModel by activityViewModels()
    /**
     * Replaced on every query in bindTopInfoDataSource; the isInitialized check there guards the
     * very first query, when no instance exists yet.
     */
    private lateinit var infoViewModel: InfoViewModel

    /**
     * Mirrors the highlighted sort tab so setupSort can ignore taps on the tab that is already
     * active; the sort observer keeps it in step when sort changes elsewhere, for example through
     * the reset button.
     */
    private var sortViewId: Int = R.id.tvTime

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        // Rows count as the same item when their id matches and as unchanged when equals holds, so
        // a refetch that returns the same data rebinds nothing.
        val adapter = InfoListPageAdapter(
            context,
            object : DiffUtil.ItemCallback<MeatListRespModel>() {
                override fun areItemsTheSame(oldItem: MeatListRespModel, newItem: MeatListRespModel): Boolean =
                    oldItem.id == newItem.id

                override fun areContentsTheSame(oldItem: MeatListRespModel, newItem: MeatListRespModel): Boolean =
                    oldItem == newItem
            }
        )
        // Must stay before rv.adapter is assigned, because RecyclerView.Adapter rejects a
        // stable-id change once the adapter has observers.
        adapter.setHasStableIds(true)
        requireView().findViewById<RecyclerView>(R.id.rvInfo).let { rv ->
            rv.layoutManager = LinearLayoutManager(context)
            // The item animator cast on the next line fails if the RecyclerView's animator is not
            // a SimpleItemAnimator; turning off change animations makes rows whose contents change
            // rebind in place instead of cross-fading.
            rv.adapter = adapter
            (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }


        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshInfoList).let { swipeRefreshLayout ->
            swipeRefreshLayout.setColorSchemeColors(
                requireContext().let {
                    ContextCompat.getColor(it, R.color.colorPrimary)
                }
            )
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshInfoList).let { swipeRefreshLayout ->
            swipeRefreshLayout.setOnRefreshListener {
                // Clears the rows before refetching, so stale results never show under the
                // spinner; the spinner is stopped only when the new list arrives in
                // bindTopInfoDataSource.
                adapter.submitList(null)
                searchKeyViewModel.reload.setValue(true)
            }
        }

        requireView().findViewById<TextView>(R.id.tvTime).let { tvTime ->
            tvTime.setOnClickListener {
                // Both sort tabs share setupSort, which tells them apart by view id.
                setupSort(it)
            }
        }

        requireView().findViewById<TextView>(R.id.tvPrice).let { tvPrice ->
            tvPrice.setOnClickListener {
                setupSort(it)
            }
        }

        requireView().findViewById<EditText>(R.id.etInfoListSearchKey).let { etInfoListSearchKey ->
            etInfoListSearchKey.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                    // Only the keyboard's search action publishes the key and consumes the event;
                    // other actions return false and keep their default handling.
                    if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                        searchKeyViewModel.searchKey.setValue(
                            requireView().findViewById<EditText>(R.id.etInfoListSearchKey).text.toString()
                        )
                        return true
                    }
                    return false
                }
            })
        }

        // Writes the key back into the box, which also restores it after the view is recreated,
        // and refetches only when the panel is explicitly closed. While the panel is open, the OK
        // button does the refetch. When visibility was never set (null), the check fails, and the
        // initial reload at the end of bindView covers that case.
        searchKeyViewModel.searchKey.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<EditText>(R.id.etInfoListSearchKey).setText(it)

            if (searchKeyViewModel.filterDialogVisibility.value == false) {
                searchKeyViewModel.reload.setValue(true)
            }

            // Only an exactly empty key hides the cancel button; a key of spaces still shows it.
            if (it == "") {
                requireView().findViewById<TextView>(R.id.tvInfoListFragmentCancel).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tvInfoListFragmentCancel).visibility = View.VISIBLE
            }
        })

        requireView().findViewById<EditText>(R.id.etInfoListSearchKey).let { etInfoListSearchKey ->
            etInfoListSearchKey.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                // Typing only toggles the cancel button and never updates searchKey or reloads.
                // Because bindTopInfoDataSource reads the box text directly, unsubmitted text is
                // still sent by the next query, for example one triggered by a sort tap.
                override fun afterTextChanged(p0: Editable?) {
                    requireView().findViewById<TextView>(R.id.tvInfoListFragmentCancel).visibility = View.GONE

                    if (!p0.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvInfoListFragmentCancel).visibility = View.VISIBLE
                    }
                }
            })
        }

        requireView().findViewById<TextView>(R.id.tvInfoListFragmentCancel).let { tvCancel ->
            tvCancel.setOnClickListener {
                // Setting an empty key lets the searchKey observer clear the box and refetch if
                // the panel is closed; hiding the button here as well makes it disappear even if
                // the observer's reload is skipped.
                searchKeyViewModel.searchKey.setValue("")
                requireView().findViewById<TextView>(R.id.tvInfoListFragmentCancel).visibility = View.GONE
            }
        }

        // Only the values used by setupSort and reset are recognised; null or any other string
        // leaves both tabs as they are. This observer only repaints and never refetches.
        searchKeyViewModel.sort.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                when (it) {
                    "time" -> {
                        sortViewId = R.id.tvTime
                        requireView().findViewById<TextView>(R.id.tvTime).let { tvTime ->
                            tvTime.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        }
                        requireView().findViewById<View>(R.id.vTime).let { vTime ->
                            vTime.visibility = View.VISIBLE
                        }

                        requireView().findViewById<TextView>(R.id.tvPrice).let { tvPrice ->
                            tvPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_unselect))
                        }
                        requireView().findViewById<View>(R.id.vPrice).let { vPrice ->
                            vPrice.visibility = View.GONE
                        }
                    }
                    "price" -> {
                        sortViewId = R.id.tvPrice
                        requireView().findViewById<TextView>(R.id.tvTime).let { tvTime ->
                            tvTime.setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_unselect))
                        }
                        requireView().findViewById<View>(R.id.vTime).let { vTime ->
                            vTime.visibility = View.GONE
                        }

                        requireView().findViewById<TextView>(R.id.tvPrice).let { tvPrice ->
                            tvPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        }
                        requireView().findViewById<View>(R.id.vPrice).let { vPrice ->
                            vPrice.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })

        // The four category handlers share one pattern: a tap on the current category does
        // nothing. A new category refetches at once only when the panel is explicitly closed;
        // otherwise it waits for OK.
        requireView().findViewById<TextView>(R.id.tvInfoDetailCategoryAll).let { tvAll ->
            tvAll.setOnClickListener {
                if (searchKeyViewModel.category.value != "全部") {
                    searchKeyViewModel.category.setValue("全部")
                    if (searchKeyViewModel.filterDialogVisibility.value == false) {
                        searchKeyViewModel.reload.setValue(true)
                    }
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tvInfoDetailCategoryPig).let { tvPig ->
            tvPig.setOnClickListener {
                if (searchKeyViewModel.category.value != "猪肉") {
                    searchKeyViewModel.category.setValue("猪肉")
                    if (searchKeyViewModel.filterDialogVisibility.value == false) {
                        searchKeyViewModel.reload.setValue(true)
                    }
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tvInfoDetailCategoryCattle).let { tvCattle ->
            tvCattle.setOnClickListener {
                if (searchKeyViewModel.category.value != "牛肉") {
                    searchKeyViewModel.category.setValue("牛肉")
                    if (searchKeyViewModel.filterDialogVisibility.value == false) {
                        searchKeyViewModel.reload.setValue(true)
                    }
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tvInfoDetailCategorySheep).let { tvSheep ->
            tvSheep.setOnClickListener {
                if (searchKeyViewModel.category.value != "羊肉") {
                    searchKeyViewModel.category.setValue("羊肉")
                    if (searchKeyViewModel.filterDialogVisibility.value == false) {
                        searchKeyViewModel.reload.setValue(true)
                    }
                }
            }
        }

        // All four tabs are first greyed, then exactly one is highlighted; a null or unknown value
        // falls to the else branch and highlights the All tab.
        searchKeyViewModel.category.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tvInfoDetailCategoryAll).let { tv ->
                tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
            }
            requireView().findViewById<TextView>(R.id.tvInfoDetailCategoryPig).let { tv ->
                tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
            }
            requireView().findViewById<TextView>(R.id.tvInfoDetailCategoryCattle).let { tv ->
                tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
            }
            requireView().findViewById<TextView>(R.id.tvInfoDetailCategorySheep).let { tv ->
                tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
            }

            when (it) {
                "猪肉" -> requireView().findViewById<TextView>(R.id.tvInfoDetailCategoryPig).let { tv -> tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary)) }
                "牛肉" -> requireView().findViewById<TextView>(R.id.tvInfoDetailCategoryCattle).let { tv -> tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary)) }
                "羊肉" -> requireView().findViewById<TextView>(R.id.tvInfoDetailCategorySheep).let { tv -> tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary)) }
                else -> requireView().findViewById<TextView>(R.id.tvInfoDetailCategoryAll).let { tv -> tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary)) }
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.clInfoDetailFilter).let { clInfoDetailFilter ->
            clInfoDetailFilter.setOnClickListener {
                // A never-set visibility counts as closed, so the first tap opens the panel.
                searchKeyViewModel.filterDialogVisibility.setValue(!(searchKeyViewModel.filterDialogVisibility.value ?: false))
            }
        }

        // A null value matches neither branch and leaves the mask and icon untouched.
        searchKeyViewModel.filterDialogVisibility.observe(viewLifecycleOwner, Observer { filterDialogVisibility ->
            if (filterDialogVisibility == true) {
                requireView().findViewById<ConstraintLayout>(R.id.clMask).visibility = View.VISIBLE

                // Opening always lights the icon; closing lets changeFilterIconActive decide from
                // the panel's current filters.
                changeFilterIconActive(true)
            } else if (filterDialogVisibility == false) {
                requireView().findViewById<ConstraintLayout>(R.id.clMask).visibility = View.GONE

                changeFilterIconActive(false)
            }
        })

        // Only paints the filter label and icon; whether it is active is decided in
        // changeFilterIconActive.
        searchKeyViewModel.filterIconActive.observe(viewLifecycleOwner, Observer { filterIconActive ->
            if (filterIconActive == true) {
                requireView().findViewById<TextView>(R.id.tvInfoDetailFilter).let { tv ->
                    tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                }
                requireView().findViewById<ImageView>(R.id.ivInfoDetailFilter).let { iv ->
                    iv.setImageResource(R.drawable.ic_filter_checked)
                }
            } else if (filterIconActive == false) {
                requireView().findViewById<TextView>(R.id.tvInfoDetailFilter).let { tv ->
                    tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
                }
                requireView().findViewById<ImageView>(R.id.ivInfoDetailFilter).let { iv ->
                    iv.setImageResource(R.drawable.ic_filter)
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tvInfoDetailSupplyTypeAll).let { supplyTypeAll ->
            supplyTypeAll.setOnClickListener {
                // The supply-type taps only record the choice; the list refetches when OK is
                // pressed or something else triggers a reload.
                searchKeyViewModel.supplyType.setValue(null)
            }
        }
        requireView().findViewById<TextView>(R.id.tvInfoDetailSupplyTypeSpot).let { supplyTypeSpot ->
            supplyTypeSpot.setOnClickListener {
                searchKeyViewModel.supplyType.setValue(1)
            }
        }
        requireView().findViewById<TextView>(R.id.tvInfoDetailSupplyTypeFutures).let { supplyTypeFutures ->
            supplyTypeFutures.setOnClickListener {
                searchKeyViewModel.supplyType.setValue(2)
            }
        }
        // 1 = spot, 2 = futures, null = all
        searchKeyViewModel.supplyType.observe(viewLifecycleOwner, Observer { supplyType ->
            when (supplyType) {
                // Each branch paints the chosen button with the checked background and primary
                // colour and the other two unchecked and grey; any value other than 1 or 2 selects
                // the All button.
                1 -> {
                    requireView().findViewById<TextView>(R.id.tvInfoDetailSupplyTypeAll).let { supplyTypeAll ->
                        supplyTypeAll.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
                        supplyTypeAll.background = requireContext().getDrawable(R.drawable.toggle_btn_unchecked)
                    }
                    requireView().findViewById<TextView>(R.id.tvInfoDetailSupplyTypeFutures).let { supplyTypeFutures ->
                        supplyTypeFutures.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
                        supplyTypeFutures.background = requireContext().getDrawable(R.drawable.toggle_btn_unchecked)
                    }
                    requireView().findViewById<TextView>(R.id.tvInfoDetailSupplyTypeSpot).let { supplyTypeSpot ->
                        supplyTypeSpot.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                        supplyTypeSpot.background = requireContext().getDrawable(R.drawable.toggle_btn_checked)
                    }
                }
                2 -> {
                    requireView().findViewById<TextView>(R.id.tvInfoDetailSupplyTypeAll).let { supplyTypeAll ->
                        supplyTypeAll.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
                        supplyTypeAll.background = requireContext().getDrawable(R.drawable.toggle_btn_unchecked)
                    }
                    requireView().findViewById<TextView>(R.id.tvInfoDetailSupplyTypeSpot).let { supplyTypeSpot ->
                        supplyTypeSpot.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
                        supplyTypeSpot.background = requireContext().getDrawable(R.drawable.toggle_btn_unchecked)
                    }
                    requireView().findViewById<TextView>(R.id.tvInfoDetailSupplyTypeFutures).let { supplyTypeFutures ->
                        supplyTypeFutures.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                        supplyTypeFutures.background = requireContext().getDrawable(R.drawable.toggle_btn_checked)
                    }
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.tvInfoDetailSupplyTypeAll).let { supplyTypeAll ->
                        supplyTypeAll.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                        supplyTypeAll.background = requireContext().getDrawable(R.drawable.toggle_btn_checked)
                    }
                    requireView().findViewById<TextView>(R.id.tvInfoDetailSupplyTypeSpot).let { supplyTypeSpot ->
                        supplyTypeSpot.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
                        supplyTypeSpot.background = requireContext().getDrawable(R.drawable.toggle_btn_unchecked)
                    }
                    requireView().findViewById<TextView>(R.id.tvInfoDetailSupplyTypeFutures).let { supplyTypeFutures ->
                        supplyTypeFutures.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
                        supplyTypeFutures.background = requireContext().getDrawable(R.drawable.toggle_btn_unchecked)
                    }
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tvInfoDetailReset).let { tvReset ->
            tvReset.setOnClickListener {
                // Clearing the fields comes before closing the panel so the close recalculates the
                // icon against empty filters. For example, supplyType null with empty origin and
                // address gives an inactive icon. With the panel closed, the searchKey change can
                // already reload, making this the second query.
                searchKeyViewModel.searchKey.setValue("")
                searchKeyViewModel.sort.setValue("time")
                searchKeyViewModel.category.setValue("全部")
                searchKeyViewModel.supplyType.setValue(null)
                requireView().findViewById<EditText>(R.id.etInfoDetailMadeIn).setText("")
                requireView().findViewById<EditText>(R.id.etInfoDetailStockAddress).setText("")

                // Closing here also hides the mask through the visibility observer before the
                // refetch starts.
                searchKeyViewModel.filterDialogVisibility.setValue(false)

                searchKeyViewModel.reload.setValue(true)
            }
        }

        // Acts as a one-shot trigger: the flag is set back to false before querying, so a later
        // observer registration does not see a stale true and query again.
        searchKeyViewModel.reload.observe(viewLifecycleOwner, Observer { reload ->
            if (reload == true) {
                searchKeyViewModel.reload.setValue(false)

                bindTopInfoDataSource()
            }
        })

        requireView().findViewById<TextView>(R.id.tvInfoDetailOk).let { tvOk ->
            tvOk.setOnClickListener {
                // The panel is closed before the reload so the filter icon reflects the confirmed
                // filters when the new query starts.
                searchKeyViewModel.filterDialogVisibility.setValue(false)

                searchKeyViewModel.reload.setValue(true)
            }
        }

        // The initial load must stay last, after the reload observer is registered and the adapter
        // is attached, because the query reads the adapter from the RecyclerView.
        searchKeyViewModel.reload.setValue(true)
    }

    /**
     * Reads the search text and the origin and address fields from the views rather than from the
     * view model, so it always uses what is currently typed, confirmed or not.
     */
    private fun bindTopInfoDataSource() {
        val meatListReqModel = MeatListReqModel()

        // Null until setupSort or reset sets a value, so the first query may carry no ordering.
        meatListReqModel.orderBy = searchKeyViewModel.sort.value

        // The name stays at the request model's default when the box is empty; it is never sent as
        // an empty string.
        if (requireView().findViewById<EditText>(R.id.etInfoListSearchKey).text.toString().length > 0) {
            meatListReqModel.name = requireView().findViewById<EditText>(R.id.etInfoListSearchKey).text.toString()
        }

        // The All category maps to null so no category filter is sent; every other value,
        // including null, passes through as is.
        meatListReqModel.category = if (searchKeyViewModel.category.value == "全部") null else searchKeyViewModel.category.value

        meatListReqModel.supplyType = searchKeyViewModel.supplyType.value

        // Unlike name, origin and stock address are always set, as empty strings when the fields
        // are blank.
        meatListReqModel.madein = requireView().findViewById<EditText>(R.id.etInfoDetailMadeIn).text.toString()
        meatListReqModel.stockAddress = requireView().findViewById<EditText>(R.id.etInfoDetailStockAddress).text.toString()


        // A fresh view model per query so the new filters take effect
        // (the last query's list is no longer observed, so a late answer can't replace the new one)
        if (::infoViewModel.isInitialized) infoViewModel.info().removeObservers(viewLifecycleOwner)
        // Created directly through the factory rather than a ViewModelProvider, so each query gets
        // a new instance that this code does not keep across configuration changes.
        infoViewModel = InfoViewModelFactory(meatListReqModel).create(InfoViewModel::class.java)
        infoViewModel.info().observe(viewLifecycleOwner, Observer {
            // The adapter is looked up from the RecyclerView each time because bindView's local
            // reference is out of scope here.
            val adapter = requireView().findViewById<RecyclerView>(R.id.rvInfo).adapter as InfoListPageAdapter
            // The adapter diffs the new list against the shown one with the id and equality
            // callback from bindView.
            adapter.submitList(it)
            // Stops a pull-to-refresh spinner once results arrive; it is a no-op for reloads not
            // started by a pull.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshInfoList).isRefreshing = false
        })
    }

    /**
     * An open panel always lights the icon. A closed one lights it only if some panel filter is
     * set. For example, supplyType 2 with empty fields gives true, while null with both fields
     * empty gives false. Category, sort and search key are not considered.
     */
    private fun changeFilterIconActive(isActive: Boolean) {
        searchKeyViewModel.filterIconActive.setValue(
            if (isActive) true
            else if (searchKeyViewModel.supplyType.value == null
                && requireView().findViewById<EditText>(R.id.etInfoDetailMadeIn).text.length <= 0
                && requireView().findViewById<EditText>(R.id.etInfoDetailStockAddress).text.length <= 0
            ) false
            else true
        )
    }

    private fun setupSort(view: View) {
        // A tap on the already active tab is ignored, so it never triggers a duplicate query.
        if (sortViewId == view.id) return

        // The sort value is written before the query so bindTopInfoDataSource reads the new order;
        // its observer repaints the tabs.
        when (view.id) {
            R.id.tvTime ->
                searchKeyViewModel.sort.setValue("time")
            R.id.tvPrice ->
                searchKeyViewModel.sort.setValue("price")
        }

        // Already set by the sort observer on the preceding setValue; the assignment keeps the
        // guard correct on its own.
        sortViewId = view.id

        // Queries directly instead of through the reload flag, so it runs even while the filter
        // panel is open and then includes any unconfirmed panel values.
        bindTopInfoDataSource()
    }
}
