/*
 * Runs the diary editing screen: a script-driven rich text editor, style toggles, image insertion,
 * and a scaling weather/mood picker panel, all backed by EditorViewModel. On view creation it
 * wires the buttons and editor flows, observes the view model's diary, image and message LiveData,
 * then asks the view model to pull the diary, navigating up if that fails. Saving reads the
 * editor's rich text through a script callback and pushes it through the view model; on success it
 * posts a "refresh" fragment result, closes the keyboard and navigates up. The initialized,
 * weatherIndex and moodIndex fields hold per-view state that onDestroyView resets, and the picker
 * adapter reads the two indices when it binds its pages.
 */
package xxx.imrock.dw.app.diary

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.observe
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.base.BindingFragment
import app.base.throttleFirst
import app.base.viewLifecycleScope
import app.diary.dialog.DeleteImageAction
import app.diary.dialog.WeatherSelectedListener
import app.diary.dialog.DismissDialogAction
import app.diary.dialog.EditorCancelListener
import app.diary.dialog.DiscardChangesListener
import app.diary.dialog.EditorContentUpdateAction
import app.diary.dialog.EditorDismissListener
import app.diary.dialog.SaveNonPublicListener
import app.diary.dialog.EditorImageObserver
import app.diary.dialog.EditorPageChangeListener
import app.diary.dialog.InsertImageObserver
import app.diary.dialog.SavePublicListener
import app.diary.dialog.EditorSnackbarObserver
import app.diary.dialog.EditorTouchListener
import app.diary.dialog.EditorViewModel
import app.diary.dialog.RetryImageAction
import app.diary.dialog.InsertLocalImagesCoroutine
import app.diary.dialog.NoopListener
import app.diary.dialog.MoodSelectedListener
import app.media.model.LocalImage
import xxx.imrock.dw.app.base.SoftInputKeyboard
import xxx.imrock.dw.app.diary.databinding.DiaFragmentEditorBinding
import app.diary.picker.MoodPicker
import app.diary.picker.WeatherPicker
import xxx.imrock.dw.app.ktx.awaitEditorReady
import xxx.imrock.dw.app.ktx.launchWith
import xxx.imrock.dw.com.base.ButtonToggleConsGroup
import app.diary.list.DiaryIcons
import app.log.Logger
import xxx.imrock.libs.peacock.RichTextEditor
import xxx.imrock.libs.peacock.RichTextView
import app.richtext.BoldStateCallback
import app.richtext.ItalicStateCallback
import app.richtext.UnderlineStateCallback
import app.richtext.StrikeThroughStateCallback
import app.richtext.RichTextJsonCallback
import app.richtext.imageClicksFlow
import app.richtext.textStylesFlow
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Editor
 */
class EditorFragment : BindingFragment<DiaFragmentEditorBinding>(DiaFragmentEditorBinding::inflate) {

    /**
     * Set by the first diary emission to each view. Later ones skip loading content and opening the
     * panel, and only refresh the icons, the date and the button text.
     */
    var initialized: Boolean = false
    /**
     * Fragment-scoped, so it outlives onDestroyView, while the per-view fields below are reset
     * there.
     */
    val viewModel by viewModels<EditorViewModel>()
    /**
     * Weather id last applied to the toggle icon. The diary observer compares against it to skip
     * repeated icon updates, and the weather page checks its button from it. It starts at 1, the
     * same value the picker falls back to.
     */
    var weatherIndex = 1
    var moodIndex = 1
    /**
     * Lazy, so the same instance is registered in showTabPage and unregistered in onDestroyView.
     */
    private val pageChangeListener: ViewPager2.OnPageChangeCallback by lazy {
        EditorPageChangeListener(this)
    }
    /**
     * Checking weather opens the panel on page 0 and checking mood opens page 1. An uncheck hides
     * the panel only when the group reports -1, meaning no button is left checked, so an uncheck
     * that leaves the other button checked keeps the panel open.
     */
    private val toggleListener = object : ButtonToggleConsGroup.OnToggleListener {
        override fun onToggle(
            group: ButtonToggleConsGroup,
            checkedId: Int,
            isChecked: Boolean
        ) {
            if (isChecked) {
                when (checkedId) {
                    R.id.weather_toggle_btn -> showTabPage(0)
                    R.id.mood_toggle_btn -> showTabPage(1)
                }
            } else {
                if (-1 == group.checkedButtonId) {
                    hideToolsPanel()
                }
            }
        }
    }
    /**
     * Used by the insert-time button. For example, 14:05:09 is wrapped as "[14:05:09]" before
     * insertion.
     */
    private val timeFormat: DateFormat by lazy {
        SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    }

