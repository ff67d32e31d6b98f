package edgeeffect;

public class EdgeEffectApi31 {
}
