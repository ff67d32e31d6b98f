package compat;

public class OpPackages {
}
