/*
 * Checks that CmdHelper.setDialBin and setBackgroud frame a file's 512-byte blocks the same way,
 * with a shorter last block, and that the data of the blocks joins back into the file.
 */
package com.jalbebex.android.util.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Random;

/**
 * The 512-byte blocks a watch-face file or a theme image is streamed in (0x44 03 and 0x2D 03).
 */
@RunWith(RobolectricTestRunner.class)
public class CmdHelperBlockTest {

    /** Joins a block's packets into its frame and checks the frame's length field and check byte. */
    private static byte[] frame(List<byte[]> packets) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : packets) {
            assertTrue(p.length <= 20);
            out.write(p, 0, p.length);
        }
        byte[] f = out.toByteArray();
        // The little-endian length in bytes 1 and 2 counts every byte except the first three and
        // the check byte.
        assertEquals(f.length - 4, (f[1] & 0xFF) | (f[2] & 0xFF) << 8);
        byte sum = 0;
        for (int i = 0; i < f.length - 1; i++) {
            sum += f[i];
        }
        // The check byte is 0x5A plus 0x56 times the sum of all earlier bytes, with the sum and
        // the result both wrapped to a byte.
        assertEquals((byte) (0x5A + 0x56 * sum), f[f.length - 1]);
        return f;
    }

    @Test
    public void aFileOfNoWholeNumberOfBlocksEndsWithAShortBlock() {
        byte[] file = new byte[1300];
        new Random(9).nextBytes(file);
        // 1300 = 512 + 512 + 276, so the third block is short.
        int[] sizes = {512, 512, 276};
        for (int cmd : new int[]{0x44, 0x2D}) {
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (int block = 0; block < 3; block++) {
                byte[] f = frame(cmd == 0x44 ? CmdHelper.setDialBin(file, block) : CmdHelper.setBackgroud(file, block));
                assertArrayEquals(new byte[]{(byte) cmd, 3, (byte) block, 0, 0, 0}, new byte[]{f[0], f[3], f[4], f[5], f[6], f[7]});
                // A frame is its data plus 9 bytes: 8 header bytes and the check byte, so the data
                // runs from byte 8 to the second-to-last byte.
                assertEquals(sizes[block] + 9, f.length);
                joined.write(f, 8, f.length - 9);
            }
            assertArrayEquals(file, joined.toByteArray());
        }
    }
}
