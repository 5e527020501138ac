/*
 * Lets the user pick a photo from the gallery or take one with the camera, then shows the photo
 * and the colors that occur most often in it. A tap goes through checkManagePermissions, which may
 * show an explanatory dialog before any system permission prompt. Control then reaches
 * selectFromAlbum or takePhoto, and the result comes back in onActivityResult and goes to
 * processImage. That method decodes the image on the main thread, counts quantized colors on a
 * single background thread, and posts the two color lists back to the main thread for display. The
 * postion field carries which action (album or camera) to resume after permissions are granted.
 */
package com.pridenex.ghgly.colorcard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drake.tooltip.toast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.pridenex.ghgly.R
import com.pridenex.ghgly.ad.AdUtil
import com.pridenex.ghgly.base.EngineFragment
import com.pridenex.ghgly.base.throttleClick
import com.pridenex.ghgly.databinding.FragmentColorCardBinding
import com.pridenex.ghgly.dial.CustomDialog
import com.pridenex.ghgly.splash.SerialConfig
import com.pridenex.ghgly.utils.PerMissionDialog
import java.io.File
import java.util.concurrent.Executors

class ColorCardFragment : EngineFragment<FragmentColorCardBinding>(R.layout.fragment_color_card) {

    private val REQUEST_CODE_GALLERY = 1001
    private val REQUEST_CODE_CAMERA = 1002

    private var selectedImageUri: Uri? = null
    /**
     * Set in takePhoto before the camera starts; the camera writes to this file and returns no
     * image URI, so onActivityResult reads the photo back from this path.
     */
    private var cameraImagePath: String? = null
    /**
     * Extraction results are posted through this main-looper handler because views may only be
     * changed on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single thread runs extractions one at a time, in the order the images were picked.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private var mPerMissionDialog: PerMissionDialog? = null
    /**
     * Kept per fragment instance; onResume runs on every return to the screen, but the
     * interstitial request is sent at most once.
     */
    private var screenAdRequested = false
    /**
     * 1 means the album flow and 2 means the camera flow; getPermissionList reads it to resume the
     * matching action after a grant.
     */
    private var postion = 1

    override fun initData() {
    }

    override fun initView() {
        // 点击上传区域 - 打开相册
        binding.llUploadArea.throttleClick {
            // Recorded before the permission check so a grant made later from the dialog still
            // knows to open the album.
            postion = 1
            // Runs the action at once if storage access is already granted; otherwise only the
            // explanatory dialog appears, and the action resumes from getPermissionList.
            checkManagePermissions{
                selectFromAlbum()
            }
        }

        // 相册按钮
        binding.btnSelectAlbum.throttleClick {
            postion = 1
            checkManagePermissions{
                selectFromAlbum()
            }
        }

        // 拍照按钮
        binding.btnTakePhoto.throttleClick {
            postion = 2
            checkManagePermissions{
                takePhoto()
            }
        }

        // 初始化空状态
        showEmptyState()

        // 加载信息流广告
        if (SerialConfig.adFlag == 1) {
            // The feed ad is loaded into feedContainer each time the view is initialised, and only
            // when adFlag is 1.
            AdUtil.requestFeedsAd(requireActivity(), binding.feedContainer)
        }
    }

