/*
 * Shows the user's own notepad and the notepads matched to it, as one list whose head row holds
 * the user's notepad and whose items are the matches. The fragment gets its binding from
 * DetailBindingInflater and a DetailViewModel kept in its own store. It fills the adapter with the
 * matched list saved in the ViewModel, then lets notepadBox and matchedBox observers push later
 * changes into it. Shortly after the view is built it starts a data request. Clicks are handed to
 * job objects that receive this fragment.
 */
package xxx.imrock.dw.app.notepad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.base.BindingFragment
import app.base.onClick
import app.journal.model.Notepad
import app.notepad.detail.DetailNotepadsObserver
import app.notepad.detail.DetailRequestCoroutine
import app.notepad.detail.DetailViewModel
import app.notepad.detail.MatchedDataNavJob
import app.notepad.detail.NpdMineDescJob
import app.notepad.detail.NpdMineNameJob
import app.notepad.detail.NotepadHeadObserver
import app.notepad.detail.ThemeRadioCheckedListener
import app.related.diff.HeadFootAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.notepad.databinding.NotDetailListHeadNpMineBinding
import xxx.imrock.dw.app.notepad.databinding.NotDetailListItemMatchedBinding
import xxx.imrock.dw.app.notepad.databinding.NotFragmentDetailBinding

