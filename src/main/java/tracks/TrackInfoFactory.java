package tracks;

public interface TrackInfoFactory {

}
