package compat;

public class Colors {
}
