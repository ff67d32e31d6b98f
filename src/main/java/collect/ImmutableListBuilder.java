package collect;

public class ImmutableListBuilder {

    public ImmutableListBuilder(int a0) {
    }

    public Object add(chunks.ChunkInfo a0) {
        return null;
    }

    public Object build() {
        return null;
    }
}
