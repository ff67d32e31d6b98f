package app.bundle;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import camera.callback.Holder;
import chunk.ChunkInfo;
import frame.Frame;
import model.Entity;
import view.ViewWrapper;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Converter whose behaviour is fixed by type at construction; each case casts the input to one
 * class, so a mismatched input throws ClassCastException.
 */
public final class BundleConverter implements hb.i { public final int type;
    public BundleConverter(int type) { this.type=type;}
    @Override
    public Object apply(Object o) {
        // Cases 10/11 and 15/16 write and read the same keys, so a key changed on one side must
        // change on the other.
        switch (type){
            case 0:
                return ((Entity)o).getClass().getSimpleName();
            case 1:
                // Converts each group with a type 2 converter and copies the results into a new
                // list in the same order.
                return ib.u0_2.l(ib.u_2.y(new BundleConverter(2),((Session)o).getTrackList().groups));
            case 2:
                return ((k3.f1_2)o).c;
            case 3:
                return ((ChunkInfo)o).startUs;
            case 4:
                return ((ChunkInfo)o).value;
            case 5:
                // Returns the input unchanged; the cast only rejects non-Frame inputs.
                return ((Frame)o);
            case 6:
                TrackList trackList = (TrackList) o;
                Bundle bundle = new Bundle();
                ib.b2_2 groups = trackList.groups;
                // Sized to groups.d so the list needs no growth while each group is added in
                // iteration order.
                ArrayList<Bundle> arrayList = new ArrayList<>(groups.d);
                ib.q0_2 iterator = groups.listIterator(0);
                while (iterator.hasNext()) {
                    arrayList.add(((k3.f1_2) iterator.next()).c());
                }
                bundle.putParcelableArrayList(TrackList.KEY_GROUPS, arrayList);
                return bundle;
            case 7:
                long startUs = ((ChunkInfo)o).startUs;
                // The sentinel -9223372036854775807L becomes 0; every other start time passes
                // through.
                return startUs == -9223372036854775807L ? 0L : startUs;
            case 8:
                k3.s_2 attribute = (k3.s_2) o;
                // Joins the two fields with a colon, e.g. a = "x" and b = "y" give "x: y".
                return attribute.a + ": " + attribute.b;
            case 9:
                k3.y0_2 videoSize = (k3.y0_2) o;
                Bundle bundle1 = new Bundle();
                // Zero fields are not written, so an all-zero value yields an empty bundle.
                if (videoSize.a != 0) {
                    bundle1.putInt(k3.y0_2.d, videoSize.a);
                }
                if (videoSize.b != 0) {
                    bundle1.putInt(k3.y0_2.e, videoSize.b);
                }
                if (videoSize.c != 0) {
                    bundle1.putInt(k3.y0_2.f, videoSize.c);
                }
                return bundle1;
            case 10:
                k3.e0_2 mediaItem = (k3.e0_2) o;
                Bundle bundle2 = new Bundle();
                // Always written, because case 11 requires this entry and throws without it.
                bundle2.putParcelable(k3.e0_2.h, mediaItem.a);
                if (mediaItem.b != null) {
                    bundle2.putString(k3.e0_2.i, mediaItem.b);
                }
                if (mediaItem.c != null) {
                    bundle2.putString(k3.e0_2.j, mediaItem.c);
                }
                if (mediaItem.d != 0) {
                    bundle2.putInt(k3.e0_2.k, mediaItem.d);
                }
                if (mediaItem.e != 0) {
                    bundle2.putInt(k3.e0_2.l, mediaItem.e);
                }
                if (mediaItem.f != null) {
                    bundle2.putString(k3.e0_2.m, mediaItem.f);
                }
                if (mediaItem.g != null) {
                    bundle2.putString(k3.e0_2.n, mediaItem.g);
                }
                return bundle2;
            case 11:
                Bundle b = (Bundle) o;
                k3.d0_2 mediaItembuilder = new k3.d0_2();
                // Throws NullPointerException when the bundle has no value under this key; every
                // other field is optional.
                mediaItembuilder.a = (Uri) Objects.requireNonNull(b.getParcelable(k3.e0_2.h));
                mediaItembuilder.b = k3.l0_2.o(b.getString(k3.e0_2.i));
                mediaItembuilder.c = b.getString(k3.e0_2.j);
                // Missing ints read back as 0, matching case 10, which omits zeros.
                mediaItembuilder.d = b.getInt(k3.e0_2.k, 0);
                mediaItembuilder.e = b.getInt(k3.e0_2.l, 0);
                mediaItembuilder.f = b.getString(k3.e0_2.m);
                mediaItembuilder.g = b.getString(k3.e0_2.n);
                return new k3.e0_2(mediaItembuilder);
            case 12:
                Bundle b1 = (Bundle) o;
                k3.d1_2 playbackState = new k3.d1_2();
                Bundle source = b1.getBundle(k3.d1_2.t);
                k3.f0_2 source1 = source!=null? k3.f0_2.a(source): k3.f0_2.g;
                // Missing positions fall back to the sentinel, while the two fields read with a
                // default of 0 fall back to 0.
                long positionMs = b1.getLong(k3.d1_2.u, -9223372036854775807L);
                long bufferedPositionMs = b1.getLong(k3.d1_2.v, -9223372036854775807L);
                long totalBufferedDurationMs = b1.getLong(k3.d1_2.w, -9223372036854775807L);
                boolean isPlaying = b1.getBoolean(k3.d1_2.x, false);
                boolean isPaused = b1.getBoolean(k3.d1_2.y, false);
                Bundle error = b1.getBundle(k3.d1_2.z);
                // Without an error bundle the error stays null.
                k3.z_2 playbackError = error != null ? k3.z_2.b(error) : null;
                boolean hasError = b1.getBoolean(k3.d1_2.A, false);
                long totalBufferedDurationMs1 = b1.getLong(k3.d1_2.B, 0);
                long durationMs = b1.getLong(k3.d1_2.C, -9223372036854775807L);
                int currentWindowIndex = b1.getInt(k3.d1_2.D, 0);
                int currentPeriodIndex = b1.getInt(k3.d1_2.E, 0);
                long contentDurationMs = b1.getLong(k3.d1_2.F, 0);
                playbackState.b(k3.d1_2.r,source1,null,positionMs,bufferedPositionMs,totalBufferedDurationMs,isPlaying,isPaused,playbackError,totalBufferedDurationMs1,durationMs,currentWindowIndex,currentPeriodIndex,contentDurationMs);
                playbackState.k=hasError;
                return playbackState;
            case 13:
                Bundle b2 = (Bundle) o;
                k3.b1_2 timeline = new k3.b1_2();
                int currentWindowIndex1 = b2.getInt(k3.b1_2.h, 0);
                long presentationStartTimeMs = b2.getLong(k3.b1_2.i, -9223372036854775807L);
                long windowDurationMs = b2.getLong(k3.b1_2.j, 0);
                boolean isSeekable = b2.getBoolean(k3.b1_2.k, false);
                k3.b_2 adPlaybackState;
                Bundle adBundle = b2.getBundle(k3.b1_2.l);
                if (adBundle != null) {
                    ArrayList<Bundle> array = adBundle.getParcelableArrayList(k3.b_2.h);
                    // A missing group list gives an empty group array, not null.
                    k3.a_2[] adGroups =
                            array == null
                                    ? new k3.a_2[0]
                                    : new k3.a_2[array.size()];
                    if (array != null) {
                        for(int j=0;j<array.size();j++){
                            Bundle b3 = array.get(j);
                            long timeUs = b3.getLong(k3.a_2.l);
                            int count = b3.getInt(k3.a_2.m);
                            int state= b3.getInt(k3.a_2.s);
                            k3.f0_2[] mediaSources;
                            ArrayList<k3.f0_2> mediaSources1=new ArrayList<>();
                            ArrayList<Parcelable> array1=b3.getParcelableArrayList(k3.a_2.n);
                            ArrayList<Parcelable> array2=b3.getParcelableArrayList(k3.a_2.t);
                            int[] array3=b3.getIntArray(k3.a_2.o);
                            long contentResumeOffsetUs=b3.getLong(k3.a_2.q);

                            // Entries under key t take precedence; those under key n are read only
                            // when t is absent.
                            if(array2!=null){
                                for(Parcelable p:array2){
                                    Bundle b4= (Bundle) p;
                                    // A null entry is kept as a null slot, so positions line up
                                    // with the other per-group arrays.
                                    mediaSources1.add(b4==null?null:k3.f0_2.a(b4));
                                }
                                mediaSources = mediaSources1.toArray(new k3.f0_2[0]);
                            }
                            else {
                                if(array1!=null){
                                    for(Parcelable p:array1){
                                        Uri u = (Uri) p;
                                        mediaSources1.add(u==null?null:k3.f0_2.b(u));
                                    }
                                    mediaSources = mediaSources1.toArray(new k3.f0_2[0]);
                                }
                                else mediaSources=new k3.f0_2[0];
                            }
                            boolean shuffled = b3.getBoolean(k3.a_2.r);
                            long[] array5=b3.getLongArray(k3.a_2.p);
                            ArrayList<String> array6=b3.getStringArrayList(k3.a_2.u);
                            boolean isServerSideInserted=b3.getBoolean(k3.a_2.v);
                            // Missing arrays become empty arrays, so the constructor never
                            // receives null for these.
                            if (array5==null) array5=new long[0];
                            if(array3==null) array3=new int[0];
                            String[] f=new String[0];
                            if(array6!=null) f=array6.toArray(f);
                            adGroups[j]=new k3.a_2(timeUs,count,state,array3,mediaSources,array5,contentResumeOffsetUs,shuffled,f,isServerSideInserted);
                        }}
                    adPlaybackState = new k3.b_2(
                            adGroups,
                            adBundle.getLong(k3.b_2.i, 0),
                            adBundle.getLong(k3.b_2.j, -9223372036854775807L),
                            adBundle.getInt(k3.b_2.k));

                } else {
                    // Without an ad bundle the shared instance k3.b_2.f is used.
                    adPlaybackState = k3.b_2.f;
                }
                timeline.i(null,null,currentWindowIndex1,presentationStartTimeMs,windowDurationMs,adPlaybackState,isSeekable);
                return timeline;
            case 14:
                Bundle b5 = (Bundle) o;
                k3.p_2 defaultformat = k3.p_2.O;
                k3.o_2 formatBuilder = new k3.o_2();
                if (b5 != null) {
                    ClassLoader classLoader = n3.d_2.class.getClassLoader();
                    int level = n3.a0_2.a;
                    b5.setClassLoader(classLoader);
                }
                String id = b5.getString(k3.p_2.P);
                // Each absent field falls back to the matching field of the default format
                // k3.p_2.O.
                formatBuilder.a = id == null ? defaultformat.a : id;
                String label = b5.getString(k3.p_2.Q);
                formatBuilder.b = label == null ? defaultformat.b : label;
                ArrayList<Bundle> array = b5.getParcelableArrayList(k3.p_2.u0);
                ib.b2_2 els;
                if (array == null) {
                    els = ib.b2_2.e;
                } else {
                    ib.p0_2 listBuilder = ib.u0_2.j();
                    for (int i = 0; i < array.size(); i++) {
                        // Each attribute bundle and its value must be present; only the name may
                        // be null.
                        Bundle attributeBundle = Objects.requireNonNull(array.get(i));
                        String name = attributeBundle.getString(k3.s_2.c);
                        String value = Objects.requireNonNull(attributeBundle.getString(k3.s_2.d));
                        listBuilder.a(new k3.s_2(name, value));
                    }
                    els = listBuilder.h();
                }
                formatBuilder.c = ib.u0_2.l(els);
                String codecs = b5.getString(k3.p_2.R);
                formatBuilder.d = codecs == null ? defaultformat.d : codecs;
                formatBuilder.e = b5.getInt(k3.p_2.S, defaultformat.e);
                formatBuilder.f = b5.getInt(k3.p_2.T, defaultformat.f);
                formatBuilder.g = b5.getInt(k3.p_2.v0, defaultformat.g);
                formatBuilder.h = b5.getInt(k3.p_2.U, defaultformat.h);
                formatBuilder.i = b5.getInt(k3.p_2.V, defaultformat.i);
                String language = b5.getString(k3.p_2.W);
                formatBuilder.j = language == null ? defaultformat.k : language;
                String sampleMimeType = b5.getString(k3.p_2.X);
                formatBuilder.l =
                        k3.l0_2.o(sampleMimeType == null ? defaultformat.m : sampleMimeType);
                String containerMimeType = b5.getString(k3.p_2.Y);
                formatBuilder.m =
                        k3.l0_2.o(containerMimeType == null ? defaultformat.n : containerMimeType);
                formatBuilder.n = b5.getInt(k3.p_2.Z, defaultformat.o);
                ArrayList<byte[]> initializationData = new ArrayList<>();
                // Entries are keyed with a base-36 index suffix, e.g. index 10 gives "_a" and 36
                // gives "_10"; reading stops at the first missing index, so anything after a gap
                // is dropped.
                for (int i = 0; ; i++) {
                    byte[] data = b5.getByteArray(k3.p_2.a0 + "_" + Integer.toString(i, Character.MAX_RADIX));
                    if (data == null) {
                        break;
                    }
                    initializationData.add(data);
                }
                formatBuilder.p = initializationData;
                formatBuilder.q = (k3.l_2) b5.getParcelable(k3.p_2.b0);
                formatBuilder.r = b5.getLong(k3.p_2.c0, defaultformat.s);
                formatBuilder.t = b5.getInt(k3.p_2.d0, defaultformat.u);
                formatBuilder.u = b5.getInt(k3.p_2.e0, defaultformat.v);
                formatBuilder.v = b5.getFloat(k3.p_2.f0, defaultformat.w);
                formatBuilder.w = b5.getInt(k3.p_2.g0, defaultformat.x);
                formatBuilder.x = b5.getFloat(k3.p_2.h0, defaultformat.y);
                formatBuilder.y = b5.getByteArray(k3.p_2.i0);
                formatBuilder.z = b5.getInt(k3.p_2.j0, defaultformat.A);
                formatBuilder.B = b5.getInt(k3.p_2.w0, defaultformat.C);
                Bundle colorInfoBundle = b5.getBundle(k3.p_2.k0);
                // Without a colour bundle field A is not set here; inside it, each missing int
                // reads as -1.
                if (colorInfoBundle != null) {
                    Object colorInfoDefault = k3.g_2.h;
                    formatBuilder.A = new k3.g_2(
                            colorInfoBundle.getInt(k3.g_2.i, -1),
                            colorInfoBundle.getByteArray(k3.g_2.l),
                            colorInfoBundle.getInt(k3.g_2.j, -1),
                            colorInfoBundle.getInt(k3.g_2.k, -1),
                            colorInfoBundle.getInt(k3.g_2.m, -1),
                            colorInfoBundle.getInt(k3.g_2.n, -1));
                }
                formatBuilder.C = b5.getInt(k3.p_2.l0, defaultformat.D);
                formatBuilder.D = b5.getInt(k3.p_2.m0, defaultformat.E);
                formatBuilder.E = b5.getInt(k3.p_2.n0_3, defaultformat.F);
                formatBuilder.F = b5.getInt(k3.p_2.o0, defaultformat.G);
                formatBuilder.G = b5.getInt(k3.p_2.p0, defaultformat.H);
                formatBuilder.H = b5.getInt(k3.p_2.q0, defaultformat.I);
                formatBuilder.J = b5.getInt(k3.p_2.s0, defaultformat.K);
                formatBuilder.K = b5.getInt(k3.p_2.t0, defaultformat.L);
                formatBuilder.L = b5.getInt(k3.p_2.r0, defaultformat.M);
                return new k3.p_2(formatBuilder);
            case 15:
                k3.l1_2 trackGroupHolder = (k3.l1_2) o;
                Bundle b6 = new Bundle();
                b6.putBundle(k3.l1_2.f, trackGroupHolder.b.c());
                b6.putIntArray(k3.l1_2.g, trackGroupHolder.d);
                b6.putBooleanArray(k3.l1_2.h, trackGroupHolder.e);
                b6.putBoolean(k3.l1_2.i, trackGroupHolder.c);
                return b6;
            case 16:
                Bundle b7 = (Bundle) o;
                // The track group bundle is required; its absence throws NullPointerException.
                k3.f1_2 trackGroup = k3.f1_2.a(Objects.requireNonNull(b7.getBundle(k3.l1_2.f)));
                // Missing arrays default to one slot per track (trackGroup.a), filled with 0 or
                // false.
                int[] default1 = new int[trackGroup.a];
                int[] trackSupport = b7.getIntArray(k3.l1_2.g);
                default1 = trackSupport != null ? trackSupport : default1;
                boolean[] default2 = new boolean[trackGroup.a];
                boolean[] tracksSelected = b7.getBooleanArray(k3.l1_2.h);
                default2 = tracksSelected != null ? tracksSelected : default2;
                boolean adaptiveSupported = b7.getBoolean(k3.l1_2.i, false);
                return new k3.l1_2(trackGroup,adaptiveSupported,default1,default2);
            case 17:
                n3.u_2 wrapped = (n3.u_2) o;
                return new ViewWrapper(wrapped);
            default:
                // Every type outside 0 to 17 lands here and expects a Holder.
                Holder holder = (Holder) o;
                return ib.u0_2.q(holder.value);
        }


    }
}
