// Stand-in for the Sinovoice TTS player listener interface.
package com.sinovoice.hcicloudsdk.player;

public interface TTSPlayerListener {
	void onPlayerEventPlayerError(TTSCommonPlayer.PlayerEvent type, int errCode);

	void onPlayerEventProgressChange(TTSCommonPlayer.PlayerEvent type, int start, int end);

	void onPlayerEventStateChange(TTSCommonPlayer.PlayerEvent type);
}
