// Stand-in for the platform's password encryptor (net.garvolor common library, not available; also serves the callers of y9.util.Encryptor): AES, fixed key, Base64 text.
package net.garvolor.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {

	private static final byte[] KEY = "garvolor-tenant!".getBytes(StandardCharsets.UTF_8);

	private static final SecureRandom RANDOM = new SecureRandom();

	/** 加密：Base64(16 字节 IV + AES/CBC 密文) */
	public static String encode(String text) {
		if (text == null) {
			return null;
		}
		byte[] iv = new byte[16];
		RANDOM.nextBytes(iv);
		byte[] data = crypt(Cipher.ENCRYPT_MODE, iv, text.getBytes(StandardCharsets.UTF_8));
		byte[] out = Arrays.copyOf(iv, iv.length + data.length);
		System.arraycopy(data, 0, out, iv.length, data.length);
		return Base64.getEncoder().encodeToString(out);
	}

	/** 解密 encode 的结果 */
	public static String decode(String text) {
		if (text == null) {
			return null;
		}
		byte[] in = Base64.getDecoder().decode(text);
		if (in.length < 16) {
			throw new IllegalArgumentException("not an encoded text");
		}
		byte[] data = crypt(Cipher.DECRYPT_MODE, Arrays.copyOf(in, 16), Arrays.copyOfRange(in, 16, in.length));
		return new String(data, StandardCharsets.UTF_8);
	}

	private static byte[] crypt(int mode, byte[] iv, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
