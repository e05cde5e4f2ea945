/*
 * Presents a login screen that sends an authorization request through the shared wxApi, and
 * reports cancellation by writing RESULT_CANCLE into a view model scoped to the host activity.
 * Close and Back both set that state. The login button clears any cached response, stores a fresh
 * random state value and then sends the request. The other controls go to the mobile login
 * destination or open the agreement and privacy pages in an outside viewer.
 */
package com.ixdazo.meat.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.ixdazo.meat.MeatApplication
import com.ixdazo.meat.R
import com.ixdazo.meat.utils.Cache
import com.ixdazo.meat.viewmodel.LoginControllerViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.util.UUID

class WxLoginFragment : Fragment() {
    /**
     * Scoped to the activity, so any state written here is seen by everything else that observes
     * the same activity's view model.
     */
    private val loginControllerViewModel: LoginControllerViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_wx, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is enabled on registration, so Back only reports cancellation instead of
        // popping this screen.
        // It is removed with this view, so it neither lingers on other screens nor piles up.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            loginControllerViewModel.state.value = LoginControllerViewModel.State.RESULT_CANCLE
        }
        this.view!!.findViewById<ImageView>(R.id.ivActivityLoginClose).setOnClickListener {
            loginControllerViewModel.state.value = LoginControllerViewModel.State.RESULT_CANCLE
        }
        this.view!!.findViewById<ImageView>(R.id.btnActivityLoginLogin).setOnClickListener {
            // Clears any response cached from an earlier attempt before a new request is sent.
            Cache.del(Cache.CK_WX_RESP_KEY)
            val api = MeatApplication.wxApi
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            Cache.put(Cache.CK_WX_APP_STATE_KEY, UUID.randomUUID())
            // The state sent is read back from the cache and turned into a string, so it matches
            // whatever was stored under CK_WX_APP_STATE_KEY.
            req.state = Cache.get(Cache.CK_WX_APP_STATE_KEY).toString()
            api.sendReq(req)
        }
        this.view!!.findViewById<LinearLayout>(R.id.btnToMobileLogin).setOnClickListener {
            // Moves to the mobile login destination through the generated navigation action.
            val action = WxLoginFragmentDirections.Companion().actionWxLoginFragmentToMobileLoginFragment()
            findNavController().navigate(action)
        }
        this.view!!.findViewById<TextView>(R.id.tvAgreement).setOnClickListener {
            val uri = Uri.parse("http://app.market.example/static/html/agreement.html")
            // ACTION_VIEW hands the page to whichever installed app handles the link.
            val it = Intent(Intent.ACTION_VIEW, uri)
            startActivity(it)
        }
        this.view!!.findViewById<TextView>(R.id.tvPrivacy).setOnClickListener {
            val uri = Uri.parse("http://app.market.example/static/html/privacy.html")
            val it = Intent(Intent.ACTION_VIEW, uri)
            startActivity(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }
}
