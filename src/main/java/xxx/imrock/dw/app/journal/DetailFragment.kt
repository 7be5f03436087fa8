/*
 * Shows one journal's detail as a list whose head holds the journal and whose rows are its
 * members, and edits it through a bottom input panel. The ViewModel's state is the single source:
 * its observer passes the members to DetailAdapter and rebinds the head, and bindEditorState and
 * the head binding read the state again instead of keeping copies. A load starts from refresh only
 * when no state is held yet, and a failed load shows the retry button. An edit needs setEditMode
 * first and then bindEditorState, and the confirm button reads the mode when it is tapped.
 */
package xxx.imrock.dw.app.journal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.BindingFragment
import app.base.dismissGlobalLoadingDialog
import app.base.showGlobalLoadingDialog
import app.diary.theme.ThemeColors
import app.journal.Journal
import app.journal.listeners.DetailNicknameClickListener
import app.journal.listeners.DetailRetryClickListener
import app.journal.listeners.DetailViewModel
import app.journal.listeners.ExitConfirmClickListener
import app.journal.listeners.ThemeCheckedChangeListener
import app.journal.listeners.copyJournalCode
import app.journal.listeners.editJournalDesc
import app.journal.listeners.editJournalName
import app.journal.listeners.requestJournalDetail
import app.log.Logger
import app.related.diff.HeadFootAdapter
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.journal.databinding.JouDetailListHeadBinding
import xxx.imrock.dw.app.journal.databinding.JouDetailListItemMemberBinding
import xxx.imrock.dw.app.journal.databinding.JouFragmentDetailBinding

/**
 * 日记本详情：名称、简介、主题（管理员可改），邀请码，我的昵称，成员，退出。
 */
class DetailFragment : BindingFragment<JouFragmentDetailBinding>(JouFragmentDetailBinding::inflate) {

    /**
     * Scoped to this fragment by viewModels(), so it outlives the view. The journal it holds is
     * why onViewCreated can skip the request on a recreated view.
     */
    val viewModel: DetailViewModel by viewModels()

    /** What the input panel at the bottom edits. */
    enum class EditMode { NONE, IN_J_NAME, IN_J_DESC, IN_M_NAME }

    /**
     * Read when bindEditorState opens the panel and again when its confirm button is tapped; an
     * accepted change sets it back to NONE.
     */
    private var editMode = EditMode.NONE

    /**
     * Only stores the mode: nothing opens or closes until bindEditorState runs. A mode set while
     * the panel is open changes what its confirm button sends.
     */
    fun setEditMode(mode: EditMode) {
        editMode = mode
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topBackNavBtn.setOnClickListener { navController.navigateUp() }
        binding.detailRetryBtn.setOnClickListener(DetailRetryClickListener(this))
        val adapter = DetailAdapter()
        binding.detailListRv.adapter = adapter
        // Each new journal ends any loading dialog, whether an edit or a load showed it, and
        // refills the member rows.
        viewModel.state.observe(viewLifecycleOwner) { journal ->
            dismissGlobalLoadingDialog()
            adapter.setNewData(journal.members)
            // Position 0 is the head added in DetailAdapter's init, so this rebinds the journal
            // fields and theme buttons from the new state.
            adapter.notifyItemChanged(0)
        }
        // Loads only when no journal is held yet, as on first creation; a recreated view reuses
        // the held one.
        if (viewModel.state.value == null) refresh()
    }

