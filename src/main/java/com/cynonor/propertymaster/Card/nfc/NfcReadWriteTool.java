/*
 * Reads and writes MIFARE Classic (M1) cards that arrive in an NFC ACTION_TAG_DISCOVERED Intent:
 * 16-byte GBK text blocks, sector key A changes, and the tag UID as hex. Most card methods follow
 * the same path: take the Tag from the Intent, get a MifareClassic handle, connect, authenticate
 * the sector with key A, do the block I/O, close, and report through a Messages holding a text, a
 * status code and a success flag. Key A is tried as KEY_DEFAULT first and then as the sector's key
 * from AsectorPwds; the key-changing methods also try KEY_NFC_FORUM. Text is space-padded to 16
 * GBK bytes before writing and trimmed after reading.
 */
package com.cynonor.propertymaster.Card.nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.util.Log;

import com.cynonor.propertymaster.mlzq.http.L;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 读写工具类
 */

public class NfcReadWriteTool {
    /**
     * Log tag for setAllAreaPwdA, setAreaPwdA and isKeyMifareClassicEnable.
     */
    private static String TAG = "修改密码";

    /**
     * 读取NFC-M1块数据
     *
     * @param mArea 区索引 0--15
     * @param mBlock 块索引 0--2
     * @param intent 通过NFC感应返回的Intent对象
     * @return 读取成功，Messages的flag为true，并带回读取的内容
     * 读取失败，Messages的flag为false，并返回错误代码
     */
    public static Messages getM1Data(int mArea, int mBlock, Intent intent) {
        String action = intent.getAction();
        // Only ACTION_TAG_DISCOVERED is handled; any other action returns -4 without touching a
        // card.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            MifareClassic mfc = MifareClassic.get(tagFromIntent);
            // MifareClassic.get returns null for a tag without MIFARE Classic support, so non-M1
            // cards stop here with -4.
            if (mfc == null) {
                return new Messages("无效卡", -4, false, mArea);
            }
            try {
                mfc.connect();
                int secCount = mfc.getSectorCount();
                // Valid indexes run from 0 to getSectorCount()-1, for example 0..15 on a 1K card.
                if (!(mArea >= 0 && mArea < secCount)) {
                    return new Messages("区索引错误", -1, false, mArea);
                }
                boolean auth = mfc.authenticateSectorWithKeyA(mArea, MifareClassic.KEY_DEFAULT);
                // Pwd_Num records which key opened the sector: 0 for KEY_DEFAULT, 1 for the
                // AsectorPwds key. It stays -1 only on the failure path, which does not return it.
                int Pwd_Num = -1;
                if (!auth) {
                    auth = mfc.authenticateSectorWithKeyA(mArea, AsectorPwds.getAsectorPwd(mArea));
                    if (auth) {
                        Pwd_Num = 1;
                    }
                } else {
                    Pwd_Num = 0;
                }
                if (auth) {
                    // Equals mArea*4 + mBlock, the absolute block number. For example, sector 5
                    // and block 2 give 6*4 - 2 = 22. With mBlock in 0..2, as the javadoc says, the
                    // sector trailer at offset 3 is not addressed.
                    int mSelect = (mArea + 1) * 4 - (4 - mBlock);
                    byte[] data = mfc.readBlock(mSelect);
                    for (int i = 0; i < data.length; i++) {
                        Log.d("BYTE", data[i] + "");
                    }
                    mfc.close();
                    // The block is decoded as GBK and trimmed, which strips the space padding that
                    // setM1Data adds.
                    return new Messages("读取成功", 1, true, new String(data, "GBK").trim(), Pwd_Num);
                } else {
                    mfc.close();
                    return new Messages("密码错误", -2, false, mArea);
                }
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    mfc.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return new Messages("请将卡片贴近感应设备", -3, false, mArea);
        } else {
            return new Messages("未找到过滤类型", -4, false, mArea);
        }
    }

