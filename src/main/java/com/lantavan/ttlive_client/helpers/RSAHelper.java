package com.lantavan.ttlive_client.helpers;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key (PKCS#1 padding): encrypts request fields in blocks of the
 * size the key allows, and decrypts what the server signed with its private key.
 */
public class RSAHelper {

	/** The text that a login QR code's signature decrypts to when the app's server made it. */
	public static final String signature = "ttlive_scan_login";

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/** The Base64 body of a PEM public key, without its BEGIN/END lines. */
	public static String readKey(InputStream in) throws Exception {
		BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = br.readLine()) != null) {
			if (!line.startsWith("-----")) {
				sb.append(line.trim());
			}
		}
		br.close();
		return sb.toString();
	}

	private static Key publicKey(String key) throws Exception {
		X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64Utils.decode(key));
		return KeyFactory.getInstance("RSA").generatePublic(spec);
	}

	/** Encrypts data in blocks of (key size - 11) bytes and joins the encrypted blocks. */
	public static byte[] encryptByPublicKeyForSpilt(byte[] data, String key) throws Exception {
		Key pub = publicKey(key);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, pub);
		int keyBytes = ((java.security.interfaces.RSAKey) pub).getModulus().bitLength() / 8;
		return doBlocks(cipher, data, keyBytes - 11);
	}

	/** Decrypts data made with the private key, block by block. */
	public static byte[] decryptByPublicKey(byte[] data, String key) throws Exception {
		Key pub = publicKey(key);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, pub);
		int keyBytes = ((java.security.interfaces.RSAKey) pub).getModulus().bitLength() / 8;
		return doBlocks(cipher, data, keyBytes);
	}

	private static byte[] doBlocks(Cipher cipher, byte[] data, int block) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int off = 0; off < data.length; off += block) {
			out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
		}
		return out.toByteArray();
	}
}
