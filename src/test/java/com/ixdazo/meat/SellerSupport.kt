package com.ixdazo.meat

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixdazo.meat.activity.MainActivity
import com.ixdazo.meat.model.AddCompanyInfoReqModel
import com.ixdazo.meat.model.AddMeatReqModel
import com.ixdazo.meat.model.LoginRespModel
import com.ixdazo.meat.model.MeatListReqModel
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.CompanyRequest
import com.ixdazo.meat.repository.request.InfoRequest
import com.ixdazo.meat.repository.request.UtilsRequest
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/* Setup through the server for the publishing tests: a seller with an accepted company, offers, and MainActivity past its splash. */

/** Logs in [mobile], binds a company through the server, has it accepted and logs in again (stored login has status 1). */
fun AppTestBase.seller(mobile: String): LoginRespModel {
    val token = login(mobile).token
    api<CompanyRequest>().add(
        AddCompanyInfoReqModel(null, "公司$mobile", "北京", null, "李四", mobile, "id.png", "licence.png"), token
    ).execute()
    AppTestBase.server.acceptCompany(mobile)
    return login(mobile)
}

inline fun <reified T> api(): T = ApiClient.companion.instance.create(T::class.java)

/** Uploads a picture to the meat folder and returns the stored file name. */
fun uploadPicture(token: String): String = api<UtilsRequest>().uploadFile(
    UtilsRequest.FOLDER.meat.name, "p.png",
    MultipartBody.Part.createFormData("file", "p.png", RequestBody.create(MediaType.parse("image/*"), ByteArray(16))),
    token
).execute().body()!!.data

/** Adds an offer with one picture (by default one uploaded now) through the server and returns its id. */
fun addOffer(token: String, name: String, picture: String = uploadPicture(token)): String = api<InfoRequest>().add(
    AddMeatReqModel(
        null, name, "猪肉", 12, 1, "公斤", BigDecimal("20.00"), 1, 100, "北京冷库", 3, "河北",
        "116.1", "39.1", picture, null, null, null, null, "13900000000", "王五", null
    ), token
).execute().body()!!.data.id

fun myOffers(token: String): List<MeatListRespModel> =
    api<InfoRequest>().myInfoList(MeatListReqModel(pageSize = 100), token).execute().body()!!.data.list

/** MainActivity past the splash (its result handed back), with its five tabs. */
fun AppTestBase.startMain(): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
    waitUntil { main.findViewById<ViewPager>(R.id.vpContent)?.adapter?.count == 5 }
    return main
}

/** Taps the bottom item and waits until the pager shows [page]. */
fun AppTestBase.showTab(main: MainActivity, item: Int, page: Int) {
    main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = item
    waitUntil { main.findViewById<ViewPager>(R.id.vpContent).currentItem == page }
}
