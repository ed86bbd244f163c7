/*
 * Shows a PDF passed in the navigation arguments, with a page slider, a share action and layouts
 * that change with device orientation. onViewCreated allows rotation, applies the starting
 * orientation, then wires the toolbar, PDF view, navigation and share buttons. The portrait slider
 * and the landscape slider (lfPdfSlider) both drive the PDF position through one shared listener,
 * and page scrolls write back into both. On rotation, onConfigurationChanged swaps the visible
 * footer and copies the page value from the slider that was showing. The activity is set back to
 * portrait when the fragment is destroyed.
 */
package com.zaldetra.global.myuconnect.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.navigation.NavArgsLazy
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util.GraphicStyles
import app.util2.applyTextStyle
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setVisible
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentPdfReaderBinding
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider

class PdfReaderFragment : BaseLoginFragment() {
  companion object {
    const val SHARE_MIME_TYPE = "*/*"
    val SHARE_EXTRA_MIME_TYPES = arrayOf("text/*", "application/pdf", "image/*")

    /**
     * Drops the fraction so the bubble shows a whole page number, for example 3.0f becomes "3".
     */
    private fun formatSliderLabel(value: Float) = String.format("%.0f", value)

    /**
     * Handles slider change events to update the PDF view's position offset and display the current page number in a toast
     * when the device is in landscape mode.
     *
     * This method is triggered when the slider value changes, either by user interaction or programmatically.
     * It updates the PDF view's position and shows a toast with the current page number if the device is in landscape orientation.
     *
     * @param newSliderValue The new value of the slider, representing the current page number.
     * @param fromUser Indicates whether the slider value was changed by the user. If true, the PDF view position is updated.*/
    @SuppressLint("SetTextI18n")
    private fun PdfReaderFragment.onSliderChanged(
      slider: Slider,
      newSliderValue: Float,
      fromUser: Boolean
    ) {
      val binding = binding

      if (fromUser) {
        // Slider values are 1-based pages while the offset is a fraction of the document; for
        // example value 3 of 10 pages gives (3 - 1) / 10 = 0.2.
        binding.pdfView.setPositionOffset((newSliderValue - 1) / binding.pdfView.pageCount)
      }

      currentPageToastObj?.cancel()

      if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        currentPageToastObj = Toast.makeText(
          context,
          lookupString("DGB_62", newSliderValue.toInt(), binding.pdfView.pageCount),
          Toast.LENGTH_SHORT
        )

        currentPageToastObj?.view?.background = toastDrawable

        val textView: TextView? =
          currentPageToastObj?.view?.findViewById(android.R.id.message)
        textView?.applyTextStyle("Generic_H3_Android_white")

        currentPageToastObj?.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, 0)
        currentPageToastObj?.show()
      }

