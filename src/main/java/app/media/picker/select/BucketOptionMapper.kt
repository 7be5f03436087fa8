package app.media.picker.select

import app.image.option.ImageOption
import app.media.model.LocalImage

/** LocalImage 를 ImageOption 으로 변환하면서 선택 옵션 리스트에 적재한다. */
class BucketOptionMapper(private val viewModel: GifBucketViewModel) {

    suspend fun map(item: LocalImage): ImageOption {
        val option = viewModel.toPickerItem(item)
        // Each mapped item is appended, so loadedOptions grows as pages load.
        viewModel.loadedOptions.add(option)
        return option
    }
}
