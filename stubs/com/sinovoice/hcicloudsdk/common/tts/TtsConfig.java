// Stand-in for the Sinovoice TTS session config: "key=value" pairs joined with commas.
package com.sinovoice.hcicloudsdk.common.tts;

import java.util.LinkedHashMap;
import java.util.Map;

public class TtsConfig {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	public String getStringConfig() {
		StringBuilder config = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (config.length() > 0) {
				config.append(',');
			}
			config.append(param.getKey()).append('=').append(param.getValue());
		}
		return config.toString();
	}
}
