package info;

public class GuideInfo {
}
