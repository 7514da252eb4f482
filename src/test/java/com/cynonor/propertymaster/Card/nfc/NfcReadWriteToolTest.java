/*
 * Tests NfcReadWriteTool against a MIFARE Classic 1K card emulated in memory. A dynamic proxy
 * stands in for the tag service and answers the raw authenticate, read and write commands over a
 * 64-block array. The blocks persist between calls, so each test can write through the tool and
 * then read back the same card. The last test hands over a tag with no technologies and checks
 * that every operation is refused.
 */
package com.cynonor.propertymaster.Card.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.nfc.INfcTag;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * NfcReadWriteTool on a MIFARE Classic 1K card held in memory (the tag service answers the
 * card's authenticate, read and write commands).
 */
@RunWith(RobolectricTestRunner.class)
public class NfcReadWriteToolTest {

    /**
     * Technology codes passed to the Tag constructor; their order matches the per-technology
     * extras bundles given with them.
     */
    private static final int NFC_A = 1;
    private static final int MIFARE_CLASSIC = 8;

    /** A blank card: every sector's key A is the default key. */
    private static Intent blankCard() {
        // 16 sectors of 4 blocks of 16 bytes each. The last block of each sector (s*4+3) is its
        // trailer, and the first 6 bytes of the trailer hold key A.
        final byte[][] blocks = new byte[64][16];
        for (int s = 0; s < 16; s++) {
            System.arraycopy(MifareClassic.KEY_DEFAULT, 0, blocks[s * 4 + 3], 0, 6);
        }
        // A one-element array lets the anonymous handler change which sector is authenticated. A
        // value of -1 means no sector is open.
        final int[] openSector = {-1};
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(),
                new Class<?>[]{INfcTag.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Reports the tag as present and current, so connect and transceive calls
                        // go through.
                        if (method.getName().equals("isTagUpToDate") || method.getName().equals("isPresent")) {
                            return true;
                        }
                        if (!method.getName().equals("transceive")) {
                            // Any other service call answers 0 or null, depending on its return
                            // type.
                            return method.getReturnType() == int.class ? 0 : null;
                        }
                        // The second argument of transceive is the raw command: byte 0 is the
                        // opcode and byte 1 is the block number.
                        byte[] cmd = (byte[]) args[1];
                        int block = cmd[1] & 0xff;
                        byte[] answer = null;
                        // Authenticating with key A (0x60): command bytes 6 to 11 hold the key,
                        // which is compared with the trailer of the block's sector. For example,
                        // block 5 lies in sector 1, whose trailer is 5/4*4+3 = 7.
                        if (cmd[0] == 0x60) {
                            boolean ok = Arrays.equals(Arrays.copyOfRange(cmd, 6, 12),
                                    Arrays.copyOf(blocks[block / 4 * 4 + 3], 6));
                            // A wrong key closes every sector, so later reads and writes fail
                            // until a new authentication succeeds.
                            openSector[0] = ok ? block / 4 : -1;
                            answer = ok ? new byte[0] : null;
                        } else if (block / 4 == openSector[0] && cmd[0] == 0x30) {
                            answer = blocks[block].clone();
                        } else if (block / 4 == openSector[0] && (cmd[0] & 0xff) == 0xA0) {
                            blocks[block] = Arrays.copyOfRange(cmd, 2, 18);
                            answer = new byte[0];
                        }
                        // A null answer means the command was not accepted and is reported as a
                        // transceive failure.
                        return new TransceiveResult(answer == null ? TransceiveResult.RESULT_FAILURE
                                : TransceiveResult.RESULT_SUCCESS, answer);
                    }
                });
        Bundle nfcA = new Bundle();
        // A SAK of 0x08 with an ATQA of 0x0004 identifies a MIFARE Classic 1K card to the NfcA
        // layer.
        nfcA.putShort("sak", (short) 0x08);
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        Tag tag = new Tag(new byte[]{1, 2, 3, 4}, new int[]{NFC_A, MIFARE_CLASSIC},
                new Bundle[]{nfcA, new Bundle()}, 1, 0, service);
        // Marks MIFARE Classic as the connected technology, so the tool's calls reach the proxy.
        tag.setConnectedTechnology(MIFARE_CLASSIC);
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    @Test
    public void aWrittenBlockReadsBackWithTheDefaultKey() {
        Intent card = blankCard();
        assertTrue(NfcReadWriteTool.setM1Data(5, 0, "A001", card).isok());
        Messages read = NfcReadWriteTool.getM1Data(5, 0, card);
        assertTrue(read.isok());
        assertEquals("A001", read.getObj());
        // On a card that still has the default key, the result reports key number 0.
        assertEquals(0, read.getPwd_num());
    }

    @Test
    public void aKeyedCardOpensOnlyWithTheAppsOwnKey() {
        Intent card = blankCard();
        // Writes "true" to block 1 of sector 0 before the keys change. The read below shows the
        // value survives the key change.
        NfcReadWriteTool.setM1Data(0, 1, "true", card);
        // setAllAreaPwdA returns one flag per sector, and none of them may be false.
        assertFalse(NfcReadWriteTool.setAllAreaPwdA(card).contains(false));
        Messages read = NfcReadWriteTool.getM1Data(0, 1, card);
        assertEquals("true", read.getObj());
        // Once the keys have changed, reads report key number 1, for the data block and for the
        // card id alike.
        assertEquals(1, read.getPwd_num());
        assertEquals(1, NfcReadWriteTool.getCardId(card, 5).getPwd_num());
    }

    @Test
    public void chineseTextFillsABlockToItsSixteenBytes() {
        Intent card = blankCard();
        assertTrue(NfcReadWriteTool.setM1Data(5, 1, "一号楼，二单元", card).isok());
        // Seven Chinese characters round-trip through one 16-byte block.
        assertEquals("一号楼，二单元", NfcReadWriteTool.getM1Data(5, 1, card).getObj());
        assertTrue(NfcReadWriteTool.setM1DataA6_A15(card, "A001", "1", "阳光花园物业服务中心", "false", "2024-03-01").isok());
        // The 10-character name reads back as its first 8 characters, which fill the 16-byte block
        // at two bytes per character. The tool stores this name in block 2 of sector 5.
        assertEquals("阳光花园物业服务", NfcReadWriteTool.getM1Data(5, 2, card).getObj());
    }

    @Test
    public void aCardThatIsNotMifareClassicIsRefused() {
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[0], new Bundle[0], 0);
        Intent card = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        // A tag without MIFARE Classic support is reported as an invalid card on read, and write
        // and card id calls fail as well.
        assertEquals("无效卡", NfcReadWriteTool.getM1Data(5, 0, card).getError_mes());
        assertFalse(NfcReadWriteTool.setM1Data(0, 1, "true", card).isok());
        assertFalse(NfcReadWriteTool.getCardId(card, 5).isok());
    }
}
