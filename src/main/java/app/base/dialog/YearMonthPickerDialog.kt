/*
 * Builds a Material alert dialog that holds year and month number pickers and keeps the selected
 * pair in the year and month fields. setYearMonth sets both pickers and both fields.
 * setOnConfirmListener adds listeners that copy each picker change into the fields, then attaches
 * the view and the confirm button. Confirming passes the current pair to the callback. Both
 * confirming and cancelling reset the fields to 1970 and 1.
 */
package app.base.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.NumberPicker
import app.ui.dialog.picker.DatePickerBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import xxx.imrock.dw.app.base.R
import xxx.imrock.dw.com.diary.MonthNumPicker
import xxx.imrock.dw.com.diary.YearNumPicker

class YearMonthPickerDialog(context: Context) : MaterialAlertDialogBuilder(context) {
    @JvmField internal var binding: DatePickerBinding

    @JvmField internal var year = 1970

    @JvmField internal var month = 1

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.base_dialog_ym_picker, null)
        binding = DatePickerBinding.bind(view)
    }

    fun setYearMonth(year: Int, month: Int): YearMonthPickerDialog {
        with(binding) {
            // Setting a NumberPicker value in code does not fire its change listener, so each
            // field is set by hand next to its picker.
            yearPicker.value = year
            this@YearMonthPickerDialog.year = year
            monthPicker.value = month
            this@YearMonthPickerDialog.month = month
        }
        return this
    }

    private inner class YearChangeListener : NumberPicker.OnValueChangeListener {
        override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
            this@YearMonthPickerDialog.year = newVal
        }
    }

    private inner class MonthChangeListener : NumberPicker.OnValueChangeListener {
        override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
            this@YearMonthPickerDialog.month = newVal
        }
    }

    fun setOnConfirmListener(onConfirm: (year: Int, month: Int) -> Unit): YearMonthPickerDialog {
        with(binding) {
            yearPicker.setOnValueChangedListener(YearChangeListener())
            monthPicker.setOnValueChangedListener(MonthChangeListener())
            // Call this before create or show, because the view and the button are only attached
            // here.
            setView(root)
            setOnCancelListener {
                year = 1970
                month = 1
            }
            setPositiveButton("确定") { _, _ ->
                onConfirm(year, month)
                year = 1970
                month = 1
            }
        }
        return this
    }
}
