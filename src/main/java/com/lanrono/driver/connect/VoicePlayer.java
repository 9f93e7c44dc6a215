/*
 * Announces order pushes aloud through one lazily created instance. The TTS player is set up only
 * when the speech settings are loaded and the engine starts. Each push is spoken as a summary of
 * pay type, distance from the driver, passenger count and addresses. A push with a voice file gets
 * a short summary instead, and three seconds later the file is downloaded and played on a
 * VoiceThread.
 */
package com.lanrono.driver.connect;

import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.os.Handler;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.PushMode;
import com.lanrono.driver.tts.TtsEngine;
import com.lanrono.driver.tts.TtsSettings;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer;
import com.sinovoice.hcicloudsdk.common.tts.TtsConfig;
import com.sinovoice.hcicloudsdk.common.tts.TtsInitParam;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class VoicePlayer {
	private static VoicePlayer instance;
	private Context context;
	MediaPlayer mediaPlayer;
	public TtsConfig ttsConfig = null;
	public TTSPlayer ttsPlayer = null;
	public TtsSettings ttsSettings;
	TtsEngine ttsEngine;
	public Thread playThread;
	public int playCount;
	PlayCallback playCallback;
	PushMode currentPush;

	/**
	 * Keeps the Context from the first call; later calls get the same instance whatever Context
	 * they pass.
	 */
	public static VoicePlayer getInstance(Context ct) {
		if (instance == null) {
			instance = new VoicePlayer(ct);
		}
		return instance;
	}

	public VoicePlayer(Context ct) {
		context = ct;
		ttsSettings = TtsSettings.getInstance();
		ttsEngine = TtsEngine.getInstance();
		// When the settings are not loaded or initEngine returns nonzero, ttsPlayer stays null.
		if (ttsSettings.isLoaded(ct)) {
			int status = ttsEngine.initEngine(ct);
			if (status == 0) {
				initTts();
			}

		}
	}

	private boolean initTts() {
		String capKey = ttsSettings.getCapKey();
		TtsInitParam initParam = new TtsInitParam();
		// dataPath is the files directory with every "files" in the path replaced by "lib"; the
		// context must be a ContextWrapper, or the cast throws ClassCastException.
		initParam
				.addParam(
						"dataPath",
						((ContextWrapper) context).getBaseContext()
								.getFilesDir().getAbsolutePath()
								.replace("files", "lib"));
		initParam.addParam("initCapKeys", capKey);

		initParam.addParam("fileFlag", "android_so");

		ttsPlayer = new TTSPlayer();
		ttsConfig = new TtsConfig();
		ttsPlayer.init(initParam.getStringConfig(), new TtsListener(this));

		boolean initSuccess;
		// State 1 is the same state speak requires before playing; the constructor ignores this
		// result.
		if (ttsPlayer.getPlayerState() == 1) {
			initSuccess = true;
		} else {
			initSuccess = false;
		}

		return initSuccess;
	}

	public float distanceKm(String lat, String lng) {
		// 0 while the driver's position or the order's start is unknown
		if (AppContext.latitude.equals("") || lng.equals(""))
			return 0;
		LatLng driver = new LatLng(Double.valueOf(AppContext.latitude),
				Double.valueOf(AppContext.longitude));
		LatLng start = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
		float distance = AMapUtils.calculateLineDistance(driver, start);
		// With Locale.US the decimal point is always '.', so Float.valueOf can parse the text:
		// 1234.5 m gives "1.23" and 500 m gives ".50", read back as 1.23 and 0.5.
		DecimalFormat decimalFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));// 构造方法的字符格式这里如果小数不足2位,会以0补足.
		return Float.valueOf(decimalFormat.format(distance / 1000));

	}

	public void stopPlayback() {
		try {
			if (ttsPlayer != null && ttsPlayer.canStop()) {
				ttsPlayer.stop();
			}
			if (mediaPlayer != null)
				mediaPlayer.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPlayCallback(PlayCallback pc) {
		playCallback = pc;
	}

	public void announceOrder(PushMode current) {
		currentPush = current;
		// type 1 speaks the immediate text and any other value the appointed text; a non-numeric
		// type throws NumberFormatException.
		int type = Integer.valueOf(current.getType());
		String payString = "";
		if (current.getPayType() == 1) {
			payString = "线上支付";
		} else if (current.getPayType() == 2) {
			payString = "现金支付";
		}
		if (!current.getVoiceFile().equals("")) {
			String voiceString = "实时," + payString + ",距您, "
					+ distanceKm(current.getStartLat(), current.getStartLng())
					+ ",公里 " + current.getDuang();
			// The delayed play uses a Handler bound to this thread's Looper, so this must run on a
			// looper thread. DelayedVoicePlay reads currentPush when it fires, so a push announced
			// within those three seconds replaces this one's file.
			speak(voiceString);
			// the recorded voice file is played after the spoken summary
			new Handler().postDelayed(new DelayedVoicePlay(this), 3000);
		} else {
			String strFormat = "%s,,%s,共%s人,距您, %s,公里,%s从%s到%s";
			// A people count of 0 is spoken as 1, and pay types other than 1 and 2 leave the pay
			// phrase empty.
			String immediate = String
					.format(strFormat,
							"实时",
							payString,
							current.getPeopleCount() == 0 ? 1 : current
									.getPeopleCount(),
							distanceKm(current.getStartLat(),
									current.getStartLng()), current.getDuang(),
							current.getStartAddress(), current.getEndAddress());
			strFormat = "%s,,,%s,共%s人,%s%s,从%s到%s";
			String appointed = String.format(strFormat, "预约", payString,
					current.getPeopleCount() == 0 ? 1 : current
							.getPeopleCount(), current.getDuang(),
					current.getStartTime(), current.getStartAddress(), current
							.getEndAddress());
			speak(type == 1 ? immediate : appointed);
		}

	}

	public void speak(String content) {
		// no player when the speech settings or the engine failed to load: nothing is spoken
		if (ttsPlayer == null)
			return;

		String capKey = ttsSettings.getCapKey();
		ttsConfig = new TtsConfig();
		ttsConfig.addParam("audioFormat", "pcm16k16bit");
		ttsConfig.addParam("capKey", capKey);
		ttsConfig.addParam("engMode", "letter");
		ttsConfig.addParam("speed", "5");
		ttsConfig.addParam("volume", "9");
		// States 2 and 3 are stopped first so new text replaces speech in progress, and play runs
		// only once the player is back in state 1.
		if (ttsPlayer.getPlayerState() == 2 || ttsPlayer.getPlayerState() == 3) {
			ttsPlayer.stop();
		}

		if (ttsPlayer.getPlayerState() == 1) {
			// 输入文本，开始合成操作
			ttsPlayer.play(content, ttsConfig.getStringConfig());
		}
	}

	public void downloadVoice(final String fileName) {
		new Thread(new VoiceDownloadTask(this, fileName)).start();

	}

	/**
	 * playCount is reset for each new VoiceThread, and playThread always points at the latest one.
	 */
	public void playVoiceFile(String file) {
		playCount = 0;
		playThread = new VoiceThread(this, file);
		playThread.start();

	}

}
