/*
 * Encrypts byte arrays with triple DES (DESede) through javax.crypto, under a 24-byte key fixed at
 * construction. encrypt delegates to cipher, which builds a new Cipher on every call, so one
 * instance can be reused; every failure is printed and turned into a null result.
 */
package qd.tencent.assistant.e;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
    // 加密算法DES 3DES encrypt

    private String algorithm = "DESede";
    // 密钥算法
    private String keyAlgorithm = "DESede";
    // 模式
    private String cipherMode = "ECB";
    // 密钥
    private byte[] keyBytes = null;

    /**
     * Rejects any key that is not exactly 24 bytes, the size DESede takes as three 8-byte DES
     * keys; a null array throws NullPointerException. The array is kept as given.
     */
    public DesCipher(byte[] keybts) throws Exception {
        if(keybts.length!=24){
            throw new Exception("the keys's length must be 24!");
        }

        keyBytes = keybts;
    }

    /**
     * 加密
     *
     * @param data
     *            byte[]
     * @return byte[]
     */
    public byte[] encrypt(byte[] data) {
        // Returns null instead of throwing if the algorithm is unavailable, the key is rejected or
        // the data cannot be processed, so callers must check the result.
        try {
            return cipher(data, Cipher.ENCRYPT_MODE);
        } catch (java.security.NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (javax.crypto.NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }



    /**
     * Creates and initialises a fresh Cipher for each call; in ECB mode it is initialised with the
     * key alone. doFinal processes the whole array in one pass.
     */
    private byte[] cipher(byte[] data, int mode)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(keyBytes, keyAlgorithm);
        // Asking only for "DESede" leaves mode and padding to the provider's defaults.
        Cipher cipher = Cipher.getInstance(algorithm);
        if (cipherMode.equalsIgnoreCase("ECB")) {
            cipher.init(mode, key);
        } else {
            // 初始向量
            IvParameterSpec iv = new IvParameterSpec("s(2L@f!o".getBytes());
            cipher.init(mode, key, iv);
        }
        return cipher.doFinal(data);
    }

}
