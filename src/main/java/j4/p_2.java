package j4;

/** Media3's ExtractorOutput under a coined name: track (A), seekMap (D) and endTracks (u). */
public interface p_2 {
    g0_2 A(int trackId, int trackType);

    void D(a0_2 seekMap);

    void u();
}
