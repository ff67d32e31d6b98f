package tripentry;

public class MediaTask {

}
