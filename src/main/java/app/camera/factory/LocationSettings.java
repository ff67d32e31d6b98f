package app.camera.factory;

public class LocationSettings {
}
