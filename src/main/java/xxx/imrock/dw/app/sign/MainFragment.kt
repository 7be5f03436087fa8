/*
 * Runs a multi-step sign-in screen: mobile number first, then an SMS code or a password, and a
 * register step that follows a successful SMS check. The float stepProgress records the current
 * step; the next button's click handler reads it to choose which input widgets to validate and
 * which login, password or register call to start through launchSameLogicCoroutine. Every input is
 * mirrored into the view model's savedStateHandle and read back when the view is created. The
 * postponed enter transition is released on the first keyboard height from the activity's shared
 * view model, which also moves the input panel above the keyboard.
 */
package xxx.imrock.dw.app.sign

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.transition.TransitionInflater
import com.google.android.material.button.MaterialButton
import app.base.BindingFragment
import app.base.SavedStateViewModel
import app.log.Logger
import app.sign.login.MainFragmentBackListener
import app.sign.login.MainFragmentDismissListener
import app.sign.login.MainViewModel
import app.sign.login.ShowInputClickListener
import app.sign.login.WindowInsetsPadder
import app.sign.login.AnimationEndListener
import app.sign.login.AnimationStartListener
import app.base.dpToPx
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.sign.databinding.SignFragmentMainBinding

class MainFragment : BindingFragment<SignFragmentMainBinding>(SignFragmentMainBinding::inflate) {
    companion object {
        /**
         * Passed as the flags argument to hideSoftInputFromWindow, meaning no extra hide options.
         */
        const val NO_FLAGS = 0
    }

    private val loginViewModel by viewModels<MainViewModel>()
    private val sharedViewModel by activityViewModels<SavedStateViewModel>()

    // 1: mobile number, 2.1: sms code, 2.2: password login, 3: register
    @JvmField
    var stepProgress = 1f

    /**
     * Space in pixels left between the raised panel and the top of the keyboard; onKeyboardHeight
     * adds it to the negated keyboard height.
     */
    private val keyboardGap =36.dpToPx()

    /**
     * True until the first keyboard height arrives; that first value is applied without animation
     * and releases the postponed enter transition.
     */
    private var firstLayoutPending = true

    /**
     * Resolved on first access, so it needs the fragment attached to a context;
     * updateSwitchButtonText compares the button's current text against this and smsLoginText to
     * decide which way to toggle.
     */
    private val passwordLoginText by lazy {
        getString(R.string.sign_password_login_s_btn_txt)
    }

    private val smsLoginText by lazy {
        getString(R.string.sign_sms_code_login_s_btn_txt)
    }

    /**
     * Leaves the sign-in flow through a deep-link URI, fading in and out; single-top avoids
     * stacking a second copy if that destination is already on top.
     */
    fun navigateToMain() {

        val direction = Uri.parse("mybj://app.journal/main")
        val navOptions = NavOptions.Builder().setEnterAnim(android.R.anim.fade_in)
            .setExitAnim(android.R.anim.fade_out).setLaunchSingleTop(true).build()
        navController.navigate(direction, navOptions)
    }

    /**
     * Moves to the password step: updateSwitchButtonText flips the switch button's label and click
     * listener, and the SMS widget is swapped for the password widget.
     */
    fun showPasswordStep() {
        stepProgress = 2.2f
        updateSwitchButtonText()

        binding.run {
            smSmsCodeWidget.visibility = View.GONE
            smPwLoginWidget.visibility = View.VISIBLE
            smPwLoginWidget.requestFocus()
        }
    }

