package compat;

public class CharacteristicsWrapper {
}
