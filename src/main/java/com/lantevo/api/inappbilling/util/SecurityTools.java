/*
 * Static helpers for digests, RSA with PKCS#1 padding, key parsing and signature checks, all using
 * lowercase hex as the text form of binary data. Encrypt methods that return strings pass cipher
 * output through byteArr2HexStr, and the matching decrypt methods turn it back with
 * hexStr2ByteArr. The chunked pair only round-trips when every ciphertext block is exactly 64
 * bytes, because decryption splits on that size. Failures surface differently: getSummary returns
 * "", hexStr2ByteArr returns null or a partly filled array, verifiedSignature returns false, and
 * the key parsers rethrow checked exceptions unchecked.
 */
package com.lantevo.api.inappbilling.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import java.util.Base64;

public class SecurityTools {
    /**
     * Tag shared by every Log.e call in this class.
     */
    private static String logTag = "sdk_log";

    /**
     * Digests the UTF-8 bytes with the named algorithm and hex-encodes them, so a 16-byte digest
     * gives 32 characters; null, empty input or an unknown algorithm all give "".
     */
    public static String getSummary(String sourceStr, String algorithm) {
        String result = "";
        if (sourceStr != null && !sourceStr.equals("")) {
            try {
                MessageDigest messageDigest = MessageDigest
                        .getInstance(algorithm);
                messageDigest.update(sourceStr.getBytes("UTF-8"));
                result = byteArr2HexStr(messageDigest.digest());
            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Encrypts each chunk with its own doFinal and appends the hex of each block with no
     * separator, so the reader must know the block length to split it again.
     */
    @SuppressLint("NewApi")
    public static String PublicAdvancedEncrypt(PublicKey publicKey, String source)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // 分段加密
        StringBuffer sb = new StringBuffer();
        byte[] data = source.getBytes("UTF-8");
        int inputLen = data.length;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        int MAX_ENCRYPT_BLOCK = 117 - 64;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher
                        .doFinal(Arrays.copyOfRange(data, offSet,
                                offSet + MAX_ENCRYPT_BLOCK));
            } else {
                cache = cipher.doFinal(Arrays.copyOfRange(data, offSet,
                        inputLen));
            }
            sb.append(byteArr2HexStr(cache));
            i++;
            // Offset is recomputed from the chunk count, which equals adding the block size each
            // pass.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        return sb.toString();
    }

    /**
     * Hex-decodes the whole input, decrypts it 64 bytes at a time and collects the plaintext
     * bytes, decoding UTF-8 only once at the end so a character split across two chunks is rebuilt
     * intact.
     */
    @SuppressLint("NewApi")
    public static String PrivateAdvancedDECRYPT(PrivateKey privateKey,
                                                String source) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // 分段解密
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        byte[] data = hexStr2ByteArr(source);
        int inputLen = data.length;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        int MAX_DECRYPT_BLOCK = 64;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher
                        .doFinal(Arrays.copyOfRange(data, offSet,
                                offSet + MAX_DECRYPT_BLOCK));
            } else {
                cache = cipher.doFinal(Arrays.copyOfRange(data, offSet,
                        inputLen));
            }
            sb.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        return sb.toString("UTF-8");
    }

    /**
     * Encrypts the whole input in one doFinal, so it only works when the UTF-8 bytes fit in a
     * single padded block; the result is hex.
     */
    public static String PublicEncrypt(PublicKey publicKey, String source)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] data = cipher.doFinal(source.getBytes("UTF-8"));
        String result = byteArr2HexStr(data);
        return result;
    }

    /**
     * Inverse of PublicEncrypt: one hex-encoded block in, UTF-8 text out.
     */
    public static String PrivateDECRYPT(PrivateKey privateKey, String source)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] bb = hexStr2ByteArr(source);
        byte[] data = cipher.doFinal(bb);
        String result = new String(data, "UTF-8");
        return result;
    }

    /**
     * Unlike the other encrypt methods this returns raw cipher bytes rather than hex;
     * PublicDECRYPT takes bytes in that same raw form.
     */
    public static byte[] PrivateEncrypt(PrivateKey privateKey, String source)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {// 私匙加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        byte[] data = cipher.doFinal(source.getBytes("UTF-8"));
        return data;
    }

    /**
     * Reads a Java-serialized PublicKey from the app asset named by asymmetric, then decrypts one
     * raw block with it.
     */
    public static byte[] PublicDECRYPT(Context context, String asymmetric,
                                       byte[] cryto) throws IOException, ClassNotFoundException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {// 公匙解密
        ObjectInputStream inputStream = new ObjectInputStream(context
                .getResources().getAssets().open(asymmetric));
        // An asset holding any other object type makes this cast throw ClassCastException.
        PublicKey publicKey = (PublicKey) inputStream.readObject();
        // 从文件中得到公钥
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        // 对数据解密
        byte[] data = cipher.doFinal(cryto);
        return data;
    }

    /**
     * Expects Base64 of a PKCS#8 DER key; the MIME decoder skips line breaks, so wrapped Base64
     * text is accepted.
     */
    public static PrivateKey getPrivateKeyFromString(String privateKeyString) {
        try {
            KeyFactory keyFactory = KeyFactory
                    .getInstance("RSA");
            byte[] privateKeyBytes = Base64.getMimeDecoder().decode(privateKeyString);
            PKCS8EncodedKeySpec specKey = new PKCS8EncodedKeySpec(privateKeyBytes);
            PrivateKey priKey = keyFactory.generatePrivate(specKey);
            return priKey;
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw keyword here only lets the compiler see that
            // the method ends.
            throw sneakyThrow(e);
        }
    }

    /**
     * Expects Base64 of an X.509 SubjectPublicKeyInfo DER key, decoded the same way as the private
     * key.
     */
    public static PublicKey getPublicKeyFromString(String publicKeyString) {
        try {
            byte[] keyBytes = Base64.getMimeDecoder().decode(publicKeyString);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Byte -1 becomes 255 and then "ff"; byte 10 becomes "0a" with the padding zero. The while
     * loop runs at most once, since a byte is never below -128.
     */
    public static String byteArr2HexStr(byte[] byteArr) {
        int iLen = byteArr.length;
        // 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < byteArr.length; i++) {
            int intTmp = byteArr[i];
            // 把负数转换为正数
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }

    /**
     * Reads two characters per byte in base 16, so "0aff" gives {10, -1}, because 255 cast to byte
     * is -1. A null input fails before the array exists and returns null. With odd length the last
     * pair runs past the end, so the final slot stays 0.
     */
    public static byte[] hexStr2ByteArr(String strIn) {
        byte[] arrB = null;
        // On a parse failure the partly filled array is returned
        byte[] arrOut = null;
        try {
            arrB = strIn.getBytes("UTF-8");
            int iLen = arrB.length;
            // 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
            arrOut = new byte[iLen / 2];
            for (int i = 0; i < iLen; i = i + 2) {
                String strTmp = new String(arrB, i, 2, "UTF-8");
                arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
            }
            return arrOut;
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
            e.printStackTrace();
        }
        return arrOut;
    }

    /**
     * Hex-decodes the signature and checks it as SHA1withRSA over content.getBytes(), which uses
     * the platform default charset rather than the UTF-8 used elsewhere here. Any exception,
     * including a malformed key or hex, gives false, the same result as a signature that does not
     * match.
     */
    public static boolean verifiedSignature(PublicKey rsaPublicKey,
                                            String content, String rsaSignature) {
        try {
            byte[] signBytes = hexStr2ByteArr(rsaSignature);
            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initVerify(rsaPublicKey);
            sig.update(content.getBytes());
            return sig.verify(signBytes);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }
        return false;
    }

    // Rethrows the given throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
