/*
 * Encrypts data with DES in CBC mode with PKCS5 padding and returns the ciphertext as Base64 text.
 * The one-argument overload uses the shared static key and IV. Any failure is rethrown without
 * being declared.
 */
package com.valtatia.tzlib.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryptor {
    /**
     * Public and mutable, so any change applies to every later call of the one-argument encrypt.
     */
    public static String key = "YOUR_KEY";
    public static String iv = "YOUR_IV_";

    public static String encrypt(String value){
        // The plaintext bytes use the platform default charset.
        return DesEncryptor.encrypt(key,iv,value.getBytes());
    }

    /**
     * 加密实现
     * @param key 密钥
     * @param iv 密钥向量
     * @param datasource 待加密数据
     * @return 加密后的字符串
     */
    public static String encrypt(String key, String iv,byte datasource[ ]) {
        try {
            // DESKeySpec uses only the first 8 key bytes and throws if there are fewer; that
            // exception is wrapped below like any other.
            DESKeySpec desKey=new DESKeySpec(key.getBytes());
            //创建一个密匙工厂，然后用它把DESKeySpec转换成
            SecretKeyFactory keyFactory=SecretKeyFactory. getInstance( "DES" );
            SecretKey securekey =keyFactory.generateSecret(desKey);
            //Cipher对象实际完成加密操作
            Cipher cipher=Cipher. getInstance( "DES/CBC/PKCS5Padding" );
            //用密匙初始化Cipher对象
            IvParameterSpec param =new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher. ENCRYPT_MODE , securekey , param );

            //现在，获取数据并加密
            //正式执行加密操作
            return Base64Encoder.encode(cipher.doFinal(datasource ));
        } catch (Exception e) {
            // 以未声明的受检异常抛出
            throw sneakyThrow(new Exception(e));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