    /**
     * Offers two dialogs, chosen by viewModel.hasContent. With content, the user can discard or
     * save publicly. Without content, the dialog offers to save as non-public, and "不保存" goes to
     * EditorCancelListener instead of the discard path.
     */
    private fun showExitDialog() {
        AlertDialog.Builder(requireContext()).apply {
            if (viewModel.hasContent) {
                setTitle("是否保存？")
                setMessage("不保存则所有已编辑的内容将会丢失！")
                setNegativeButton("不保存", DiscardChangesListener(this@EditorFragment))
                setPositiveButton("保存", SavePublicListener(this@EditorFragment))
            } else {
                setTitle("是否先保存为非公开状态？")
                setMessage("非公开状态下的日记仅自己可见，后续可随时变更为公开。")
                setNegativeButton("不保存", EditorCancelListener(this@EditorFragment))
                setPositiveButton("保存", SaveNonPublicListener(this@EditorFragment))
            }
            show()
        }
    }

    /**
     * Launched on the fragment itself as the scope, on the main dispatcher. If the keyboard is up,
     * it hides it from the activity's focused view and suspends until the editor reports ready, so
     * navigation happens only after the keyboard has closed.
     */
    fun ensureKeyboardClosedToFinish() {
        launch(Dispatchers.Main) {
            if (SoftInputKeyboard.isKeyboardShown) {
                requireActivity().apply {
                    currentFocus?.let {
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                            it.windowToken, 0
                        )
                    }
                }
                // 等待软件盘关闭
                binding.richTextEditor.awaitEditorReady()
            }
            // Reached whether or not the keyboard was shown, so every exit path ends here.
            navController.navigateUp()
        }
    }

    /**
     * Does nothing unless the panel is visible. It shrinks the panel to zero on both axes over 200
     * ms: the tabs disappear when the animation starts and the container is set to GONE when it
     * ends. The scale stays at zero afterwards, which is why showTabPage resets it before growing
     * the panel again.
     */
    fun hideToolsPanel() {
        if (binding.wmPickContainerCl.visibility == View.VISIBLE) {
            val toolbar = binding.wmPickContainerCl
            val xAnim = ObjectAnimator.ofFloat(toolbar, View.SCALE_X, 1f, 0f)
            val yAnim = ObjectAnimator.ofFloat(toolbar, View.SCALE_Y, 1f, 0f)
            AnimatorSet().apply {
                playTogether(xAnim, yAnim)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        binding.wmIndicatorTl.visibility = View.GONE
                    }

                    override fun onAnimationEnd(animator: Animator) {}

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}
                })
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        toolbar.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}
                })
                interpolator = android.view.animation.AccelerateInterpolator()
                duration = 200
            }.start()
        }
    }

    /**
     * The first call builds the pager: it sets the two-page adapter, keeps both pages alive with
     * offscreenPageLimit 1, registers the page callback, jumps to the page without smooth
     * scrolling and attaches the tab mediator. Later calls skip that setup.
     */
    fun showTabPage(page: Int) {
        // init
        if (binding.wmPickPanelVp2.adapter == null) {
            binding.wmPickPanelVp2.also {
                it.adapter = WeatherMoodAdapter()
                it.offscreenPageLimit = 1
                it.registerOnPageChangeCallback(pageChangeListener)
                it.setCurrentItem(page, false)
            }
            binding.wmIndicatorTl.also {
                TabLayoutMediator(it, binding.wmPickPanelVp2, NoopListener.INSTANCE).attach()
            }
        }
        // 如果toolsPanel已经显示则不需要动画
        if (binding.wmPickContainerCl.visibility != View.VISIBLE) {
            // A pivot of 0 makes the panel grow downward from its top edge.
            val toolbar = binding.wmPickContainerCl.apply {
                pivotY = 0.0F
            }
            // The keyframes 0, 1, 1.1, 1 grow the panel, overshoot by 10% and settle back, all
            // within 300 ms.
            val xAnim = ObjectAnimator.ofFloat(toolbar, View.SCALE_X, 0f, 1.0f, 1.1f, 1.0f)
            val yAnim = ObjectAnimator.ofFloat(toolbar, View.SCALE_Y, 0f, 1.0f, 1.1f, 1.0f)
            AnimatorSet().apply {
                playTogether(xAnim, yAnim)
                addListener(object : Animator.AnimatorListener {
                    // Resets the scale to zero before showing the panel, because an earlier hide
                    // left it at zero, so the panel becomes visible without a full-size flash.
                    override fun onAnimationStart(animator: Animator) {
                        toolbar.run {
                            scaleX = 0.0F
                            scaleY = 0.0F
                            visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationEnd(animator: Animator) {}

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}
                })
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        // show tabs
                        binding.wmIndicatorTl.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}
                })
                interpolator = android.view.animation.AccelerateInterpolator()
                duration = 300
            }.start()
        }

        // Runs even when the panel was already visible, so switching toggles only changes the tab.
        // Through the mediator, this also moves the pager. A page with no tab returns null and
        // selects nothing.
        binding.wmIndicatorTl.getTabAt(page)?.select()
    }

    /** The exit dialog's "不保存": leaves without saving. */
    fun giveUp() = ensureKeyboardClosedToFinish()

    /** The exit dialog's "保存": saves as public or not. */
    fun push(isPublic: Boolean) = tryPushNewDiaryToServer(isPublic)

    /** A touch on the editor closes the weather/mood panel. */
    fun onEditorTouched() = binding.curWmToggleGroup.clearChecked()

    /**
     * Suspends until RichTextJsonCallback resumes the continuation with the editor's RichText,
     * then hands it to the view model. Only a true result posts the refresh and leaves; on false
     * the screen stays as it is. The work runs in viewLifecycleScope, so it is cancelled if the
     * view is destroyed first.
     */
    fun tryPushNewDiaryToServer(isPublic: Boolean) {
        viewLifecycleScope.launch {
            val editor = binding.richTextEditor
            val richText = suspendCancellableCoroutine<RichTextView.RichText> { cont ->
                editor.runScript(
                    "Peacock.getRichText();",
                    RichTextJsonCallback(cont, editor)
                )
            }
            // 向服务器推送
            if (viewModel.pushNewDiaryToServer(richText, isPublic)) {
                // Sets the result under key "refresh" with a true flag, so a fragment listening
                // for that key can reload its list.
                setFragmentResult(
                    "refresh",
                    bundleOf("refresh" to true)
                )
                ensureKeyboardClosedToFinish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SOFT_INPUT_STATE_HIDDEN : 隐藏软键盘 或者键盘在工作状态， 不会显示到屏幕上
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN : 在主窗口被选中时，软键盘总是被隐藏
        // SOFT_INPUT_STATE_VISIBLE : 显示软键盘 或者键盘在工作状态，会显示到屏幕上
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE : 当主窗口显示时软键盘总是可见的
        // SOFT_INPUT_ADJUST_UNSPECIFIED : 软键盘如何与主窗口交互由系统自行选择。或者系统选择一个最合适的模式，或者依赖于主窗口布局中的设置。
        // SOFT_INPUT_ADJUST_RESIZE : 主窗口总是被缩放以使软键盘空出位置
        // SOFT_INPUT_ADJUST_PAN : 主窗口不被缩放以使软键盘空出位置；而是，主窗口要被编辑的文本部分调整以便用户可以看到他编辑的内容
        // SOFT_INPUT_IS_FORWARD_NAVIGATION : true 窗口处于正常的前向导航状态。该框架正在显示此窗口，因为用户自然而然地向它导航
        requireActivity().also {
            // Applied to the hosting activity's window: the keyboard starts hidden, and the window
            // resizes to make room for it instead of panning.
            it.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    /**
     * The listeners are removed while the binding is still usable, before super tears down the
     * view.
     */
    override fun onDestroyView() {
        // 移除编辑组件监听器
        binding.curWmToggleGroup.removeListener(toggleListener)
        binding.wmPickPanelVp2.unregisterOnPageChangeCallback(pageChangeListener)
        // The next view starts with an empty editor and the default icons: its first diary loads them.
        initialized = false
        weatherIndex = 1
        moodIndex = 1
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scope = viewLifecycleScope
        // Both the cancel button and the back key below go through the exit dialog instead of
        // leaving directly.
        binding.cancelSlideDownBtn.launchWith(scope) {
            showExitDialog()
        }
        // 返回键
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            showExitDialog()
        }
        // 点击后公开或保存日记
        binding.publishOrSaveItBtn.launchWith(scope) {
            tryPushNewDiaryToServer(true)
        }
        // 编辑配件面板切换监听
        binding.curWmToggleGroup.addListener(toggleListener)
        binding.richTextEditor.also { editor ->
            // 设置占位符
            editor.setPlaceholder("某君昆仲，今隐其名...")

            // After 300 ms without a new style update, the latest style string sets the four
            // buttons; a null string is ignored. Matching is a case-insensitive substring test, so
            // "Bold,italic" checks bold and italic and unchecks the other two.
            editor.textStylesFlow().debounce(300).onEach {
                it?.apply {
                    binding.styleBoldBtn.isChecked = contains("bold", true)
                    binding.styleItalicBtn.isChecked = contains("italic", true)
                    binding.styleUnderlineBtn.isChecked = contains("underline", true)
                    binding.styleStrikethroughBtn.isChecked = contains("strikeThrough", true)
                }
            }.launchIn(scope)

            // 绑定图片点击事件 监测图片点击事件并作出相应反应
            editor.imageClicksFlow().throttleFirst(500).onEach {
                it?.also { id ->
                    Logger.info("clicked image id=$id")
                    editor.highlightImage(id)
                    // 弹出并编辑图片操作，删除或重试
                    showActionSheet(id)
                }
            }.launchIn(scope)

            editor.setOnTouchListener(EditorTouchListener(this))

            // 页面中删除的图片不再跟踪（回调来自页面的线程）
            editor.onImageDeletedListener = object : RichTextEditor.OnImageDeletedListener {
                override fun onImageDeleted(id: String?) {
                    // The callback arrives off the main thread, so posting moves the cleanup onto
                    // the editor's UI thread. When the id had an entry in imageMap, the removed
                    // value is also dropped from pendingMap.
                    editor.post { viewModel.imageMap.remove(id)?.let { viewModel.pendingMap.value.remove(it) } }
                }
            }
        }

        // Each style button runs its toggle script and then takes its checked state from the
        // boolean the callback resumes with. The button shows the editor's state after the toggle,
        // not just the click's own flip.
        binding.styleBoldBtn.launchWith(scope) {
            val editor = binding.richTextEditor
            it.isChecked = suspendCancellableCoroutine<Boolean> { cont ->
                editor.runScript(editor.boldScript, BoldStateCallback(cont))
            }
        }
        binding.styleItalicBtn.launchWith(scope) {
            val editor = binding.richTextEditor
            it.isChecked = suspendCancellableCoroutine<Boolean> { cont ->
                editor.runScript(editor.italicScript, ItalicStateCallback(cont))
            }
        }
        binding.styleUnderlineBtn.launchWith(scope) {
            val editor = binding.richTextEditor
            it.isChecked = suspendCancellableCoroutine<Boolean> { cont ->
                editor.runScript(editor.underlineScript, UnderlineStateCallback(cont))
            }
        }
        binding.styleStrikethroughBtn.launchWith(scope) {
            val editor = binding.richTextEditor
            it.isChecked = suspendCancellableCoroutine<Boolean> { cont ->
                editor.runScript(editor.strikeThroughScript, StrikeThroughStateCallback(cont))
            }
        }
        // trimMargin strips the leading spaces and '|' from the continuation lines, and the regex
        // then removes all whitespace, including the newlines, leaving one URI. That URI asks for
        // at most 3 numbered images with GIF options. The picker's answer comes back through the
        // "selection" result listener below.
        binding.openToPickImageBtn.launchWith(scope) {
            // 前往选择图片
            findNavController().navigate(
                Uri.parse(
                    ("mybj://app.media/picker\n" +
                            "      |?maxCount=3&numbered=true\n" +
                            "      |&gifOption=true&gifEnable=true").trimMargin().replace("\\s".toRegex(), "")
                )
            )
        }
        binding.insertSplitLineBtn.launchWith(scope) {
            val editor = binding.richTextEditor
            try {
                // Script failures are logged and not rethrown, so a failed insert leaves the
                // screen running.
                editor.runScript("Peacock.insertHrElement()")
            } catch (e: Throwable) {
                Logger.logThrowable(e)
            }
        }
        binding.insertCurrentTimeBtn.launchWith(scope) {
            val timeString = "[${timeFormat.format(Date())}]"
            val editor = binding.richTextEditor
            try {
                // The time string goes inside single quotes in the script. Its format produces
                // only digits, colons and brackets, so it has no quote that could break the
                // string.
                editor.runScript("Peacock.insertText('${timeString}')")
            } catch (e: Throwable) {
                Logger.logThrowable(e)
            }
        }

        // 日记实体类更新
        viewModel.diaryLiveData.observe(viewLifecycleOwner) { diary ->
            if (!initialized) {
                initialized = true
                // 1、设置日记富文本
                if (diary.content.isNotBlank()) {
                    // A blank content string skips loading, so a new diary keeps the placeholder
                    // text.
                    viewLifecycleScope.launch { EditorContentUpdateAction(this@EditorFragment, diary)() }
                }

                // 2、显示编辑栏
                if (diary.id.isBlank()) {
                    showTabPage(0)
                }
            }
            // 3、更新工具栏
            if (weatherIndex != diary.weatherId) {
                // The icon is set only when the view really is a MaterialButton, but the index is
                // stored either way.
                if (binding.weatherToggleBtn is MaterialButton) {
                    (binding.weatherToggleBtn as MaterialButton).setIconResource(DiaryIcons.weatherIconRes(diary.weatherId))
                }
                weatherIndex = diary.weatherId
            }
            if (moodIndex != diary.moodId) {
                if (binding.moodToggleBtn is MaterialButton) {
                    (binding.moodToggleBtn as MaterialButton).setIconResource(DiaryIcons.moodIconRes(diary.moodId))
                }
                moodIndex = diary.moodId
            }

            // 4、更新日期
            if (binding.currentFormatDateTv.text != diary.dateStr) {
                binding.currentFormatDateTv.text = diary.dateStr
            }

            // 5、更新公开按钮
            if (binding.publishOrSaveItBtn.text == "公开" && viewModel.hasContent) {
                binding.publishOrSaveItBtn.text = "保存"
            }
        }

        // The insert, image-update and snackbar observers are given the fragment and are tied to
        // this view's lifecycle.
        viewModel.imagesToInsert.observe(viewLifecycleOwner, InsertImageObserver(this))

        viewModel.imagesToUpdate.observe(viewLifecycleOwner, EditorImageObserver(this))

        viewModel.message.observe(viewLifecycleOwner, EditorSnackbarObserver(this))

        // 设置监听媒体库选择结果
        setFragmentResultListener("selection") { key, bundle ->
            if (key == "selection") {
                bundle.getParcelableArrayList<LocalImage>("result")?.also {
                    Logger.info("$it")
                    // 将选择的图片插入编辑区
                    if (it.isNotEmpty()) {
                        viewLifecycleScope.launch { InsertLocalImagesCoroutine(it, this@EditorFragment).run() }
                    }
                }
            }
        }

        // 为了确认存在的日记存在
        viewLifecycleScope.launch {
            if (!viewModel.pullDiaryFromServer()) {
                navController.navigateUp()
            }
        }
    }

    /**
     * Builds a bottom sheet for one image id with cancel, delete and retry buttons. If any of them
     * is missing from the layout, it throws at once and names the missing id.
     */
    @SuppressLint("InflateParams")
    private fun showActionSheet(
        id: String
    ) {
        // Theme 0 lets BottomSheetDialog use its default theme.
        val bsDialog = BottomSheetDialog(requireActivity(), 0)
        val contentView = LayoutInflater.from(requireContext()).inflate(
            R.layout.dia_editor_bs_img_actions, null, false
        )
        // 布局中缺少必需的控件时直接报错
        val cancelButton = contentView.findViewById<Button>(R.id.cancel_btn)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.cancel_btn))
            )
        val deleteButton = contentView.findViewById<Button>(R.id.delete_btn)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.delete_btn))
            )
        val retryButton = contentView.findViewById<Button>(R.id.retry_btn)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.retry_btn))
            )
        // Retry is made visible and wired only when the image's stored url equals the failed
        // placeholder. An id missing from imageMap yields null, which matches only a null
        // placeholder. Delete and cancel are wired in every case.
        viewModel.failedPlaceholder.let { failed ->
            if (failed == viewModel.imageMap[id]?.url) {
                retryButton.visibility = View.VISIBLE
                retryButton.launchWith(viewLifecycleScope) { RetryImageAction(this@EditorFragment, id, bsDialog).run() }
            }
            deleteButton.launchWith(viewLifecycleScope, DeleteImageAction(this@EditorFragment, id, bsDialog))
            cancelButton.launchWith(viewLifecycleScope, DismissDialogAction(bsDialog))
            bsDialog.setContentView(contentView)
            // Dismissing by any route reports this id to EditorDismissListener.
            bsDialog.setOnDismissListener(EditorDismissListener(this, id))
            bsDialog.show()
        }
    }

    /**
     * Serves the two picker pages to the pager. The pickers are built in code, not inflated, and
     * each page reads the current weatherIndex or moodIndex when it is bound.
     */
    inner class WeatherMoodAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = 2

        inner class WeatherViewHolder(val weatherView: WeatherPicker) :
            RecyclerView.ViewHolder(weatherView)

        inner class MoodViewHolder(val moodView: MoodPicker) :
            RecyclerView.ViewHolder(moodView)

        override fun getItemViewType(position: Int): Int {
            /**
             * Using the position as the view type gives exactly one layout per page: 0 for weather
             * and 1 for mood.
             */
            return position
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Only type 1 builds the mood picker; every other type builds the weather picker.
            return if (viewType == 1) {
                MoodViewHolder(MoodPicker(parent.context))
            } else {
                WeatherViewHolder(WeatherPicker(parent.context))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is WeatherViewHolder -> holder.weatherView.also {
                    // Indices 2 to 12 map to their matching buttons, and anything else, such as 1,
                    // 0 or 13, falls back to the first button.
                    it.checkButton(
                        when (weatherIndex) {
                            2 -> R.id.pick_weather2_btn
                            3 -> R.id.pick_weather3_btn
                            4 -> R.id.pick_weather4_btn
                            5 -> R.id.pick_weather5_btn
                            6 -> R.id.pick_weather6_btn
                            7 -> R.id.pick_weather7_btn
                            8 -> R.id.pick_weather8_btn
                            9 -> R.id.pick_weather9_btn
                            10 -> R.id.pick_weather10_btn
                            11 -> R.id.pick_weather11_btn
                            12 -> R.id.pick_weather12_btn
                            else -> R.id.pick_weather1_btn
                        }
                    )
                    // The picker's selected weather id is observed for this view's lifecycle and
                    // handled by WeatherSelectedListener.
                    it.liveWeatherId.observe(viewLifecycleOwner, WeatherSelectedListener(this@EditorFragment))
                }
                is MoodViewHolder -> holder.moodView.also {
                    // Same mapping as weather: for example, moodIndex 5 checks pick_mood5_btn, and
                    // an out-of-range value checks the first button.
                    it.checkButton(
                        when (moodIndex) {
                            2 -> R.id.pick_mood2_btn
                            3 -> R.id.pick_mood3_btn
                            4 -> R.id.pick_mood4_btn
                            5 -> R.id.pick_mood5_btn
                            6 -> R.id.pick_mood6_btn
                            7 -> R.id.pick_mood7_btn
                            8 -> R.id.pick_mood8_btn
                            9 -> R.id.pick_mood9_btn
                            10 -> R.id.pick_mood10_btn
                            11 -> R.id.pick_mood11_btn
                            12 -> R.id.pick_mood12_btn
                            else -> R.id.pick_mood1_btn
                        }
                    )
                    // The picker's selected mood id is observed for this view's lifecycle and
                    // handled by MoodSelectedListener.
                    it.liveMoodId.observe(viewLifecycleOwner, MoodSelectedListener(this@EditorFragment))
                }
            }
        }

    }

}
