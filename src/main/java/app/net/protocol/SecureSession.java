package app.net.protocol;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.net.util.ByteUtil;

/**
 * 安全会话
 * <p>An X25519 key exchange: the gateway's 32-byte public key comes with the auth challenge and
 * the client's goes back with the key exchange. The session key (SHA-256 of the shared secret)
 * encrypts the data blocks with AES-CTR.
 */
public class SecureSession {
    /**
     * X.509 prefix of an X25519 public key; the raw 32-byte key follows it.
     */
    private static final byte[] X25519_PREFIX = {0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x6e, 0x03, 0x21, 0x00};
    private final KeyPair keyPair;
    /**
     * The provider of the key pair, which also reads the peer's key; providers don't take each
     * other's keys.
     */
    private final Provider provider;
    private byte[] sessionKey;

    public SecureSession() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("X25519");
            provider = generator.getProvider();
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param key 对方32字节公钥
     * @return false when the key is not a usable X25519 key
     */
    public boolean setServerPublicKey(byte[] key) {
        try {
            byte[] encoded = Arrays.copyOf(X25519_PREFIX, X25519_PREFIX.length + 32);
            System.arraycopy(key, 0, encoded, X25519_PREFIX.length, 32);
            PublicKey serverKey = KeyFactory.getInstance("X25519", provider).generatePublic(new X509EncodedKeySpec(encoded));
            KeyAgreement agreement = KeyAgreement.getInstance("X25519", provider);
            agreement.init(keyPair.getPrivate());
            agreement.doPhase(serverKey, true);
            sessionKey = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 本端32字节公钥
     */
    public byte[] getClientPublicKey() {
        byte[] encoded = keyPair.getPublic().getEncoded();
        return Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length);
    }

    /**
     * Encrypts or decrypts (the same with CTR) the data block at address: the key stream runs on
     * from byte address * 256 of the data.
     */
    public byte[] cipher(byte[] block, int address) throws Exception {
        byte[] iv = new byte[16];
        System.arraycopy(ByteUtil.toBytes(address * 16L, false), 0, iv, 12, 4);
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(block);
    }
}
