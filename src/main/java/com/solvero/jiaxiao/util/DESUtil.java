/*
 * Encrypts and decrypts byte arrays with DES through the JCE. Each method builds a DESKeySpec from
 * the key bytes, turns it into a SecretKey with a SecretKeyFactory, then runs a Cipher initialised
 * with a fresh SecureRandom. desCrypto and encode both encrypt; the only difference is that
 * desCrypto takes the key as a String and encode takes raw bytes. decode reverses either one when
 * given the same key bytes. The transformation is plain "DES", so the provider's default mode and
 * padding apply on both sides. Any failure is rethrown as IllegalStateException rather than
 * returned as null.
 */
package com.solvero.jiaxiao.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtil {
    /**
     * 秘钥加密类型
     */
    public static final String ALGORITHM_DES = "DES";

    /**
     * DES对称加密算法
     *
     * @param datasource 待加密的字节流
     * @param password   加密秘钥,该秘钥的字节数组至少为8字节
     * @return 经过加密后的字节流
     */
    public static byte[] desCrypto(byte[] datasource, String password) {
        byte[] result = null;
        try {
            // DES算法要求有一个可信任的随机数源
            SecureRandom random = new SecureRandom();
            // getBytes uses the platform default charset, so the same password can give different
            // key bytes on different platforms. DESKeySpec reads only the first 8 bytes and throws
            // InvalidKeyException if there are fewer.
            DESKeySpec desKey = new DESKeySpec(password.getBytes());

            // 创建一个秘钥工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);

            // 将DESKeySpec对象转换成SecretKey对象
            SecretKey securekey = keyFactory.generateSecret(desKey);

            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);

            // 初始化Cipher对象，设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);

            // 现在执行加密操作
            result = cipher.doFinal(datasource);
        } catch (Throwable e) {
            // Throwable is caught here, so even Errors come out wrapped, whereas encode and decode
            // catch only Exception.
            throw new IllegalStateException(e);
        }
        return result;
    }

    /**
     * DES加密
     *
     * @param input  数据字节流
     * @param key    加密密钥，该密钥的字节数组至少为8字节
     * @return 返回数组
     */
    public static byte[] encode(byte[] input, byte[] key) {
        byte[] result = null;
        try {
            SecureRandom sr = new SecureRandom();
            // The same 8-byte minimum applies; a 6-byte key fails here and surfaces as
            // IllegalStateException.
            DESKeySpec keyspec = new DESKeySpec(key);
            SecretKeyFactory factory = SecretKeyFactory.getInstance(ALGORITHM_DES);
            SecretKey secretKey = factory.generateSecret(keyspec);
            Cipher c = Cipher.getInstance(ALGORITHM_DES);
            c.init(Cipher.ENCRYPT_MODE, secretKey, sr);
            result = c.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /**
     * @param input 加密数据字节流
     * @param key   解密密钥，该密钥的字节数组至少为8字节
     * @return 返回解密后字节流
     */
    public static byte[] decode(byte[] input, byte[] key) {
        byte[] k = null;
        try {
            // DES算法要求有一个可信任的随机数源
            SecureRandom random = new SecureRandom();

            // 创建一个DESKeySpec对象
            DESKeySpec dks = new DESKeySpec(key);

            // 创建一个密钥工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);

            // 将DESKeySpec对象转换成SecretKey对象
            SecretKey securekey = keyFactory.generateSecret(dks);

            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);

            // 用密钥初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, securekey, random);

            // 真正开始解密操作
            k = cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return k;
    }
}
