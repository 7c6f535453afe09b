/*
 * Plays one audio file through a MediaPlayer that the class creates, owns and releases. start
 * validates the path, drops any earlier player and builds a new one. stop releases the player and
 * clears the field, after which pause and resume do nothing until start runs again. Each failure
 * is logged and surfaced as CustomException.
 */
package com.torvivel.framework.media;

import android.content.Context;
import android.media.MediaPlayer;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.log.CustomLogHandler;

/*This class is for playing the audio.*/
public class AudioPlay {

	private static final String TAG = AudioPlay.class.getSimpleName()	;
	private boolean m_isLooping;
	private String m_audioFilePath;
	private Context m_context;
	private MediaPlayer m_mediaPlayer; 


	public AudioPlay(Context p_context, String p_audioFilePath,boolean p_isLooping ){
		this.m_context=p_context ;
		this.m_isLooping =p_isLooping;
		this.m_audioFilePath =p_audioFilePath;
	}
	
	public void start() throws CustomException {
		try{
			// A null path and a blank path raise different messages; both are thrown before any
			// player exists, so nothing needs releasing.
			if(m_audioFilePath==null){
				CustomLogHandler.printDebuglog(TAG, "Error in startAudio() funtion. Audio path is null");
				throw new CustomException(AppConstant.INVALID_AUDIO_FILE, ExceptionConstants.CUSTOM_ERROR_CODE);
			}else if(m_audioFilePath.trim().length()<=0){
				CustomLogHandler.printDebuglog(TAG, "Error in startAudio() funtion. Audio path is wrong");
				throw new CustomException(AppConstant.ERROR_IN_AUDIO_PLAYING, ExceptionConstants.CUSTOM_ERROR_CODE);
			}else{
				// A player from an earlier start() is stopped and released first.
				stop();
				m_mediaPlayer = new MediaPlayer(); 
				m_mediaPlayer.setDataSource(m_audioFilePath);
				// prepare() runs synchronously before start(), and looping is set after playback
				// has begun.
				m_mediaPlayer.prepare();
				m_mediaPlayer.start();
				m_mediaPlayer.setLooping(m_isLooping);
			} 
		}catch (CustomException e) {
			throw e;
		}catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			// A player that failed in setDataSource, prepare or start is released, so the next
			// start() begins with no player.
			if(m_mediaPlayer != null){
				m_mediaPlayer.release();
				m_mediaPlayer = null;
			}
			throw new CustomException(TAG+" Error in start() of AudioPlay", e);
		}
	}
	
	
	
	//Stop and release the audio file 
	public void stop() throws CustomException{
		try{
			if(m_mediaPlayer!=null){
				// Only a playing player is stopped and reset; a paused or idle one goes straight
				// to release.
				if (m_mediaPlayer.isPlaying()) {
					m_mediaPlayer.stop();
					m_mediaPlayer.reset();
				}
				m_mediaPlayer.release();
				m_mediaPlayer = null;
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in stop() of AudioPlay", e);
		}
	}

	
	//Pause the playing of audio file
	public void pause() throws CustomException{
		try{
			if(m_mediaPlayer!=null){
				if (m_mediaPlayer.isPlaying()) {
					m_mediaPlayer.pause();
				}
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in pause() of AudioPlay", e);
		}
	}
	
	public void resume() throws CustomException{
		try{
			// Resumes a paused player; after stop() the field is null, so this returns without
			// effect.
			if(m_mediaPlayer != null)
				m_mediaPlayer.start();
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in resume() of AudioPlay", e);
		}
	}
}
