/*
 * Asks the user to accept the terms and privacy policy and reports the outcome to the caller
 * through the activity result. The agree button starts dimmed and disabled and then follows the
 * checkbox state. Pressing it stores the acceptance in the preferences and returns RESULT_OK,
 * while back returns RESULT_CANCELED. All text and link targets come from the remote config read
 * when the activity is created.
 */
package com.ixsalin.iptv.android.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.text.HtmlCompat

import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.utils.UtilMethods

import io.nn.lpop.BaseLeanbackActivity

class PrivacyActivity : BaseLeanbackActivity() {
    lateinit var btnIAgree: TextView
    lateinit var btnExit: TextView
    lateinit var checkBoxIAgree: AppCompatCheckBox
    lateinit var flCheckBoxIAgree: FrameLayout
    lateinit var flTxtIAgreeMsg: FrameLayout
    lateinit var txtIAgreeMsg: TextView
    lateinit var txtLegalMsg: TextView
    /**
     * Read once at construction; every text and link on this screen comes from it.
     */
    var remoteConfigModel = MyApplication.getRemoteConfig()

    /**
     * Reports cancellation explicitly so the caller can tell that the terms were not accepted.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        setResult(Activity.RESULT_CANCELED, resultIntent)
        finish() //finishing activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)

        txtIAgreeMsg = findViewById(R.id.txtIAgreeMsg)
        btnIAgree = findViewById(R.id.btnIAgree)
        btnExit = findViewById(R.id.btnExit)
        checkBoxIAgree = findViewById(R.id.checkBoxIAgree)
        txtLegalMsg = findViewById(R.id.txtLegalMsg)
        flTxtIAgreeMsg = findViewById(R.id.flTxtIAgreeMsg)
        flCheckBoxIAgree = findViewById(R.id.flCheckBoxIAgree)

        // Set up agree text
        val text = "I agree to the <a href=${remoteConfigModel.web_privacy_policy}><b>Terms of Service</b>" +
                "</a> and <a href=${remoteConfigModel.web_privacy_policy}><b>Privacy Policy</b></a>"
        // Both anchors point to the same web_privacy_policy URL; LEGACY mode turns them into link
        // spans inside the text.
        txtIAgreeMsg.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        txtIAgreeMsg.linksClickable = true
        // Set up agree button
        btnIAgree.isEnabled = false
        // An alpha of 0.7 marks the disabled state; the checkbox listener switches between 0.7 and
        // 1.0.
        btnIAgree.alpha = .7f

        // Set up legal message
        if (!TextUtils.isEmpty(remoteConfigModel.legal_msg) && UtilMethods.isLegalEnabled(this)) {
            // The legal text is set only when it is non-empty and UtilMethods.isLegalEnabled
            // returns true. Otherwise txtLegalMsg keeps whatever the layout gives it.
            val legalText = remoteConfigModel.legal_msg
            txtLegalMsg.text = HtmlCompat.fromHtml(
                legalText.replace(
                    "<h3>",
                    "<h3>"
                ).replace("</br>", "</br>"),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
        // Set up listeners
        txtIAgreeMsg.setOnClickListener {
            try {
                // Opens the policy URL in a browser. If starting the activity throws, for example
                // when no app can handle the URL, a toast is shown instead.
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(remoteConfigModel.web_privacy_policy)
                )
                startActivity(browserIntent)
            } catch (e: java.lang.Exception) {
                Toast.makeText(
                    this,
                    "You don't have any browser to open web page",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        checkBoxIAgree.setOnCheckedChangeListener { _, isChecked ->
            btnIAgree.isEnabled = isChecked
            btnIAgree.alpha = if (isChecked) 1.0f else 0.7f
        }
        btnIAgree.setOnClickListener {
            // The acceptance flag is saved before the result is set and the screen closes.
            MyApplication.getInstance().prefManager.setTocPrivacyAccept(true)
            val resultIntent = Intent()
            setResult(Activity.RESULT_OK, resultIntent)
            finish() //finishing activity
        }
        // Clicks on the surrounding frames are forwarded to the checkbox and the agree text, so
        // each frame behaves like its inner view.
        flCheckBoxIAgree.setOnClickListener {
            checkBoxIAgree.performClick()
        }
        flTxtIAgreeMsg.setOnClickListener {
            txtIAgreeMsg.performClick()
        }
        btnExit.setOnClickListener {
            // Finishes without calling setResult, so the caller gets the default cancelled result
            // with no data.
            this@PrivacyActivity.finish()
        }
    }
}
