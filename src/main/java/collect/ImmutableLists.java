package collect;

public class ImmutableLists {

    public static void of(media.MediaEntry a0) {
    }
}
