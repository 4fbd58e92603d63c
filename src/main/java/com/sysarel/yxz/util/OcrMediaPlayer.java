/*
 * Plays one audio file from assets at a time, using a single MediaPlayer held in mediaPlayer.
 * setMediaSource releases the previous player first, so a new prompt always cuts off the old one.
 * The field is set only after prepare and start succeed.
 */
package com.sysarel.yxz.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.sysarel.yxz.tool.Log;

/**
 * 播放活体检测的语音提示（assets 中的音频）
 */
public class OcrMediaPlayer {
    private MediaPlayer mediaPlayer;

    /**
     * 停掉正在播放的提示，改播 assets/assetName；无法播放时只记日志
     */
    public void setMediaSource(Context context, String assetName, boolean loop) {
        release();
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor fd = context.getAssets().openFd(assetName)) {
            // The offset and length are passed because the descriptor can point into the package
            // file that holds all the assets.
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(loop);
            player.prepare();
            player.start();
            mediaPlayer = player;
        } catch (Exception e) {
            Log.e("play " + assetName + " failed: " + e);
            // On failure, the new player is released and mediaPlayer stays null.
            player.release();
        }
    }

    public void stop() {
        // Stops only while playing; release must still be called to free the player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
