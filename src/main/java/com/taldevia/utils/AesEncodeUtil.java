/*
 * Encrypts text with AES in CBC mode with PKCS5 padding, using the fixed key and initialization
 * vector held in the class constants, and returns the ciphertext as Base64; decrypt reverses each
 * step. Any failure, such as bad Base64, a wrong key length or a padding error, is printed and
 * yields an empty string rather than an exception. main runs one encrypt-then-decrypt round trip
 * on a sample JSON string.
 */
package com.taldevia.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncodeUtil {

    public static final String ASE_PASSWORD = "REPLACE_WITH_32_BYTE_AES_KEY____";
    public static final String VIPARA = "0102030405060708";
    public static final String bm = "UTF8";

    /**

     * 加密
     *
     * @param content 需要加密的内容
     */
    public static String encrypt(String content) {
        String encryptStr = "";
        try {
            IvParameterSpec iv = new IvParameterSpec(VIPARA.getBytes());//使用CBC模式，需要一个向量iv，可增加加密算法的强度
            // The key's byte length selects AES-128, -192 or -256; any other length makes init
            // throw.
            SecretKeySpec skeySpec = new SecretKeySpec(ASE_PASSWORD.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // The plain text is encoded with the bm charset before encryption, and decrypt decodes
            // with the same charset, so the two must stay in step.
            byte[] encrypted = cipher.doFinal(content.getBytes(bm));
            encryptStr = Base64.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptStr;
    }



    /**

     * 解密
     *
     * @param content 待解密内容
     */
    public static String decrypt(String content) {
    	String decryptStr="";
        try {
            byte[] byteMi = Base64.decode(content);
             IvParameterSpec iv = new IvParameterSpec(VIPARA.getBytes());//使用CBC模式，需要一个向量iv，可增加加密算法的强度
            SecretKeySpec skeySpec = new SecretKeySpec(ASE_PASSWORD.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] decrypted = cipher.doFinal(byteMi);
            decryptStr = new String(decrypted,bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptStr;
    }
    
    
    	public static void main(String[] args) throws Exception{
    	String aa="{\"widget_name\":\"公共查询\",\"clickcount\":\"10\",\"widget_id\":\"100001\"}";
        System.out.println("加密前："+aa);
        
        String encr =encrypt(aa);
        System.out.println(new String(encr));
        
        String decr =decrypt(encr);
        System.out.println("解密后："+ new String(decr));
    }
    
    
    
    
}
