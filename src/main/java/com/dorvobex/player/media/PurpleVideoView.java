/*
 * Wraps one IjkMediaPlayer at a time behind MediaPlayer-like calls, guarding them on prepared so
 * that calls made before preparation are dropped or return 0, while targetPlaying records whether
 * playback should run once prepared. openVideo creates the player and binds it to the current
 * render view's surface; surface callbacks and render switches call bindRender, so the player
 * follows whichever surface exists. The aspect mode and the video size drive onMeasure, and the
 * control bar and HUD are refreshed on preparation and on track, aspect or render changes.
 */
package com.dorvobex.player.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvobex.player.R;
import com.dorvobex.player.application.Settings;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * The player's video view: an IjkMediaPlayer drawing into a SurfaceView or a TextureView, in one
 * of four aspect modes, with a control bar over the video (controlsLayout) that a tap shows or
 * hides, an info table (the HUD) and play on in the background when the settings allow it.
 */
public class PurpleVideoView extends FrameLayout {
    public static final int RENDER_SURFACE_VIEW = 0;
    public static final int RENDER_TEXTURE_VIEW = 1;
    /**
     * Indexed by aspect: 0 Fit keeps the video's own ratio, 1 Fill takes the whole view, 2 and 3
     * use the fixed ratios; onMeasure relies on this order.
     */
    private static final String[] ASPECT_NAMES = {"Fit", "Fill", "16:9", "4:3"};

    // The touch area over the video; it holds the controls
    public RelativeLayout rl_info_vlc_player;
    private final FrameLayout controlsLayout;
    private final Settings settings;
    private AndroidMediaController mediaController;
    private TableLayout hudView;
    private View renderView;
    private SurfaceHolder surfaceHolder;
    private Surface surface;
    private int render = RENDER_SURFACE_VIEW;
    private int aspect;

    private IjkMediaPlayer player;
    private String path;
    /**
     * prepared is true only between the player's prepared callback and the next release;
     * targetPlaying is the wanted play state, and it is kept across openVideo so that a start or
     * resume issued before preparation takes effect once the player is prepared.
     */
    private boolean prepared, targetPlaying;
    /**
     * Kept across players: openVideo wraps the prepared and error listeners in its own handlers
     * and passes the info and timed-text ones straight to each new player.
     */
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnErrorListener onError;
    private IMediaPlayer.OnInfoListener onInfo;
    private IMediaPlayer.OnTimedTextListener onTimedText;

