/*
 * Navigates away as soon as it is created and shows no UI of its own: a true hasNamingInit
 * argument leads to merged diaries, while false, missing or no arguments lead to naming creation.
 */
package xxx.imrock.dw.app.notepad

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * 根据 hasNamingInit 参数跳转到合并日记页或命名创建页
 */
class StartRouterFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hasNamingInit = arguments?.getBoolean("hasNamingInit")
        findNavController().navigate(
            if (hasNamingInit == true)
                R.id.notActionRouter2MergedDiaries
            else
                R.id.notActionRouter2NamingCreate
        )
    }
}
