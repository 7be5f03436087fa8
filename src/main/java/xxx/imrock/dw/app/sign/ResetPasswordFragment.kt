package xxx.imrock.dw.app.sign

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import kotlinx.coroutines.launch
import app.log.Logger
import app.base.BindingDialogAnimationFragment
import app.base.onClick
import app.sign.login.ResetPasswordSubmitCoroutine
import app.sign.login.ResetPasswordViewModel
import xxx.imrock.dw.app.sign.databinding.SignFragmentPwResetBinding

class ResetPasswordFragment :
  BindingDialogAnimationFragment<SignFragmentPwResetBinding>(SignFragmentPwResetBinding::inflate) {

  /**
   * Scoped to this fragment, so the sms code and password it holds survive configuration changes.
   */
  internal val viewModel: ResetPasswordViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    // Both checks run before deciding, so each missing value is logged rather than only the first.
    var valid = true
    if (viewModel.callingCode.isNullOrBlank()) {
      Logger.debug("valid calling code is required!")
      valid = false
    }
    if (viewModel.mobileNumber.isNullOrBlank()) {
      Logger.debug("valid mobile number is required!")
      valid = false
    }
    // leave when routed here without calling code or phone number
    if (!valid) {
      navController.navigateUp()
    }
    // super.onCreate runs on both paths because Android requires every onCreate override to call
    // it.
    super.onCreate(savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // cancel button click event
    binding.sprCancelSlideBtn.onClick(this) {
      navController.navigateUp()
    }

    binding.sprSubmitNewPBtn.onClick(this) {
      binding.run {
        // && short-circuits: password checks run only after the sms code passes, so one error
        // shows at a time.
        if (sprSmsCodeWidget.validate() && sprPasswordWidget.validate()
          && sprPasswordWidget.validatePassword()
        ) {
          // submit, then back to the sign screen once the server took it
          launch {
            ResetPasswordSubmitCoroutine(this@ResetPasswordFragment)()
          }
        }
      }
    }

    // display calling code and phone number for sms code receive number
    binding.sprPhoneNumberTv.text =
      getString(R.string.sign_phone_number_format, viewModel.callingCode, viewModel.mobileNumber)
    // restore the sms code kept by the view model
    binding.sprSmsCodeWidget.run {
      // Restored before the watcher is attached, so this setData is not written back to the view
      // model.
      setData(viewModel.getSmsCodeInput())
      actionButton.onClick(this@ResetPasswordFragment) {
        launch {
          // A false result starts no countdown.
          if (viewModel.sendSmsCodeForPwReset()) {
            // sms code sent, start the countdown before it can be requested again
            startCountDown()
          }
        }
      }
      inputEditText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
          // A null Editable is stored as an empty string, so this listener never writes null.
          val newValue = s?.toString().orEmpty()
          viewModel.smsCode = newValue
        }
      })
    }

    // restore the new password kept by the view model
    binding.sprPasswordWidget.run {
      // Set before the watcher below is attached, as with the sms code.
      setData(viewModel.getPasswordInput())
      setEditorHint(R.string.sign_password_reset_hint)
      setEmptyError(R.string.sign_prompt_error_empty_new_psw)
      inputEditText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
          val newValue = s?.toString().orEmpty()
          viewModel.password = newValue
        }
      })
    }
  }

}
