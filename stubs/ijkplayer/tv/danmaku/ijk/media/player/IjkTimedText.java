package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's subtitle text (ijkplayer is not served here). The stand-in player
 * decodes no subtitles, so it never hands one on; the type is only passed to listeners.
 */
public final class IjkTimedText {
}
