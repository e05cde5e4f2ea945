/*
 * Runs the app's five-tab main screen: a ViewPager of news, home, info list, publish and mine
 * fragments, paired with a bottom navigation bar, where the last two tabs require a login and the
 * publish tab also requires a company status. onCreate first observes RunStateViewModel, and only
 * a NORMAL run state makes bindView build the layout, check for an app update and wire up the
 * pager and the bar; any other state starts an ad screen for a result. Switching to pages 3 or 4
 * reads AuthStateViewModel's auth value and may start LoginActivity or BindCompanyActivity with a
 * "page" bundle. onActivityResult then finishes the switch through
 * barStateViewModel.bottomBarSelect, which moves the pager. Every profile refresh rebuilds
 * LoginRespModel from the server reply, keeps the local token and persists the result with
 * write().
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.ixdazo.meat.R
import com.ixdazo.meat.dialog.UpdateDialog
import com.ixdazo.meat.fragment.HomeFragment
import com.ixdazo.meat.fragment.InfoListFragment
import com.ixdazo.meat.fragment.MineFragment
import com.ixdazo.meat.fragment.NewsFragment
import com.ixdazo.meat.fragment.PublishFragment
import com.ixdazo.meat.model.AppVersionRespModel
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.model.ResultModel
import com.ixdazo.meat.model.SystemSettingRespModel
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.SystemRequest
import com.ixdazo.meat.repository.request.UserRequest
import com.ixdazo.meat.utils.Cache
import com.ixdazo.meat.utils.getVersionCode
import com.ixdazo.meat.utils.isNewVersion
import com.ixdazo.meat.viewmodel.AuthStateViewModel
import com.ixdazo.meat.viewmodel.BarStateViewModel
import com.ixdazo.meat.viewmodel.CategoryViewModel
import com.ixdazo.meat.viewmodel.RunStateViewModel

import kotlinx.android.synthetic.main.activity_main.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity() {

    /**
     * Assigned only in bindView, so reading it before the run state first becomes NORMAL throws
     * UninitializedPropertyAccessException. Posting an index to its bottomBarSelect is how results
     * from other screens move the pager.
     */
    lateinit var barStateViewModel: BarStateViewModel

    /**
     * Index (0 to 4) of the last page the user was allowed onto. It is updated together with each
     * accepted switch and read to put the bar back after a login or binding screen is canceled.
     */
    private var selectedPageIndex = 0
    /**
     * Assigned in bindView. A null auth value, or one whose token is null, is treated as logged
     * out by every gate in this class.
     */
    lateinit var authStateViewModel: AuthStateViewModel

    /**
     * Assigned first in onCreate. The AD result branch writes NORMAL to it, and that write is what
     * triggers bindView.
     */
    lateinit var runStateViewModel: RunStateViewModel
    /**
     * Created in onCreate, where get() is called once, independent of the run state.
     */
    lateinit var categoryViewModel: CategoryViewModel

    /**
     * Alias for the activity, used inside the page-change listener, where `this` would be the
     * listener object.
     */
    private val context = this

    /**
     * Does not call super. Instead it loops over each adapter index from 0 to count - 1 and passes
     * the permission result to that item, so fragments in the pager receive results requested
     * through the activity. It relies on setupViewPager having already installed a BottomAdapter
     * on vpContent.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        for (i in 0 until (vpContent.adapter as BottomAdapter).count) {
            val fragment = (vpContent.adapter as BottomAdapter).getItem(i)
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Called from the run-state observer each time NORMAL is emitted. The synthetic views
     * vpContent and bottomNavigation exist only after setContentView below, so every later step in
     * this method depends on it running first.
     */
    private fun bindView() {
        setContentView(R.layout.activity_main)

        // Asynchronous version check. With Retrofit on Android the callback runs on the main
        // thread, so the dialog can be shown from it directly.
        ApiClient.companion.instance.create(SystemRequest::class.java).appVersion()
            .enqueue(object : Callback<ResultModel<AppVersionRespModel>> {
                override fun onResponse(
                    call: Call<ResultModel<AppVersionRespModel>>,
                    response: Response<ResultModel<AppVersionRespModel>>?
                ) {
                    // The response must be HTTP 2xx, and the body's status must be 0 with non-null
                    // data, before the version is compared. Throughout this class, status 0 is the
                    // success marker.
                    if (response?.isSuccessful == true) {
                        val result = response.body()!!
                        val app = result.data
                        if (result.status == 0 && app != null) {
                            // The update dialog appears only when isNewVersion returns true for
                            // the installed version code and the server's version value.
                            if (isNewVersion(getVersionCode(this@MainActivity), app.version)) {
                                // The dialog receives the server's force-update flag and download
                                // URL as given.
                                val dialog = UpdateDialog(
                                    this@MainActivity,
                                    app.forceUdpate,
                                    app.downloadUrl
                                )
                                // A transparent window background leaves only the dialog's own
                                // layout visible.
                                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                                // Taps outside the dialog do not dismiss it. Whether it can be
                                // closed at all is left to UpdateDialog and the force flag.
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.show()
                            }
                        }
                    }
                }

                // A failed version request is ignored, and the screen continues without an update
                // prompt.
                override fun onFailure(call: Call<ResultModel<AppVersionRespModel>>, t: Throwable) {
                }
            })

        // ViewModelProvider(this) scopes the view model to this activity. Any index posted to
        // bottomBarSelect becomes the pager's current item. When that changes the page,
        // onPageSelected fires, so the login and company checks run again for pages 3 and 4.
        barStateViewModel = ViewModelProvider(this).get(BarStateViewModel::class.java)
        barStateViewModel.bottomBarSelect.observe(this, Observer {
            vpContent.currentItem = it
        })

        authStateViewModel = ViewModelProvider(this).get(AuthStateViewModel::class.java)

        // Must run before the page listener is added and before any permission result is
        // forwarded, because both read vpContent.adapter.
        setupViewPager(vpContent)

        vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swiping also lands here, so pages 3 and 4 repeat the login and company checks of the
            // bottom navigation. Pages 0, 1 and 2 need no check; every page that gets through
            // is recorded in selectedPageIndex and checked in the menu.
            override fun onPageSelected(position: Int) {
                // Worked case: the user swipes to page 3 while logged in with companyStatus 2. The
                // publish branch sees a status other than 1, fetches the profile, and marks page 3
                // only if the server's status is neither 3 nor 4. Until the reply arrives, the
                // menu keeps its old checked item.
                when (position) {
                    0, 1, 2 -> {
                    }
                    3, 4 -> {
                        // A null auth value counts as logged out through the safe call on token.
                        val loginRespModel =
                            authStateViewModel.auth.value as LoginRespModel?
                        if (loginRespModel?.token == null) {
                            // The pager has already moved, but returning here leaves
                            // selectedPageIndex and the checked menu item unchanged. The login
                            // result later restores or completes the switch using the "page"
                            // extra.
                            val intent = Intent(context, LoginActivity::class.java)
                            intent.putExtra("param", bundleOf(Pair("page", position)))
                            startActivityForResult(intent, ToActivity.LOGIN.ordinal)
                            return
                        }
                        // Only the publish page with a company status other than 1 (including
                        // null) waits for a server confirmation before it is accepted.
                        if (position == 3 && loginRespModel.companyStatus != 1) {

                            // The token was checked non-null on this same auth value just above.
                            ApiClient.companion.instance.create(UserRequest::class.java)
                                .info(authStateViewModel.auth.value!!.token!!)
                                .enqueue(object : Callback<ResultModel<LoginRespModel>> {
                                    override fun onResponse(
                                        call: Call<ResultModel<LoginRespModel>>,
                                        response: Response<ResultModel<LoginRespModel>>?
                                    ) {
                                        if (response?.isSuccessful == true) {
                                            val result = response.body()!!
                                            if (result.status == 0) {
                                                // The fresh profile replaces the auth value field by
                                                // field. The local token is kept, and bindCompany
                                                // falls back to false when the server omits it.
                                                authStateViewModel.auth.value = LoginRespModel(
                                                    authStateViewModel.auth.value?.token,
                                                    result.data?.nickname,
                                                    result.data?.mobile,
                                                    result.data?.photo,
                                                    result.data?.bindCompany ?: false,
                                                    result.data?.companyId,
                                                    result.data?.companyStatus
                                                )
                                                // Persists the refreshed auth value so it survives
                                                // beyond this activity.
                                                authStateViewModel.write()

                                                val companyStatus = result.data?.companyStatus
                                                // Status 3 or 4 sends the user to company binding
                                                // with the target page. Any other status, including
                                                // null, accepts page 3.
                                                if (companyStatus == 3
                                                    || companyStatus == 4
                                                ) {
                                                    val intent = Intent(
                                                        this@MainActivity,
                                                        BindCompanyActivity::class.java
                                                    )
                                                    intent.putExtra(
                                                        "param",
                                                        bundleOf(Pair("page", position))
                                                    )
                                                    startActivityForResult(
                                                        intent,
                                                        ToActivity.BIND_COMPANY.ordinal
                                                    )
                                                } else {
                                                    selectedPageIndex = position
                                                    bottomNavigation.menu.getItem(position).isChecked =
                                                        true
                                                }

                                            }
                                        }
                                    }

                                    // On failure the page stays shown, but the menu selection and
                                    // selectedPageIndex keep their old values.
                                    override fun onFailure(
                                        call: Call<ResultModel<LoginRespModel>>,
                                        t: Throwable
                                    ) {
                                    }
                                })
                            // Skips the immediate selection below, because for this case the
                            // selection happens only in the callback.
                            return
                        }
                        // Covers page 4, and page 3 with companyStatus 1. The page is accepted at
                        // once, and the profile is refreshed in the background without affecting
                        // the choice.
                        ApiClient.companion.instance.create(UserRequest::class.java)
                            .info(authStateViewModel.auth.value!!.token!!)
                            .enqueue(object : Callback<ResultModel<LoginRespModel>> {
                                override fun onResponse(
                                    call: Call<ResultModel<LoginRespModel>>,
                                    response: Response<ResultModel<LoginRespModel>>?
                                ) {
                                    if (response?.isSuccessful == true) {
                                        val result = response.body()!!
                                        if (result.status == 0) {
                                            authStateViewModel.auth.value = LoginRespModel(
                                                authStateViewModel.auth.value?.token,
                                                result.data?.nickname,
                                                result.data?.mobile,
                                                result.data?.photo,
                                                result.data?.bindCompany ?: false,
                                                result.data?.companyId,
                                                result.data?.companyStatus
                                            )
                                            authStateViewModel.write()
                                        }
                                    }
                                }

                                override fun onFailure(
                                    call: Call<ResultModel<LoginRespModel>>,
                                    t: Throwable
                                ) {
                                }
                            })

                    }
                    else -> return
                }
                // Reached for pages 0 to 2 and for the immediately accepted cases of 3 and 4.
                // Checking the menu item keeps the bar in step with swipes.
                selectedPageIndex = position
                bottomNavigation.menu.getItem(position).isChecked =
                    true
            }
        })

        // Removing the tint list makes the bar draw each icon in its own colors instead of tinting
        // it from the theme.
        bottomNavigation.itemIconTintList = null
        // Returning true lets the bar show the tapped item as selected. Returning false keeps the
        // previous item checked, which is used whenever the user is sent to login or binding
        // instead.
        bottomNavigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                // Menu items newsFragment, homeFragment and infoListFragment map to pages 0, 1 and
                // 2 with no checks, matching the order in which setupViewPager adds the fragments.
                R.id.newsFragment -> {
                    selectedPageIndex = 0
                    vpContent.currentItem = selectedPageIndex
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.homeFragment -> {
                    selectedPageIndex = 1
                    vpContent.currentItem = selectedPageIndex
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.infoListFragment -> {
                    selectedPageIndex = 2
                    vpContent.currentItem = selectedPageIndex
                    return@setOnNavigationItemSelectedListener true
                }
                // Unlike the swipe path, the tab decides from the locally stored company status.
                // Statuses 0, 1 and 2 open the page at once; any other value, including null, goes
                // to binding. Example: with status 3 the tap returns false and BindCompanyActivity
                // starts with page 3.
                R.id.publishFragment -> {
                    val loginRespModel =
                        authStateViewModel.auth.value as LoginRespModel?
                    if (loginRespModel?.token == null) {
                        val intent = Intent(this@MainActivity, LoginActivity::class.java)
                        intent.putExtra("param", bundleOf(Pair("page", 3)))
                        startActivityForResult(intent, ToActivity.LOGIN.ordinal)
                        // The tap is refused. After login, onActivityResult reads page 3 to finish
                        // the switch.
                        return@setOnNavigationItemSelectedListener false
                    }
                    val companyStatus = loginRespModel.companyStatus
                    if (companyStatus == 0
                        || companyStatus == 1
                        || companyStatus == 2
                    ) {
                        selectedPageIndex = 3
                        // When the page actually changes, setting currentItem also fires
                        // onPageSelected(3). With status 0 or 2 that path makes its own profile
                        // request and may redirect to binding.
                        vpContent.currentItem = selectedPageIndex
                        // Background refresh only: the tab has already been accepted, so the reply
                        // just updates and persists the auth value.
                        ApiClient.companion.instance.create(UserRequest::class.java)
                            .info(authStateViewModel.auth.value!!.token!!)
                            .enqueue(object : Callback<ResultModel<LoginRespModel>> {
                                override fun onResponse(
                                    call: Call<ResultModel<LoginRespModel>>,
                                    response: Response<ResultModel<LoginRespModel>>?
                                ) {
                                    if (response?.isSuccessful == true) {
                                        val result = response.body()!!
                                        if (result.status == 0) {
                                            authStateViewModel.auth.value = LoginRespModel(
                                                authStateViewModel.auth.value?.token,
                                                result.data?.nickname,
                                                result.data?.mobile,
                                                result.data?.photo,
                                                result.data?.bindCompany ?: false,
                                                result.data?.companyId,
                                                result.data?.companyStatus
                                            )
                                            authStateViewModel.write()
                                        }
                                    }
                                }

                                override fun onFailure(
                                    call: Call<ResultModel<LoginRespModel>>,
                                    t: Throwable
                                ) {
                                }
                            })
                        return@setOnNavigationItemSelectedListener true
                    } else {
                        val intent = Intent(this@MainActivity, BindCompanyActivity::class.java)
                        intent.putExtra("param", bundleOf(Pair("page", 3)))
                        // Binding is started with page 3 so a successful result can open the
                        // publish page.
                        startActivityForResult(intent, ToActivity.BIND_COMPANY.ordinal)
                        return@setOnNavigationItemSelectedListener false
                    }

                }
                // The mine tab only needs a login; company status is not checked here.
                R.id.mineFragment -> {
                    val loginRespModel =
                        authStateViewModel.auth.value as LoginRespModel?
                    if (loginRespModel?.token == null) {
                        val intent = Intent(this@MainActivity, LoginActivity::class.java)
                        intent.putExtra("param", bundleOf(Pair("page", 4)))
                        startActivityForResult(intent, ToActivity.LOGIN.ordinal)
                        return@setOnNavigationItemSelectedListener false
                    }
                    // Fire-and-forget refresh. The switch below happens without waiting for the
                    // reply.
                    ApiClient.companion.instance.create(UserRequest::class.java)
                        .info(authStateViewModel.auth.value!!.token!!)
                        .enqueue(object : Callback<ResultModel<LoginRespModel>> {
                            override fun onResponse(
                                call: Call<ResultModel<LoginRespModel>>,
                                response: Response<ResultModel<LoginRespModel>>?
                            ) {
                                if (response?.isSuccessful == true) {
                                    val result = response.body()!!
                                    if (result.status == 0) {
                                        authStateViewModel.auth.value = LoginRespModel(
                                            authStateViewModel.auth.value?.token,
                                            result.data?.nickname,
                                            result.data?.mobile,
                                            result.data?.photo,
                                            result.data?.bindCompany ?: false,
                                            result.data?.companyId,
                                            result.data?.companyStatus
                                        )
                                        authStateViewModel.write()
                                    }
                                }
                            }

                            override fun onFailure(
                                call: Call<ResultModel<LoginRespModel>>,
                                t: Throwable
                            ) {
                            }
                        })
                    selectedPageIndex = 4
                    vpContent.currentItem = selectedPageIndex

                    return@setOnNavigationItemSelectedListener true
                }
            }
            // Any item id not handled above is refused.
            return@setOnNavigationItemSelectedListener false
        }
    }

    /**
     * ImmersionBar configures the status bar. statusBarDarkFont(false, …) asks for light status
     * bar text, and init() applies the settings, so it must come after the configuration calls.
     */
    private fun setupStatusBar() {
        val statusBarColor = ImmersionBar.with(this)
        statusBarColor.statusBarDarkFont(false, 0.2f)
        statusBarColor.init()
    }

    /**
     * The order of the add calls fixes the page indices 0 to 4 that the bar, the page listener and
     * the "page" extras all rely on.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = BottomAdapter(supportFragmentManager)
        adapter.add(NewsFragment())
        adapter.add(HomeFragment())
        adapter.add(InfoListFragment())
        adapter.add(PublishFragment())
        adapter.add(MineFragment())
        viewPager.adapter = adapter
        // A limit equal to the page count keeps every fragment alive once created, so swiping
        // never recreates a page, and permission results reach them.
        viewPager.offscreenPageLimit = adapter.count
    }

    /**
     * Ordinals are used as request codes: AD 0, LOGIN 1, BIND_COMPANY 2, INFO_DETAIL 3,
     * BIND_COMPANY_FROM_MINE 4, PersonalInformationActivity 5, SettingActivity 6, MyInfoActivity
     * 7. Reordering or inserting entries changes these codes for every caller.
     */
    enum class ToActivity {
        AD,
        LOGIN,
        BIND_COMPANY,
        INFO_DETAIL,
        BIND_COMPANY_FROM_MINE,
        PersonalInformationActivity,
        SettingActivity,
        MyInfoActivity
    }

    /**
     * Dispatches on the request code. Each branch either completes a pending tab switch, restores
     * selectedPageIndex, or refreshes the stored auth state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // An OK result from the ad sets the run state to NORMAL, which triggers bindView
            // through the observer. Any other result closes the activity.
            ToActivity.AD.ordinal -> when (resultCode) {
                Activity.RESULT_OK -> {
                    runStateViewModel.runState.value = RunStateViewModel.RunState.NORMAL
                }
                else -> finish()
            }
            ToActivity.LOGIN.ordinal -> when (resultCode) {
                Activity.RESULT_OK -> {
                    val result = data?.getBundleExtra("result")
                    // Bundle.getInt returns 0 for a missing key, so -1 appears only when the
                    // "result" bundle itself is absent. A bundle without "page" therefore selects
                    // the news page.
                    val page = result?.getInt("page") ?: -1

                    // The logged-in user returned by the login screen becomes the new auth value
                    // and is persisted before any page logic runs.
                    val userInfo = result?.getSerializable("userInfo") as LoginRespModel
                    authStateViewModel.auth.value = userInfo
                    authStateViewModel.write()

                    // For publish and mine, a fresh profile is fetched before switching. Status 3 or 4
                    // routes to company binding; otherwise the page is selected through
                    // bottomBarSelect.
                    if (page == 3 || page == 4) {
                        ApiClient.companion.instance.create(UserRequest::class.java)
                            .info(authStateViewModel.auth.value!!.token!!)
                            .enqueue(object : Callback<ResultModel<LoginRespModel>> {
                                override fun onResponse(
                                    call: Call<ResultModel<LoginRespModel>>,
                                    response: Response<ResultModel<LoginRespModel>>?
                                ) {
                                    if (response?.isSuccessful == true) {
                                        val result = response.body()!!
                                        if (result.status == 0) {
                                            authStateViewModel.auth.value = LoginRespModel(
                                                authStateViewModel.auth.value?.token,
                                                result.data?.nickname,
                                                result.data?.mobile,
                                                result.data?.photo,
                                                result.data?.bindCompany ?: false,
                                                result.data?.companyId,
                                                result.data?.companyStatus
                                            )
                                            authStateViewModel.write()

                                            // Same rule as the tab gate: status 3 or 4 forwards to
                                            // binding and carries the requested page along.
                                            if (result.data?.companyStatus == 3 || result.data?.companyStatus == 4) {
                                                val intent = Intent(
                                                    this@MainActivity,
                                                    BindCompanyActivity::class.java
                                                )
                                                intent.putExtra("param", bundleOf(Pair("page", page)))
                                                startActivityForResult(
                                                    intent,
                                                    ToActivity.BIND_COMPANY.ordinal
                                                )
                                            } else {
                                                // Posting the page moves the pager through the
                                                // observer. That can fire onPageSelected again,
                                                // which repeats its own checks for pages 3 and 4.
                                                barStateViewModel.bottomBarSelect.value = page
                                                selectedPageIndex = page
                                            }
                                        }
                                    }
                                }

                                override fun onFailure(
                                    call: Call<ResultModel<LoginRespModel>>,
                                    t: Throwable
                                ) {
                                    // On failure an empty line is printed to standard output, and
                                    // the bar keeps its current selection.
                                    println("")
                                }
                            })

                        // The switch to pages 3 and 4 is completed only in the callback above.
                        return
                    }

                    // Pages 0 to 2 (or 0 from a missing key) are selected directly, with no
                    // profile refresh.
                    if (page > -1) {
                        barStateViewModel.bottomBarSelect.value = page
                        selectedPageIndex = page
                        return
                    }
                    // With no result bundle, the bar returns to the page the user was last allowed
                    // onto.
                    barStateViewModel.bottomBarSelect.value = selectedPageIndex
                }
                // Cancelling login puts the bar and pager back on the last accepted page, undoing
                // a swipe that had already moved the pager.
                Activity.RESULT_CANCELED -> {
                    barStateViewModel.bottomBarSelect.value = selectedPageIndex
                }
            }
            // A successful binding is recorded locally as bindCompany true and companyStatus 0,
            // without asking the server. Status 0 is one that the publish tab accepts.
            ToActivity.BIND_COMPANY.ordinal -> when (resultCode) {
                Activity.RESULT_OK -> {

                    authStateViewModel.auth.value = LoginRespModel(
                        authStateViewModel.auth.value?.token,
                        authStateViewModel.auth.value?.nickname,
                        authStateViewModel.auth.value?.mobile,
                        authStateViewModel.auth.value?.photo,
                        true,
                        authStateViewModel.auth.value?.companyId,
                        0
                    )
                    authStateViewModel.write()

                    val result = data?.getBundleExtra("result")
                    // Uses the same getInt default as the login branch: a missing "page" key
                    // yields 0, and a missing bundle yields -1.
                    val page = result?.getInt("page") ?: -1

                    if (page > -1) {
                        barStateViewModel.bottomBarSelect.value = page
                        selectedPageIndex = page
                        return
                    }
                    barStateViewModel.bottomBarSelect.value = selectedPageIndex
                }
                Activity.RESULT_CANCELED -> {
                    barStateViewModel.bottomBarSelect.value = selectedPageIndex
                }
            }
            // Binding started from the mine page only resets companyStatus to 0 and keeps
            // bindCompany as it was. The page is not changed, and results other than OK are
            // ignored.
            ToActivity.BIND_COMPANY_FROM_MINE.ordinal -> when (resultCode) {
                Activity.RESULT_OK -> {
                    authStateViewModel.auth.value =
                        authStateViewModel.auth.value!!.let {
                            LoginRespModel(
                                it.token,
                                it.nickname,
                                it.mobile,
                                it.photo,
                                it.bindCompany,
                                it.companyId,
                                0
                            )
                        }
                    authStateViewModel.write()
                }
            }
            // The result code is not consulted here. If the user holds a non-empty token, nothing
            // happens; otherwise the stored auth state is reloaded.
            ToActivity.INFO_DETAIL.ordinal -> {
                val userInfo = authStateViewModel.auth.value as LoginRespModel?
                if (userInfo?.token?.isNotEmpty() == true) {
                    // 用户完成登录或注册动作，不做明确选择项目的跳转
                    return
                }
                authStateViewModel.reload()
            }
            // After an OK from settings, the auth state is reloaded and the screen returns to the
            // news page, index 0.
            ToActivity.SettingActivity.ordinal -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        authStateViewModel.reload()
                        barStateViewModel.bottomBarSelect.value = 0
                        selectedPageIndex = 0
                    }
                }
            }
            // After an OK from personal information, only the stored auth state is reloaded.
            ToActivity.PersonalInformationActivity.ordinal -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        authStateViewModel.reload()
                    }
                }
            }
        }
    }

    /**
     * The status bar is set up first, then the run-state observer is registered. Example: with a
     * run state other than NORMAL, AdActivity starts; an OK result sets NORMAL, and the observer
     * then calls bindView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        runStateViewModel = ViewModelProvider(this).get(RunStateViewModel::class.java)
        runStateViewModel.runState.observe(this, Observer {
            when (it) {
                RunStateViewModel.RunState.NORMAL -> {
                    bindView()
                }
                else -> {
                    // Starting the ad with the AD ordinal routes its result to the AD branch of
                    // onActivityResult.
                    AdActivity.Factory().start(this, ToActivity.AD.ordinal)
                }
            }
        })

        // Categories are requested on every creation, before and independent of the ad or run
        // state.
        categoryViewModel = ViewModelProvider(this).get(CategoryViewModel::class.java)
        categoryViewModel.get()

        /**
         * 系统设置相关
         */
        ApiClient.companion.instance.create(SystemRequest::class.java).getSystemSetting()
            .enqueue(object : Callback<ResultModel<SystemSettingRespModel>> {
                // Only a 2xx response with status 0 updates the cache. result.data is stored under
                // CK_SYSTEM_SETTING exactly as returned.
                override fun onResponse(
                    call: Call<ResultModel<SystemSettingRespModel>>,
                    response: Response<ResultModel<SystemSettingRespModel>>?
                ) {
                    if (response?.isSuccessful == true) {
                        val result = response.body()!!
                        if (result.status == 0) {
                            Cache.put(Cache.CK_SYSTEM_SETTING, result.data)
                        }
                    }
                }

                // A failed settings request leaves any previously cached value in place.
                override fun onFailure(
                    call: Call<ResultModel<SystemSettingRespModel>>,
                    t: Throwable
                ) {
                }
            })
    }
}
