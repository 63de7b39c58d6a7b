/*
 * Runs AudioDsp against its native library with tests sorted by name, so the load test runs first.
 * Before any load, construction throws UnsatisfiedLinkError. A failed load returns nonzero, and
 * once a load has succeeded even a bad directory returns 0. The second test checks sample copying,
 * error returns, option values and use after release.
 */
package audio.mve;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** AudioDsp on the libdsp stand-in (stubs/libdsp), built into target/native by the build. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AudioDspTest {
    @Test
    public void a_loadsOnceAndOnlyAfterASuccessfulLoad() {
        try {
            new AudioDsp(0);
            fail("created before loadDll");
        } catch (UnsatisfiedLinkError expected) {
        }
        assertTrue(AudioDsp.loadDll("/no/such/dir") != 0);
        assertEquals(0, AudioDsp.loadDll("target/native"));
        assertEquals(0, AudioDsp.loadDll("/no/such/dir"));
    }

    @Test
    public void b_processCopiesTheSamplesAndCallsAfterReleaseThrow() {
        AudioDsp.loadDll("target/native");
        AudioDsp dsp = new AudioDsp(0);
        dsp.setInput(0, 1);
        dsp.setOutput(0, 2);
        assertEquals(0, dsp.update(2, 1, 2, 2));
        ByteBuffer in = ByteBuffer.allocateDirect(8);
        in.put(new byte[] {9, 9, 1, 2, 3, 4, 9, 9});
        ByteBuffer out = ByteBuffer.allocateDirect(8);
        // The output repeats each 2-byte sample after the two leading 9s, so 1,2,3,4 becomes
        // 1,2,1,2,3,4,3,4, and 8 bytes are reported.
        assertEquals(8, dsp.process(in, 2, 2, out, 8, 0));
        byte[] got = new byte[8];
        out.get(got);
        assertArrayEquals(new byte[] {1, 2, 1, 2, 3, 4, 3, 4}, got);
        // The same call with 4 in place of 8 returns -1.
        assertEquals(-1, dsp.process(in, 2, 2, out, 4, 0));
        assertEquals(-1, dsp.update(3, 1, 3, 1));
        assertEquals(0, dsp.option(1, 5));
        // option hands back the value it replaces: 0 before anything was set, then the 5 set just
        // above.
        assertEquals(5, dsp.option(1, 6));

        // A second release does not throw; only later use does.
        dsp.release();
        dsp.release();
        try {
            dsp.process(in, 0, 1, out, 8, 0);
            fail("process after release");
        } catch (NullPointerException expected) {
        }
    }
}
