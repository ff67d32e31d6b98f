package common;

public class DrmSchemes {
}
