/*
 * Tests ColorCardFragment's album and camera flows: the permission tip dialog, the picker or
 * capture intent it starts, and the colour labels it shows afterwards. Each test builds a test
 * image in horizontal colour bands and saves it as a lossless PNG. The test then answers the
 * fragment's pending request as the picker or camera would. After that it reads the hex labels
 * from the main row and from the more-colours grid. The expected labels show each channel rounded
 * down to a multiple of 8, colours ordered by pixel count, and transparent pixels left out.
 */
package com.pridenex.ghgly.colorcard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.pridenex.ghgly.MainActivity
import com.pridenex.ghgly.R
import com.pridenex.ghgly.settle
import com.pridenex.ghgly.useServer
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColorCardFragmentTest {

    /**
     * The application is read fresh on each use rather than stored, since Robolectric gives each
     * test its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    /**
     * Resets shared state, grants only the listed permissions and opens the third tab. The
     * fragment is looked up by the tag tab2, so a change to MainActivity's tag naming breaks every
     * test here.
     */
    private fun openColorCard(vararg granted: String): ColorCardFragment {
        useServer()
        shadowOf(app).grantPermissions(*granted)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<ViewGroup>(R.id.ll_layout).getChildAt(2).performClick()
        return activity.supportFragmentManager.findFragmentByTag("tab2") as ColorCardFragment
    }

    /** An image of [colors] in horizontal bands, each as many rows high as its count. */
    private fun image(vararg colors: Pair<Int, Int>): Bitmap {
        // The width is fixed at 10 and the height is the sum of the row counts. For bands of 5, 3
        // and 2 rows, the bitmap is 10 by 10.
        val bitmap = Bitmap.createBitmap(10, colors.sumOf { it.second }, Bitmap.Config.ARGB_8888)
        var y = 0
        // y advances once per row, so the bands stack top to bottom in argument order. setPixels
        // writes one full 10-pixel row per call.
        colors.forEach { (color, rows) -> repeat(rows) { bitmap.setPixels(IntArray(10) { color }, 0, 10, 0, y++, 10, 1) } }
        return bitmap
    }

    /**
     * PNG at quality 100 is lossless, so the fragment decodes exactly the colours set here.
     */
    private fun pngFile(bitmap: Bitmap) = File.createTempFile("pick", ".png").apply {
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Answers the picker or camera that the fragment started. */
    private fun answer(resultCode: Int, data: Intent?): Intent {
        // Takes the oldest pending start-for-result, so each call answers one request and a later
        // call sees the next.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, resultCode, data)
        // Settling lets the decode and colour counting finish before the caller checks the views.
        settle()
        return request.intent
    }

    /** A later tap on 从相册选择, past the throttle's interval. */
    private fun ColorCardFragment.pickAgain() {
        // Moving the main looper clock forward one second lets this click count instead of being
        // dropped by the tap throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.btnSelectAlbum.performClick()
    }

    /**
     * Each swatch is a ViewGroup whose second child is the label TextView, so changing the swatch
     * layout breaks this lookup.
     */
    private fun labels(row: ViewGroup) = row.children.map { ((it as ViewGroup).getChildAt(1) as TextView).text.toString() }.toList()

    private fun ColorCardFragment.mainLabels() = labels(binding.llMainColorsContainer)

    private fun ColorCardFragment.moreRows() = binding.gridMoreColors.children.map { labels(it as LinearLayout) }.toList()

    @Test
    fun albumAsksForStorageThenShowsThePickedImagesColoursMostFrequentFirst() {
        val card = openColorCard()
        // No permission is granted yet, so the tap shows the tip dialog instead of the picker.
        card.binding.btnSelectAlbum.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("尊敬的用户，用于色卡提取图片等场景体验，需要您的存储和相机权限", dialog.findViewById<TextView>(R.id.dialogTips).text.toString())
        dialog.findViewById<View>(R.id.confirm).performClick()

        // Confirming requests the permissions. The test grants them and reports results filled
        // with zeros, the value of PERMISSION_GRANTED, as the system would.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        settle(2)

        // Worked example for the first band: rgb(13, 77, 250) rounds down to rgb(8, 72, 248),
        // which is #0848F8. Red becomes #F80000 and green becomes #00F800. The bands of 5, 3 and 2
        // rows set the order.
        val picked = image(Color.rgb(13, 77, 250) to 5, Color.RED to 3, Color.GREEN to 2)
        val pick = answer(Activity.RESULT_OK, Intent().setData(Uri.fromFile(pngFile(picked))))
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals(View.VISIBLE, card.binding.ivUploadedImage.visibility)
        // Each channel is cut down to a multiple of 8.
        assertEquals(listOf("#0848F8", "#F80000", "#00F800"), card.mainLabels())
        // Only three colours exist, so nothing is left for the more-colours area and it keeps its
        // empty state.
        assertEquals(View.VISIBLE, card.binding.llEmptyMoreColors.visibility)
    }

    @Test
    fun cameraPhotoIsWrittenThroughTheFileProviderAndItsColoursShow() {
        // Both permissions are granted ahead of time, so the camera tap goes straight to the
        // capture intent.
        val card = openColorCard(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        card.binding.btnTakePhoto.performClick()
        val request = shadowOf(activity).peekNextStartedActivityForResult().intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
        // The output address must come from the app's file provider. The test writes the photo
        // there itself, as a camera app would.
        val output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("com.pridenex.ghgly.fileprovider", output.authority)
        app.contentResolver.openOutputStream(output)!!.use { image(Color.BLUE to 4, Color.WHITE to 1).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The result carries no data because the camera writes the image to the output address
        // instead.
        answer(Activity.RESULT_OK, null)
        // Blue has 4 rows and white has 1, so blue comes first. Its 255 channel becomes F8, giving
        // #0000F8 and #F8F8F8.
        assertEquals(listOf("#0000F8", "#F8F8F8"), card.mainLabels())
    }

    @Test
    fun coloursBeyondFiveFillTwoRowsOfMoreColoursAndTransparentPixelsAreLeftOut() {
        val card = openColorCard(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        card.binding.btnSelectAlbum.performClick()
        // 20 colours of equal count (200 rows: no scaling), first seen first; the half-transparent
        // band that would come first is dropped.
        val colors = (0 until 20).map { Color.rgb(it * 8, 0, 0) to 8 }
        // On pixel count alone, the 40 half-transparent rows would outrank every 8-row red band.
        // That band is still expected to be dropped.
        answer(Activity.RESULT_OK, Intent().setData(Uri.fromFile(pngFile(image(Color.argb(100, 0, 0, 255) to 40, *colors.toTypedArray())))))
        // With equal counts, the first five colours met from the top lead: red values 0, 8, 16, 24
        // and 32, shown as #000000 to #200000.
        assertEquals((0 until 5).map { String.format("#%02X0000", it * 8) }, card.mainLabels())
        val rows = card.moreRows()
        // The other 15 colours fill two rows of 8 and 7.
        assertEquals(listOf(8, 7), rows.map { it.size })
        // The grid continues where the main row stopped, at 5 * 8 = 40, shown as #280000.
        assertEquals(String.format("#%02X0000", 5 * 8), rows[0][0])

        // A cancelled pick leaves the colours as they are.
        card.pickAgain()
        answer(Activity.RESULT_CANCELED, null)
        // After the cancel, the earlier five main colours are still shown.
        assertEquals(5, card.mainLabels().size)

        // A fully transparent image, then a file that is no image, bring back the empty state.
        for (file in listOf(pngFile(image(Color.TRANSPARENT to 5)), File.createTempFile("note", ".txt").apply { writeText("not an image") })) {
            card.pickAgain()
            answer(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            // Both an image with no opaque pixel and an undecodable file hide the main row and
            // show both empty placeholders.
            assertEquals(View.GONE, card.binding.llMainColors.visibility)
            assertEquals(View.VISIBLE, card.binding.llEmptyMainColors.visibility)
            assertEquals(View.VISIBLE, card.binding.llEmptyMoreColors.visibility)
        }
        // Every picker started during the test was answered, so each tap started exactly one.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
