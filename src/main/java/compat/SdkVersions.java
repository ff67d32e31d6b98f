package compat;

public class SdkVersions {
}