    /** Loads the journal again; a failure offers a retry. */
    fun refresh() {
        launch {
            // Hidden at each start, so a retry tap removes the button until that attempt fails as
            // well.
            binding.detailRetryBtn.visibility = View.GONE
            try {
                requestJournalDetail(viewModel)
            } catch (t: Throwable) {
                Logger.logThrowable(t)
                binding.detailRetryBtn.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Opens the input panel on what [editMode] edits, filled with its current text; confirming
     * sends the change and closes the panel once the server takes it.
     */
    fun bindEditorState() {
        // Without a loaded journal there is nothing to fill in, and the panel is left as it is.
        val journal = viewModel.state.value ?: return
        val input = binding.detailInputCiv
        val current = when (editMode) {
            EditMode.IN_J_NAME -> journal.name
            EditMode.IN_J_DESC -> journal.desc
            EditMode.IN_M_NAME -> journal.selfMember.name
            // NONE closes the panel, and hide() is returned as the Unit result, so nothing below
            // runs.
            EditMode.NONE -> return input.hide()
        }
        // The else branch covers only IN_M_NAME, since NONE has already returned.
        input.realEditText.hint = getString(
            when (editMode) {
                EditMode.IN_J_NAME -> R.string.jou_hint_journal_name
                EditMode.IN_J_DESC -> R.string.jou_hint_desc
                else -> R.string.jou_hint_nickname
            }
        )
        // Replaces any earlier confirm listener. It reads editMode at the moment of the tap, not
        // the mode the panel was opened with.
        input.confirmButton.setOnClickListener {
            launch {
                // Trimmed first: "  Trip " is sent as "Trip", and an all-blank input is sent as an
                // empty string.
                val text = input.getInput().trim()
                showGlobalLoadingDialog()
                val accepted = when (editMode) {
                    EditMode.IN_J_NAME -> viewModel.adminModifyName(text)
                    EditMode.IN_J_DESC -> viewModel.adminModifyDesc(text)
                    EditMode.IN_M_NAME -> viewModel.updateMemberName(text)
                    // With no mode nothing is sent, so the result is false and the panel stays
                    // open.
                    EditMode.NONE -> false
                }
                dismissGlobalLoadingDialog()
                // On a refusal the panel stays open with the text, for another try.
                if (accepted) {
                    editMode = EditMode.NONE
                    input.hide()
                }
            }
        }
        // Called last, after the hint and listener are set, and filled with the current value.
        input.show(current)
    }

    /** The journal as a head, then its members. */
    inner class DetailAdapter : HeadFootAdapter<Journal.Member>(viewModel.state.value?.members ?: listOf()) {

        init {
            addHead(R.layout.jou_detail_list_head)
        }

        inner class HeaderHolder(val headBinding: JouDetailListHeadBinding) :
            HolderBase.HeadHolder<View>(headBinding.root) {
            /**
             * Lets code that holds only this holder reach the fragment, such as the
             * ThemeCheckedChangeListener built from it.
             */
            val fragment: DetailFragment get() = this@DetailFragment
        }

        inner class MemberHolder(val itemBinding: JouDetailListItemMemberBinding) :
            HolderBase.ItemHolder<View>(itemBinding.root)

        override fun createHeadHolder(parent: ViewGroup, viewType: Int): HolderBase.HeadHolder<*> =
            HeaderHolder(JouDetailListHeadBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): HolderBase.ItemHolder<*> =
            MemberHolder(JouDetailListItemMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindItemHolder(holder: HolderBase.ItemHolder<*>, position: Int) {
            /**
             * An index outside data leaves the row unbound instead of throwing.
             */
            val member = data.getOrNull(position) ?: return
            (holder as? MemberHolder)?.itemBinding?.apply {
                memberNameTv.text = member.name
                // Admin is tested first, so an admin who is also self shows the admin label;
                // anyone else gets an empty role.
                memberRoleTv.text = when {
                    member.isAdmin -> getString(R.string.jou_member_admin)
                    member.isSelf -> getString(R.string.jou_member_self)
                    else -> ""
                }
            }
        }

        override fun onBindHeadHolder(holder: HolderBase.HeadHolder<*>, position: Int) {
            // Binds nothing until a journal is held; the state observer's notifyItemChanged(0)
            // brings the head back here.
            val journal = viewModel.state.value ?: return
            val head = (holder as? HeaderHolder)?.headBinding ?: return
            val isAdmin = journal.selfMember.isAdmin
            with(head) {
                // The cover colour follows the theme id through ThemeColors.themeColorRes.
                detailCoverFl.setBackgroundResource(ThemeColors.themeColorRes(journal.themeId))
                detailNameTv.text = journal.name
                detailDescTv.text = journal.desc
                detailCodeTv.text = getString(R.string.jou_fmt_book_code, journal.code)
                detailMyNameTv.text = getString(R.string.jou_fmt_my_nickname, journal.selfMember.name)
                detailMembersCountTv.text =
                    getString(R.string.jou_fmt_members, journal.members.size, journal.memberMax)

                // Only an admin sees the name and description edit buttons, but the listeners are
                // set either way.
                detailEditNameBtn.visibility = if (isAdmin) View.VISIBLE else View.GONE
                detailEditDescBtn.visibility = if (isAdmin) View.VISIBLE else View.GONE
                detailEditNameBtn.setOnClickListener { editJournalName(this@DetailFragment) }
                detailEditDescBtn.setOnClickListener { editJournalDesc(this@DetailFragment) }
                // Captures this bind's journal. Every new state rebinds the head, so the copied
                // code follows the latest journal.
                detailCopyCodeBtn.setOnClickListener { copyJournalCode(this@DetailFragment, journal) }
                detailChangeNicknameBtn.setOnClickListener(DetailNicknameClickListener(this@DetailFragment))
                detailQuitBtn.setOnClickListener(ExitConfirmClickListener(this@DetailFragment))

                // The current theme is checked without the listener, so binding sends nothing.
                themeRadioGroup.setOnCheckedChangeListener(null)
                // Ids 2 to 6 pick their own button; any other id, such as 0 or 7, checks the
                // first.
                themeRadioGroup.check(
                    when (journal.themeId) {
                        6 -> theme6RadioBtn
                        5 -> theme5RadioBtn
                        4 -> theme4RadioBtn
                        3 -> theme3RadioBtn
                        2 -> theme2RadioBtn
                        else -> theme1RadioBtn
                    }.id
                )
                // A member who isn't an admin sees the checked theme but can't change it.
                for (i in 0 until themeRadioGroup.childCount) themeRadioGroup.getChildAt(i).isEnabled = isAdmin
                // Set again only after check, so only the user's later taps reach it.
                themeRadioGroup.setOnCheckedChangeListener(ThemeCheckedChangeListener(holder))
            }
        }
    }
}