      binding.currentPageTv.text =
        lookupString("DGB_62", newSliderValue.toInt(), binding.pdfView.pageCount)
    }
  }

  lateinit var binding: FragmentPdfReaderBinding

  /**
   * Holds the toast currently shown so the next slider change can cancel it.
   */
  var currentPageToastObj: Toast? = null

  val args: PdfReaderFragmentArgs by NavArgsLazy(
    PdfReaderFragmentArgs::class,
    ArgumentsBundleProvider(this)
  )

  val toastDrawable =
    resources.getDrawable(R.drawable.custom_toast_background_pdf, null)

  /**
   * Both sliders share this one listener, so either slider updates the PDF position and the page
   * text the same way.
   */
  @SuppressLint("SetTextI18n")
  val onChangeListener: (Slider, Float, Boolean) -> Unit = { slider, value, fromUser ->
    onSliderChanged(slider, value, fromUser)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentPdfReaderBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Allows free rotation while this screen is open; onDestroy sets portrait again.
    activity?.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    // Handle initial orientation.
    handleOrientation(resources.configuration, true)

    setupToolbar()
    setupPdfView()
    setupNavigation()
    setupShareButton()
  }

  private fun setupToolbar() {
    binding.toolbar.setBackgroundColor(
      GraphicStyles.getGraphicStyle("component_color").navigationBarColor
    )
    if (!appSettings.selectedVehicle.isPIMSVehicle) {
      binding.titleTv.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    }
    // The enrollment flow shows only a close button and rounds the card to 16 dp, converted to
    // pixels for the current display density.
    if (args.isFromEnrollmentFlow) {
      binding.pdfCardView.radius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 16f, context!!.resources.displayMetrics
      )

      setVisible(binding.closeButton, true)
      setVisible(binding.backBtn, false)
      setVisible(binding.titleTv, false)
    } else {
      setVisible(binding.closeButton, false)
      setVisible(binding.backBtn, true)
      setVisible(binding.titleTv, true)
      binding.titleTv.text = lookupString(args.title)
    }
  }

  @SuppressLint("SetTextI18n")
  fun setupPdfView() {
    binding.pdfView
      .fromUri(args.uri)
      .onPageScroll { currentPage: Int, _ ->
        binding.pdfSlider.post {
          binding.pdfSlider.value = (currentPage + 1).toFloat()
          binding.lfPdfSlider.value = (currentPage + 1).toFloat()
        }
      }
      .spacing(4)
      .autoSpacing(false)
      .onLoad {
        binding.currentPageTv.text = lookupString("DGB_62", 1, it)
        // A document with one page (or none) hides both sliders; otherwise both range up to the
        // page count.
        if (it <= 1) {
          makeGone(binding.pdfSlider)
          makeGone(binding.lfPdfSlider)
        } else {
          binding.pdfSlider.valueTo = it.toFloat()
          binding.lfPdfSlider.valueTo = it.toFloat()
        }

        // Listeners are attached only once the page count is known, so offsets computed in
        // onSliderChanged divide by the loaded count.
        binding.pdfSlider.addOnChangeListener(onChangeListener)
        binding.lfPdfSlider.addOnChangeListener(onChangeListener)
        binding.pdfSlider.setLabelFormatter(::formatSliderLabel)
        // The landscape slider shows no value bubble; the page number appears in a toast there
        // instead.
        binding.lfPdfSlider.labelBehavior = LabelFormatter.LABEL_GONE
      }
      .load()

    binding.pdfView.minZoom = 0.5f
  }

  private fun setupNavigation() {
    // The back button, close button and landscape done button all act like a system back press.
    val backClickListener = View.OnClickListener { hostActivity.onBackPressed() }

    binding.lfDoneBtn.setOnClickListener(backClickListener)
    binding.backBtn.setOnClickListener(backClickListener)
    binding.closeButton.setOnClickListener(backClickListener)
  }

  fun setupShareButton() {
    val shareClickListener = View.OnClickListener {
      val currentVehicleOwnersManualUrl = args.uri.toString()
      val contentValue =
        AnalyticsTracker2.buildOwnersManualPage(currentVehicleOwnersManualUrl, isAdvanced = true)

      // The click is tracked only when a content value can be built from the document URI; the
      // share chooser opens either way.
      if (contentValue != null) {
        hostActivity.trackClick(
          TrackedClickType.GENERIC_CLICK,
          "pritarex:$contentValue:share-pdf",
          linkType = LinkType.CONTENT
        )
      }

      Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_STREAM, sharableUri)
        putExtra(Intent.EXTRA_MIME_TYPES, SHARE_EXTRA_MIME_TYPES)
        type = SHARE_MIME_TYPE
      }.let { startActivity(Intent.createChooser(it, args.title)) }
    }

    binding.lfShareBtn.setOnClickListener(shareClickListener)

    binding.shareBtn.apply {
      setFormattedDescription(this, resources.getTextArray(R.array.V_DGB_041))
      setOnClickListener(shareClickListener)
    }
  }

  /**
   * Wraps the document file in a content URI through the FileProvider so other apps can read it;
   * androidx toFile throws if args.uri does not use the file scheme.
   */
  val sharableUri: Uri
    get() = FileProvider.getUriForFile(
      requireContext(),
      "com.fca.myconnect.iap.fileprovider",
      args.uri.toFile()
    )

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Passes false so the slider becoming visible takes the page value of the one being hidden.
    handleOrientation(newConfig, false)
  }

  fun handleOrientation(config: Configuration, forceUpdate: Boolean) {
    when (config.orientation) {
      Configuration.ORIENTATION_LANDSCAPE -> setLandscape(config, forceUpdate)
      Configuration.ORIENTATION_PORTRAIT -> setPortrait(forceUpdate)
    }
  }

  fun setLandscape(config: Configuration, forceUpdate: Boolean) {
    val binding = binding
    show(binding.landscapeFooter)
    makeGone(binding.portraitFooter)
    makeGone(binding.toolbar)
    // The landscape slider is sized to 65% of the screen height in dp, rounded up to pixels; a 400
    // dp high screen gives 260 dp.
    binding.lfPdfSlider.layoutParams.width =
      GraphicStyles.dpToPxCeil((config.screenHeightDp * 0.65).toInt())

    if (!forceUpdate) binding.lfPdfSlider.value = binding.pdfSlider.value
  }

  fun setPortrait(forceUpdate: Boolean) {
    val binding = binding
    makeGone(binding.landscapeFooter)
    show(binding.portraitFooter)
    show(binding.toolbar)

    if (!forceUpdate) binding.pdfSlider.value = binding.lfPdfSlider.value
  }

  override fun onDestroy() {
    super.onDestroy()
    activity?.requestedOrientation =
      android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
  }
}
