package common;

public class DrmData {
}