    /**
     * Runs one login or register call with the next button disabled and a white spinner as its
     * icon. op is called with the context as receiver and returns whether it succeeded. On failure
     * the button comes back after one second with its arrow icon; on success, after 1.5 s the
     * keyboard is hidden and, 300 ms later, the register step plays a closing animation, while the
     * login steps navigate straight to the main screen.
     */
    private fun launchSameLogicCoroutine(op: suspend Context.() -> Boolean) {
        launch {
            val progressDrawable =
                CircularProgressDrawable(requireContext()).also { drawable ->
                    drawable.setColorSchemeColors(Color.WHITE)
                }
            binding.run {
                (smGoNextBtn as MaterialButton).icon = progressDrawable
                smGoNextBtn.isEnabled = false
            }
            progressDrawable.start()
            // Suspends until the view model's login or register call finishes; the button stays
            // disabled during the call.
            val result = requireContext().op()
            if (!result) {
                delay(1000)
                binding.smGoNextBtn.isEnabled = true
                (binding.smGoNextBtn as MaterialButton).setIconResource(R.drawable.base_ic_arrow_right)
                return@launch
            } else {
                delay(1500)
            }
            val activity = requireActivity()
            // Only hides the keyboard if some view still has focus; its window token is needed to
            // dismiss the input method.
            activity.currentFocus?.also {
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                    it.windowToken, NO_FLAGS
                )
            }
            delay(300)
            if (stepProgress == 3f) {
                binding.run {
                    // Pivot on the right edge, so the X scale from 1 to 0 shrinks the mask toward
                    // its right side.
                    smAppNameMask.pivotX = smAppNameMask.width.toFloat()
                    val scaleXAnimator =
                        ObjectAnimator.ofFloat(smAppNameMask, View.SCALE_X, 1f, 0f).apply {
                            interpolator = DecelerateInterpolator()
                            duration = 800
                        }
                    val alphaAnimator =
                        ObjectAnimator.ofFloat(smGoNextBtn, View.ALPHA, 1f, 0f).apply {
                            interpolator = LinearInterpolator()
                            duration = 300
                        }

                    // The stamp scales 0 to 1, overshoots to 1.1 and settles at 1, after a 200 ms
                    // delay and over 300 ms.
                    val spreadAnimator = AnimatorSet().apply {
                        val scaleXAnimator =
                            ObjectAnimator.ofFloat(smRegisterSuccessStamp, View.SCALE_X, 0f, 1f, 1.1f, 1f)
                        val scaleYAnimator =
                            ObjectAnimator.ofFloat(smRegisterSuccessStamp, View.SCALE_Y, 0f, 1f, 1.1f, 1f)
                        playTogether(
                            scaleXAnimator, scaleYAnimator
                        )
                        addListener(AnimationStartListener(this@MainFragment))
                        interpolator = AccelerateInterpolator()
                        startDelay = 200
                        duration = 300
                    }
                    AnimatorSet().apply {
                        // The mask shrink (800 ms) and button fade (300 ms) start together; the
                        // stamp animation starts only once both have ended.
                        play(scaleXAnimator).with(alphaAnimator).before(spreadAnimator)
                        addListener(AnimationEndListener(this@MainFragment))
                        start()
                    }
                }
            } else {
                this@MainFragment.navigateToMain()
            }
        }
    }

    /**
     * Toggles the switch button between the two labels and swaps its click listener to match. If
     * the text equals neither label, neither the text nor the listener changes.
     */
    fun updateSwitchButtonText() {
        binding.smSwitchLoginWayBtn.apply {
            when (text) {
                passwordLoginText -> {
                    text = smsLoginText
                    setOnClickListener(ShowInputClickListener(this@MainFragment))
                }
                smsLoginText -> {
                    text = passwordLoginText
                    setOnClickListener(MainFragmentBackListener(this@MainFragment))

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With adjust-nothing the window neither resizes nor pans when the keyboard opens, so
        // onKeyboardHeight moves the input panel itself; the keyboard also starts hidden.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        val anim = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        sharedElementEnterTransition = anim
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is given the root view and is invoked when window insets are dispatched;
        // requestApplyInsets asks for a fresh dispatch so it runs for this view.
        ViewCompat.setOnApplyWindowInsetsListener(view, WindowInsetsPadder(view))
        view.requestApplyInsets()
        binding.apply {
            // The starting offset and onKeyboardHeight both need real view heights, so both wait
            // until the panel has been laid out. If it already has, they run now; otherwise a
            // one-shot layout listener runs them and then removes itself. Example: panel 1200 px,
            // background 400 px gives a starting translationY of 800.
            if (smFloatWordPadCl.isLaidOut) {
                val spacerHeight = smFloatWordPadCl.height - smScotlandBgView.height
                this@MainFragment.binding.smFloatWordPadCl.translationY = spacerHeight.toFloat()
                sharedViewModel.liveData.observe(viewLifecycleOwner, ::onKeyboardHeight)
            } else {
                smFloatWordPadCl.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        smFloatWordPadCl.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val spacerHeight = smFloatWordPadCl.height - smScotlandBgView.height
                        this@MainFragment.binding.smFloatWordPadCl.translationY =
                            spacerHeight.toFloat()
                        sharedViewModel.liveData.observe(viewLifecycleOwner, ::onKeyboardHeight)
                    }
                })
            }

            with(smMobInfoWidget) {
                // Restores the saved calling code and number into the widget before the watcher is
                // attached.
                val callingCode = loginViewModel.getCallingCode()
                val mobileNumber =
                    loginViewModel.getMobileNumber()
                setCallingCodeText(callingCode)
                setData(mobileNumber)
                actionButton.setOnClickListener {
                    navController.navigate(R.id.signActionMain2PickCode)
                }
                inputEditText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        val text = s?.toString().orEmpty()
                        // Writes to savedStateHandle only when the text differs from the stored
                        // number, skipping redundant writes.
                        if (loginViewModel.getMobileNumber() != text) {
                            loginViewModel.savedStateHandle["mobileNumber"] = text
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int, before: Int, count: Int
                    ) {
                    }
                });
            }
            with(smSmsCodeWidget) {
                val smsCode = loginViewModel.getSmsCode()
                setData(smsCode)
                // The resend action runs in a coroutine because sendMeSmsCode suspends.
                actionButton.setOnClickListener {
                    this@MainFragment.launch {
                        // A code is only requested once the mobile number validates; the countdown
                        // starts when the server has sent it.
                        if (this@MainFragment.binding.smMobInfoWidget.validate()) {
                            if (loginViewModel.sendMeSmsCode()) {
                                startCountDown()
                                inputEditText.requestFocus()
                            }
                        }
                    }
                }
                inputEditText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        val smsCode = s?.toString().orEmpty()
                        if (loginViewModel.getSmsCode() != smsCode) {
                            loginViewModel.savedStateHandle["smscode"] = smsCode
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int, before: Int, count: Int
                    ) {
                    }
                })
            }

            with(smPwLoginWidget) {
                // The login password is kept under "lPassword" and the register password under
                // "rPassword", so the two fields keep separate values.
                val password = loginViewModel.savedStateHandle.get<String>("lPassword").orEmpty()
                setData(password)
                actionButton.setOnClickListener {
                    // The reset screen receives the calling code and mobile number as arguments,
                    // so it opens only when the number validates.
                    val validInput = this@MainFragment.binding.smMobInfoWidget.validate()
                    if (validInput) {
                        navController.navigate(
                            R.id.signActionMain2PwReset,
                            bundleOf(
                                "callingCode" to loginViewModel.getCallingCode(),
                                "mobileNumber" to loginViewModel.getMobileNumber()
                            )
                        )
                    }
                }
                inputEditText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        val password = s?.toString().orEmpty()

                        if (loginViewModel.savedStateHandle.get<String>("lPassword") != password) {
                            loginViewModel.savedStateHandle["lPassword"] = password
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int, before: Int, count: Int
                    ) {
                    }
                })

            }
            with(smPwRegisterWidget) {
                // Restores the register password saved under "rPassword", or an empty string if
                // none.
                val rPassword = loginViewModel.savedStateHandle.get<String>("rPassword").orEmpty()
                setData(rPassword)
                inputEditText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        val confirmPassword = s?.toString().orEmpty()
                        if (loginViewModel.savedStateHandle.get<String>("rPassword") != confirmPassword) {
                            loginViewModel.savedStateHandle["rPassword"] = confirmPassword
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int, before: Int, count: Int
                    ) {
                    }
                })
            }
            smGoNextBtn.setOnClickListener {
                // do next validate and switch view at One method
                when (stepProgress) {
                    1f -> {
                        binding.apply {
                            // Step 1 only reveals the SMS widget and the switch button; nothing is
                            // sent to the server here.
                            if (smMobInfoWidget.validate()) {
                                stepProgress = 2.1f
                                smSmsCodeWidget.visibility = View.VISIBLE
                                smSmsCodeWidget.requestFocus()
                                smSwitchLoginWayBtn.visibility = View.VISIBLE
                                smSwitchLoginWayBtn.text = passwordLoginText
                                val listener = MainFragmentDismissListener(this@MainFragment)
                                smSwitchLoginWayBtn.setOnClickListener(listener)
                            }
                        }
                    }
                    2.1f -> {
                        binding.apply {
                            // Each step checks the mobile widget first, and later widgets are
                            // validated only if the earlier ones pass.
                            if (smMobInfoWidget.validate()) {
                                if (smSmsCodeWidget.validate()) {
                                    launchSameLogicCoroutine { loginViewModel.smsCodeLogin(this) }
                                }
                            }
                        }
                    }
                    2.2f -> {
                        binding.apply {
                            if (smMobInfoWidget.validate()) {
                                if (smPwLoginWidget.validate()) {
                                    launchSameLogicCoroutine { loginViewModel.passwordLogin(this) }
                                }
                            }
                        }
                    }
                    3f -> {
                        binding.apply {
                            if (smMobInfoWidget.validate()) {
                                if (smSmsCodeWidget.validate()) {
                                    if (smPwRegisterWidget.validate()) {
                                        // The register step additionally runs validatePassword on
                                        // the register widget before the call is made.
                                        if (smPwRegisterWidget.validatePassword())
                                            launchSameLogicCoroutine { loginViewModel.register(this) }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A true result at the SMS step moves on to registering: the register password field
            // appears and the switch button is hidden. A false result at the register step returns
            // to the SMS step, clearing the register password and resetting the SMS widget. Other
            // pairs of result and step are ignored.
            loginViewModel.loginResultData.observe(viewLifecycleOwner) {
                val result = it
                if (result) {
                    if (stepProgress == 2.1f) {
                        stepProgress = 3f
                        binding.smPwRegisterWidget.visibility = View.VISIBLE
                        binding.smPwRegisterWidget.inputEditText.requestFocus()
                        binding.smSwitchLoginWayBtn.visibility = View.GONE
                    }
                }
                if (!result) {
                    if (stepProgress == 3f) {
                        //back from register to login
                        stepProgress = 2.1f
                        binding.smPwRegisterWidget.visibility = View.GONE
                        binding.smPwRegisterWidget.inputEditText.setText("")
                        binding.smSwitchLoginWayBtn.visibility = View.VISIBLE
                        binding.smSmsCodeWidget.resetState()
                        binding.smSmsCodeWidget.requestFocus()
                    }
                }
            }
        }

        // Receives the code picked on the screen opened by the mobile widget's action button. A
        // null value is ignored; a blank one is not stored but is still written to the widget's
        // text.
        setFragmentResultListener("callingCode") { _, bundle ->
            val result = bundle.getString("callingCode")
            if (result != null) {
                with(loginViewModel) {
                    if (this.getCallingCode() != result) {
                        if (!result.isBlank()) this@MainFragment.loginViewModel.savedStateHandle["callingCode"] =
                            result

                    }
                    binding.smMobInfoWidget.setCallingCodeText(result)
                }

            }
        }

        // Held back until onKeyboardHeight receives its first value, so the shared-element move
        // starts with the panel already in place.
        postponeEnterTransition()

    }

    /**
     * Raises the panel so its bottom sits keyboardGap above the keyboard, or centres it when the
     * keyboard is hidden. Example: a 900 px keyboard with a 108 px gap gives -792; with no
     * keyboard, a 1200 px panel and a 400 px background give (1200 - 400) / 2 = 400, half the
     * starting offset set in onViewCreated.
     */
    private fun onKeyboardHeight(height: Int) {
        Logger.info("keyboardHeight=$height")
        val curTranslationY = binding.smFloatWordPadCl.translationY
        val newTranslationY = if (height > 0) {
            (height * -1 + keyboardGap).toFloat()
        } else {
            val spacerHeight = binding.smScotlandBgView.height
            (binding.smFloatWordPadCl.height - spacerHeight) / 2f
        }
        // The first value is applied at once so the postponed transition starts from the final
        // position; later changes animate over 300 ms from wherever the panel currently is.
        if (firstLayoutPending) {
            firstLayoutPending = false
            binding.smFloatWordPadCl.translationY = newTranslationY
            startPostponedEnterTransition()
        } else {
            ObjectAnimator.ofFloat(
                binding.smFloatWordPadCl, View.TRANSLATION_Y, curTranslationY, newTranslationY
            ).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
            }.start()
        }
    }

}