    override fun onResume() {
        super.onResume()
        // 插屏广告只请求一次
        if (!screenAdRequested && SerialConfig.adFlag == 1) {
            // Set before the request is sent, so a second resume while the request is still
            // pending does not send it again.
            screenAdRequested = true
            AdUtil.requestScreenAd(requireActivity(), object : AdUtil.AdListener {
                override fun onFailure() {
                }

                override fun onSuccess() {
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the worker from taking new tasks; an extraction already queued still runs to
        // completion.
        executor.shutdown()
    }

    /**
     * 从相册选择图片
     */
     fun selectFromAlbum() {
        // From API 33 (TIRAMISU), gallery access uses the media-images permission instead of the
        // older storage permission.
        val permissions = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Permission.READ_EXTERNAL_STORAGE)
        }

        // The picker opens only when every requested permission is granted; a partial grant shows
        // the toast instead.
        XXPermissions.with(this).permission(*permissions).request { _, allGranted ->
            if (allGranted) {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(intent, REQUEST_CODE_GALLERY)
            } else {
                "需要相册权限才能选择图片".toast()
            }
        }
    }

    /**
     * 拍照
     */
     fun takePhoto() {
        val permissions = mutableListOf(Permission.CAMERA)

        // Below API 33 the storage permission is requested together with the camera permission.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Permission.READ_EXTERNAL_STORAGE)
        }

        XXPermissions.with(this).permission(*permissions.toTypedArray()).request { _, allGranted ->
            if (allGranted) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The photo file is created before the camera opens, so the camera has a target to
                // write into.
                val photoFile = createImageFile()

                photoFile?.let { file ->
                    cameraImagePath = file.absolutePath
                    // The authority "<package>.fileprovider" must match a FileProvider declared
                    // with that authority; the camera app gets a content URI, not a raw file path.
                    val photoURI = androidx.core.content.FileProvider.getUriForFile(
                        requireContext(),
                        "${requireContext().packageName}.fileprovider",
                        file
                    )
                    // With EXTRA_OUTPUT set, the full-size photo is written to the file rather
                    // than returned in the result intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(intent, REQUEST_CODE_CAMERA)
                }
            } else {
                "需要相机权限才能拍照".toast()
            }
        }
    }

