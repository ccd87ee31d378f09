/*
 * Standard Base64 encoding with '=' padding: every three input bytes become four alphabet
 * characters, and a one- or two-byte tail is padded out to four.
 */
package com.valtatia.tzlib.util;

public  class Base64Encoder {
    //字母表
    private static final char[] ALPHABET ="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static  String encode(byte data [ ]){
        int temp =0;
        int start=0;
        StringBuffer sb =new StringBuffer( data . length * 3/2 );
        int len =data . length ;
        int i = 0 ;
        while ( start <= len -3 ){
            // Packs three bytes into 24 bits, which are read as four 6-bit alphabet indexes.
            temp=(data[start++]&0xff)<<16|(data[start++]&0xff)<<8|(data[start++]&0xff);
            sb.append(ALPHABET [(temp>>18)&0x3f]);
            sb.append(ALPHABET [(temp>>12)&0x3f]);
            sb.append(ALPHABET [(temp>>6) & 0x3f]);
            sb.append(ALPHABET [temp & 0x3f]);
            // A space is added after every 15 groups (60 characters), and all spaces are removed
            // again before returning, so the output is unbroken.
            if ( i++>=14){
                i =0 ;
                sb.append( " " );
            }
        }
        if(start==len-2){
            // Two bytes left: their 16 bits give three characters and one '='; for example "Ma"
            // (0x4D 0x61) encodes to "TWE=".
            temp=(data[start++]&0xff)<<16|(data[start++]&0xff)<<8;
            sb.append(ALPHABET [(temp>>18) & 0x3f]);
            sb.append(ALPHABET [(temp>>12) & 0x3f]);
            sb.append(ALPHABET [(temp>>6) & 0x3f]);
            sb.append( "=" );
        } else if (start==len-1){
            // One byte left: two characters and "==", so 0x4D encodes to "TQ=="; empty input hits
            // neither branch and returns "".
            temp=(data[start++]&0xff)<<16;
            sb.append(ALPHABET [(temp>>18)&0x3f]);
            sb.append(ALPHABET [(temp>>12)&0x3f]);
            sb.append( "==" );
        }
        return sb.toString().replace( " " , "" );
    }
}
