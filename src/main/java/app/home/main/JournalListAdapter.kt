/*
 * Adapts a list of large journal books followed by four foot cells: a create entrance, a search
 * entrance, a world banner and the user's own notepad. Binding an item fills in its cover, title,
 * unread count and code, and chooses the cover's click action from whether the journal is
 * activated. Binding a foot enables or disables create and search based on the number of journals,
 * and shows the current notepad. Every click runs its continuation through the supplied coroutine
 * scope and navigates with the shared NavController.
 */
package app.home.main

import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import app.base.notepadThemeBackground
import app.base.onClick
import app.journal.Journal
import app.journal.entry.CreateLargeEnterContinuation
import app.journal.entry.CreateLargeEnterView
import app.journal.entry.JournalLargeBookShareContinuation
import app.journal.entry.JournalLargeBookNavContinuation
import app.journal.entry.JournalLargeBookOpenContinuation
import app.journal.entry.JournalLargeBookView
import app.journal.entry.SearchLargeEnterContinuation
import app.journal.entry.SearchLargeEnterView
import app.journal.model.Notepad
import app.notepad.widget.LargeBookNavAction
import app.notepad.widget.LargeBookView
import app.related.diff.HeadFootAdapter
import app.world.diaries.WorldLargeBookNavCoroutine
import app.world.diaries.WorldlyLargeBookView
import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.journal.R

