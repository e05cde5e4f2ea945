/*
 * Builds the home screen: a non-scrolling list of top items from a TopInfoViewModel, a search box
 * whose submitted text goes to a shared SearchKeyViewModel, and an auto-advancing banner pager
 * filled from BannerViewModel. The four activity-scoped view models are shared with the host
 * activity, so setting bottomBarSelect or searchKey here reaches whatever else observes them. A
 * new category map triggers a banner fetch, and the day and week tabs refetch with type 1 or 2.
 * Each non-empty banner list replaces the pager adapter and restarts a coroutine loop on
 * mainScope.
 */
package com.ixdazo.meat.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.ixdazo.meat.R
import com.ixdazo.meat.activity.MapActivity
import com.ixdazo.meat.activity.TrendMapActivity
import com.ixdazo.meat.adapter.ImagePageAdapter
import com.ixdazo.meat.adapter.InfoListPageAdapter
import com.ixdazo.meat.model.MeatListReqModel
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.model.TrendMapReqModel
import com.ixdazo.meat.viewmodel.BannerViewModel
import com.ixdazo.meat.viewmodel.BarStateViewModel
import com.ixdazo.meat.viewmodel.CategoryViewModel
import com.ixdazo.meat.viewmodel.SearchKeyViewModel
import com.ixdazo.meat.viewmodel.TopInfoViewModel
import com.ixdazo.meat.viewmodel.TopInfoViewModelFactory
import com.ixdazo.meat.widget.ProportionImageView

class HomeFragment : BaseFragment() {
    override fun getLayout(): Int {
        return R.layout.fragment_home
    }

    private val barStateViewModel: BarStateViewModel by activityViewModels()
    private val searchKeyViewModel: SearchKeyViewModel by activityViewModels()
    private val bannerViewModel: BannerViewModel by activityViewModels()
    private val categoryViewModel: CategoryViewModel by activityViewModels()


    /**
     * Assigned in bindTopInfoDataSource, which runs on first bind and again on each
     * pull-to-refresh, replacing the previous instance each time.
     */
    lateinit var topInfoViewModel: TopInfoViewModel

