/*
 * Lets the user pick items grouped into buckets, but only once storage access is granted. The
 * permission is checked when the view is created, and again on later resumes until access is
 * granted. Granting it builds the bucket list, attaches the view-model observers and then calls
 * the subclass's loadItems. Choosing a bucket updates the view model and runs the shadow
 * animation. Confirming posts the selected items as a fragment result and navigates back.
 */
package app.media.picker.select

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.base.BindingDialogAnimationFragment
import app.base.PermissionResultCallback
import app.base.navigateBack
import app.base.onClick
import app.base.tfClick
import app.base.viewLifecycleScope
import app.log.Logger
import app.media.R
import app.media.databinding.MedFragmentCommonSelectBinding
import app.image.option.OptionItem
import app.related.diff.DiffListAdapter
import unnamed.ItemDiffCallback

abstract class BaseOptionSelectFragment<IT: Parcelable, OP : OptionItem<IT>>: BindingDialogAnimationFragment<MedFragmentCommonSelectBinding>(Inflater) {

    // 第2次及以后启动恢复时, 进行存储权限检查
    private var resumeCount = 0

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment reaches the started state. The result goes to PermissionResultCallback
     * together with onStoragePermissionGranted and navigateBack.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission(),
        PermissionResultCallback(::onStoragePermissionGranted, this::navigateBack))

    /**
     * Subclasses fetch their items here. The call comes from onStoragePermissionGranted, after the
     * adapter and the bucket observers are in place.
     */
    abstract fun loadItems()

    abstract val viewModel: OptionSelectViewModel<IT, OP>

    private fun checkStoragePermission() {
        // Above API 28 the read permission is requested. On API 28 and below the write permission
        // is requested, which also grants reading.
        val permission = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Manifest.permission.READ_EXTERNAL_STORAGE
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        // There are three outcomes. If access is already granted, the list is built at once. If
        // the system says a rationale should be shown, the settings dialog appears. Otherwise the
        // system permission prompt is launched.
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            onStoragePermissionGranted()
        } else if (shouldShowRequestPermissionRationale(permission)) {
            onShowPermissionRationale()
        } else {
            permissionRequest.launch(permission)
        }
    }

    private fun onShowPermissionRationale() {
        AlertDialog.Builder(requireContext()).apply {
            setMessage("该功能需要您开启应用存储相关的权限，是否现在就去设置？")
            setNegativeButton("不用了") { _, _ ->
                navigateBack()
            }
            // Opens this app's details screen in system settings. When the user returns, onResume
            // checks again, because the adapter is still unset.
            setPositiveButton("好的，走") { _, _ ->
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = "package:${requireContext().packageName}".toUri()
                }
                requireContext().startActivity(intent)
            }
        }.show()
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because onViewCreated already checks. Later resumes recheck only
        // while the granted branch has not run, for example after the settings screen.
        if (binding.bucketItemStageRv.adapter == null && resumeCount > 0) {
            checkStoragePermission()
        }
        resumeCount += 1

    }

    internal fun animateBucketShadow() {
        // Fades the shadow to alpha 0. At the end it is set to GONE, so it takes no space or
        // clicks. ShadowShowListener is the counterpart that sets it VISIBLE when an animation
        // starts.
        val animShadow = ObjectAnimator.ofFloat(binding.alphaBucketShadow, View.ALPHA, 0f).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.alphaBucketShadow.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }

        // If the drawable failed to load, the value is null and the arrow stays as it is.
        arrowUpAnimation.value?.also {
            binding.curBucketNameTv.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                it, null)
            it.start()
        }

        // The list's slide back to translationY 0 and the shadow fade run together, linearly, over
        // 250 ms.
        AnimatorSet().apply {
            interpolator = LinearInterpolator()
            duration = 250
            playTogether(ObjectAnimator.ofFloat(
                binding.bucketItemStageRv, View.TRANSLATION_Y, 0f), animShadow)
        }.start()
    }

    /**
     * The lazy values need an attached context on first access. The loaded drawable is then kept
     * for the whole fragment instance, across view recreation.
     */
    internal val arrowDownAnimation = lazy {
        loadCompoundDrawable(this, R.drawable.med_avd_angle_d_r2u)
    }

    private val arrowUpAnimation = lazy {
        loadCompoundDrawable(this, R.drawable.med_avd_angle_u_r2d)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cancelSelectionBtn.onClick(viewLifecycleScope) {
            navigateBack()
        }
        binding.selectionConfirmBtn.onClick(viewLifecycleScope) {
            // 把选中项作为结果返回给调用方
            setFragmentResult("selection", bundleOf("result" to ArrayList(viewModel.selectedItems.toList())))
            navigateBack()
        }

        binding.alphaBucketShadow.onClick(viewLifecycleScope) {
            animateBucketShadow()
        }

        viewModel.selectedCount.observe(viewLifecycleOwner, FractionObserver(this))
        viewModel.message.observe(viewLifecycleOwner, SnackbarObserver(view))

        // 首次创建视图时检查存储权限
        checkStoragePermission()
    }

    private fun onBucketItemClicked(index: Int) {
        viewModel.setCurBucketIndex(index)
        animateBucketShadow()
    }

    private fun onStoragePermissionGranted() {

        // Starts with an empty list. The buckets observer below fills it as the view model
        // publishes data.
        val adapter = DiffListAdapter(emptyList(),
            viewLifecycleScope,
            compareItems = ItemDiffCallback.byId,
            compareContents = ItemDiffCallback.byContent,
            viewHolderCreator = BucketHolderFactory(::onBucketItemClicked),
            viewHolderBinder = BucketBinder,
            BucketPayloadBinder
        )


        // Once an adapter is set, onResume stops rechecking the permission.
        binding.bucketItemStageRv.run {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }

        viewModel.buckets.observe(viewLifecycleOwner, BucketListObserver(adapter))
        viewModel.curBucketIndex.observe(viewLifecycleOwner, BucketSelectObserver(adapter, this))
        viewModel.curBucketName.observe(viewLifecycleOwner, BucketNameObserver(this))

        binding.curBucketNameTv.tfClick(viewLifecycleScope, 300L) {
            BucketNameAnimationJob(this@BaseOptionSelectFragment)(it as TextView)
        }

        loadItems()
    }

    /**
     * Passed to the base constructor to inflate the binding. As an object it captures no fragment
     * instance.
     */
    object Inflater : (LayoutInflater, ViewGroup?, Boolean) -> MedFragmentCommonSelectBinding {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = MedFragmentCommonSelectBinding.inflate(inflater, parent, attachToParent)
    }

    companion object {
        // funs on class level is like static func
        internal fun loadCompoundDrawable(fragment: BaseOptionSelectFragment<*, *>, id: Int) = try {
            AnimatedVectorDrawableCompat.create(fragment.requireContext(), id)
        } catch(e: Throwable) {
            Logger.logThrowable(e)
            null
        }
    }
}
