/*
 * Limits text input to maxLength units, where characters up to 0xFF count as one unit and all
 * other characters count as two. filter measures the incoming text and what stays in the field
 * after the replaced range is removed. It then accepts the text unchanged, rejects it, or cuts it
 * to the longest prefix that fits.
 */
package app.base

import android.text.InputFilter
import android.text.Spanned

internal class ByteLengthInputFilter(val maxLength: Int) : InputFilter {

    // Characters up to 0xFF count as one unit, all others as two.
    private fun String?.byteLength(): Int {
        return when {
            this.isNullOrEmpty() -> 0
            else -> fold(0) { handledLength, unhandledChar ->
                handledLength + if (unhandledChar.toInt() <= 255) {
                    1
                } else {
                    2
                }
            }
        }
    }

    /**
     * Returns null to keep the source as typed, an empty string to drop it, or a shortened prefix.
     */
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        when {
            (dest == null) || (source == null) -> Unit
            else -> {
                val stringSource = source.toString()
                val sourceByteLength = stringSource.byteLength()
                // Removes the span being replaced before measuring, so overwriting a selection
                // frees the units it held.
                val destByteLength = dest.toString().removeRange(dstart, dend).byteLength()

                when {
                    sourceByteLength + destByteLength > maxLength -> return when {
                        destByteLength >= maxLength -> ""
                        else -> {
                            // Example: maxLength 10, remaining field 7 units, source "aé中" costs
                            // 1+1+2=4; accepted is 3, the count goes 1, 2, then 4 at 中, so "aé" is
                            // returned.
                            val accepted = maxLength - destByteLength
                            var characters = 0

                            for (index in stringSource.indices) {
                                characters += if (stringSource[index].toInt() <= 255) {
                                    1
                                } else {
                                    2
                                }
                                when {
                                    characters == accepted -> return stringSource.substring(startIndex = 0, endIndex = index + 1)
                                    characters > accepted -> return stringSource.substring(startIndex = 0, endIndex = index)
                                }
                            }
                            ""
                        }
                    }
                }
            }
        }
        return null
    }
}