    public PurpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.purple_video_view, this);
        rl_info_vlc_player = findViewById(R.id.rl_info_vlc_player);
        controlsLayout = findViewById(R.id.controlsLayout);
        rl_info_vlc_player.setOnClickListener(v -> toggleControls());
        settings = new Settings(context);
        // Each view starts with a bar that has the 30 s skip buttons, and with a SurfaceView
        // render.
        setMediaController(new AndroidMediaController(context, true));
        setRender();
    }

    public void setMediaController(AndroidMediaController controller) {
        // Any previous controller is removed first; passing null leaves the control area empty,
        // and showControl then skips the update.
        controlsLayout.removeAllViews();
        mediaController = controller;
        if (controller != null) {
            controlsLayout.addView(controller);
            controller.setMediaPlayer(this);
        }
    }

    public void setHudView(TableLayout hudView) {
        this.hudView = hudView;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onError = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfo = listener;
        if (player != null) player.setOnInfoListener(listener);
    }

    public void setOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener) {
        onTimedText = listener;
        if (player != null) player.setOnTimedTextListener(listener);
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    private void openVideo() {
        // release(false) drops the old player but keeps targetPlaying, so a resume that set it to
        // true starts the new player once it is prepared.
        release(false);
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            // Starting here covers start calls made before preparation, which only set
            // targetPlaying.
            if (targetPlaying) player.start();
            showControl();
            updateHud();
            if (onPrepared != null) onPrepared.onPrepared(mp);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            targetPlaying = false;
            // Returning true marks the error as handled; the toast shows unless the error listener
            // that was set returns true itself.
            if (onError == null || !onError.onError(mp, what, extra)) {
                Toast.makeText(getContext(), R.string.str_player_error, Toast.LENGTH_LONG).show();
            }
            return true;
        });
        player.setOnInfoListener(onInfo);
        player.setOnTimedTextListener(onTimedText);
        // Binding before preparing attaches whatever surface already exists; if none exists yet,
        // the surface callback binds it later.
        bindRender();
        player.setDataSource(path);
        player.prepareAsync();
    }

    public void start() {
        if (prepared) player.start();
        targetPlaying = true;
    }

    public void pause() {
        if (prepared) player.pause();
        targetPlaying = false;
    }

    // Plays on after a pause, or opens the video again after the player was stopped
    public void resume() {
        // player is null after stopPlayback, stopBackgroundPlay or a release, and openVideo needs
        // a path, so a view never given a path only records targetPlaying through start.
        if (player == null && path != null) {
            targetPlaying = true;
            openVideo();
        } else {
            start();
        }
    }

    public void seekTo(int msec) {
        if (prepared) player.seekTo(msec);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        // The player's long milliseconds are narrowed to int; the result is 0 before preparation.
        return prepared ? (int) player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? (int) player.getDuration() : 0;
    }

    public ITrackInfo[] getTrackInfo() {
        // An empty array with no player lets callers loop over the tracks without a null check.
        return player == null ? new ITrackInfo[0] : player.getTrackInfo();
    }

    public int getSelectedTrack(int trackType) {
        return player == null ? -1 : player.getSelectedTrack(trackType);
    }

    public void selectTrack(int track) {
        if (player != null) player.selectTrack(track);
        // Refreshes the HUD so its selected-track marks follow the change.
        updateHud();
    }

    public void stopPlayback() {
        if (player != null) player.stop();
        release(true);
    }

    /**
     * openVideo passes false here; the stop paths pass true, so a later preparation will not play.
     */
    public void release(boolean clearTargetState) {
        if (player != null) player.release();
        player = null;
        prepared = false;
        if (clearTargetState) targetPlaying = false;
    }

    public boolean isBackgroundPlayEnabled() {
        return settings.getEnableBackgroundPlay();
    }

    // The player plays on with nothing to draw into
    public void enterBackground() {
        if (player != null) {
            // Both are cleared because bindRender sets only one of them for each render type; if a
            // surface is created later, its callback binds it again.
            player.setDisplay(null);
            player.setSurface(null);
        }
    }

    // Ends a play in the background: the player goes
    public void stopBackgroundPlay() {
        release(true);
    }

    public int toggleAspectRatio() {
        // Cycles 0, 1, 2, 3, 0; requestLayout makes onMeasure resize the render view for the new
        // mode.
        aspect = (aspect + 1) % ASPECT_NAMES.length;
        requestLayout();
        updateHud();
        return aspect;
    }

    public int toggleRender() {
        render = render == RENDER_SURFACE_VIEW ? RENDER_TEXTURE_VIEW : RENDER_SURFACE_VIEW;
        setRender();
        updateHud();
        return render;
    }

    private void setRender() {
        // The old surface references are dropped along with the old view, so the player is
        // detached until the new view's surface arrives.
        if (renderView != null) removeView(renderView);
        surfaceHolder = null;
        surface = null;
        if (render == RENDER_SURFACE_VIEW) {
            SurfaceView view = new SurfaceView(getContext());
            view.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    surfaceHolder = holder;
                    bindRender();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    surfaceHolder = null;
                    bindRender();
                }
            });
            renderView = view;
        } else {
            TextureView view = new TextureView(getContext());
            view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    // The TextureView's SurfaceTexture is wrapped in a Surface for setSurface; the
                    // SurfaceView path hands over its holder instead.
                    surface = new Surface(texture);
                    bindRender();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    surface = null;
                    bindRender();
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = view;
        }
        // Index 0 puts the render view beneath the inflated controls, so they draw over the video;
        // the bindRender that follows detaches the player from the old view, since both references
        // were just cleared.
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        bindRender();
    }

    private void bindRender() {
        // Without a player there is nothing to bind; openVideo calls this again once a player
        // exists.
        if (player == null) return;
        if (render == RENDER_SURFACE_VIEW) {
            player.setDisplay(surfaceHolder);
        } else {
            player.setSurface(surface);
        }
    }

    // The render view takes the largest size of the mode's ratio (Fit: the video's) in the view
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        float ratio = 0;
        if (aspect == 2) ratio = 16f / 9;
        if (aspect == 3) ratio = 4f / 3;
        if (aspect == 0 && player != null && player.getVideoHeight() > 0) {
            ratio = player.getVideoWidth() / (float) player.getVideoHeight();
        }
        // Example, a 1920x1080 view in 4:3: 1920 > 1080 × 1.333 (about 1440), so width becomes
        // 1440, and the next line leaves the height at 1080. A tall 720x1280 view in 16:9 keeps
        // its width and gets a height of round(720 / 1.778) = 405. A ratio of 0 (Fill, or Fit
        // before the video size is known) keeps the full view size.
        if (ratio > 0 && width > height * ratio) width = Math.round(height * ratio);
        if (ratio > 0 && width < height * ratio) height = Math.round(width / ratio);
        renderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void toggleControls() {
        if (isControllerShown()) {
            hideControl();
        } else {
            showControl();
        }
    }

    private void showControl() {
        controlsLayout.setVisibility(VISIBLE);
        if (mediaController != null) mediaController.update();
    }

    public boolean isControllerShown() {
        return controlsLayout.getVisibility() == VISIBLE;
    }

    public void hideControl() {
        controlsLayout.setVisibility(GONE);
    }

    public void showMediaInfo() {
        if (hudView == null) return;
        hudView.setVisibility(VISIBLE);
        updateHud();
    }

    private void updateHud() {
        // The HUD is rebuilt from scratch only while it is visible; a hidden or unset HUD ignores
        // refreshes until showMediaInfo.
        if (hudView == null || hudView.getVisibility() != VISIBLE) return;
        hudView.removeAllViews();
        addHudRow("Player", player == null ? "-" : "IjkMediaPlayer");
        addHudRow("Render", render == RENDER_SURFACE_VIEW ? "SurfaceView" : "TextureView");
        addHudRow("Aspect", ASPECT_NAMES[aspect]);
        addHudRow("Source", path == null ? "-" : path);
        ITrackInfo[] tracks = getTrackInfo();
        for (int i = 0; i < tracks.length; i++) {
            // getSelectedTrack returns an index into the same track array, so comparing it with i
            // marks the selected track of each type with a star.
            boolean selected = getSelectedTrack(tracks[i].getTrackType()) == i;
            addHudRow("Track " + (i + 1), tracks[i].getInfoInline() + (selected ? " *" : ""));
        }
    }

    private void addHudRow(String name, String value) {
        TableRow row = new TableRow(getContext());
        for (String text : new String[]{name, value}) {
            TextView cell = new TextView(getContext());
            cell.setText(text);
            cell.setPadding(0, 0, 16, 0);
            cell.setTextColor(getResources().getColor(R.color.text));
            row.addView(cell);
        }
        hudView.addView(row);
    }
}
