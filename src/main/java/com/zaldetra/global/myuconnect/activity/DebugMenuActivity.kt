/*
 * Shows a debug screen with the loaded CMS and graphic-style versions, a switch that stores a
 * boolean flag and restarts the app, a link to MaterialActivity, service test hooks and logcat
 * capture controls. onCreate inflates the binding, styles the toolbar and reads the restart target
 * from the intent, then wires each control. setupLogSection subscribes to LogcatCapture flows so
 * that button labels, enabled states and the log count follow the capture state. Sharing turns log
 * files into FileProvider content URIs through getFileUri and passes them to buildAndSendEmail or
 * buildAndSendEmails, which open a chooser.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.DialogHelper
import app.util2.hasText
import app.util2.makeGone
import app.util2.show
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util.PreferenceStore
import app.cache.logcat.LogcatCapture
import app.util.buildDeviceInfo
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.ActivityDebugMenuBinding
import com.xtn.seapsdk.DSADF
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DebugMenuActivity : HomeActivity() {

    private lateinit var binding: ActivityDebugMenuBinding
    /**
     * Picks the restart target once the switch change is confirmed: true launches MainActivity,
     * false launches the package's launch intent. It defaults to true and changes only when the
     * starting intent carries the extra.
     */
    private var returnToMain: Boolean = true

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding.toolbar) {
            setSupportActionBar(toolbarMain)

            // The toolbar background takes the navigation bar color from the style that
            // GraphicStyles returns for the given key.
            root.setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor)

            toolbarGarageTitleArrow.makeGone()
            toolbarIcMenu.makeGone()

            // The extra is read only when it is present, so a missing extra keeps the default of
            // true.
            intent.takeIf { it.hasExtra(DSADF.dsadg("", "")) }?.run {
                returnToMain = getBooleanExtra(DSADF.dsadg("", ""), true)
            }

            toolbarTitle.apply {
                setText(context.getString(R.string.debug_menu))
                show()
                setOnClickListener {
                    this@DebugMenuActivity.onBackPressed()
                }
            }

        }

        // The space is part of the format argument; when no entity is loaded, Kotlin string
        // interpolation renders the text null.
        binding.cmsVersionText.text = getString(
            R.string.cms_version,
            " ${FcaApplication.stringEntity?.version}"
        )

        binding.stylesVersionText.text = getString(
            R.string.style_version,
            " ${FcaApplication.graphic?.version}"
        )

        // The switch is set before bindCmsCodeSwitch attaches its listener, so this initial state
        // does not open the confirmation dialog.
        binding.cmsCodeViewSwitch.isChecked = FcaApplication.biometricAvailable

        bindCmsCodeSwitch()

        binding.openMaterialBtn.setOnClickListener {
            openMaterialActivity()
        }

        setupLogSection()
        binding.fakeSuccessfulMilestoneButton.setOnClickListener {
            FcaApplication.service.fakeSuccessfulMilestone()
        }
        binding.clearPreferencesButton.setOnClickListener {
            FcaApplication.service.clearPreferences()
        }
    }

    /**
     * Attaches a listener that asks for confirmation on every toggle. Confirm stores the new value
     * under the DSADF.dsadg key, reloads FcaApplication.biometricAvailable from preferences and
     * restarts into a cleared task. Cancel detaches the listener, flips the switch back and then
     * calls this method again, so the revert does not reopen the dialog. The dialog is not
     * cancellable, so the user must press one of its two buttons.
     */
    private fun bindCmsCodeSwitch() {
        binding.cmsCodeViewSwitch.apply {
            setOnCheckedChangeListener { _, isChecked ->
                DialogHelper.createAlertDialog(
                    context = this@DebugMenuActivity,
                    title = DSADF.dsadg("", ""),
                    msg = getString(R.string.debug_cms_code_ask),
                    confirm = getString(R.string.ok),
                    cancel = getString(R.string.cancel),
                    onConfirm = { _, _ ->
                        PreferenceStore.putValue(
                            PreferenceStore.getPreferences(),
                            DSADF.dsadg("", ""),
                            isChecked
                        )
                        FcaApplication.biometricAvailable =
                            PreferenceStore.getPreferences(
                                this@DebugMenuActivity
                            ).getBoolean(DSADF.dsadg("", ""), false)

                        val goToIntent = if (returnToMain) {
                            Intent(this@DebugMenuActivity, MainActivity::class.java)
                        } else {
                            // This can return null; the let below then skips the restart, and the
                            // stored value stays changed.
                            baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
                        }

                        goToIntent?.let {
                            // NEW_TASK together with CLEAR_TASK discards the current task stack,
                            // including this activity, so the target starts fresh and reads the
                            // updated flag.
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(it)
                        }
                    },
                    onCancel = { _, _ ->
                        this.setOnCheckedChangeListener(null)
                        // Restore the view appearance
                        this.isChecked = !isChecked
                        bindCmsCodeSwitch()
                    },
                    iDIcon = 0,
                    isCancellable = false
                ).show()
            }
        }
    }

    private fun openMaterialActivity() {
        startActivity(Intent(this, MaterialActivity::class.java))
    }

    private fun setupLogSection() {
        // Collection is suspended while the activity is not resumed. Each emission relabels the
        // button and replaces its click listener, so a tap stops a running capture or starts a
        // stopped one.
        lifecycleScope.launchWhenResumed {
            LogcatCapture.getRunningFlow().collect { isRunning ->
                with (binding.btnLogStartStop) {
                    if (isRunning) {
                        text = getString(R.string.debug_btn_log_stop)
                        setOnClickListener {
                            LogcatCapture.stop()
                        }
                    } else {
                        text = getString(R.string.debug_btn_log_start)
                        setOnClickListener {
                            LogcatCapture.start()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Enables sharing whenever a last-log file name exists, and only collects while
                // the activity is at least started.
                LogcatCapture.getLogFileName().collect {
                    binding.btnShareLastLog.isEnabled = (it != null)
                }
            }
        }

        binding.btnShareLastLog.setOnClickListener {
            val file = LogcatCapture.getLogFile()
            // A null file gives a null URI, so the tap then does nothing.
            getFileUri(file)?.let { uri ->
                lifecycleScope.launch {
                    val logName = file?.nameWithoutExtension
                    val deviceInfo = buildDeviceInfo(null)
                    buildAndSendEmail(uri, "FULL_LOG - $logName - [$deviceInfo]")
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // This collector also writes the share button's state, so whichever collector emits
            // later decides what the button shows. Here the button is enabled only when the name
            // has text and capture is not running; for example, a present name with running true
            // gives disabled.
            LogcatCapture.getLogFileName().combine(LogcatCapture.getRunningFlow()) { name, isRunning ->
                name.hasText() && !isRunning
            }.collect {
                binding.btnShareLastLog.isEnabled = it
            }
        }

        // Shows a count of 0 until the first list of log files arrives.
        binding.textviewAllLogsAmount.text = getString(R.string.debug_all_logs_amount, 0)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // onEach with launchIn(this) runs inside the repeatOnLifecycle scope, so
                // collection is cancelled when the activity drops below STARTED and restarts when
                // it returns.
                LogcatCapture.getLogFiles().onEach { logFiles ->
                    binding.textviewAllLogsAmount.text = getString(R.string.debug_all_logs_amount, logFiles.size)
                    binding.btnShareAllLogs.isEnabled = logFiles.isNotEmpty()
                    // The listener is replaced on every emission so that it captures the latest
                    // logFiles list.
                    binding.btnShareAllLogs.setOnClickListener {
                        lifecycleScope.launch {
                            val fileUris = arrayListOf<Uri>()
                            for (file in logFiles) {
                                // Files without a URI are dropped, so the list passed on can be
                                // shorter than logFiles.
                                getFileUri(file)?.let {
                                    fileUris.add(it)
                                }
                            }
                            // With several files in one message, the subject uses the capture tag
                            // instead of a single file name.
                            val logName = LogcatCapture.getLogTag()
                            val deviceInfo = buildDeviceInfo(null)
                            buildAndSendEmails(fileUris, "FULL_LOG - $logName - [$deviceInfo]")
                        }
                    }

                    binding.btnClearAllLogs.isEnabled = logFiles.isNotEmpty()
                    binding.btnClearAllLogs.setOnClickListener {
                        lifecycleScope.launch {
                            LogcatCapture.clearLogs()
                        }
                    }
                }.launchIn(this)
            }
        }
    }

    /** Hands the log file at [uri] to an e-mail app the user picks, with [subject]. */
    fun buildAndSendEmail(uri: Uri, subject: String) {
        // The message/rfc822 type steers the chooser toward mail apps, and the read-URI flag lets
        // the chosen app open the content URI.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, subject))
    }

    /** Hands the log files at [uris] to an e-mail app the user picks, with [subject]. */
    fun buildAndSendEmails(uris: ArrayList<Uri>, subject: String) {
        // Same as the single-file path, but EXTRA_STREAM carries the whole URI list through
        // ACTION_SEND_MULTIPLE.
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, subject))
    }

    /**
     * Maps a file to a content URI through the FileProvider whose authority is the package name
     * plus .fileprovider, and returns null for a null file. getUriForFile throws
     * IllegalArgumentException when the file lies outside the provider's configured paths.
     */
    fun getFileUri(file: File?): Uri? {
        return file?.let {
            FileProvider.getUriForFile(this, "${this.packageName}.fileprovider", it)
        }
    }
}