internal class JournalListAdapter(
    journals: List<Journal>,
    mySelfNotepad: Notepad,
    val navController: NavController,
    lifecycleScope: CoroutineScope,
) : HeadFootAdapter<Journal>(journals) {

    /**
     * createFootHolder matches the view type returned by each addFoot call to decide which view
     * the foot cell gets.
     */
    val createViewType = addFoot()
    val searchViewType = addFoot()
    val bannerViewType = addFoot()
    val notepadViewType = addFoot()

    /**
     * The notepad foot reads this at bind time, so a newly assigned notepad appears only after
     * that foot is bound again.
     */
    var notepad: Notepad = mySelfNotepad
    val scope: CoroutineScope = lifecycleScope

    inner class BookHolder(view: JournalLargeBookView) :
        HolderBase.ItemHolder<JournalLargeBookView>(view)

    inner class CreateHolder(view: CreateLargeEnterView) :
        HolderBase.FootHolder<CreateLargeEnterView>(view)

    inner class SearchHolder(view: SearchLargeEnterView) :
        HolderBase.FootHolder<SearchLargeEnterView>(view)

    inner class BannerHolder(view: WorldlyLargeBookView) :
        HolderBase.FootHolder<WorldlyLargeBookView>(view)

    inner class NotepadHolder(view: LargeBookView) : HolderBase.FootHolder<LargeBookView>(view)

    /**
     * Every item view type gets a book view, because viewType is not consulted here.
     */
    override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): HolderBase.ItemHolder<*> {
        val view = JournalLargeBookView(parent.context)
        return BookHolder(view)
    }

    /**
     * Foot view types not matched below fall through to the base adapter's own creation.
     */
    override fun createFootHolder(parent: ViewGroup, viewType: Int): HolderBase.FootHolder<*> {
        return when (viewType) {
            createViewType -> CreateHolder(CreateLargeEnterView(parent.context))
            searchViewType -> SearchHolder(SearchLargeEnterView(parent.context))
            bannerViewType -> BannerHolder(WorldlyLargeBookView(parent.context))
            notepadViewType -> NotepadHolder(LargeBookView(parent.context))
            else -> super.createFootHolder(parent, viewType)
        }
    }

    override fun onBindItemHolder(holder: HolderBase.ItemHolder<*>, position: Int) {
        if (holder is BookHolder) {
            // If position lies past the end of data, getOrNull leaves the holder as it is instead
            // of throwing.
            val itemData: Journal? = data.getOrNull(position)
            if (itemData != null) {
                holder.view.run {
                    val nc = navController
                    val s = scope
                    // Themes 1 to 6 each map to their own large cover, and any other id falls back
                    // to the theme 1 cover; for example, themeId 0 or 7 shows the theme 1 book.
                    binding.coverView.setImageResource(when (itemData.themeId) {
                        1 -> R.drawable.jou_theme1_book_appear_large
                        2 -> R.drawable.jou_theme2_book_appear_large
                        3 -> R.drawable.jou_theme3_book_appear_large
                        4 -> R.drawable.jou_theme4_book_appear_large
                        5 -> R.drawable.jou_theme5_book_appear_large
                        6 -> R.drawable.jou_theme6_book_appear_large
                        else -> R.drawable.jou_theme1_book_appear_large
                    })
                    binding.titleText.text = itemData.name

                    // The text is always formatted, but the label is hidden unless the count is
                    // positive; for example, 0 unread gives GONE and 3 gives VISIBLE.
                    val unreadNum = itemData.unreadNum
                    binding.unreadText.run {
                        text = context.getString(R.string.jou_fmt_unread_count, unreadNum)
                        visibility = if (unreadNum > 0) View.VISIBLE else View.GONE
                    }
                    binding.codeText.text =
                        context.getString(R.string.jou_fmt_book_code, itemData.code)

                    // The open action runs the open continuation whether or not the journal is
                    // activated, and each lambda captures the journal from this bind.
                    binding.openView.onClick(s) { JournalLargeBookOpenContinuation(nc, itemData)(binding.openView) }
                    // An activated journal hides the inactivate overlay and its cover opens the
                    // navigation continuation. An inactive one shows the overlay and its cover
                    // opens the share continuation instead.
                    if (itemData.isActivate) {
                        binding.inactivateGroup.visibility = View.GONE
                        binding.coverView.onClick(s) { JournalLargeBookNavContinuation(nc, itemData)(binding.coverView) }
                    } else {
                        binding.inactivateGroup.visibility = View.VISIBLE
                        binding.coverView.onClick(s) { JournalLargeBookShareContinuation(nc, itemData)(binding.coverView) }
                    }
                }
            }
        }
    }

    /**
     * Foot cells are told apart by holder class, not by position, and a holder of any other class
     * is left untouched.
     */
    override fun onBindFootHolder(holder: HolderBase.FootHolder<*>, position: Int) {
        if (holder is CreateHolder) {
            holder.view.run {
                val dataSize = data.size
                val nc = navController
                val s = scope

                // Example: with 5 or more journals in data, the create button loses its listener
                // and shows the disabled image and tip. With 4 journals it shows the enabled image
                // and opens the create continuation.
                if (dataSize >= 5) {// 当前已有5本书
                    binding.enterButton.run {
                        setOnClickListener(null)// 禁用点击
                        setImageResource(R.drawable.jou_img_create_disable_large)
                    }
                    binding.tipText.text =
                        context.getString(R.string.jou_tip_create0_disable)
                } else {
                    binding.tipText.text = context.getString(R.string.jou_tip_create0)
                    binding.enterButton.run {
                        setImageResource(R.drawable.jou_img_create_enable_large)
                        binding.enterButton.onClick(s) { CreateLargeEnterContinuation(nc)(binding.enterButton) }
                    }
                }
            }
        } else if (holder is SearchHolder) {
            holder.view.run {
                // Search uses the same limit of five journals as create, so the two entrances are
                // enabled or disabled together.
                if (data.size >= 5) {// 当前已有5本书
                    binding.enterButton.run {
                        setOnClickListener(null)// 禁用点击
                        setImageResource(R.drawable.jou_img_search_disable_large)
                    }
                    binding.tipText.text =
                        context.getString(R.string.jou_tip_search0_disable)
                } else {
                    binding.tipText.text = context.getString(R.string.jou_tip_search0)
                    binding.enterButton.run {
                        setImageResource(R.drawable.jou_img_search_enable_large)
                        val nc = navController
                        val s = scope
                        binding.enterButton.onClick(s) { SearchLargeEnterContinuation(nc)(binding.enterButton) }
                    }
                }
            }
        } else if (holder is BannerHolder) {
            // The banner always opens the world book navigation and has no disabled state.
            holder.view.run {
                binding.enterView.onClick(scope) {
                    WorldLargeBookNavCoroutine(navController)(binding.enterView)
                }
            }
        } else if (holder is NotepadHolder) {
            holder.view.run {
                val n = notepad
                val nc = navController
                val s = scope

                binding.titleText.run {
                    // The title takes its background from the notepad's themeId, and a click on it
                    // runs LargeBookNavAction for the notepad captured at this bind.
                    setBackgroundResource(notepadThemeBackground(n.themeId))
                    text = n.name
                    onClick(s) { LargeBookNavAction(this, nc, n) }
                }
                binding.hasMatchUnreadIv.run {
                    // The match-unread indicator shows only for a positive count, so 0 or less
                    // hides it.
                    visibility = if (n.matchUnreadNum > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

}
