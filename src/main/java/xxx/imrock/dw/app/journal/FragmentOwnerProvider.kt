/*
 * Wraps a fragment as a function that always returns that same fragment.
 */
package xxx.imrock.dw.app.journal

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
