package mpeg;

public class PackHeaderReader {
}
