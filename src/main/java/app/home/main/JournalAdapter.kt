/*
 * Shows the user's journals as a grid of small books, each sized itemWidth by itemHeight, and adds
 * four footer cells through HeadFootAdapter: a create entry, a search entry, a tip cell whose
 * click runs WorldSmallBookNavCoroutine, and the user's own notepad. Holders are created by view
 * type, then bound from data or from mySelfNotepad. Holders are reused across positions, so every
 * bind sets both the visible state and the click action. Each click passes navController to a
 * navigation step started through the onClick helper with lifecycleScope.
 */
package app.home.main

import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.NavController

import app.journal.Journal
import app.journal.entry.CreateSmallEnterContinuation
import app.journal.entry.CreateSmallEnterView
import app.journal.entry.JournalSmallBookShareContinuation
import app.journal.entry.JournalSmallBookOpenContinuation
import app.journal.entry.JournalSmallBookView
import app.journal.entry.SearchEntranceNavJob
import app.journal.entry.SearchSmallEnterView
import app.journal.model.Notepad
import app.notepad.widget.SmallBookNavAction
import app.notepad.widget.SmallBookView
import app.related.diff.HeadFootAdapter
import app.related.diff.HeadFootAdapter.HolderBase.FootHolder
import app.related.diff.HeadFootAdapter.HolderBase.ItemHolder
import app.base.onClick
import app.world.diaries.WorldSmallBookNavCoroutine
import app.world.diaries.WorldBookSmallView

import kotlinx.coroutines.CoroutineScope

import xxx.imrock.dw.app.journal.R as JournalR
import xxx.imrock.dw.app.notepad.R as NotepadR

/**
 * mySelfNotepad is public and mutable, but it is read only when the notepad footer is bound, so a
 * new value appears only after that footer is bound again.
 */