    /**
     * 创建图片文件
     */
    private fun createImageFile(): File? {
        // For example, a timestamp of 1700000000000 gives the prefix "JPEG_1700000000000_", and
        // createTempFile adds a unique suffix plus ".jpg" in the app's external Pictures folder.
        val timeStamp = System.currentTimeMillis()
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or camera returns something other than RESULT_OK and leaves the
        // screen unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_GALLERY -> {
                // The gallery picker returns the chosen image's content URI in the intent's data.
                data?.data?.let { uri ->
                    selectedImageUri = uri
                    processImage(uri)
                }
            }
            REQUEST_CODE_CAMERA -> {
                // The camera result carries no URI, so the saved path is turned back into a
                // content URI with the same authority used when the camera was launched.
                cameraImagePath?.let { path ->
                    val file = File(path)
                    if (file.exists()) {
                        val uri = androidx.core.content.FileProvider.getUriForFile(
                            requireContext(),
                            "${requireContext().packageName}.fileprovider",
                            file
                        )
                        selectedImageUri = uri
                        processImage(uri)
                    }
                }
            }
        }
    }

    /**
     * 处理图片并提取颜色
     */
    private fun processImage(uri: Uri) {
        // The image appears first and the sections switch to the "extracting" hint; any exception
        // from opening or decoding the stream resets both sections to the empty state.
        try {
            // 显示图片
            displayUploadedImage(uri)

            // 显示正在提取的状态
            showExtractingState()

            // 将 Uri 转换为 Bitmap
            val inputStream = requireContext().contentResolver.openInputStream(uri)
            // The decode runs on the main thread at full resolution; only the color counting below
            // runs on the worker.
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream?.close()

            if (bitmap != null) {
                // 在后台线程处理颜色提取
                executor.execute {
                    // The lambda captures this bitmap, so the worker reads the decoded image
                    // without touching any views.
                    val colors = extractColorsFromBitmap(bitmap)
                    // Both color sections are filled on the main thread once counting finishes.
                    handler.post {
                        displayExtractedColors(colors)
                    }
                }
            } else {
                "图片加载失败".toast()
                // A null decode result, such as from a file that is not an image, shows a toast
                // and resets both sections.
                showEmptyState()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "图片处理失败: ${e.message}".toast()
            showEmptyState()
        }
    }

    /**
     * 显示上传的图片
     */
    private fun displayUploadedImage(uri: Uri) {
        try {
            binding.ivUploadedImage.visibility = View.VISIBLE
            binding.llUploadHint.visibility = View.GONE

            // Glide loads the URI asynchronously and scales it to fill the view, independent of
            // the bitmap decoded for extraction.
            Glide.with(this)
                .load(uri)
                .centerCrop()
                .into(binding.ivUploadedImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 从 Bitmap 中提取颜色
     */
    private fun extractColorsFromBitmap(bitmap: Bitmap): Pair<List<Int>, List<Int>> {
        // 为了性能,将图片缩小处理
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, false)

        // 使用颜色量化算法提取颜色
        val colorMap = mutableMapOf<Int, Int>()

        // The scaled copy is always 200×200, ignoring aspect ratio, so exactly 40,000 pixels are
        // sampled whatever the photo size.
        for (x in 0 until scaledBitmap.width) {
            for (y in 0 until scaledBitmap.height) {
                val pixel = scaledBitmap.getPixel(x, y)
                // 过滤掉透明像素
                if (Color.alpha(pixel) < 128) continue

                // 简化颜色,减少颜色种类
                val quantized = quantizeColor(pixel)
                // Each quantized color maps to its pixel count; pixels with alpha below 128 were
                // skipped, so a fully transparent image leaves the map empty.
                colorMap[quantized] = colorMap.getOrDefault(quantized, 0) + 1
            }
        }

        // 按出现频率排序
        val sortedColors = colorMap.entries
            .sortedByDescending { it.value }
            .map { it.key }

        // 主要颜色 - 取出现频率最高的颜色
        val mainColors = sortedColors.take(5)

        // 其他颜色 - 取接下来的颜色
        val moreColors = sortedColors.drop(5).take(15)

        // 如果提取的颜色不够,用所有提取到的颜色填充
        val finalMainColors = if (mainColors.size < 5) {
            // The filter only finds entries not yet listed, so the main list holds at most what
            // exists; with 3 distinct colors it stays at 3.
            mainColors + sortedColors.filter { it !in mainColors }.take(5 - mainColors.size)
        } else {
            mainColors
        }

        val finalMoreColors = if (moreColors.size < 15) {
            // For example, 8 distinct colors give 5 main and 3 more, because the filter finds
            // every remaining color already listed; at most 20 colors are returned in total.
            moreColors + sortedColors.filter { it !in finalMainColors && it !in moreColors }.take(15 - moreColors.size)
        } else {
            moreColors
        }

        return Pair(finalMainColors, finalMoreColors)
    }

    /**
     * 颜色量化 - 将颜色空间简化
     */
    private fun quantizeColor(color: Int): Int {
        // Each channel is rounded down to a multiple of 8, leaving 32 levels per channel; for
        // example, red 203 gives 203 / 8 = 25, then 25 × 8 = 200.
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        // 将每个通道量化到8的倍数
        val quantR = (r / 8) * 8
        val quantG = (g / 8) * 8
        val quantB = (b / 8) * 8

        // Color.rgb sets alpha to 255, so every key in the count map is opaque.
        return Color.rgb(quantR, quantG, quantB)
    }

    /**
     * 显示提取的颜色
     */
    private fun displayExtractedColors(colors: Pair<List<Int>, List<Int>>) {
        // 显示主要颜色
        displayMainColors(colors.first)

        // 显示其他颜色
        displayMoreColors(colors.second)
    }

    /**
     * 显示主要颜色
     */
    private fun displayMainColors(mainColors: List<Int>) {
        // Old swatches are cleared so that a new image replaces the previous result instead of
        // adding to it.
        binding.llMainColorsContainer.removeAllViews()

        if (mainColors.isEmpty()) {
            // No opaque pixels means no main colors, and the whole screen returns to the empty
            // state.
            showEmptyState()
            return
        }

        binding.llMainColors.visibility = View.VISIBLE
        binding.llEmptyMainColors.visibility = View.GONE

        for (color in mainColors) {
            // Main swatches take no width argument, so each gets a weight of 1; five swatches
            // share the row in equal fifths.
            val colorView = createColorView(color, isMain = true)
            binding.llMainColorsContainer.addView(colorView)
        }
    }

    /**
     * 显示其他颜色
     */
    private fun displayMoreColors(moreColors: List<Int>) {
        // The grid is rebuilt from scratch on every image.
        binding.gridMoreColors.removeAllViews()

        if (moreColors.isEmpty()) {
            binding.llMoreColors.visibility = View.GONE
            binding.llEmptyMoreColors.visibility = View.VISIBLE
            return
        }

        binding.llMoreColors.visibility = View.VISIBLE
        binding.llEmptyMoreColors.visibility = View.GONE

        // 计算每个颜色项的宽度以实现 8 列网格
        // 屏幕宽度 - 左右padding - 间距 / 8列
        val screenWidth = resources.displayMetrics.widthPixels
        val padding = resources.getDimensionPixelSize(R.dimen.dp_16) * 2
        val margin = resources.getDimensionPixelSize(R.dimen.dp_8)
        // If dp_16 resolves to 48 px and dp_8 to 24 px on a 1080 px screen, the width is (1080 −
        // 96 − 7 × 24) / 8 = 816 / 8 = 102 px per item, with 7 gaps between 8 columns.
        val itemWidth = (screenWidth - padding - margin * 7) / 8

        // 创建 2 行布局
        val firstRow = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        val secondRow = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = margin
            }
        }

        // Indices 0–7 go into the first row and 8 onward into the second; with at most 15 colors,
        // the second row holds up to 7.
        for (i in moreColors.indices) {
            val color = moreColors[i]
            val colorView = createColorView(color, isMain = false, width = itemWidth)

            val params = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Items at index 0 and 8 start a row, so they get no left margin; all others are
            // spaced by one margin.
            if (i % 8 != 0) {
                params.leftMargin = margin
            }
            // These params replace the fixed-width params set inside createColorView, adding the
            // row spacing.
            colorView.layoutParams = params

            if (i < 8) {
                firstRow.addView(colorView)
            } else {
                secondRow.addView(colorView)
            }
        }

        binding.gridMoreColors.addView(firstRow)
        // With 8 or fewer colors, the empty second row is not attached.
        if (moreColors.size > 8) {
            binding.gridMoreColors.addView(secondRow)
        }
    }

    /**
     * 创建颜色视图
     */
    private fun createColorView(color: Int, isMain: Boolean, width: Int = 0): View {
        // A positive width gives a fixed-width grid cell for the secondary section; zero gives an
        // equal-weight cell for the main row.
        val container = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER

            if (width > 0) {
                // 为其他颜色创建固定宽度
                layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
            } else {
                // 为主要颜色创建权重布局
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
            }

            setPadding(12, 12, 12, 12)
        }

        val colorSize = if (isMain) {
            resources.getDimensionPixelSize(R.dimen.dp_60)
        } else {
            // The square is the cell width minus the 12 px padding on each side; a 102 px cell
            // gives a 78 px swatch.
            if (width > 0) width - 24 else resources.getDimensionPixelSize(R.dimen.dp_40)
        }

        val colorBox = View(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(colorSize, colorSize).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }

            val drawable = GradientDrawable().apply {
                setColor(color)
                cornerRadius = resources.getDimensionPixelSize(R.dimen.dp_8).toFloat()
            }
            background = drawable
        }

        val colorText = TextView(requireContext()).apply {
            // Masking with 0xFFFFFF drops the alpha byte; for example, 0xFFC83264 prints as
            // "#C83264".
            text = String.format("#%06X", 0xFFFFFF and color)
            textSize = if (isMain) 12f else 10f
            setTextColor(if (isMain) Color.WHITE else Color.parseColor("#9CA3AF"))
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 8
            }
        }

        container.addView(colorBox)
        container.addView(colorText)

        return container
    }

    /**
     * 显示空状态
     */
    private fun showEmptyState() {
        // Hides both color sections and restores the "no image uploaded" hints, which undoes the
        // text set by showExtractingState.
        binding.llMainColors.visibility = View.GONE
        binding.llEmptyMainColors.visibility = View.VISIBLE

        binding.llMoreColors.visibility = View.GONE
        binding.llEmptyMoreColors.visibility = View.VISIBLE
        binding.tvEmptyMainHint.text = getString(R.string.no_image_uploaded)
        binding.tvEmptyMoreHint.text = getString(R.string.no_image_uploaded)
    }

    /**
     * 显示正在提取状态
     */
    private fun showExtractingState() {
        binding.llMainColors.visibility = View.GONE
        binding.llEmptyMainColors.visibility = View.VISIBLE
        // The hint text is replaced with the extracting string; showEmptyState puts the empty hint back.
        binding.tvEmptyMainHint.text = getString(R.string.extracting)

        binding.llMoreColors.visibility = View.GONE
        binding.llEmptyMoreColors.visibility = View.VISIBLE
        binding.tvEmptyMoreHint.text = getString(R.string.extracting)
    }


    private fun showPerPop(onConfirm: () -> Unit = {}) {
        val popDialog = CustomDialog(requireActivity(), R.style.customDialog, R.layout.medium_pop_with_title)
        popDialog.show()
        val bCancel = popDialog.findViewById<TextView>(R.id.cancel)
        val bSure = popDialog.findViewById<TextView>(R.id.ok)
        val tv_content: TextView = popDialog.findViewById(R.id.tv_content)
        popDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popDialog.findViewById<TextView>(R.id.tv_title).text = "系统提示"
        tv_content.text = "尊敬的用户，用于获取本地图片等场景体验，需要您的存储权限"
        bSure.text = "确定"
        bCancel.text = "取消"
        bSure.setOnClickListener {
            popDialog.dismiss()
            onConfirm()
        }
        bCancel.setOnClickListener { popDialog.dismiss() }
    }


    private fun showTakePop(onConfirm: () -> Unit = {}) {
        val popDialog = CustomDialog(requireActivity(), R.style.customDialog, R.layout.medium_pop_with_title)
        popDialog.show()
        val bCancel = popDialog.findViewById<TextView>(R.id.cancel)
        val bSure = popDialog.findViewById<TextView>(R.id.ok)
        val tv_content: TextView = popDialog.findViewById(R.id.tv_content)
        popDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popDialog.findViewById<TextView>(R.id.tv_title).text = "系统提示"
        tv_content.text = "尊敬的用户，用于拍照等场景体验，需要您的相机权限"
        bSure.text = "确定"
        bCancel.text = "取消"
        bSure.setOnClickListener {
            popDialog.dismiss()
            onConfirm()
        }
        bCancel.setOnClickListener { popDialog.dismiss() }
    }

    /**
     * Only the legacy read-storage permission is checked here; the album or camera action itself
     * then requests the permissions it needs.
     */
    private fun checkManagePermissions(getPermissionSuccess: () -> Unit) {
        val permissionList = mutableListOf<String>()
        permissionList.add(Permission.READ_EXTERNAL_STORAGE)
        if (!XXPermissions.isGranted(requireActivity(), permissionList))
            showPerMissionDialog()
        else {
            getPermissionSuccess()
        }
    }

    /**
     * 显示权限对话框
     */
    private fun showPerMissionDialog() {
        // The dialog is built once and reused, but its callback and tips are set again before each
        // show.
        if (mPerMissionDialog == null)
            mPerMissionDialog = PerMissionDialog.buildDialog(requireActivity())
        mPerMissionDialog?.setTipsDialogCallBack(object : PerMissionDialog.TipsDialogCallBack {
            override fun onAction() {
                //请求权限
                val permissionList = mutableListOf<String>()
                // Media and write-storage permissions are requested together; the later action
                // requests its own specific set again.
                permissionList.add(Permission.READ_MEDIA_IMAGES)
                permissionList.add(Permission.READ_MEDIA_VIDEO)
                permissionList.add(Permission.READ_MEDIA_AUDIO)
                permissionList.add(Permission.WRITE_EXTERNAL_STORAGE)
                getPermissionList(permissionList)
            }
            override fun onCancel() {
            }
        })
        mPerMissionDialog?.setTips("尊敬的用户，用于色卡提取图片等场景体验，需要您的存储和相机权限")
        mPerMissionDialog?.show()
    }

    private fun getPermissionList(permissionList: MutableList<String>) {
        XXPermissions.with(requireActivity())
            .permission(permissionList)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // Resumes the action the user tapped, which makes its own permission request
                    // before launching the picker or camera.
                    when (postion) {
                        1 -> selectFromAlbum()
                        2 -> takePhoto()
                    }
                }
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {

                }

            })
    }
}
