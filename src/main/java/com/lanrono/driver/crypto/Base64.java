/*
 * Converts between byte arrays and standard Base64 text using the alphabet A–Z, a–z, 0–9, '+' and
 * '/' with '=' padding. A static initializer fills a 64-entry encode table and a 128-entry decode
 * table in which -1 marks characters outside the alphabet. encode walks the input three bytes at a
 * time and pads the final partial group. decode first squeezes whitespace out of the character
 * array, then checks length and characters, and returns null on malformed input instead of
 * throwing.
 */
package com.lanrono.driver.crypto;

@SuppressWarnings("all")
public final class Base64 {

	static private char PAD_CHAR = '=';
	/**
	 * Indexed by character code below 128; each slot holds a 6-bit value 0–63, or -1 for
	 * characters outside the alphabet.
	 */
	static private byte[] DECODE_TABLE;
	static private char[] ENCODE_TABLE;
	static {
		DECODE_TABLE = new byte[128];
		ENCODE_TABLE = new char[64];

		int p;
		// Every slot starts at -1, so only the characters set below decode; '=' stays -1 and is
		// recognised separately by isPadding.
		for (p = 0; p < 128; ++p)
			DECODE_TABLE[p] = -1;

		// 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61; for example 'C' (67)
		// becomes 2.
		for (p = 90; p >= 65; --p)
			DECODE_TABLE[p] = ((byte) (p - 65));

		for (p = 122; p >= 97; --p)
			DECODE_TABLE[p] = ((byte) (p - 97 + 26));

		for (p = 57; p >= 48; --p)
			DECODE_TABLE[p] = ((byte) (p - 48 + 52));

		DECODE_TABLE[43] = 62;
		DECODE_TABLE[47] = 63;

		// The encode table is the inverse of the decode table: 6-bit index 0 is 'A', 26 is 'a', 52
		// is '0', 62 is '+' and 63 is '/'.
		for (p = 0; p <= 25; ++p)
			ENCODE_TABLE[p] = ((char) (65 + p));

		p = 26;

		for (int k = 0; p <= 51; ++k) {
			ENCODE_TABLE[p] = ((char) (97 + k));
			++p;
		}

		p = 52;

		for (int k = 0; p <= 61; ++k) {
			ENCODE_TABLE[p] = ((char) (48 + k));
			++p;
		}

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * Compacts the array in place by moving kept characters to the front and returns how many were
	 * kept; slots past that count hold leftovers and must be ignored. For example "ab c" leaves
	 * "abc" at the front and returns 3. A null array returns 0.
	 */
	private static int stripWhitespace(char[] data) {
		if (data != null) {
			int newSize = 0;
			int length = data.length;
			int index = 0;

			while (true) {
				if (index >= length)
					return newSize;

				char c = data[index];
				if (!isWhitespace(c))
					data[newSize++] = c;
				++index;
			}
		}

		return 0;
	}

	public static String encode(byte[] input) {
		if (input == null)
			return null;
		int bits = 8 * input.length;
		if (bits == 0)
			return "";

		// The output has four characters per full 3-byte group, plus one padded group for any
		// remainder; 5 bytes give 40 bits, one triplet and a remainder of 16, so 8 characters
		// ending in one '='.
		int fewerThan24bits = bits % 24;
		int numberTriplets = bits / 24;
		char[] encoded = new char[4 * (fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets)];
		int i = 0;
		int j = 0;

		for (int k = 0; k < numberTriplets; k++) {
			byte byte0 = input[i++];
			byte byte1 = input[i++];
			byte byte2 = input[i++];
			// Each group's 24 bits become four 6-bit indices: the top 6 bits of byte0; the low 2
			// bits of byte0 with the top 4 of byte1; the low 4 bits of byte1 with the top 2 of
			// byte2; and the low 6 bits of byte2.
			byte low1 = (byte) (byte1 & 0xf);
			byte low0 = (byte) (byte0 & 3);
			// 负数右移后清除符号扩展出的高位
			byte val0 = (byte0 & 128) == 0 ? (byte) (byte0 >> 2) : (byte) (byte0 >> 2 ^ 0xc0);
			byte val1 = (byte1 & 128) == 0 ? (byte) (byte1 >> 4) : (byte) (byte1 >> 4 ^ 0xf0);
			byte val2 = (byte2 & 128) == 0 ? (byte) (byte2 >> 6) : (byte) (byte2 >> 6 ^ 0xfc);

			encoded[j++] = ENCODE_TABLE[val0];
			encoded[j++] = ENCODE_TABLE[val1 | low0 << 4];
			encoded[j++] = ENCODE_TABLE[val2 | low1 << 2];
			encoded[j++] = ENCODE_TABLE[byte2 & 0x3f];
		}

		// One leftover byte gives two characters plus "=="; two leftover bytes give three
		// characters plus "=". For example the single byte 0xFF encodes as "/w==".
		if (fewerThan24bits == 8) {
			byte byte0 = input[i];
			byte low0 = (byte) (byte0 & 3);
			byte val0 = (byte0 & 128) == 0 ? (byte) (byte0 >> 2) : (byte) (byte0 >> 2 ^ 0xc0);
			encoded[j++] = ENCODE_TABLE[val0];
			encoded[j++] = ENCODE_TABLE[low0 << 4];
			encoded[j++] = PAD_CHAR;
			encoded[j++] = PAD_CHAR;
		} else if (fewerThan24bits == 16) {
			byte byte0 = input[i];
			byte byte1 = input[i + 1];
			byte low1 = (byte) (byte1 & 0xf);
			byte low0 = (byte) (byte0 & 3);
			byte val0 = (byte0 & 128) == 0 ? (byte) (byte0 >> 2) : (byte) (byte0 >> 2 ^ 0xc0);
			byte val1 = (byte1 & 128) == 0 ? (byte) (byte1 >> 4) : (byte) (byte1 >> 4 ^ 0xf0);
			encoded[j++] = ENCODE_TABLE[val0];
			encoded[j++] = ENCODE_TABLE[val1 | low0 << 4];
			encoded[j++] = ENCODE_TABLE[low1 << 2];
			encoded[j++] = PAD_CHAR;
		}
		return new String(encoded);
	}

	private static boolean isWhitespace(char c) {
		return c == 32 || c == 13 || c == 10 || c == 9;
	}

	/**
	 * Returns null for null input, for a length not a multiple of 4 once whitespace is removed,
	 * and for any character outside the alphabet. Input that is empty or only whitespace decodes
	 * to an empty array.
	 */
	public static byte[] decode(String input) {
		byte[] b = null;
		if (null != input) {
			char[] base64Data = input.toCharArray();
			int charCount = stripWhitespace(base64Data);
			if (charCount % 4 == 0) {
				int bCount = charCount / 4;
				if (0 == bCount) {
					b = new byte[0];
				} else {
					byte[] breturnbyte = new byte[bCount * 3];
					int i = 0;
					int k = 0;
					int j = 0;
					// Every group except the last must hold four alphabet characters; '=' fails
					// isBase64Char, so padding before the final group returns null.
					for (j = 0; j < bCount - 1; j++) {
						char c1 = base64Data[i++];
						if (isBase64Char(c1)) {
							char c2 = base64Data[i++];
							if (isBase64Char(c2)) {
								char c3 = base64Data[i++];
								if (isBase64Char(c3)) {
									char c4 = base64Data[i++];
									if (isBase64Char(c4)) {
										// The group packs p1's 6 bits with p2's top 2 bits, then
										// p2's low 4 bits with p3's top 4 bits, then p3's low 2
										// bits with p4; the byte cast drops p3's higher bits.
										byte p1 = DECODE_TABLE[c1];
										byte p2 = DECODE_TABLE[c2];
										byte p3 = DECODE_TABLE[c3];
										byte p4 = DECODE_TABLE[c4];

										// b1
										breturnbyte[k++] = (byte) (p1 << 2 | p2 >> 4);
										// b2
										breturnbyte[k++] = (byte) (((p2 & 0xf) << 4) | (p3 >> 2 & 0xf));
										// b3
										breturnbyte[k++] = (byte) (p3 << 6 | p4);
									} else {
										return null;
									}
								} else {
									return null;
								}
							} else {
								return null;
							}
						} else {
							return null;
						}
					}
					// The final group is handled apart because it may carry padding; j now equals
					// bCount - 1, and padded cases copy the 3*j bytes already decoded into a
					// shorter array.
					char c1 = base64Data[i++];
					if (isBase64Char(c1)) {
						char c2 = base64Data[i++];
						if (isBase64Char(c2)) {
							byte p1 = DECODE_TABLE[c1];
							byte p2 = DECODE_TABLE[c2];

							char c3 = base64Data[i++];
							char c4 = base64Data[i++];
							if (isBase64Char(c3) && isBase64Char(c4)) {
								byte p3 = DECODE_TABLE[c3];
								byte p4 = DECODE_TABLE[c4];

								// b1
								breturnbyte[k++] = (byte) (p1 << 2 | p2 >> 4);
								// b2
								breturnbyte[k++] = (byte) (((p2 & 0xf) << 4) | (p3 >> 2 & 0xf));
								// b3
								breturnbyte[k++] = (byte) (p3 << 6 | p4);
								return breturnbyte;
							} else if (isPadding(c3) && isPadding(c4)) {
								if ((p2 & 0xf) != 0)// 检查字节是否完整。
									return null;

								byte freturnbyte[] = new byte[3 * j + 1];
								System.arraycopy(breturnbyte, 0, freturnbyte,
										0, 3 * j);
								// b1
								freturnbyte[k] = (byte) (p1 << 2 | p2 >> 4);
								return freturnbyte;
							} else if (!isPadding(c3) && isPadding(c4)) {

								byte p3 = DECODE_TABLE[c3];
								if ((p3 & 0x3) != 0)// 检查字节是否完整。
									return null;

								byte freturnbyte[] = new byte[3 * j + 2];
								System.arraycopy(breturnbyte, 0, freturnbyte,
										0, 3 * j);
								// b1
								freturnbyte[k] = (byte) (p1 << 2 | p2 >> 4);
								// b2
								freturnbyte[k + 1] = (byte) (((p2 & 0xf) << 4) | (p3 >> 2 & 0xf));
								return freturnbyte;
							} else {
								return null;
							}
						} else {
							return null;
						}
					} else {
						return null;
					}

				}
			}
		} else {
			return b;
		}
		return b;
	}

	private static boolean isPadding(char octect) {
		return octect == PAD_CHAR;
	}

	/**
	 * The range check comes first so that characters at or above 128 never index the decode table.
	 */
	private static boolean isBase64Char(char octect) {
		return (octect < 128 && DECODE_TABLE[octect] != -1);
	}
}
