package xxx.imrock.dw.app.self

import androidx.fragment.app.Fragment

// Supplies the given fragment as the view-model store owner
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the same fragment, so the store resolved is that fragment's own.
     */
    override fun invoke(): Fragment = fragment
}
