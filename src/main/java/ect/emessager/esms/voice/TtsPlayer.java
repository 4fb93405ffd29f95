/*
 * Process-wide text-to-speech helper. speak checks the voice settings stored by XunFeiTTSSet,
 * creates the synthesizer player on first use and plays the text with the chosen voice, speed and
 * volume. The listener callbacks it registers do nothing.
 */
package ect.emessager.esms.voice;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;

import ect.emessager.esms.R;

public class TtsPlayer implements SynthesizerPlayerListener {
	
	private static TtsPlayer instance;
	private Context context;
	private SynthesizerPlayer player;
	private SharedPreferences prefs;

	public static TtsPlayer getInstance(Context context) {
		if (instance == null) {
			// The first caller's context is kept for the life of the instance; contexts passed
			// later are ignored.
			instance = new TtsPlayer(context);
		}
		return instance;
	}
	
	private TtsPlayer(Context context) {
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
	}
	
	public void speak(String text) {
		// Speech stays off unless tts_onoff has been switched on.
		if (!prefs.getBoolean("tts_onoff", false)) {
			return;
		}
		
		if (prefs.getBoolean("tts_earphone", false)) {
			// 若无耳机连接，不自动播放
			AudioManager audioManager = (AudioManager)
					context.getSystemService(Context.AUDIO_SERVICE);
			// With earphone-only set and no wired headset, the text is skipped silently.
			if (!audioManager.isWiredHeadsetOn()) {
				return;
			}
		}
		
		if (player == null) {
			// 创建合成播放器
			player = SynthesizerPlayer.createSynthesizerPlayer(context,
					"appid=" + context.getString(R.string.xunfei_appid));
		}
		
		// 设置合成参数
		String role = prefs.getString("tts_role", "xiaoyan");
		player.setVoiceName(role);
		// Speed and volume both default to 50 when the seek-bar preferences have never been saved.
		int speed = prefs.getInt("tts_speed", 50);
		player.setSpeed(speed);
		int volume = prefs.getInt("tts_volume", 50);
		player.setVolume(volume);
		// 设置背景音乐
		player.setBackgroundSound(null);
		// 开始合成播放
		player.playText(text, null, this);
	}

	@Override
	public void onBufferPercent(int arg0, int arg1, int arg2) {
	}

	@Override
	public void onEnd(SpeechError error) {
	}

	@Override
	public void onPlayBegin() {
	}

	@Override
	public void onPlayPaused() {
	}

	@Override
	public void onPlayPercent(int arg0, int arg1, int arg2) {
	}

	@Override
	public void onPlayResumed() {
	}
}
