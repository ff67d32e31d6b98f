package b5;

import androidx.media3.extractor.TrackOutput;

import j4.f0_2;

/**
 * One track of the Matroska extractor under its short name (media3's MatroskaExtractor.Track): the
 * values the track entry's elements set, and Z, the output its samples go to.
 */
public final class c_2 {
    /** The codec id string, e.g. "V_VP9". */
    public String c;
    public int d;
    /** The track type (2 is audio). */
    public int e;
    /** The default sample duration in nanoseconds. */
    public int f;
    public int g;
    /** The BlockAddIDType. */
    public int h;
    public byte[] j;
    /** How the samples are encrypted. */
    public f0_2 k;
    public byte[] l;
    public int n;
    public int o;
    public int p;
    public int q;
    public int r;
    public int s;
    public int t = -1;
    public byte[] x;
    public int y = -1;
    public boolean z;
    public int A = -1;
    public int B = -1;
    public int C = -1;
    public int D = 1000;
    public int E = 200;
    /** The Dolby Vision configuration bytes. */
    public byte[] P;
    public int Q = 1;
    public int R = -1;
    public long T;
    public long U;
    public boolean W = true;
    public boolean X;
    public TrackOutput Z;
}