class JournalAdapter(
    data: List<Journal>,
    private val itemWidth: Int,
    private val itemHeight: Int,
    @Suppress("MemberVisibilityCanBePrivate")
    var mySelfNotepad: Notepad,
    private val navController: NavController,
    private val lifecycleScope: CoroutineScope
) : HeadFootAdapter<Journal>(data) {
    /**
     * Built once on first use; the same instance then goes to every item and footer view this
     * adapter creates.
     */
    private val layoutParams by lazy {
        ViewGroup.LayoutParams(itemWidth, itemHeight)
    }

    /**
     * Each addFoot call returns a view type, and createFootHolder matches these four values to
     * decide which view and holder to build.
     */
    val createViewType = addFoot()
    val searchViewType = addFoot()
    val emptyViewType = addFoot()
    val notepadViewType = addFoot()

    /**
     * Every data item gets a JournalSmallBookView, whatever viewType is passed.
     */
    override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): ItemHolder<*> {
        return JournalHolder(JournalSmallBookView(parent.context).apply {
            layoutParams = itemLayoutParams
        })
    }

    /**
     * A view type other than the four footers is passed on to HeadFootAdapter's own
     * createFootHolder.
     */
    override fun createFootHolder(parent: ViewGroup, viewType: Int): FootHolder<*> {
        return when (viewType) {
            createViewType -> CreateHolder(CreateSmallEnterView(parent.context).apply {
                layoutParams = itemLayoutParams
            })
            searchViewType -> SearchHolder(SearchSmallEnterView(parent.context).apply {
                layoutParams = itemLayoutParams
            })
            emptyViewType -> TipHolder(WorldBookSmallView(parent.context).apply {
                layoutParams = itemLayoutParams
            })
            notepadViewType -> NotepadHolder(SmallBookView(parent.context).apply {
                layoutParams = itemLayoutParams
            })
            else -> super.createFootHolder(parent, viewType)
        }
    }

    override fun onBindItemHolder(holder: ItemHolder<*>, position: Int) {
        if (holder is JournalHolder) {
            // A position outside data binds nothing, so the view keeps whatever it showed from its
            // last bind.
            data.getOrNull(position)?.let { item ->
                holder.view.run {
                    // themeId values 2 to 6 each pick their own cover; any other value, such as 0,
                    // 1 or 7, falls back to the theme 1 cover.
                    binding.coverIv.setImageResource(
                        when (item.themeId) {
                            2 -> JournalR.drawable.jou_theme2_book_appear_small
                            3 -> JournalR.drawable.jou_theme3_book_appear_small
                            4 -> JournalR.drawable.jou_theme4_book_appear_small
                            5 -> JournalR.drawable.jou_theme5_book_appear_small
                            6 -> JournalR.drawable.jou_theme6_book_appear_small
                            else -> JournalR.drawable.jou_theme1_book_appear_small
                        }
                    )
                    binding.nameTv.text = item.name
                    val unreadNum = item.unreadNum
                    // The count text is set even when it is zero, and the next line hides it in
                    // that case: unreadNum 0 shows nothing, while 3 shows the formatted count.
                    binding.unreadCountTv.text = binding.unreadCountTv.context.getString(
                        JournalR.string.jou_fmt_unread_count,
                        unreadNum
                    )
                    binding.unreadCountTv.isVisible = unreadNum > 0
                    // Both branches set the mask and the click action, so a reused view never
                    // keeps a previous journal's state: an active book hides the mask and opens on
                    // click, an inactive one shows the mask and starts the share step.
                    if (item.isActivate) {
                        binding.inactivateMaskIv.isGone = true
                        onClick(lifecycleScope) { JournalSmallBookOpenContinuation(navController, item)(this) }
                    } else {
                        binding.inactivateMaskIv.isVisible = true
                        onClick(lifecycleScope) { JournalSmallBookShareContinuation(navController, item)(this) }
                    }
                }
            }
        }
    }

    override fun onBindFootHolder(holder: FootHolder<*>, position: Int) {
        if (holder is CreateHolder) {
            holder.view.run {
                // At five or more journals the create entry is disabled: with 4 it stays
                // clickable, with 5 its listener is cleared and the limit tip is shown.
                if (data.size >= 5) {
                    // The listener must be cleared because a reused view may still hold the create
                    // click from an earlier bind.
                    setOnClickListener(null)
                    binding.iconIv.setImageResource(JournalR.drawable.jou_img_create_disable_small)
                    binding.tipTv.text = context.getString(JournalR.string.jou_tip_limit_reached)
                } else {
                    binding.tipTv.text = context.getString(JournalR.string.jou_tip_create1)
                    binding.iconIv.setImageResource(JournalR.drawable.jou_img_create_enable_small)
                    onClick(lifecycleScope) { CreateSmallEnterContinuation(navController)(this) }
                }
            }
        } else if (holder is SearchHolder) {
            holder.view.run {
                // The search entry uses the same five-journal limit as the create entry.
                if (data.size >= 5) {
                    setOnClickListener(null)
                    binding.iconIv.setImageResource(JournalR.drawable.jou_img_search_disable_small)
                    binding.tipTv.text = context.getString(JournalR.string.jou_tip_limit_reached)
                } else {
                    binding.tipTv.text = context.getString(JournalR.string.jou_tip_search1)
                    binding.iconIv.setImageResource(JournalR.drawable.jou_img_search_enable_small)
                    // Unlike the other footers, this job is invoked without the view as its
                    // argument.
                    onClick(lifecycleScope) { SearchEntranceNavJob(navController)() }
                }
            }
        } else if (holder is TipHolder) {
            holder.view.run {
                onClick(lifecycleScope) { WorldSmallBookNavCoroutine(navController)(this) }
            }
        } else if (holder is NotepadHolder) {
            holder.view.run {
                binding.coverIv.setImageResource(
                    when (mySelfNotepad.themeId) {
                        2 -> NotepadR.drawable.not_theme2_book_appear_small
                        3 -> NotepadR.drawable.not_theme3_book_appear_small
                        4 -> NotepadR.drawable.not_theme4_book_appear_small
                        5 -> NotepadR.drawable.not_theme5_book_appear_small
                        6 -> NotepadR.drawable.not_theme6_book_appear_small
                        else -> NotepadR.drawable.not_theme1_book_appear_small
                    }
                )
                binding.nameTv.text = mySelfNotepad.name
                // The marker shows only when matchUnreadNum is above zero.
                binding.hasMatchUnreadTv.isVisible = mySelfNotepad.matchUnreadNum > 0
                // Copying the current notepad into a local makes the click use the notepad bound
                // here, even if mySelfNotepad is replaced before the user taps.
                val notepad = mySelfNotepad
                onClick(lifecycleScope) { SmallBookNavAction(this, navController, notepad) }
            }
        }
    }

    /**
     * Each holder type carries its concrete view so bind code can reach its binding, and
     * onBindFootHolder tells the footers apart by these classes.
     */
    inner class JournalHolder(view: JournalSmallBookView) : ItemHolder<JournalSmallBookView>(view)
    inner class CreateHolder(view: CreateSmallEnterView) : FootHolder<CreateSmallEnterView>(view)
    inner class SearchHolder(view: SearchSmallEnterView) : FootHolder<SearchSmallEnterView>(view)
    inner class TipHolder(view: WorldBookSmallView) : FootHolder<WorldBookSmallView>(view)
    inner class NotepadHolder(view: SmallBookView) : FootHolder<SmallBookView>(view)

    /**
     * Gives the view factories above the single params instance that is built lazily.
     */
    val itemLayoutParams: ViewGroup.LayoutParams
        get() = layoutParams
}
