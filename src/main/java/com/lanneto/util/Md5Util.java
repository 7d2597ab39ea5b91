/*
 * Computes the MD5 of a string's UTF-8 bytes as 32 lowercase hex characters; a null input returns
 * null.
 */
package com.lanneto.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    
    public static String md5(String str) {
        String res = null;
        if (str != null) {
            try {
                byte[] bin = str.getBytes("UTF-8");
                res = hexDigest(bin);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return res;
    }
    
    /**
     * Being synchronized and static, concurrent callers are serialized on the class.
     */
    private synchronized static String hexDigest(byte[] bin) {
        String ret = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bin);
            byte[] digest = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; ++i) {
                // OR-ing with 0xFFFFFF00 forces an eight-digit hex string, and substring(6) keeps
                // the last two digits, which pads small bytes: 0x0A gives "ffffff0a" and then
                // "0a".
                sb.append(Integer.toHexString((0xFFFFFF00) | (digest[i] & 0xFF)).substring(6));
            }
            ret = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
