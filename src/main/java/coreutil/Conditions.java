package coreutil;

public class Conditions {
}
