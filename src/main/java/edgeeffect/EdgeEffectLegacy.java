package edgeeffect;

public class EdgeEffectLegacy {
}
