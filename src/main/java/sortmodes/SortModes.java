package sortmodes;

public class SortModes {
}