    /**
     * 获取字符真实长度（GBK编码的字节数，中文、全角字符和中文标点按两个计算）
     *
     * @param value
     * @return
     */
    public static int String_length(String value) {
        // The length is counted per char. For example, "ab中" gives 1 + 1 + 2 = 4, while
        // value.length() is 3.
        int valueLength = 0;
        Charset gbk = Charset.forName("GBK");
        // 获取字段值的长度，GBK中占两个字节的字符（中文、全角字符、中文标点）长度为2，否则为1
        for (int i = 0; i < value.length(); i++) {
            // 获取一个字符
            String temp = value.substring(i, i + 1);
            // 判断是否为双字节字符
            if (temp.getBytes(gbk).length == 2) {
                // 双字节字符长度为2
                valueLength += 2;
            } else {
                // 其他字符长度为1
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * 调整字符串为16个长度（补空格或截取）
     *
     * @param mMes
     * @return
     */
    private static String getString16(String mMes) {
        // A string whose measured length is already 16 is returned as it is. A longer one loses
        // characters from its end until it fits; a double-byte character that would cross byte 16
        // goes too, and one space fills the gap.
        int mes_length = String_length(mMes);
        if (mes_length == 16) {

        } else if (mes_length > 16) {
            // Example: fifteen ASCII letters followed by "中" measure 17. Dropping "中" leaves 15,
            // so one space brings the text to 16.
            while (String_length(mMes) > 16) {
                mMes = mMes.substring(0, mMes.length() - 1);
            }
            if (String_length(mMes) < 16) {
                mMes += " ";
            }
        } else {
            // Shorter text gets one space per missing byte, so "abc" (length 3) gets 13 spaces.
            int num = 16 - mes_length;
            for (int i = 0; i < num; i++) {
                mMes += " ";
            }
        }
        return mMes;
    }

    /**
     * 写入NFC-M1块数据
     *
     * @param mArea 区索引 0--15
     * @param mBlock 块索引 0--2
     * @param mMes 要写入的内容
     * @param intent 通过NFC感应返回的Intent对象
     * @return 写入成功，Messages的flag为true,并将成功写入的内容设置为 Message值
     * 写入失败，Messages的flag为false，并返回错误代码
     */
    public static Messages setM1Data(int mArea, int mBlock, String mMes, Intent intent) {
        String action = intent.getAction();

        int mSelect;
        // The length is counted in GBK bytes, with a double-byte character (Chinese, full-width,
        // Chinese punctuation) taken as 2, so that the padded text encodes to exactly 16 bytes. A
        // MIFARE Classic block holds 16 bytes.
        int mes_length = String_length(mMes);
        // Padding and the length check run before the Intent is inspected, so text over 16 bytes
        // returns -5 with no card access.
        if (mes_length == 16) {

        } else if (mes_length > 16) {
            return new Messages("写入文本过长", -5, false);
        } else {
            int num = 16 - mes_length;
            for (int i = 0; i < num; i++) {
                mMes += " ";
            }
        }
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            MifareClassic mc = MifareClassic.get(tagFromIntent);
            if (mc == null) {
                return new Messages("无效卡", -4, false, mArea);
            }
            try {
                mc.connect();
                int secCount = mc.getSectorCount();
                if (!(mArea >= 0 && mArea < secCount)) {
                    return new Messages("区索引错误", -1, false, mArea);
                }
                boolean auth = mc.authenticateSectorWithKeyA(mArea, MifareClassic.KEY_DEFAULT);
                int Pwd_Num = -1;
                if (!auth) {
                    auth = mc.authenticateSectorWithKeyA(mArea, AsectorPwds.getAsectorPwd(mArea));
                    if (auth) {
                        Pwd_Num = 1;
                    }
                } else {
                    Pwd_Num = 0;
                }
                if (auth) {
                    mSelect = (mArea + 1) * 4 - (4 - mBlock);
                    // Thanks to the padding, getBytes("GBK") yields exactly 16 bytes here, which
                    // is the size writeBlock takes for one block.
                    mc.writeBlock(mSelect, mMes.getBytes("GBK"));
                    mc.close();
                    // The padded text is returned, not the caller's original.
                    return new Messages("写入成功", 1, true, mMes, Pwd_Num);
                } else {
                    mc.close();
                    return new Messages("密码错误", -2, false, mArea);
                }
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    mc.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return new Messages("请将卡片贴近感应设备", -3, false, mArea);
        } else {
            return new Messages("未找到过滤类型", -4, false, mArea);
        }
    }

    /**
     * 设置所有区域密码
     *
     * @param intent 通过NFC感应返回的Intent对象
     * @return 每个区依次是否修改成功
     */
    public static List<Boolean> setAllAreaPwdA(Intent intent) {
        String action = intent.getAction();
        // The result holds one entry per sector, in order 0..15. A non-MIFARE tag yields a single
        // false, and any other Intent action yields an empty list.
        List<Boolean> list = new ArrayList<>();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            MifareClassic mfc = MifareClassic.get(tagFromIntent);
            if (mfc == null) {
                // 不是M1卡，没有一个区能修改
                list.add(false);
                return list;
            }
            // Sixteen sectors are assumed, as on a 1K card. Each pass connects and closes on its
            // own, so an IOException in one sector adds false and the loop goes on to the next.
            for (int i = 0; i < 16; i++) {
                try {
                    mfc.connect();
                    if (isKeyMifareClassicEnable(mfc, i)) {
                        // Block i*4+3 is the sector trailer, with key A in bytes 0-5. Only those
                        // six bytes are replaced with the sector's AsectorPwds key; the other
                        // bytes are written back as they were read.
                        byte[] KeyValue = mfc.readBlock(i * 4 + 3);
                        if (KeyValue != null) {
                            Log.d(TAG, KeyValue.toString());
                            for (int j = 0; j < 6; j++) {
                                KeyValue[j] = AsectorPwds.getAsectorPwd(i)[j];
                            }
                            mfc.writeBlock(i * 4 + 3, KeyValue);
                            list.add(true);
                        } else {
                            list.add(false);
                        }
                    } else {
                        list.add(false);
                    }
                    mfc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        mfc.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    list.add(false);
                }
            }
            return list;
        }
        return list;
    }

    /**
     * Returns the UID as lowercase hex in getId order, for example bytes 04 A1 give "04a1". The
     * byte-reversed form is only logged. Any exception, including a missing tag, gives -2.
     */
    public static Messages getCardId(Intent intent) {
        try {
            String action = intent.getAction();
            if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {

                Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                byte[] uid = tagFromIntent.getId();
                String id = "" + bytesToHexString(uid);
                L.e("String HeX:正的：" + id);
                byte[] parsedUid = hexStringToByte(id);
                String eid = "" + bytesToHexString2(parsedUid);
                L.e("String HeX:反的：" + eid);

                return new Messages("读取成功", 1, true, id);

            } else {
                return new Messages("无效卡", -1, false);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return new Messages("读卡失败", -2, false);
    }


    /**
     * Returns the UID only if sector mArea opens with KEY_DEFAULT or its AsectorPwds key, with
     * Pwd_Num set as in getM1Data. Failures here use code 0 instead of -2 or -4.
     */
    public static Messages getCardId(Intent intent, int mArea) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {

            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            MifareClassic mfc = MifareClassic.get(tagFromIntent);
            if (mfc == null) {
                return new Messages("无效卡", 0, false);
            }
            try {
                mfc.connect();
                boolean auth = mfc.authenticateSectorWithKeyA(mArea, MifareClassic.KEY_DEFAULT);
                int Pwd_Num = -1;
                if (!auth) {
                    auth = mfc.authenticateSectorWithKeyA(mArea, AsectorPwds.getAsectorPwd(mArea));
                    if (auth) {
                        Pwd_Num = 1;
                    }
                } else {
                    Pwd_Num = 0;
                }
                if (auth) {
                    byte[] uid = tagFromIntent.getId();
                    String id = "" + bytesToHexString(uid);
                    mfc.close();
                    return new Messages("读取成功", 1, true, id, Pwd_Num);

                } else {
                    mfc.close();
                    return new Messages("请使用空卡读取", 0, false);
                }

            } catch (IOException e) {
                e.printStackTrace();
                try {
                    mfc.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return new Messages("请将卡片贴近感应设备", -3, false, mArea);
        } else {
            return new Messages("无效卡", 0, false);
        }

    }


    /**
     * Writes two lowercase hex digits per byte, high nibble first. The & 0x0F drops the sign bits
     * that >>> keeps from the byte's promotion to int, so (byte)0xAB gives "ab". Null or empty
     * input returns null.
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();

    }

    /**
     * Uses the same digits as bytesToHexString but starts from the last byte, so {0x1A, 0x05}
     * gives "051a".
     */
    private static String bytesToHexString2(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = src.length - 1; i >= 0; i--) {
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();

    }

    /**
     * Each pair of characters becomes one byte, high nibble first. With an odd length the last
     * character is dropped, so "1A0" gives {0x1A}.
     */
    public static byte[] hexStringToByte(String hex) {
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    /**
     * Returns the index of c in the uppercase hex digits: '0'..'9' map to 0..9 and 'A'..'F' map to
     * 10..15. Any other character gives -1.
     */
    private static int toByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    /**
     * 设置指定区域密码
     *
     * @param intent 通过NFC感应返回的Intent对象
     * @param mArea 区索引
     * @return 写入成功，Messages的flag为true
     * 写入失败，Messages的flag为false，并返回错误代码
     */
    public static Messages setAreaPwdA(Intent intent, int mArea) {
        String action = intent.getAction();

        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            MifareClassic mfc = MifareClassic.get(tagFromIntent);
            if (mfc == null) {
                return new Messages("无效卡", -4, false, mArea);
            }
            try {
                mfc.connect();
                int secCount = mfc.getSectorCount();
                // Same range check as getM1Data; an index out of range returns -1.
                if (mArea >= 0 && mArea < secCount) {

                } else {
                    return new Messages("区索引错误", -1, false, mArea);
                }
                // The sector must be authenticated before its trailer can be read or written.
                // isKeyMifareClassicEnable leaves it authenticated with whichever key worked.
                if (isKeyMifareClassicEnable(mfc, mArea)) {

                } else {
                    mfc.close();
                    return new Messages("密码错误", -2, false, mArea);
                }
                // Key A sits in bytes 0-5 of trailer block mArea*4+3. After the write, KEY_DEFAULT
                // no longer opens this sector, so later reads and writes succeed through the
                // AsectorPwds key and report Pwd_Num 1.
                byte[] KeyValue = mfc.readBlock(mArea * 4 + 3);
                if (KeyValue != null) {
                    Log.d(TAG, KeyValue.toString());
                    for (int j = 0; j < 6; j++) {
                        KeyValue[j] = AsectorPwds.getAsectorPwd(mArea)[j];
                    }
                    mfc.writeBlock(mArea * 4 + 3, KeyValue);
                    mfc.close();
                    return new Messages("修改成功", 1, true, mArea);
                } else {
                    return new Messages("读取卡信息失败", -5, false, mArea);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new Messages("请将卡片贴近感应设备", -3, false, mArea);
        } else {
            return new Messages("未找到过滤类型", -4, false, mArea);
        }
    }

    /**
     * Tries key A in a fixed order, KEY_DEFAULT, then KEY_NFC_FORUM, then the sector's AsectorPwds
     * key, and stops at the first success. An IOException ends the attempts and the method returns
     * false.
     */
    private static Boolean isKeyMifareClassicEnable(MifareClassic mfc, int sectorIndex) {
        Boolean keyEnable = false;

        try {
            if (!keyEnable) {
                keyEnable = mfc.authenticateSectorWithKeyA(sectorIndex, MifareClassic.KEY_DEFAULT);
            }

            if (!keyEnable) {
                keyEnable = mfc.authenticateSectorWithKeyA(sectorIndex, MifareClassic.KEY_NFC_FORUM);
            }

            if (!keyEnable) {
                keyEnable = mfc.authenticateSectorWithKeyA(sectorIndex, AsectorPwds.getAsectorPwd(sectorIndex));
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException while authenticateSectorWithKey MifareClassic...", e);
        }

        return keyEnable;
    }


    /**
     * Writes a fixed card layout: the three A5 texts to sector 5 (blocks 20-22), the two A0 texts
     * to sector 0 (blocks 1-2), and AsectorPwds.getA6_A15 entries to blocks 0-2 of sectors 6-15.
     * Each sector is authenticated just before its writes. A failure returns -2 but leaves blocks
     * already written in place.
     */
    public static Messages setM1DataA6_A15(Intent intent, String A5_00, String A5_01, String A5_02, String A0_01, String A0_02) {
        String action = intent.getAction();

        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            MifareClassic mc = MifareClassic.get(tagFromIntent);
            if (mc == null) {
                return new Messages("无效卡", -4, false);
            }

            try {
                mc.connect();
                boolean auth = mc.authenticateSectorWithKeyA(5, MifareClassic.KEY_DEFAULT);
                if (!auth) {
                    auth = mc.authenticateSectorWithKeyA(5, AsectorPwds.getAsectorPwd(5));
                }
                if (auth) {
                    // getString16 fits each text to exactly 16 GBK bytes.
                    mc.writeBlock(20, getString16(A5_00).getBytes("GBK"));
                    mc.writeBlock(21, getString16(A5_01).getBytes("GBK"));
                    mc.writeBlock(22, getString16(A5_02).getBytes("GBK"));
                    // Sector 0 needs its own authentication. Its block 0 holds the manufacturer
                    // data, so only blocks 1 and 2 are written.
                    auth = mc.authenticateSectorWithKeyA(0, MifareClassic.KEY_DEFAULT);
                    if (!auth) {
                        auth = mc.authenticateSectorWithKeyA(0, AsectorPwds.getAsectorPwd(0));
                    }
                    if (auth) {
                        mc.writeBlock(1, getString16(A0_01).getBytes("GBK"));
                        mc.writeBlock(2, getString16(A0_02).getBytes("GBK"));
                    } else {
                        mc.close();
                        return new Messages("密码错误", -2, false, 5);
                    }
                    for (int mArea = 6; mArea < 16; mArea++) {
                        auth = mc.authenticateSectorWithKeyA(mArea, MifareClassic.KEY_DEFAULT);
                        if (!auth) {
                            auth = mc.authenticateSectorWithKeyA(mArea, AsectorPwds.getAsectorPwd(mArea));
                        }
                        if (auth) {
                        } else {

                            mc.close();
                            return new Messages("密码错误", -2, false, mArea);
                        }
                        for (int mBlock = 0; mBlock < 3; mBlock++) {
                            // Equals mArea*4 + mBlock. For example, sector 6 covers blocks 24-26
                            // and sector 15 covers 60-62, never the trailers.
                            int mSelect = (mArea + 1) * 4 - (4 - mBlock);
                            mc.writeBlock(mSelect, getString16(AsectorPwds.getA6_A15(mArea, mBlock)).getBytes("GBK"));

                        }
                    }
                    mc.close();
                    return new Messages("写入完成", 1, true);
                } else {
                    mc.close();
                    return new Messages("密码错误", -2, false, 5);
                }
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    mc.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return new Messages("请将卡片贴近感应设备", -3, false);
        } else {
            return new Messages("未找到过滤类型", -4, false);
        }
    }

}
