/*
 * Opens diary edit, diary read and share destinations on a NavController through deep-link URIs,
 * each with its own enter and exit animations. slideOptions and transOptions are shared animation
 * sets, while the share route builds fade animations with single-top launching.
 */
package app.base

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import xxx.imrock.dw.app.base.R

object DiaryNavigator {

    val slideOptions = navOptions {
        anim {
            enter = R.animator.base_nav_slide_in_fr
            exit = R.animator.base_nav_exit_fade
            popEnter = R.animator.base_nav_pop_enter_fade
            popExit = R.animator.base_nav_slide_out_tr
        }
    }

    val transOptions = navOptions {
        anim {
            enter = R.animator.base_nav_trans_in_fb
            exit = R.animator.base_nav_exit_fade
            popEnter = R.animator.base_nav_pop_enter_fade
            popExit = R.animator.base_nav_trans_out_tb
        }
    }

    /**
     * @param date 编辑日志日期
     * @param bookId 日志编辑本id
     */
    fun openEdit(navController: NavController, date: String? = null, bookId: String? = null) {
        navController.navigate(
            Uri.parse(
                "mybj://app.diary/edit\n      |?date=${date ?: ""}\n      |&bookId=${bookId ?: ""}"
                    .trimMargin()
                    .replace(Regex("\\s"), "")
            ),
            transOptions
        )
    }

    fun openRead(navController: NavController, id: String) {
        navController.navigate(
            Uri.parse("mybj://app.diary/read?id=" + id),
            slideOptions
        )
    }

    fun openShare(navController: NavController, name: String, code: String) {
        // A query value is decoded twice on its way to the argument (by the link, then by the
        // navigation library), so the name is encoded twice to arrive whole.
        navController.navigate(
            Uri.parse("mybj://app.share/jou?name=" + Uri.encode(Uri.encode(name)) + "&code=" + code),
            navOptions {
                // Single-top keeps a share destination already on top from being stacked a second
                // time.
                launchSingleTop = true
                anim {
                    enter = R.animator.base_nav_enter_fade
                    exit = R.animator.base_nav_exit_fade
                    popEnter = R.animator.base_nav_pop_enter_fade
                    popExit = R.animator.base_nav_pop_exit_fade
                }
            }
        )
    }
}
