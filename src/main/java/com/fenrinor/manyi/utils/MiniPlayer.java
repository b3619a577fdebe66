/*
 * Plays a list of audio paths one at a time, creating a fresh MediaPlayer for each track and
 * preparing it asynchronously. The playing flag records what the caller wants, and prepared
 * records whether the current player can start. onPrepared, and the buffering-end info event that
 * calls it, start playback only when both flags hold, so a pause issued during preparation is
 * honoured. With auto set, completion moves on to the next path until the last one.
 */
package com.fenrinor.manyi.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.List;

public class MiniPlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
	private List<String> pathList = null;
	private MediaPlayer mediaPlayer;
	private boolean playing;
	private int position;
	private boolean auto;
	private boolean prepared;

	public MiniPlayer(List<String> pathlist) {
		this.pathList = pathlist;
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
	}


	/**
	 * position must be a valid index into the path list; an IOException from setDataSource leaves
	 * prepared false, so a later resume starts over at index 0.
	 */
	public void play(int position, boolean auto) {
		prepared = false;
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnErrorListener(this);
		setAuto(auto);
		playing = true;
		this.position = position;
		try {
			mediaPlayer.setDataSource(pathList.get(position));
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		playing = false;
		if (prepared && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public boolean isPlaying() {
		return playing;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) { // 缓冲结束后继续播放
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			onPrepared(mp);
			break;
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (playing)
			mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (auto && position < pathList.size() - 1) {
			play(position + 1, auto);
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	public void release() {
		mediaPlayer.release();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer call onCompletion next, so with auto set a track that
		// errors is followed by the next one.
		prepared = false;
		return false;
	}

	/**
	 * If the current source is not ready (still preparing, or it failed), playback restarts from
	 * the first entry instead of the current one.
	 */
	public void resume() {
		playing = true;
		if (prepared)
			mediaPlayer.start();
		else
			play(0, auto);
	}
}
