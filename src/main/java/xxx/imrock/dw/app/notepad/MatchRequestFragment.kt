/*
 * Shows one match request and lets the user agree to it or ignore it. On view creation the request
 * detail is fetched on the IO dispatcher, the applicant card is filled from the attached notepad,
 * and the two buttons are set by the request's state code. Tapping agree or ignore sends state 2
 * or 3 and, only on success, hides the ignore button and turns the other into a disabled status
 * label. Both network paths log any Throwable and return null or false, so a failed call leaves
 * the screen as it was.
 */
package xxx.imrock.dw.app.notepad

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import app.base.BindingFragment
import app.base.onClick
import app.notepad.detail.AcquireRequestDetailCoroutine
import app.notepad.detail.HandleMatchRequestCoroutine
import app.log.Logger
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.notepad.data.MatchRequest
import xxx.imrock.dw.app.notepad.databinding.NotFragmentMatchRequestBinding
import xxx.imrock.dw.app.notepad.model.ApiNotepad

class MatchRequestFragment : BindingFragment<NotFragmentMatchRequestBinding>(NotFragmentMatchRequestBinding::inflate) {

    /**
     * Read once, on first access; gives an empty string when there are no arguments or no
     * "requestId" key.
     */
    val requestIdLazy = lazy {
        arguments?.getString("requestId") ?: ""
    }

    /**
     * Runs the detail coroutine on Dispatchers.IO; a null result means the load failed and the
     * failure was logged.
     */
    private suspend fun loadRequestDetail(): RequestDetail? {
        return try {
            withContext(Dispatchers.IO) {
                AcquireRequestDetailCoroutine(this@MatchRequestFragment)()
            }
        } catch (th: Throwable) {
            Logger.logThrowable(th)
            null
        }
    }

    /**
     * The response's pre-processors run before its success check, and only the success flag
     * reaches the caller; any thrown error becomes false.
     */
    private suspend fun handleRequest(stateId: Int): Boolean {
        return try {
            val response = withContext(Dispatchers.IO) {
                HandleMatchRequestCoroutine(this@MatchRequestFragment, stateId)()
            }
            response.runPreProcessors()
            response.isSuccess()
        } catch (th: Throwable) {
            Logger.logThrowable(th)
            false
        }
    }

    /**
     * Final state: the ignore button is hidden and the agree button becomes a disabled label, so
     * the request cannot be sent again.
     */
    private fun showAgreedState() {
        binding.matchIgnoreBtn.visibility = View.GONE
        binding.matchAgreeOrStateBtn.text = getString(R.string.not_has_agreed)
        binding.matchAgreeOrStateBtn.isEnabled = false
        binding.matchAgreeOrStateBtn.visibility = View.VISIBLE
    }

    private fun showIgnoredState() {
        binding.matchIgnoreBtn.visibility = View.GONE
        binding.matchAgreeOrStateBtn.text = getString(R.string.not_has_ignored)
        binding.matchAgreeOrStateBtn.isEnabled = false
        binding.matchAgreeOrStateBtn.visibility = View.VISIBLE
    }

    @Keep
    data class RequestDetail(
        @SerializedName("match_person_journal")
        val apiNotepad: ApiNotepad?,

        @SerializedName("common_match_request")
        val matchRequest: MatchRequest
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bottomBackNavBtn.onClick(this) {
            navController.navigateUp()
        }
        binding.matchAgreeOrStateBtn.onClick(this) {
            launch {
                // Code 2 is the same value the load path treats as already agreed.
                val isHandled = handleRequest(2)
                if (isHandled) {
                    showAgreedState()
                }
            }
        }
        binding.matchIgnoreBtn.onClick(this) {
            launch {
                // Code 3 is the same value the load path treats as already ignored.
                val isHandled = handleRequest(3)
                if (isHandled) {
                    showIgnoredState()
                }
            }
        }
        launch {
            val requestDetail = loadRequestDetail()
            if (null != requestDetail) {
                // When the notepad is absent or does not convert, the applicant card stays unset
                // and tapping it does nothing.
                val notepadData = requestDetail.apiNotepad?.convert()
                if (null != notepadData) {
                    binding.matchApplicantInfoSdv.setByNotepad(notepadData)
                    binding.matchApplicantInfoSdv.onClick(this@MatchRequestFragment) {
                        navController.navigate(
                            R.id.actionGlobal2OthersNpDiaries, bundleOf(
                                "notepadId" to notepadData.id
                            )
                        )
                    }
                }
                // 2: already agreed, 3: already ignored, anything else: still pending
                when (requestDetail.matchRequest.stateId) {
                    2 -> showAgreedState()
                    3 -> showIgnoredState()
                    else -> {
                        // Pending state: both buttons are shown and enabled with their action
                        // labels.
                        binding.matchIgnoreBtn.text = getString(R.string.not_ignore)
                        binding.matchIgnoreBtn.isEnabled = true
                        binding.matchIgnoreBtn.visibility = View.VISIBLE
                        binding.matchAgreeOrStateBtn.text = getString(R.string.not_agree_match)
                        binding.matchAgreeOrStateBtn.isEnabled = true
                        binding.matchAgreeOrStateBtn.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

}
