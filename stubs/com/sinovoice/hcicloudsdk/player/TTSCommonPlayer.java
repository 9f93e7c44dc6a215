// Stand-in for the Sinovoice TTS player base: its player events.
package com.sinovoice.hcicloudsdk.player;

public abstract class TTSCommonPlayer {
	public enum PlayerEvent {
		PLAYER_EVENT_BEGIN,
		PLAYER_EVENT_END
	}
}
