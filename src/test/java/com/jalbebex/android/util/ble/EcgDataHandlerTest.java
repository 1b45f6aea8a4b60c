/*
 * Sends EcgDataHandler a 0xA2 header and then the numbered 20-byte frames of one ECG set, and
 * collects the EcgData it posts on the event bus as messages of type 804. frame(index) gives
 * sample i of a frame the value 2000 + 3 × (index × 9 + i), so each value shows its position in
 * the set. One test decodes a full set. The other checks that a repeated frame is skipped, that a
 * gap drops the set, and that the next full set is still accepted.
 */
package com.jalbebex.android.util.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.ui.ecg.bean.EcgData;
import com.jalbebex.android.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** One live set of the watch: 15 frames of 9 samples, then a frame of 6 samples, heart rate and result. */
@RunWith(RobolectricTestRunner.class)
public class EcgDataHandlerTest {
    private final List<EcgData> sets = new ArrayList<>();
    private final EcgDataHandler handler = new EcgDataHandler();

    @Subscribe
    public void onMessage(BaseMessage<?> message) {
        if (message.getType() == 804) {
            sets.add((EcgData) message.getData());
        }
    }

    @Before
    public void setUp() {
        EventBusHelper.register(this);
        handler.handler(new byte[]{(byte) 0xA2, 9, 0, 1, 0, (byte) 0xE8, 0x07, 3, 14, 9, 30, 5, 0});
    }

    @After
    public void tearDown() {
        EventBusHelper.unregister(this);
    }

    /** Sample n of the set is 2000 + 3n, little-endian; heart rate 75, result 9 in the last frame. */
    private static byte[] frame(int index) {
        byte[] f = new byte[20];
        f[0] = (byte) index;
        for (int i = 0; i < (index < 15 ? 9 : 6); i++) {
            // Frame 15 carries samples 135 to 140, which makes 15 × 9 + 6 = 141 in all.
            int v = 2000 + 3 * (index * 9 + i);
            f[2 + 2 * i] = (byte) v;
            f[3 + 2 * i] = (byte) (v >> 8);
        }
        // In the last frame the six samples fill bytes 2 to 13, which leaves bytes 14 and 16 for
        // heart rate and result.
        if (index == 15) {
            f[14] = 75;
            f[16] = 9;
        }
        return f;
    }

    @Test
    public void aSetOfSixteenFramesDecodesInto141SamplesWithHeartRateAndResult() {
        for (int i = 0; i < 16; i++) {
            handler.handler(frame(i));
        }
        assertEquals(1, sets.size());
        List<Integer> samples = sets.get(0).getData();
        assertEquals(141, samples.size());
        for (int n = 0; n < 141; n++) {
            assertEquals(2000 + 3 * n, (int) samples.get(n));
        }
        assertEquals(75, sets.get(0).getHr());
        assertEquals(9, sets.get(0).getResult());
    }

    @Test
    public void aRepeatedFrameIsIgnoredAndAMissingOneDropsTheSet() {
        handler.handler(frame(0));
        // A second frame 0 right after the first returns null and adds nothing, so the set still
        // ends with 141 samples.
        assertNull(handler.handler(frame(0)));
        for (int i = 1; i < 16; i++) {
            handler.handler(frame(i));
        }
        assertEquals(141, sets.get(0).getData().size());

        for (int i = 0; i < 16; i++) {
            // With frame 7 left out this pass posts nothing; the full pass after it posts the
            // second set.
            if (i != 7) {
                handler.handler(frame(i));
            }
        }
        assertEquals(1, sets.size());
        for (int i = 0; i < 16; i++) {
            handler.handler(frame(i));
        }
        assertEquals(2, sets.size());
        assertEquals(2000 + 3 * 140, (int) sets.get(1).getData().get(140));
    }
}
