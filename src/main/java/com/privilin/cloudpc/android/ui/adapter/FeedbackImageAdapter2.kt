/*
 * Shows up to four picked images in a grid, followed by an add cell while fewer than four are
 * held. The add cell starts either a permission request or a choose dialog. The gallery picker
 * caps selection at the free slots and hands results to onImagesSelected. That method fills
 * missing sizes, rebuilds spacing and span count, then passes the list to AddItemsRunnable on the
 * UI thread. mediaList drives all counts and positions, and each delete button removes its entry
 * from it.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.ChoosePicOrCameraDialog
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.DialogCancelAction
import com.privilin.cloudpc.android.dialog.DialogConfirmAction
import com.privilin.cloudpc.android.utils.GlideImageEngine
import com.privilin.cloudpc.android.utils.PictureStyleFactory
import com.privilin.cloudpc.mobile.R
import com.privilin.extra.PermissionUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.thread.PictureThreadUtils
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils

class FeedbackImageAdapter2(
    val context: Context, 
    val recyclerView: RecyclerView,
    var mediaList: MutableList<LocalMedia>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Dismissed in onViewDetachedFromWindow if it is showing when any cell leaves the window.
     */
    var permissionDialog: CommonDialog? = null

    /**
     * Requests READ_EXTERNAL_STORAGE below SDK 33 and READ_MEDIA_IMAGES from 33 on, plus CAMERA
     * when needCamera is set. The results go to PermissionResultHandler.
     */
    fun requestImagePermission() {
        val needCamera = needCamera
        val version = Build.VERSION.SDK_INT
        val needPermission = if (version < 33) android.Manifest.permission.READ_EXTERNAL_STORAGE else android.Manifest.permission.READ_MEDIA_IMAGES
        val permissions = ArrayList<String>().apply {
            add(needPermission)
            if (needCamera) {
                add(android.Manifest.permission.CAMERA)
            }
        }
        com.blankj.utilcode.util.LogUtils.d("showImgPermissionTips:  version = $version , needPermission = $needPermission")
        // The top activity must be a FragmentActivity, or this cast throws.
        PermissionUtils.requestMultiplePermissions(
            com.blankj.utilcode.util.ActivityUtils.getTopActivity() as FragmentActivity,
            PermissionResultHandler(this),
            permissions.toTypedArray()
        )
    }

    /**
     * Opens this app's details page in system settings, passing the package as the data URI and as
     * two extras. For two manufacturer strings, matched exactly and case-sensitively, the intent
     * targets that vendor's own permission editor. FLAG_ACTIVITY_NEW_TASK lets it start from a
     * non-Activity context.
     */
    fun openAppSettings() {
        val localIntent = Intent()
        localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri = Uri.fromParts("package", context.packageName, null)
        localIntent.putExtra("extra_pkgname", context.packageName)
        localIntent.putExtra("packageName", context.packageName)

        val manufacturer = Build.MANUFACTURER
        if (TextUtils.equals("Xiaomi", manufacturer)) {
            localIntent.component =
                ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
        } else if (TextUtils.equals("Huawei", manufacturer)) {
            localIntent.component = ComponentName(
                "com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"
            )
        }

        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        localIntent.data = uri
        context.startActivity(localIntent)
    }


    /**
     * Only requestImagePermission reads this flag; the gallery in pickImages hides the camera tile
     * regardless.
     */
    var needCamera: Boolean = false


    /**
     * 处理选择的图片
     */
    fun onImagesSelected(resultList: ArrayList<LocalMedia>) {
        for (media in resultList) {
            // Media with zero width or height get their size read from the file, but only for
            // image MIME types. Other media keep the zeros.
            if (media.width == 0 || media.height == 0) {
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    val imageExtraInfo = MediaUtils.getImageSize(context, media.path)
                    media.width = imageExtraInfo.width
                    media.height = imageExtraInfo.height
                }
            }
            Log.i(TAG, "文件名: " + media.fileName)
            Log.i(TAG, "是否压缩:" + media.isCompressed)
            Log.i(TAG, "压缩:" + media.compressPath)
            Log.i(TAG, "初始路径:" + media.path)
            Log.i(TAG, "绝对路径:" + media.realPath)
            Log.i(TAG, "是否裁剪:" + media.isCut)
            Log.i(TAG, "裁剪路径:" + media.cutPath)
            Log.i(TAG, "是否开启原图:" + media.isOriginal)
            Log.i(TAG, "原图路径:" + media.originalPath)
            Log.i(TAG, "沙盒路径:" + media.sandboxPath)
            Log.i(TAG, "水印路径:" + media.watermarkPath)
            Log.i(TAG, "视频缩略图:" + media.videoThumbnailPath)
            Log.i(TAG, "原始宽高: " + media.width + "x" + media.height)
            Log.i(TAG, "裁剪宽高: " + media.cropImageWidth + "x" + media.cropImageHeight)
            Log.i(TAG, "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.size))
            Log.i(TAG, "文件时长: " + media.duration)
        }
        // 移除之前添加的第一个ItemDecoration
        if (recyclerView.itemDecorationCount > 0) {
            // Without this removal, each new selection would add another spacing decoration on top
            // of the previous one.
            recyclerView.removeItemDecorationAt(0)
        }

        // Span count is the combined count plus one for the add cell, capped at 4. For example, 1
        // held + 2 new gives 4, 0 + 1 gives 2, and 3 + 1 gives 4. This method never changes
        // mediaList, so resultList is counted separately.
        val spanCount = (mediaList.size + resultList.size).let { size ->
            if (size >= 4) 4 else size + 1
        }

        // 添加间距装饰器
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration3(spanCount, 24, false)
        )

        // 动态调整SpanCount
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        // The selected list and this adapter go to AddItemsRunnable, run on the UI thread after
        // the new layout manager is in place.
        PictureThreadUtils.runOnUiThread(AddItemsRunnable(this, resultList))

    }


    /**
     * context must be an Activity. Cancel and confirm run FeedbackPermissionAction with this
     * adapter and codes 0 and 1 respectively.
     */
    fun showChooseDialog() {
        val dialog: BaseDialog = ChoosePicOrCameraDialog(context as Activity)
        dialog.cancelListener = { FeedbackPermissionAction(this, 0).invoke() }
        dialog.confirmListener = { FeedbackPermissionAction(this, 1).invoke() }
        dialog.show()
    }

    /**
     * 选择图片
     */
    fun pickImages() {
        // The maximum selection is the free slots, so 1 held image allows 3 more. Cancelling
        // leaves the list unchanged.
        val model = PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
        model.setSelectorUIStyle(PictureStyleFactory.createPictureSelectorStyle(context))
            .setImageEngine(GlideImageEngine.SingletonHolder.instance)
            .isDisplayCamera(false)
            .setFilterMaxFileSize(4000L)
            .setMaxSelectNum((4 - mediaList.size))  // 总共四张
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    onImagesSelected(result)
                }

                override fun onCancel() {
                    // 用户取消了选择
                }
            })
    }

    /**
     * While fewer than four images are held, one extra cell is counted for the add cell. So 3 held
     * gives 4 cells, and 4 held gives 4 image cells with no add cell.
     */
    override fun getItemCount(): Int {
        return if (mediaList.size < 4) {
            (mediaList.size + 1)
        } else {
            mediaList.size
        }
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int {
        // Type 1 marks the add cell at index mediaList.size. With four images, no position reaches
        // that index.
        return if (position == mediaList.size) 1 else 2
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val genHolder = holder as FeedbackImageViewHolder
        if (getItemViewType(position) == 1) {
            genHolder.imageView.setImageResource(R.drawable.ic_img_default)
            genHolder.imageView.setOnClickListener {
                requestImagePermission()
            }
            genHolder.deleteButton.setVisibility(View.GONE)
            genHolder.container.setOnClickListener {
                showChooseDialog()
            }
        } else {
            genHolder.deleteButton.setVisibility(View.VISIBLE)
            genHolder.deleteButton.setOnClickListener {
                var index = -1
                // The position is read at click time rather than captured at bind, because earlier
                // removals shift positions. A value of -1 means the holder is no longer laid out,
                // and the click is ignored.
                if (genHolder.layoutPosition != -1) {
                    index = genHolder.layoutPosition
                }
                if (index != -1) {
                    mediaList.removeAt(index)
                    notifyItemRemoved(index)
                    // Rebinds the cells from index onward so their positions and the add cell
                    // follow the removal.
                    notifyItemRangeChanged(index, itemCount)
                }
            }
            val media: LocalMedia = mediaList[position]
            var path = media.path
            Glide.with(context)
                .asDrawable()
                .load(if (PictureMimeType.isContent(path) && !media.isCut && !media.isCompressed) Uri.parse(path) else path)
                .centerCrop()
                .placeholder(R.mipmap.img_default)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)

                .into(genHolder.imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val imageView = inflater.inflate(R.layout.item_feedback_img, parent, false)
        return FeedbackImageViewHolder(imageView)
    }

    inner class FeedbackImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_feedback_img)!!
        val deleteButton: ImageView = itemView.findViewById(R.id.iv_delete_btn)!!
        val container: View = itemView.findViewById(R.id.ll_item_container)!!
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (permissionDialog != null && permissionDialog!!.isShowing) {
            permissionDialog!!.dismiss()
        }
        super.onViewDetachedFromWindow(holder)
    }

    companion object {
        private const val TAG = "ImageListAdapter"
    }
}
