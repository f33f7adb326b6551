/*
 * Holds account and Wi-Fi fields and turns them into newline-separated text for a QR code.
 * Passwords are scrambled by strEncrytp, a character shift with a new random key on each call, so
 * repeated calls give different text. toStringArray checks the length of the full text and, at
 * QRCODE_MAX_LENGTH or more, returns two parts prefixed "1" and "2". The thirdParty flag selects a
 * shorter layout with an MD5 hex of the account password. encryptAll scrambles the whole assembled
 * text once more.
 */
package com.bradevio.smartlinkopt.model;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class QRCodeInfoBase implements Cloneable{
    /**
     * Printable ASCII without space, 33..126, which is 94 characters; only bytes in this range are
     * shifted, so space, newline and the negative bytes of multi-byte UTF-8 pass through
     * unchanged.
     */
    private static final int MIN_CHAR = 33;
    private static final int MAX_CHAR = 126;
    private static final int QRCODE_MAX_LENGTH = 76;
    private String username;
    private String userpassword;
    private String wifissid;
    private String wifipassword;
    private String qrcodekey;
    private String locale;
    private String userKey;
    /**
     * Below zero, toString and toStringPart2 leave out the security line.
     */
    private int security = -1;
    private boolean encryptAll = false;
    private boolean thirdParty = false;

    public QRCodeInfoBase() {
    }

    // Shifts printable ASCII characters within the range MIN_CHAR..MAX_CHAR, wrapping around
    private static byte byteEncrytp(byte data, int key, int index,int length, boolean flag) {
        // Shift is key*index + length², so later bytes move further. Example: key 2, index 3,
        // length 4 gives 22; 'A' (65) becomes 87 'W'. With 'x' (120), 142 exceeds 126, so temp =
        // 126-120 = 6 and the result is 33 + (22-6) % 94 = 49 '1'.
        int keyByte = key*index;
        keyByte += length * length;
        if(data >= MIN_CHAR && data <=MAX_CHAR) {
            if(flag) {
                int temp = (int)data;
                temp += keyByte;
                if(temp > MAX_CHAR) {
                    temp = MAX_CHAR - data;
                    data = (byte) (MIN_CHAR + (keyByte - temp) % (MAX_CHAR - MIN_CHAR + 1));
                } else {
                    data = (byte)temp;
                }
            } else {
                // Reverse direction. From 49 with shift 22: 49-33 = 16 is below 22, so temp = 6
                // and data = 126 - 6 = 120 'x'. From 87: 87-22 = 65 'A'.
                int temp = (int)data;
                temp = temp - MIN_CHAR;
                if (temp < keyByte) {
                    temp = keyByte - temp;
                    data = (byte) (MAX_CHAR - (temp % (MAX_CHAR - MIN_CHAR + 1)));
                } else {
                    data = (byte) (data - keyByte);
                }
            }
        }
        return data;
    }

    /**
     * MD5 of the platform-default bytes of source, as 32 lowercase hex digits; null input gives
     * null, which toString prints as "null".
     */
    private String getHexString(String source) {
        if (source == null) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source.getBytes());
            byte[] digestBytes = md.digest();
            for (int i = 0; i < digestBytes.length; i++) {
                String temp = Integer.toHexString(0xFF & digestBytes[i]);
                while (temp.length() < 2) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
        }
        catch (NoSuchAlgorithmException e) {
            System.out.print("NoSuchAlgorithmException " + e.toString());
        }
        return result.toString();
    }

    /**
     * Null and "" count as equal here, so an unset field and an empty one compare the same.
     */
    private boolean isSameString(String strA, String strB) {
        if (TextUtils.isEmpty(strA) && TextUtils.isEmpty(strB)) {
            return true;
        }
        return !TextUtils.isEmpty(strA) && !TextUtils.isEmpty(strB) && strA.equals(strB);
    }

    /**
     * Key is 0..79 and is appended as one final character key+33 (33..112), so the text grows by
     * one character. Null input throws inside the try and returns "".
     */
    public static String strEncrytp(String data) {
        try {
            int key = (int) (Math.random() * 80);
            String result = "";
            byte[] bstr = data.getBytes("UTF-8");
            for (int i = 0; i < bstr.length; i++) {
                bstr[i] = byteEncrytp(bstr[i], key, i, bstr.length, true);
            }
            result = new String(bstr, "UTF-8");

            key += MIN_CHAR;
            result = result + (char)key;
            return result;
        }catch  (Exception e){
            return "";
        }

    }

    @Override
    public boolean equals(Object obj) {
        // Accepts obj only if it is an instance of this object's runtime class. userKey is not
        // compared, so two objects that differ only in userKey are equal.
        if (!getClass().isInstance(obj)) {
            return false;
        }
        QRCodeInfoBase another  = (QRCodeInfoBase) obj;
        if (isSameString(this.username, another.username)
                && isSameString(this.userpassword, another.userpassword)
                && isSameString(this.wifissid, another.wifissid)
                && isSameString(this.wifipassword, another.wifipassword)
                && isSameString(this.qrcodekey, another.qrcodekey)
                && isSameString(this.locale, another.locale)
                && isSameString(String.valueOf(this.encryptAll)
                , String.valueOf(another.encryptAll))
                && isSameString(String.valueOf(this.thirdParty)
                , String.valueOf(another.thirdParty))
                && this.security == another.security) {
            return true;
        } else {
            return false;
        }
    }

    public String getLocale() {
        return this.locale;
    }

    public String getQrcodeKey() {
        return this.qrcodekey;
    }

    public int getSecurity() {
        return this.security;
    }

    public String getUserKey() { return this.userKey; }

    public String getUserName() {
        return this.username;
    }

    public String getUserPassword() {
        return this.userpassword;
    }

    public String getWifiPassword() {
        return this.wifipassword;
    }

    public String getWifiSSID() {
        return this.wifissid;
    }

    public boolean isEncryptAll() {
        return this.encryptAll;
    }

    public boolean isThirdParty() {
        return this.thirdParty;
    }

    public void setEncryptAll(boolean encryptAll) {
        this.encryptAll = encryptAll;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setQrcodeKey(String qrcodekey) {
        this.qrcodekey = qrcodekey;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public void setThirdParty(boolean thirdParty) {
        this.thirdParty = thirdParty;
    }

    public void setUserKey(String userKey) { this.userKey = userKey; }

    public void setUserName(String username) {
        this.username = username;
    }

    public void setUserPassword(String userpassword) {
        this.userpassword = userpassword;
    }

    public void setWifiPassword(String wifipassword) {
        this.wifipassword = wifipassword;
    }

    public void setWifiSSID(String wifissid) {
        this.wifissid = wifissid;
    }

    @Override
    public String toString() {
        String str;
        if (thirdParty) {
            str = username + "\n" + getHexString(userpassword) + "\n" + wifissid + "\n" + wifipassword;
        } else {
            // In both branches userKey lands on the eighth line: after the security value here,
            // and after an empty line ("\n\n") when security is left out.
            if (security >= 0) {
                str = qrcodekey + "\n" + username + "\n" + strEncrytp(userpassword) + "\n" +
                        wifissid + "\n" + strEncrytp(wifipassword) + "\n" + locale + "\n" + String.valueOf(security);
                if (!TextUtils.isEmpty(userKey))
                    str += "\n"+userKey;
            } else {
                str = qrcodekey + "\n" + username + "\n" + strEncrytp(userpassword) + "\n" +
                        wifissid + "\n" + strEncrytp(wifipassword) + "\n" + locale;
                if (!TextUtils.isEmpty(userKey))
                    str += "\n\n"+userKey;
            }
        }
        // Scrambles the text a second time, including the newlines' neighbours and the already
        // shifted passwords, with a new random key.
        if (encryptAll) {
            str = strEncrytp(str);
        }
        return str;
    }

    public String[] toStringArray() {
        // The full text is built only to measure it; the parts are then built afresh, so their
        // random keys differ from this one.
        String qrCodeContent = this.toString();
        if (qrCodeContent.length() >= QRCODE_MAX_LENGTH) {
            return new String[]{this.toStringPart1(), this.toStringPart2()};
        } else {
            return new String[]{qrCodeContent};
        }
    }

    public String toStringPart1() {
        String str;
        if (thirdParty) {
            // The third-party part carries no qrcodekey, unlike the other layout.
            str = "1" + username + "\n" + getHexString(userpassword) + "\n";
        } else {
            str = "1" + qrcodekey + "\n"+ username + "\n" + strEncrytp(userpassword) + "\n";
        }
        if (encryptAll) {
            str = strEncrytp(str);
        }
        return str;
    }

    public String toStringPart2() {
        String str;
        if (thirdParty) {
            str = "2" + wifissid + "\n" + wifipassword;
        } else {
            if (security >= 0) {
                str = "2" + qrcodekey + "\n" + wifissid + "\n" + strEncrytp(wifipassword)
                        + "\n" + locale + "\n" + String.valueOf(security) + "\n";
                if (!TextUtils.isEmpty(userKey))
                    str += userKey;
            } else {
                str = "2" + qrcodekey + "\n" + wifissid + "\n" + strEncrytp(wifipassword)
                        + "\n" + locale + "\n";
                // The extra "\n" leaves an empty line where the security value would be, so
                // userKey stays in the same position as in the branch above.
                if (!TextUtils.isEmpty(userKey))
                    str += "\n"+userKey;
            }
        }
        if (encryptAll) {
            str = strEncrytp(str);
        }
        return str;
    }

    public QRCodeInfoBase clone() {
        try {
            // The object returned by super.clone() is not used; the copy is built field by field
            // below.
            super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // Always a plain QRCodeInfoBase, whatever the runtime class of this.
        QRCodeInfoBase another = new QRCodeInfoBase();
        another.username = this.username;
        another.userpassword = this.userpassword;
        another.wifissid = this.wifissid;
        another.wifipassword = this.wifipassword;
        another.qrcodekey = this.qrcodekey;
        another.locale = this.locale;
        another.encryptAll = this.encryptAll;
        another.thirdParty = this.thirdParty;
        another.security = this.security;
        another.userKey = this.userKey;
        return another;
    }

    public QRCodeInfoBase(String username, String userpassword, String wifissid,
                          String wifipassword, String qrcodekey, int security,
                          String locale,String userKey) {
        this.username = username;
        this.userpassword = userpassword;
        this.wifissid = wifissid;
        this.wifipassword = wifipassword;
        this.qrcodekey = qrcodekey;
        this.security = security;
        this.locale = locale;
        this.userKey = userKey;
    }

    /**
     * Leaves userKey null, so the serializers add no userKey line.
     */
    public QRCodeInfoBase(String username, String userpassword, String wifissid,
                          String wifipassword, String qrcodekey, int security, String locale) {
        this.username = username;
        this.userpassword = userpassword;
        this.wifissid = wifissid;
        this.wifipassword = wifipassword;
        this.qrcodekey = qrcodekey;
        this.security = security;
        this.locale = locale;
    }
}
