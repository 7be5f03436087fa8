package app.media.model

/**
 * 媒体项基类。
 */
sealed class MediaItem
