/*
 * Runs a login screen that shows a device id and a four-digit key, then polls a remote service
 * until that pair is tied to playlists. onViewCreated fixes the id/key pair and starts the chain
 * fetchPublicIp, then verifyDevice, then fetchPlaylists, where each step starts the next from its
 * completion callback. A failed or negative step posts retryRunnable on the main-thread handler,
 * and retryOrEnableSubmit either verifies again or, once maxRetries is reached, re-enables the
 * submit button so the user can restart the chain. Playlists returned by the service are written
 * to AppDatabase by savePlaylist, and the playlistAdded flag decides whether openMainScreen runs.
 */
package com.ixsalin.iptv.android.fragments.logins

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.MainActivity
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.activities.CustomLoginActivity
import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.RemoteConfigModel
import com.ixsalin.iptv.android.utils.UtilMethods
import io.nn.lpop.AnalyticsTracker
import io.nn.lpop.ApiCallback
import io.nn.lpop.BackgroundTask
import io.nn.lpop.CloudRequest
import io.nn.lpop.HttpHelper
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStream
import java.security.SecureRandom
import kotlin.random.asKotlinRandom

class LoginWithMacKeyFragment : Fragment() {
    companion object {
        const val TAG: String = "LoginWithMacFragment"

        @JvmStatic
        fun newInstance(param1: String, param2: String): LoginWithMacKeyFragment {
            val fragment = LoginWithMacKeyFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var txtMacCode: TextView
    lateinit var btnLoginCodeSubmit: TextView
    /**
     * Created only in onViewCreated when an earlier session had clicked through and playlists were
     * available; otherwise it stays null, which is why every dismiss goes through ?.
     */
    var progressDialog: ProgressDialog? = null
    private var param2: String? = null
    /**
     * Result of the latest verifyDevice response; the onSuccess of that request reads it to choose
     * between fetching playlists and queuing a retry.
     */
    private var verified: Boolean = false
    private lateinit var remoteConfigModel: RemoteConfigModel
    lateinit var btnLoginAddPlaylist: TextView
    private lateinit var txtCode: TextView

    private var loginManager: AnalyticsTracker? = null
    /**
     * Counts retries since the last reset; it is reset to zero in onViewCreated and onSubmitClick
     * and compared against maxRetries in retryOrEnableSubmit.
     */
    private var retryCount: Int = 0
    lateinit var txtSteps: TextView
    /**
     * Cleared when a playlist request starts and set by savePlaylist once a playlist's fields are
     * read; fetchPlaylists' onSuccess uses it to decide whether login completes.
     */
    var playlistAdded: Boolean = false
    private lateinit var mContext: CustomLoginActivity
    private var param1: String? = null
    /**
     * Four-digit key shown to the user and sent as mac_key; onViewCreated replaces the drawn value
     * with the stored one.
     */
    private var loginCode: String = ""
    private var macDeviceId: String = ""
    /**
     * Starts at loopback and is overwritten with whatever fetchPublicIp returns, which may be
     * null, hence the fallback in the verify request.
     */
    private var ipAddress: String? = "127.0.0.1"
    /**
     * With maxRetries of 30 and 8000 ms per wait, polling makes at most 30 waits, about 240
     * seconds plus request time, before the submit button comes back.
     */
    val delayMillis = 8000L
    private var maxRetries = 30
    var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Held in a var, so retryRunnable calls whatever lambda this holds at the moment it runs.
     */
    var retryTask: () -> Unit = {
        retryOrEnableSubmit()
    }

    // Same Runnable instance for posting and removing, so removeCallbacks can find it
    private val retryRunnable = Runnable { retryTask() }

    /**
     * Restarts the whole chain with a fresh retry budget; the button is disabled and focus moved
     * to the other button so it cannot be pressed again until retries run out.
     */
    fun onSubmitClick(v: View?) {
        AnalyticsTracker.getInstance().trackFragmentClick(this, "code submit")
        retryCount = 0
        btnLoginCodeSubmit.isEnabled = false
        btnLoginCodeSubmit.alpha = 0.5f
        btnLoginCodeSubmit.isFocusable = false
        btnLoginAddPlaylist.requestFocus()
        fetchPublicIp()
    }

    /**
     * Marks the MAC login as clicked but not logged in, then switches to MainActivity and finishes
     * the host activity.
     */
    fun onAddPlaylistClick(v: View?) {
        AnalyticsTracker.getInstance().trackFragmentClick(this, "add pl")
        MyApplication.getInstance().prefManager.isLoginWithMacClicked = true
        MyApplication.getInstance().prefManager.isLoggedIn = false
        val intent = Intent(mContext, MainActivity::class.java)
        startActivity(intent)
        mContext.finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginManager = AnalyticsTracker.getInstance()
        // The fragment must be hosted by CustomLoginActivity; any other host makes this cast throw
        // ClassCastException.
        mContext = requireActivity() as CustomLoginActivity
        remoteConfigModel = MyApplication.getRemoteConfig()
        // Without arguments, param1 and param2 stay null.
        if (arguments != null) {
            param1 = requireArguments().getString("param1")
            param2 = requireArguments().getString("param2")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any queued retry so no retry fires against this fragment's views after they are
        // gone.
        handler.removeCallbacks(retryRunnable) // Clean up the handler
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_with_mac_key, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.getInstance().trackSegment("LOGIN ", "Login With MAC KEY")
        // Drawing from 1001..9999 inclusive always gives a four-digit number; SecureRandom backs
        // the draw.
        loginCode = (1001..9999).random(SecureRandom().asKotlinRandom()).toString()
        macDeviceId = LoginWithActiveDeviceFragment.uniquePseudoID
        // Only the first run stores the pair. Later runs discard the values just drawn and load
        // the stored pair below, so the id and key shown stay the same across launches.
        if (!MyApplication.getInstance().prefManager.isMacKeyStored) {
            MyApplication.getInstance().prefManager.isMacKeyStored = true
            MyApplication.getInstance().prefManager.setLoginWithMacDeviceId(macDeviceId)
            MyApplication.getInstance().prefManager.setLoginWithMacDeviceKey(loginCode)
        }
        loginCode = MyApplication.getInstance().prefManager.loginWithMacDeviceKey
        macDeviceId = MyApplication.getInstance().prefManager.loginWithMacDeviceId

        txtCode = view.findViewById(R.id.txtCode)
        txtSteps = view.findViewById(R.id.txtSteps)
        txtMacCode = view.findViewById(R.id.txtMacCode)
        btnLoginCodeSubmit = view.findViewById(R.id.btnLoginCodeSubmit)
        btnLoginAddPlaylist = view.findViewById(R.id.btnLoginAddPlaylist)
        // Submit starts disabled because polling begins right away; only retryOrEnableSubmit
        // enables it, and only when retries are used up.
        btnLoginCodeSubmit.isEnabled = false
        btnLoginCodeSubmit.alpha = 0.5f
        btnLoginCodeSubmit.isFocusable = false
        btnLoginCodeSubmit.setOnClickListener { v: View? ->
            onSubmitClick(v)
        }
        btnLoginAddPlaylist.setOnClickListener { v: View? ->
            onAddPlaylistClick(v)
        }

        txtCode.text = loginCode
        txtMacCode.text = macDeviceId
        // The legal message is parsed as HTML and shown only on TV devices.
        if (!remoteConfigModel.getLegal_msg().isNullOrBlank()) {
            if (UtilMethods.isTvDevice(mContext)) {
                val legalMsg: TextView = view.findViewById(R.id.txtLegalMsg)
                legalMsg.text = Html.fromHtml(remoteConfigModel.getLegal_msg())
            }
        }
        // The steps text comes from mackey_step, but on non-TV devices a non-empty startupMsg
        // replaces it.
        if (!remoteConfigModel.getMackey_step().isNullOrEmpty())
            txtSteps.text = remoteConfigModel.getMackey_step().toString()
        if (!UtilMethods.isTvDevice(mContext)) {
            if (!TextUtils.isEmpty(remoteConfigModel.startupMsg))
                txtSteps.text = remoteConfigModel.startupMsg
        }

        if (UtilMethods.shouldHideAddPlaylist(remoteConfigModel)) {
            btnLoginAddPlaylist.visibility = View.GONE
        }

        // Both branches start the same chain; the first also shows a non-cancelable progress
        // dialog, which verifyDevice's onSuccess or onError dismisses.
        retryCount = 0
        if (MyApplication.getInstance().prefManager.isLoginWithMacClicked && MyApplication.getInstance().prefManager.isPlaylistsAvailable) {
            progressDialog = ProgressDialog(mContext)
            progressDialog!!.setMessage(mContext.getString(R.string.str_checking))
            progressDialog!!.isIndeterminate = true
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
            fetchPublicIp()
        } else {
            fetchPublicIp()
        }
    }

    /**
     * Upserts one playlist into AppDatabase, matched by its name and normalized domain. getString
     * throws when a key is absent, so a playlist missing any of the fourteen fields read here (for
     * example epg or user_agent) is dropped by the catch before playlistAdded is set. A dns that
     * is empty or the text null, which is how a JSON null reads back, selects the playlist branch
     * built from m3u_url; any other dns builds a portal entry from dns, username and password.
     */
    private fun savePlaylist(playlist: JSONObject) {
        try {
            val id = playlist.getString("id")
            val user_id = playlist.getString("user_id")
            val playlist_name = playlist.getString("playlist_name")
            val type = playlist.getString("type")
            val dns = playlist.getString("dns")
            val username = playlist.getString("username")
            val password = playlist.getString("password")
            val m3u_url = playlist.getString("m3u_url")
            val epg = playlist.getString("epg")
            val userAgent = playlist.getString("user_agent")
            val status = playlist.getString("status")
            val created_at = playlist.getString("created_at")
            val updated_at = playlist.getString("updated_at")
            val deleted_at = playlist.getString("deleted_at")
            if (!dns.isNullOrEmpty() && !dns.equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                // The flag is set before the database work, so a later database exception still
                // counts as a saved playlist.
                playlistAdded = true
                val connectionItem = ConnectionInfoModel()
                connectionItem.friendly_name = playlist_name
                connectionItem.domain_url = UtilMethods.toDomainUrl(dns)
                connectionItem.username = username
                connectionItem.password = password
                connectionItem.type = "portal"
                connectionItem.epg_mode = "Normal"
                connectionItem.epg_offset = "0"
                connectionItem.group_channel_numbering = "Yes"
                connectionItem.isOnline = false
                connectionItem.expire_date = -1
                connectionItem.isMacKey = true

                // Check if entry exists based on the composite key
                val existingId = AppDatabase.getInstance(mContext)
                    .getConnectionId(playlist_name,UtilMethods.toDomainUrl(dns))
                if (existingId > 0) {
                    // Fetch existing entry and update it
                    val existingEntry = AppDatabase.getInstance(mContext)
                        .getConnectionById(existingId.toLong())
                    // If the id resolves to no row, the freshly built item is passed to
                    // updateConnection instead.
                    if (existingEntry != null) {
                        existingEntry.friendly_name = playlist_name
                        existingEntry.domain_url = UtilMethods.toDomainUrl(dns)
                        existingEntry.username = username
                        existingEntry.password = password
                        existingEntry.type = "portal"
                        existingEntry.epg_mode = "Normal"
                        existingEntry.epg_offset = "0"
                        existingEntry.group_channel_numbering = "Yes"
                        existingEntry.isOnline = false
                        existingEntry.expire_date = -1
                        existingEntry.isMacKey = true

                        AppDatabase.getInstance(mContext).updateConnection(existingEntry)
                    } else {
                        AppDatabase.getInstance(mContext).updateConnection(connectionItem)
                    }
                } else {
                    // Insert new entry
                    AppDatabase.getInstance(mContext).insertConnection(connectionItem)
                }
            } else {
                playlistAdded = true
                val connectionItem = ConnectionInfoModel()
                connectionItem.friendly_name = playlist_name
                // For playlist-type entries both domain_url and epg_url come from m3u_url, and
                // vod_url is cleared.
                connectionItem.domain_url = UtilMethods.toDomainUrl(m3u_url)
                connectionItem.epg_url = m3u_url
                connectionItem.vod_url = ""
                connectionItem.type = "playlist"
                connectionItem.epg_mode = "Normal"
                connectionItem.epg_offset = "0"
                connectionItem.group_channel_numbering = "Yes"
                connectionItem.isOnline = false
                connectionItem.expire_date = -1
                connectionItem.isMacKey = true

                // Check if entry exists based on the composite key
                val existingId = AppDatabase.getInstance(mContext)
                    .getConnectionId(playlist_name,UtilMethods.toDomainUrl(m3u_url))
                if (existingId > 0) {
                    // Fetch existing entry and update it
                    val existingEntry = AppDatabase.getInstance(mContext)
                        .getConnectionById(existingId.toLong())
                    if (existingEntry != null) {
                        existingEntry.friendly_name = playlist_name
                        existingEntry.domain_url = UtilMethods.toDomainUrl(m3u_url)
                        existingEntry.epg_url = m3u_url
                        existingEntry.vod_url = ""
                        existingEntry.type = "playlist"
                        existingEntry.epg_mode = "Normal"
                        existingEntry.epg_offset = "0"
                        existingEntry.group_channel_numbering = "Yes"
                        existingEntry.isOnline = false
                        existingEntry.expire_date = -1
                        existingEntry.isMacKey = true

                        AppDatabase.getInstance(mContext).updateConnection(existingEntry)
                    } else {
                        AppDatabase.getInstance(mContext).updateConnection(connectionItem)
                    }
                } else {
                    // Insert new entry
                    AppDatabase.getInstance(mContext).insertConnection(connectionItem)
                }
            }

        } catch (e: Exception) {
            // Failures are only printed, so the caller's loop carries on with the next entry.
            e.printStackTrace()
        }
    }

    /**
     * Unlike onAddPlaylistClick, this marks the session as logged in before starting MainActivity
     * and finishing the host.
     */
    private fun openMainScreen() {
        MyApplication.getInstance().prefManager.isLoginWithMacClicked = true
        MyApplication.getInstance().prefManager.isLoggedIn = true
        val intent = Intent(mContext, MainActivity::class.java)
        mContext.startActivity(intent)
        mContext.finish()
    }

    /**
     * Runs the IP lookup on a background task and calls verifyDevice from onPostExecute, so
     * verification follows every lookup, including one that fails and keeps the loopback default.
     */
    private fun fetchPublicIp() {
        object : BackgroundTask<String?, String?>() {
            override fun onPostExecute(ip: String?) {
                super.onPostExecute(ip)
                ipAddress = ip
                verifyDevice()
            }

            override fun doInBackground(vararg params: String?): String? {
                var ip = "127.0.0.1"
                try {
                    val httpHelper = HttpHelper()
                    if (!(remoteConfigModel.check_ip == "" || remoteConfigModel.check_ip == "#")) {
                        if (remoteConfigModel.check_ip.startsWith("http") && remoteConfigModel.ip_stack_key.isNotEmpty()) {
                            var response = httpHelper.fetch(remoteConfigModel.check_ip)
                            val jsonObject = JSONObject(response)
                            if (jsonObject.has("ip")) {
                                ip = jsonObject.getString("ip")
                            }
                            // The first IP is sent to a second lookup whose URL ends with that IP,
                            // then ?access_key= and the configured key; if that response has an ip
                            // field, it replaces the first value.
                            if (ip != "") {
                                response =
                                    httpHelper.fetch(mContext.getString(R.string.ip_lookup_url) + "$ip?access_key=" + remoteConfigModel.ip_stack_key)
                                val lookupJson = JSONObject(response)
                                if (lookupJson.has("ip")) {
                                    ip = lookupJson.getString("ip")
                                }
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // A network or parse error keeps the last value assigned, so a failure in the
                    // second lookup still returns the IP from the first.
                    Log.e(TAG, "doInBackground: catch:" + e.message)
                }
                return ip
            }
        }.execute()
    }

    /**
     * Posts the device id and key as a multipart form to the mackey URL. onResponse parses and
     * saves playlists, then onSuccess either opens the main screen if any playlist was saved or
     * queues another pass through retryOrEnableSubmit, which starts again from verifyDevice.
     */
    private fun fetchPlaylists() {
        val url = remoteConfigModel.mackey
        val callback: ApiCallback = object : ApiCallback {
            override fun onStart() {
                playlistAdded = false
            }

            override fun onSuccess() {
                if (playlistAdded) {
                    AnalyticsTracker.getInstance().trackActivityClick(requireActivity(), "Login With MAC & KEY")
                    loginManager?.trackLogin("MacKey")
                    openMainScreen()
                } else {
                    // Removing before posting keeps at most one retry queued on the handler.
                    handler.removeCallbacks(retryRunnable)
                    handler.postDelayed(retryRunnable, delayMillis)
                }
            }

            override fun onResponse(response: String?) {
                try {
                    // Each non-success outcome marks playlists unavailable and writes a distinct
                    // label to the sync log, so the label shows which check failed.
                    if (!TextUtils.isEmpty(response)) {
                        val json = JSONObject(response)
                        if (json.has("success") && json.getString("success")
                                .equals("true", ignoreCase = true)
                        ) {
                            // A data array marks playlists available even when empty; the empty
                            // case overwrites that with false below.
                            if (json.has("data") && json["data"] is JSONArray) {
                                MyApplication.getInstance().prefManager.setPlaylistsAvailable(
                                    true
                                )
                                MyApplication.getInstance().prefManager.setSyncLog(false, "LoginWithMacFragment:parsejson 1")
                                val playlists = json.getJSONArray("data")
                                if (playlists.length() > 0) {
                                    MyApplication.getInstance().prefManager.setPlaylistsAvailable(true)
                                    MyApplication.getInstance().prefManager.setSyncLog(false, "LoginWithMacFragment:parsejson 2")
                                    // Each entry's bookkeeping fields are read with getString,
                                    // which throws on a missing key; the outer catch then stops
                                    // the loop, while playlists saved from earlier entries stay
                                    // saved and playlistAdded stays true. Example: with three
                                    // entries where the second lacks device_id, the first is saved
                                    // and the available flag ends false, yet a following onSuccess
                                    // still opens the main screen.
                                    for (i in 0 until playlists.length()) {
                                        val entry = playlists.getJSONObject(i)
                                        val id = entry.getString("id")
                                        val user_id = entry.getString("user_id")
                                        val playlist_id = entry.getString("playlist_id")
                                        val device_id = entry.getString("device_id")
                                        val created_at = entry.getString("created_at")
                                        val updated_at = entry.getString("updated_at")
                                        val deleted_at = entry.getString("deleted_at")
                                        // Entries without a playlist object are skipped without
                                        // error.
                                        if (entry.has("playlist") && entry["playlist"] is JSONObject) {
                                            val playlist = entry.getJSONObject("playlist")
                                            savePlaylist(playlist)
                                        }
                                    }
                                } else {
                                    MyApplication.getInstance().prefManager.setPlaylistsAvailable(false)
                                    MyApplication.getInstance().prefManager.setSyncLog(true,"LoginWithMacFragment:parsejson 3 else ")
                                }
                            } else {
                                MyApplication.getInstance().prefManager.setPlaylistsAvailable(false)
                                MyApplication.getInstance().prefManager.setSyncLog(true,"LoginWithMacFragment:parsejson 4 else")
                            }
                        } else {
                            MyApplication.getInstance().prefManager.setPlaylistsAvailable(false)
                            MyApplication.getInstance().prefManager.setSyncLog(true,"LoginWithMacFragment:parsejson 5 else")
                        }
                    } else {
                        MyApplication.getInstance().prefManager.setPlaylistsAvailable(false)
                        MyApplication.getInstance().prefManager.setSyncLog(true, "LoginWithMacFragment:parsejson 6 else")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    MyApplication.getInstance().prefManager.setPlaylistsAvailable(false)
                    MyApplication.getInstance().prefManager.setSyncLog(true,"LoginWithMacFragment:parsejson 7 catch")
                }
            }

            // A failed request goes back through the retry loop, as an empty list does
            override fun onError(e: String?, responseCode: Int) {
                MyApplication.getInstance().prefManager.setSyncLog(true, "LoginWithMacFragment:fetchPlayList")
                handler.removeCallbacks(retryRunnable)
                handler.postDelayed(retryRunnable, delayMillis)
            }

            // Only the id and key are sent here, as the form fields mac_id and mac_key.
            override fun getRequest(): RequestBody? {
                return MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("mac_id", macDeviceId)
                    .addFormDataPart("mac_key", loginCode)
                    .build()
            }

            override val headers: HashMap<String, String>?
                get() = null


            override fun onStream(stream: InputStream?) {
            }
        }
        // Built the same way as the request in verifyDevice, differing only in URL and callback.
        val task = CloudRequest(mContext, 11111, url, null, callback)
        task.execute()
    }

    /**
     * Runs from retryRunnable after each delay. With maxRetries of 30, calls 1 through 29 verify
     * again, and the 30th re-enables and focuses the submit button, so 29 retries follow the first
     * attempt.
     */
    private fun retryOrEnableSubmit() {
        retryCount++
        if (retryCount < maxRetries) {
            verifyDevice()
        } else {
            btnLoginCodeSubmit.isEnabled = true
            btnLoginCodeSubmit.alpha = 1.0f
            btnLoginCodeSubmit.isFocusable = true
            btnLoginCodeSubmit.requestFocus()
        }
    }

    /**
     * Sends device details plus the id/key pair to the verifyDevice URL. onResponse only records
     * whether success is true; onSuccess acts on that record, moving on to fetchPlaylists or
     * queuing a retry, while onError always queues a retry. Both callbacks dismiss the progress
     * dialog if one was shown.
     */
    private fun verifyDevice() {
        val url = remoteConfigModel.verifyDevice
        val callback: ApiCallback = object : ApiCallback {
            override fun onStart() {}
            override fun onSuccess() {
                progressDialog?.dismiss()
                if (verified) {
                    fetchPlaylists()
                } else {
                    handler.removeCallbacks(retryRunnable)
                    handler.postDelayed(retryRunnable, delayMillis)
                }
            }

            override fun onResponse(response: String?) {
                // Defaults to false, so an empty, unparseable or non-success body counts as not
                // verified.
                var success = false
                try {
                    if (!TextUtils.isEmpty(response)) {
                        val json = JSONObject(response)
                        if (json.has("success") && json.getString("success")
                                .equals("true", ignoreCase = true)
                        ) {
                            success = true
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Written on every response, so a true left from an earlier pass is cleared when
                // this one fails.
                verified = success
            }

            override fun onError(message: String?, responseCode: Int) {
                progressDialog?.dismiss()
                // Retry the verification after delayMillis
                handler.removeCallbacks(retryRunnable)
                handler.postDelayed(retryRunnable, delayMillis)
            }

            // Uses the field-name constants from LoginWithActiveDeviceFragment; the device id goes
            // out under both MAC_ADDRESS and MAC_ID, and a null ipAddress is sent as 127.0.0.1.
            override fun getRequest(): RequestBody? {
                return MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                        LoginWithActiveDeviceFragment.MAC_ADDRESS,
                        macDeviceId
                    )
                    .addFormDataPart(
                        LoginWithActiveDeviceFragment.IP_ADDRESS,
                        ipAddress ?: "127.0.0.1"
                    )
                    .addFormDataPart(
                        LoginWithActiveDeviceFragment.DEVICE_TYPE,
                        AnalyticsTracker.getDeviceType()
                    )
                    .addFormDataPart(
                        LoginWithActiveDeviceFragment.MAC_TYPE,
                        AnalyticsTracker.getDeviceModel(mContext)
                    )
                    .addFormDataPart(LoginWithActiveDeviceFragment.PLATFORM, "Android")
                    .addFormDataPart(
                        LoginWithActiveDeviceFragment.APPNAME,
                        mContext.resources.getString(R.string.app_name)
                    )
                    .addFormDataPart(LoginWithActiveDeviceFragment.MAC_ID, macDeviceId)
                    .addFormDataPart(LoginWithActiveDeviceFragment.MAC_KEY, loginCode)
                    .build()
            }

            override val headers: HashMap<String, String>?
                get() = null


            // Streamed bodies are ignored; only onResponse reads the result.
            override fun onStream(stream: InputStream?) {
            }
        }
        val task = CloudRequest(mContext, 11111, url, null, callback)
        task.execute()
    }

}
