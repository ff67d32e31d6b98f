package common;

public class TrackSelectionSettings {
}