class DetailFragment :
    BindingFragment<NotFragmentDetailBinding> (DetailBindingInflater) {

    /**
     * FragmentSupplier returns this fragment, so the ViewModel lives in this fragment's own
     * ViewModelStore and lasts as long as the fragment, not the activity.
     */
    val viewModel: DetailViewModel by createViewModelLazy(
        DetailViewModel::class,
        ViewModelStoreSupplier(
            FragmentSupplier(
                this
            )
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This sets the host activity's window, so the hidden-keyboard and resize behaviour
        // applies to that whole window, not just this view.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomBackNavBtn.onClick(this) {
            navController.navigateUp()
        }

        // Starts from the list saved under "matched", or an empty list if there is none, before
        // either observer delivers data.
        val adapter = MatchedNotepadAdapter(
            viewModel.savedState.get<List<Notepad>>("matched") ?: listOf()
        )
        binding.notepadRecyclerView.adapter = adapter

        // Both observers are tied to viewLifecycleOwner, so they stop delivering once this view is
        // destroyed.
        viewModel.notepadBox.observe(viewLifecycleOwner, NotepadHeadObserver(adapter))
        viewModel.matchedBox.observe(viewLifecycleOwner, DetailNotepadsObserver(adapter, this))

        // Request the notepad data shortly after the view is set up
        launch {
            // Waits 100 ms before invoking the request with the ViewModel; launch is resolved on
            // this fragment, so its coroutine scope comes from BindingFragment.
            delay(100)
            DetailRequestCoroutine(viewModel)()
        }
    }


    inner class MatchedNotepadAdapter(matchedNotepads: List<Notepad>)
        : HeadFootAdapter<Notepad>(matchedNotepads) {

        /**
         * Exposes the owning fragment as a plain field for code that only holds the adapter.
         */
        @JvmField
        val fragment: DetailFragment = this@DetailFragment

        init {
            // Head item showing the user's own notepad
            addHead(R.layout.not_detail_list_head_np_mine)
        }

        override fun onBindItemHolder(holder: HeadFootAdapter.HolderBase.ItemHolder<*>, position: Int) {
            if (holder is ItemViewHolder) {
                // position is used directly as an index into data.
                val item = data[position]
                with(holder.itemBinding) {
                    notepadNameTv.text = item.name
                    matchTimeTv.text = item.timeMatchedToMine

                    themeCircleCv.applyThemeColor(3, item.themeId)

                    // A new click job is set on every bind, so a recycled row opens the item it
                    // shows now, not the one it showed before.
                    root.onClick(this@DetailFragment,
                        MatchedDataNavJob(this@DetailFragment, item))
                }
            }
        }

        override fun onBindHeadHolder(holder: HeadFootAdapter.HolderBase.HeadHolder<*>, position: Int) {
            if (holder is HeadViewHolder) {
                // The head takes its data from the ViewModel at bind time, not from the adapter's
                // list, so it shows new values only when it is bound again.
                val data = this@DetailFragment.viewModel.getNotepad()
                with(holder.headBinding) {
                    notepadNameTv.text = data.name
                    // The format receives three numbers in this order: public diary count,
                    // be-match-applied count and matched history count.
                    sttDataLinesTv.text = this@DetailFragment.getString(R.string.not_detail_stt_data_format, data.publicDiaryNum, data.beMatchAppliedNum, data.matchedHistoryNum)
                    notepadDescTv.text = data.desc

                    // Select the current theme without triggering the listener
                    themePickRadioGroup.setOnCheckedChangeListener(null)
                    // The listener was removed first, so clearing and checking here do not reach
                    // ThemeRadioCheckedListener. For example, themeId 4 checks theme4RadioBtn, and
                    // an id outside 1 to 6 leaves nothing checked.
                    themePickRadioGroup.clearCheck()
                    when (data.themeId) {
                        6 -> theme6RadioBtn
                        5 -> theme5RadioBtn
                        4 -> theme4RadioBtn
                        3 -> theme3RadioBtn
                        2 -> theme2RadioBtn
                        1 -> theme1RadioBtn
                        else -> null
                    }?.apply { isChecked = true }
                    // The listener is given this holder, so it can reach the head's bindings and
                    // adapter.
                    themePickRadioGroup.setOnCheckedChangeListener(ThemeRadioCheckedListener(holder))

                    // For example, curMatchedNum 2 and maxCanMatchNum 5 are both passed to the
                    // base_fmt_fraction format.
                    matchNumAndLimit.text = this@DetailFragment.getString(R.string.base_fmt_fraction, data.curMatchedNum, data.maxCanMatchNum)

                    updateNameBtn.onClick(this@DetailFragment, NpdMineNameJob(this@DetailFragment))
                    updateDescBtn.onClick(this@DetailFragment, NpdMineDescJob(this@DetailFragment))
                }
            }
        }

        /**
         * Inflated with attachToRoot false, because the RecyclerView adds holder views itself.
         */
        override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): HeadFootAdapter.HolderBase.ItemHolder<*> =
            ItemViewHolder(
                NotDetailListItemMatchedBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.not_detail_list_item_matched, parent, false)
                )
            )

        override fun createHeadHolder(parent: ViewGroup, viewType: Int): HeadFootAdapter.HolderBase.HeadHolder<*> =
            HeadViewHolder(
                NotDetailListHeadNpMineBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.not_detail_list_head_np_mine, parent, false)
                )
            )

        inner class ItemViewHolder(val itemBinding: NotDetailListItemMatchedBinding
        ) : HeadFootAdapter.HolderBase.ItemHolder<View>(itemBinding.root) {
        }

        inner class HeadViewHolder(val headBinding: NotDetailListHeadNpMineBinding
        ) : HeadFootAdapter.HolderBase.HeadHolder<View>(headBinding.root) {

            /**
             * Lets code that holds only the head holder, such as its theme listener, get back to
             * the adapter.
             */
            @JvmField
            val adapter: MatchedNotepadAdapter = this@MatchedNotepadAdapter
        }
    }


    /**
     * Supplies the [ViewModelStore] of the owner given by [ownerProducer].
     */
    class ViewModelStoreSupplier(
        private val ownerProducer: (() -> Fragment)
    ) : (() -> ViewModelStore) {
        /**
         * The cast fails with ClassCastException unless the supplied fragment is a
         * ViewModelStoreOwner, which every androidx Fragment is.
         */
        override fun invoke(): ViewModelStore =
            (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }

    /**
     * Supplies the given fragment.
     */
    class FragmentSupplier(
        private val fragment: Fragment
    ) : (() -> Fragment) {
        override fun invoke(): Fragment = fragment
    }


    /**
     * Passed to BindingFragment to build this fragment's view binding.
     */
    object DetailBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> NotFragmentDetailBinding {
        override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): NotFragmentDetailBinding {
            val view = p1.inflate(R.layout.not_fragment_detail, p2, false)
            // The view is always inflated unattached, then added by hand when p3 is true; in that
            // case p2 must not be null, or the !! throws.
            if (p3) p2!!.addView(view)
            return NotFragmentDetailBinding.bind(view)
        }
    }
}
