package b5;

import android.util.SparseArray;

import androidx.media3.common.C;
import androidx.media3.common.util.LongArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.TrackOutput;

import j4.o_2;

/**
 * The Matroska extractor's parse state under its short name (media3's MatroskaExtractor keeps it
 * private): the tracks, the block being read and the cue points. Its element parsing is
 * app.guide.store.DbMigration's parseBlock and parseElementLong.
 */
public class d_2 {
    public final f_2 b = new f_2();
    public final SparseArray<c_2> c = new SparseArray<>();
    /** Scratch for the block header and the lace sizes. */
    public final n3.s_2 i = new n3.s_2(4);
    /** Scratch for 4-byte values. */
    public final n3.s_2 k = new n3.s_2(4);
    /** The block's supplemental data. */
    public final n3.s_2 p = new n3.s_2(0);
    public long s = -1;
    /** The timecode scale, TIME_UNSET until the element sets it. */
    public long t = C.TIME_UNSET;
    public c_2 x;
    public int z;
    public long A = -1;
    /** The cluster timecode. */
    public long E = C.TIME_UNSET;
    /** The cue times and the cue cluster positions. */
    public Times F;
    public Times G;
    public boolean H;
    /** The block state: 0 header, 1 lace sizes, 2 samples. */
    public int J;
    public long K;
    public long L = C.TIME_UNSET;
    public int M;
    public int N;
    public int[] O = new int[1];
    public int P;
    public int Q;
    public int R;
    public int S;
    public boolean T;
    public long U;

    /** The cue values, media3's LongArray under the name the parser calls. */
    public static final class Times {
        public final LongArray values = new LongArray();

        public void a(long value) {
            values.add(value);
        }
    }

    /** The timecode in microseconds. */
    public long l(long timecode) throws k3.m0_2 {
        if (t == C.TIME_UNSET) {
            throw k3.m0_2.a(null, "Can't scale timecode prior to timecodeScale being set.");
        }
        return Util.scaleLargeTimestamp(timecode, t, 1000);
    }

    public void d(int id) throws k3.m0_2 {
        if (x == null) {
            throw k3.m0_2.a(null, "Element " + id + " must be in a TrackEntry");
        }
    }

    public void b(int id) throws k3.m0_2 {
        if (F == null || G == null) {
            throw k3.m0_2.a(null, "Element " + id + " must be in a Cues");
        }
    }

    /** Reads into i until it holds requiredLength bytes. */
    public void j(o_2 input, int requiredLength) {
        int limit = i.limit();
        if (limit >= requiredLength) {
            return;
        }
        i.ensureCapacity(requiredLength);
        input.readFully(i.a, limit, requiredLength - limit);
        i.setLimit(requiredLength);
    }

    /** Writes size bytes of the input to the track's output; returns the count written. */
    public int m(o_2 input, c_2 track, int size, boolean isBlockGroup) {
        byte[] data = new byte[size];
        input.readFully(data, 0, size);
        track.Z.sampleData(new ParsableByteArray(data), size);
        return size;
    }

    /** Hands the sample written last to the track's output, with its time, flags and encryption. */
    public void e(c_2 track, long timeUs, int flags, int size, int offset) {
        TrackOutput.CryptoData cryptoData = track.k == null ? null : new TrackOutput.CryptoData(
                track.k.cryptoMode, track.k.encryptionKey, track.k.encryptedBlocks, track.k.clearBlocks);
        track.Z.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
