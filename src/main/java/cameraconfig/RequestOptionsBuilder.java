package cameraconfig;

public class RequestOptionsBuilder {
}
