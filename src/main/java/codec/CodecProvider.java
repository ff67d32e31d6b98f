package codec;

public interface CodecProvider {
}
