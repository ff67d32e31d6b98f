package remote;

public class RemotePicture {
}
