package player;

public class AudioNoisyReceiver {
}