    /**
     * Runs the banner auto-advance loop, which a new list or onDestroyView cancels. The scope keeps
     * running until the fragment itself is destroyed.
     */
    val mainScope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Cancelling the scope's Job itself means mainScope starts no new coroutines afterwards,
     * whereas onDestroyView only cancels children so the scope still works for a recreated view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainScope.coroutineContext.cancelChildren()
    }

    override fun bindView(view: View, arguments: Bundle?) {
        // Sets the shared bottom-bar selection to 2; the search action below sets the same value.
        requireView().findViewById<TextView>(R.id.tvMore)
            .setOnClickListener { barStateViewModel.bottomBarSelect.value = 2 }

        // Overriding canScrollVertically to false means the list itself never scrolls vertically.
        requireView().findViewById<RecyclerView>(R.id.rvTopInfo).layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        val adapter = InfoListPageAdapter(
            context = context,
            diffCalculator = object : DiffUtil.ItemCallback<MeatListRespModel>() {
                // Rows with the same id count as the same item, so DiffUtil updates them in place
                // instead of removing and inserting them; areContentsTheSame then uses equals to
                // decide whether the row is rebound.
                override fun areItemsTheSame(
                    oldItem: MeatListRespModel,
                    newItem: MeatListRespModel
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: MeatListRespModel,
                    newItem: MeatListRespModel
                ): Boolean {
                    return oldItem == newItem
                }
            })
        requireView().findViewById<RecyclerView>(R.id.rvTopInfo).adapter = adapter
        // The adapter must already be set, because the observer casts rvTopInfo.adapter to
        // InfoListPageAdapter when data arrives.
        bindTopInfoDataSource()

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setColorSchemeColors(ContextCompat.getColor(context!!, R.color.colorPrimary))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener {
                // Clearing first makes the next submitList diff against an empty list, so every
                // row is inserted afresh; the new view model's observer then turns the spinner off
                // when data arrives.
                adapter.submitList(null)
                bindTopInfoDataSource()
            }

        requireView().findViewById<EditText>(R.id.etToSearchKey).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is read before it is cleared on the next line; swapping the two would
                // publish an empty key.
                searchKeyViewModel.searchKey.value =
                    requireView().findViewById<EditText>(R.id.etToSearchKey).text.toString()
                requireView().findViewById<EditText>(R.id.etToSearchKey).text.clear()
                val imm =
                    (context as Activity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)//隐藏输入法
                }
                // Returning true marks the search action as handled; any other action falls
                // through to false so the default handling runs.
                barStateViewModel.bottomBarSelect.value = 2
                return@setOnEditorActionListener true
            }

            false
        }

        requireView().findViewById<EditText>(R.id.etToSearchKey)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Hides the cancel button first and shows it again only when text is present,
                    // so a null or empty Editable leaves it gone.
                    requireView().findViewById<TextView>(R.id.tvHomeFragmentCancel).visibility =
                        View.GONE
                    if (!s.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvHomeFragmentCancel).visibility =
                            View.VISIBLE
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            }
            )

        requireView().findViewById<TextView>(R.id.tvHomeFragmentCancel).setOnClickListener {
            // Clearing the text also fires afterTextChanged with empty text, which hides this
            // button too.
            requireView().findViewById<EditText>(R.id.etToSearchKey).text.clear()
            requireView().findViewById<TextView>(R.id.tvHomeFragmentCancel).visibility = View.GONE
            val imm =
                (context as Activity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)//隐藏输入法
            }
        }

        bannerViewModel.banneres.observe(viewLifecycleOwner, Observer {
            // With an empty list the stub image is shown instead; INVISIBLE rather than GONE keeps
            // the pager's space in the layout.
            if (it.isNotEmpty()) {
                val pageAdapter =
                    ImagePageAdapter(
                        context!!,
                        it,
                        imgWidth = 327,
                        imgHeight = 136
                    )
                requireView().findViewById<ViewPager>(R.id.vpBanner).adapter = pageAdapter
                requireView().findViewById<ViewPager>(R.id.vpBanner).visibility = View.VISIBLE
                requireView().findViewById<ProportionImageView>(R.id.ivBannerStub).visibility =
                    View.INVISIBLE

                // Auto-advance the banner every 3 seconds, wrapping to the first page
                mainScope.coroutineContext.cancelChildren()
                mainScope.launch(Dispatchers.Default) {
                    // This loop never exits on its own; a new emission or onDestroyView ends it. Each
                    // non-empty banner emission launches another loop.
                    while (true) {
                        delay(3000)
                        // Page changes are posted back to Main because the loop runs on
                        // Dispatchers.Default. Here it is the emitted banner list: with 3 banners
                        // the pages go 0, 1, 2, then currentItem 2 >= 3 - 1 resets to 0.
                        mainScope.launch(Dispatchers.Main) {
                            requireView().findViewById<ViewPager>(R.id.vpBanner).currentItem =
                                if (requireView().findViewById<ViewPager>(R.id.vpBanner).currentItem >= it.size - 1) 0 else requireView().findViewById<ViewPager>(
                                    R.id.vpBanner
                                ).currentItem + 1
                        }
                    }
                }

            } else {
                requireView().findViewById<ViewPager>(R.id.vpBanner).visibility = View.INVISIBLE
                requireView().findViewById<ProportionImageView>(R.id.ivBannerStub).visibility =
                    View.VISIBLE
            }
        })

        // Each new category map refetches banners with type 2, the same request the week tab
        // sends; a missing key gives an empty category.
        categoryViewModel.infoDetail.observe(viewLifecycleOwner, Observer {
            bannerViewModel.fetch(
                TrendMapReqModel(
                    type = 2,
                    province = "全国",
                    category = it["猪肉"] ?: "",
                    keyword = ""
                )
            )
        })

        requireView().findViewById<ConstraintLayout>(R.id.clHomeFragmentWeek)
            .setOnClickListener {
                // The indicator's visibility doubles as the selected-tab state: the click acts
                // only when week is not already selected, so repeated taps send no duplicate
                // fetch.
                if (requireView().findViewById<View>(R.id.tvHomeFragmentWeekIndicator).visibility == View.INVISIBLE) {
                    requireView().findViewById<TextView>(R.id.tvHomeFragmentDay)
                        .setTextColor(ContextCompat.getColor(context!!, R.color.gray))
                    requireView().findViewById<View>(R.id.tvHomeFragmentDayIndicator).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.tvHomeFragmentWeek).setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.colorPrimary
                        )
                    )
                    requireView().findViewById<View>(R.id.tvHomeFragmentWeekIndicator).visibility =
                        View.VISIBLE
                    // Reads the category from the current LiveData value, which is null until the
                    // first map arrives; the safe call then skips the lookup and the category
                    // falls back to empty.
                    bannerViewModel.fetch(
                        TrendMapReqModel(
                            type = 2,
                            province = "全国",
                            category = categoryViewModel.infoDetail.value?.get("猪肉") ?: "",
                            keyword = ""
                        )
                    )
                }
            }
        requireView().findViewById<ConstraintLayout>(R.id.clHomeFragmentDay)
            .setOnClickListener {
                // Mirrors the week handler with the colours swapped and type 1 in the request.
                if (requireView().findViewById<View>(R.id.tvHomeFragmentDayIndicator).visibility == View.INVISIBLE) {
                    requireView().findViewById<TextView>(R.id.tvHomeFragmentDay)
                        .setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                    requireView().findViewById<View>(R.id.tvHomeFragmentDayIndicator).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvHomeFragmentWeek)
                        .setTextColor(ContextCompat.getColor(context!!, R.color.gray))
                    requireView().findViewById<View>(R.id.tvHomeFragmentWeekIndicator).visibility =
                        View.INVISIBLE
                    bannerViewModel.fetch(
                        TrendMapReqModel(
                            type = 1,
                            province = "全国",
                            category = categoryViewModel.infoDetail.value?.get("猪肉") ?: "",
                            keyword = ""
                        )
                    )
                }
            }
        requireView().findViewById<ConstraintLayout>(R.id.clHomeFragmentTrendMapMore)
            .setOnClickListener {
                TrendMapActivity.start(context!!)
            }
        requireView().findViewById<ProportionImageView>(R.id.ivHomeFragmentToMap)
            .setOnClickListener {
                MapActivity.start(context!!, 12345)
            }
    }

    /**
     * Builds the view model with a default MeatListReqModel and observes info() on
     * viewLifecycleOwner, so updates stop once the view is destroyed.
     */
    private fun bindTopInfoDataSource() {
        topInfoViewModel = TopInfoViewModelFactory(
            MeatListReqModel()
        ).create(TopInfoViewModel::class.java)
        topInfoViewModel.info()
            .observe(
                viewLifecycleOwner,
                Observer {
                    (requireView().findViewById<RecyclerView>(R.id.rvTopInfo).adapter as InfoListPageAdapter).submitList(
                        it
                    )
                    // Every emission, including the first load, clears the refresh spinner;
                    // setting false when no refresh is running changes nothing.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing =
                        false
                })
    }
}
