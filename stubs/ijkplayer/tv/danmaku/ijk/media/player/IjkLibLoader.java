package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's native library loader (ijkplayer is not served here); the stand-in
 * player has no native library to load.
 */
public interface IjkLibLoader {
}
