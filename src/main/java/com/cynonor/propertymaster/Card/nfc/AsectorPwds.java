package com.cynonor.propertymaster.Card.nfc;

/**
 * What this app puts on its MIFARE Classic cards besides the card data: the key A of each
 * sector (the last byte is the sector number) and the filler text of sectors 6 to 15.
 */
public class AsectorPwds {

    private static final byte[] KEY = {0x50, 0x4d, 0x43, 0x41, 0x52, 0x00};

    public static byte[] getAsectorPwd(int sector) {
        // The key is copied, so setting the sector byte never changes KEY. Only the low 8 bits of
        // sector are kept.
        byte[] key = KEY.clone();
        key[5] = (byte) sector;
        return key;
    }

    public static String getA6_A15(int sector, int block) {
        return "PM-S" + sector + "-B" + block;
    }
}
